/*
 * Loads pages given to loadUrl into a WebView with JavaScript on and watches each finished page
 * for the app's redirect URL, which ends the screen; RegistryAccountStripePresenter is asked for
 * the redirect URL and then the client id.
 */
package com.elnenor.pro.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.payment.RegistryAccountStripePresenter;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.Utils;

/**
 * Shows Stripe Connect's onboarding page; once the page's redirect to AppConstant.RedirectURIApp has
 * reached the server and loaded, the screen ends, with result 200 unless the redirect carries an error.
 */
public class RegisterAccountStripeActivity extends AppCompatActivity {
    private WebView webView;
    private RegistryAccountStripePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account_stripe);
        webView = (WebView) findViewById(R.id.web_stripe);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // While RedirectURIApp is empty, startsWith would match every URL, so no page ends
                // the screen until a redirect URL is set.
                if (AppConstant.RedirectURIApp.isEmpty() || !url.startsWith(AppConstant.RedirectURIApp)) {
                    return;
                }
                // A redirect such as ?code=x gives 200, one with ?error=x gives RESULT_CANCELED;
                // the caller has to check for 200, not RESULT_OK.
                setResult(Uri.parse(url).getQueryParameter("error") == null ? 200 : RESULT_CANCELED);
                finish();
            }
        });
        presenter = new RegistryAccountStripePresenter(this);
        presenter.getRedirectUrl();
        presenter.getClientId();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void onErrorLoadWeb() {
        // The screen stays open behind the dialog.
        Utils.notificationDialog(getString(R.string.stripe_error_load), this);
    }
}
