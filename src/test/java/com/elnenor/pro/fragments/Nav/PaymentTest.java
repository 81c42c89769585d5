/*
 * Drives the payment screens reached from the navigation drawer under Robolectric, and checks what
 * the server and the payment SDKs answer. Each test calls open, which signs in, selects a drawer
 * item and waits until a fragment sits in the main container. The shared main field then lets
 * started take the activity that fragment launched for a result, and build it from the same
 * intent. The purchase is tested by handing a result intent straight to MainActivity, while the
 * card, onboarding and removal tests click LinkBankAccountFragment's buttons and wait on its
 * views.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.AddCreditCardActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.activities.RegisterAccountStripeActivity;
import com.elnenor.pro.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payments from the drawer. Stripe and Google Play can't be reached: the stand-in has no
 * Stripe key, so the SDK refuses a well-formed card itself, and purchases are refused as unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTest {
    private static final String PRO = "anna@elnenor.test";
    /**
     * Set by open and read by started, so started only works after open in the same test.
     */
    private MainActivity main;

    /** Signs in as the pro and opens that drawer item. */
    @SuppressWarnings("unchecked")
    private <T> T open(int navItem) {
        main = signInAs(PRO);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(navItem));
        // The poll covers a fragment transaction that has not run yet when the selection call
        // returns, which would otherwise leave the container empty.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != null);
        // The unchecked cast lets each caller assign the result to its own fragment type; a wrong
        // type throws ClassCastException at the call site.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private <T extends Activity> T started(Class<T> cls) {
        // Takes the next activity that main started for a result. If nothing was started, the null
        // entry makes .intent throw and the test fails.
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building from the captured intent passes its extras on, and setup runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void buyPackageListsPackagesAndBalanceAndThePurchaseIsRefused() {
        BuyPackageFragment f = open(R.id.nav_buy_package);
        // Both the package list and the balance arrive asynchronously, so the wait needs exactly
        // three packages and some balance text.
        waitFor(() -> f.rvPackage.getAdapter().getItemCount() == 3 && f.tvBalance.getText().length() > 0);
        assertEquals("Your balance: 5", f.tvBalance.getText().toString());
        // RecyclerView creates no rows until it is measured and laid out. Without these two calls,
        // findViewHolderForAdapterPosition would return null.
        f.rvPackage.measure(0, 0);
        f.rvPackage.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = f.rvPackage.findViewHolderForAdapterPosition(0);
        assertEquals("Small package", ((TextView) row.itemView.findViewById(R.id.tv_name_package)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ; // the start-up's permission request
        // The start-up's queued starts were drained just above, so the null check below really
        // concerns this click alone.
        click(row.itemView.findViewById(R.id.btn_buy_package));
        assertNull(shadowOf(main).getNextStartedActivity()); // no Google Play to open
        // stands in for Google Play's answer to the purchase, forwarded by MainActivity
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"small_package_1\",\"purchaseToken\":\"play-token-1\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "unsigned");
        // The result goes straight to MainActivity under request code 32459 with RESULT_OK. The
        // assertions show the app answering with a refusal dialog.
        shadowOf(main).callOnActivityResult(32459, Activity.RESULT_OK, paid);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // a platform AlertDialog here
        assertEquals("You have already purchased this item.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The balance text is unchanged, so a refused purchase leaves what the fragment shows as
        // it was.
        assertEquals("Your balance: 5", f.tvBalance.getText().toString());
    }

    @Test
    public void aBadCardIsRefusedWithTheAppsMessageAndAWellFormedOneByStripe() {
        LinkBankAccountFragment f = open(R.id.nav_link_bank);
        click(f.btnLinkBank);
        // Clicking link bank starts AddCreditCardActivity for a result, and started picks that
        // start up from main.
        AddCreditCardActivity card = started(AddCreditCardActivity.class);
        ((EditText) card.findViewById(R.id.et_card_number)).setText("4242424242424241");
        ((EditText) card.findViewById(R.id.et_card_exp_month)).setText("12");
        ((EditText) card.findViewById(R.id.et_card_exp_year)).setText("2040");
        ((EditText) card.findViewById(R.id.et_card_cvc)).setText("123");
        // This number fails the app's own card check. The message is read straight after the click
        // with no wait, so the refusal is shown synchronously.
        click(card.findViewById(R.id.btn_add_card));
        assertEquals("Your card number is not valid.", alertMessage());
        // The wait below ends once alertMessage is non-null, so this first alert is dismissed
        // before the second card is tried.
        latestAlert().dismiss();
        ((EditText) card.findViewById(R.id.et_card_number)).setText("4242424242424242");
        click(card.findViewById(R.id.btn_add_card));
        waitFor(() -> alertMessage() != null);
        // The well-formed number is refused by the Stripe SDK itself for lack of a valid key, so
        // only the prefix is checked. The first argument prints the actual text if the check
        // fails.
        assertTrue(alertMessage(), alertMessage().startsWith("Invalid Publishable Key"));
        // The activity stays open after the refusal, so the form can still be corrected.
        assertFalse(card.isFinishing());
    }

    @Test
    public void stripeOnboardingShowsThePageAndItsRedirectEndsIt() {
        LinkBankAccountFragment f = open(R.id.nav_link_bank);
        // The click must land after the fragment has finished loading: the button is visible and
        // the loading dialog is closed.
        waitFor(() -> f.btnLinkStripe.getVisibility() == View.VISIBLE && !f.loading.isShowing());
        click(f.btnLinkStripe);
        RegisterAccountStripeActivity stripe = started(RegisterAccountStripeActivity.class);
        WebView web = stripe.findViewById(R.id.web_stripe);
        // RedirectURIApp must be set as well, because the redirect below is built from it.
        waitFor(() -> (server.url() + "stripe_connect.html").equals(shadowOf(web).getLastLoadedUrl()) && !AppConstant.RedirectURIApp.isEmpty());
        // the page's link: the WebView loads the redirect (it reaches the server), and the screen ends once it has loaded
        String redirect = AppConstant.RedirectURIApp + "?error=access_denied";
        // A false result means the WebView loads the redirect itself instead of the app
        // intercepting it, and the screen does not finish yet.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertFalse(stripe.isFinishing());
        // Page-load callbacks are replayed first, so the client has a finished load before the
        // redirect arrives.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(redirect);
        waitFor(stripe::isFinishing);
        // The error=access_denied redirect ends the screen with RESULT_CANCELED rather than OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stripe).getResultCode());
    }

    @Test
    public void removingTheLinkedCardAndStripeAccountClearsThem() {
        // Has the server mark a card and a Stripe account as linked before sign-in, so the
        // fragment starts in its linked state.
        server.linkPayments(PRO);
        LinkBankAccountFragment f = open(R.id.nav_link_bank);
        waitFor(() -> f.btnRemoveBankCard.getVisibility() == View.VISIBLE && f.btnRemoveStripe.getVisibility() == View.VISIBLE);
        assertEquals("Your bank account has been added.", f.tvTitleBank.getText().toString());
        assertEquals("Your Stripe account is connected.", f.tvTitleStripe.getText().toString());
        click(f.btnRemoveBankCard);
        // Each removal asks for confirmation, and the positive button confirms it.
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        // The link button reappears only after the server's answer to the removal has been
        // applied.
        waitFor(() -> f.btnLinkBank.getVisibility() == View.VISIBLE);
        assertEquals("BANK ACCOUNT NOT LINKED", f.tvTitleBank.getText().toString());
        click(f.btnRemoveStripe);
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> f.btnLinkStripe.getVisibility() == View.VISIBLE);
        assertEquals("STRIPE NOT LINKED", f.tvTitleStripe.getText().toString());
    }
}
