package com.elnenor.pro.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.FAQ.TermOfServicePresenter;
import com.elnenor.pro.utils.AppConstant;

/**
 * The terms of service on a screen of their own; the presenter hands their HTML to loadData.
 */
public class TermsAndConditionalsActivity extends AppCompatActivity {

    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_faq);
        // The WebView carries the id rv_faq in the shared content_faq layout.
        wv = (WebView) findViewById(R.id.rv_faq);
        new TermOfServicePresenter(this).refreshData();
    }

    public void loadData(String data) {
        // The base URL lets relative links and resources in the HTML resolve. The data is declared
        // as UTF-8 HTML.
        wv.loadDataWithBaseURL(AppConstant.url("http://api.service-host.example/"), data, "text/html", "UTF-8", null);
    }
}
