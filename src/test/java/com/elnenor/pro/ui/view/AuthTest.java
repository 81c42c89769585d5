/*
 * Launches AuthActivity under Robolectric and walks the sign-in flows against AppTest's server,
 * which also records the mail it sends. Helpers launch the activity, type into fields by id and
 * click. register and signIn go through the screens in a user's order: the welcome button first,
 * then the form. Assertions read field errors, alerts, toasts and the next started activity. The
 * token stored by OauthUtil links the last tests: one set before launch skips sign-in, and one the
 * server rejects is cleared and leads back to sign-in.
 */
package com.elnenor.pro.ui.view;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.ui.view.container.AuthActivity;
import com.elnenor.pro.ui.view.dialog_forgot_password.ForgotPasswordDialog;
import com.elnenor.pro.ui.view.terms.TermsFragment;
import com.elnenor.pro.utils.OauthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in part of the app, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {
    /**
     * Context used to read and write the stored token through OauthUtil.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private AuthActivity launch() {
        // setup runs create, start and resume, so the welcome screen and its permission request
        // are in place on return.
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    private static String text(AuthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(AuthActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the sign-up form with fixed details and returns once an alert appears. Callers read
     * that alert and click its buttons.
     */
    private String register(AuthActivity activity, String email) {
        click(activity.findViewById(R.id.welcome_ll_signup));
        type(activity, R.id.signup_et_first_name, "Ann");
        type(activity, R.id.signup_et_last_name, "Lee");
        type(activity, R.id.signup_et_email, email);
        type(activity, R.id.signup_et_password, "secret1");
        type(activity, R.id.signup_et_mobile, "0123456789");
        click(activity.findViewById(R.id.signup_tv_signup));
        waitFor(() -> latestAlert() != null);
        return email;
    }

    /**
     * Does not wait, since the outcome appears either as a field error or as a started activity.
     */
    private void signIn(AuthActivity activity, String email, String password) {
        click(activity.findViewById(R.id.welcome_tv_email_login));
        type(activity, R.id.signin_et_email, email);
        type(activity, R.id.signin_et_password, password);
        click(activity.findViewById(R.id.signin_tv_login));
    }

    @Test
    public void launchAsksPermissionsAndShowsWelcomeSlides() {
        AuthActivity activity = launch();
        // Reads the most recent permission request, and requires only that CAMERA is among its
        // permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        ViewPager slides = activity.findViewById(R.id.welcome_viewpager);
        assertTrue(slides.getAdapter().getCount() > 1);
    }

    @Test
    public void termsOpenFromWelcomeWithTheServersText() {
        AuthActivity activity = launch();
        Spanned terms = (Spanned) ((TextView) activity.findViewById(R.id.welcome_tv_terms)).getText();
        // The terms link is a ClickableSpan inside the welcome text, so the test calls onClick on
        // the first span instead of clicking the view.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(activity.findViewById(R.id.welcome_tv_terms));
        // TermsFragment is added under its simple class name as tag. Its WebView is filled through
        // loadDataWithBaseURL once the server's text arrives.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TermsFragment.class.getSimpleName()) != null);
        waitFor(() -> shadowOf(activity.<WebView>findViewById(R.id.terms_wv)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(activity.<WebView>findViewById(R.id.terms_wv)).getLastLoadDataWithBaseURL().data
                .contains("Terms of service"));
    }

    @Test
    public void signUpRefusesAnEmptyFieldThenRegistersAndResendsTheActivation() {
        AuthActivity activity = launch();
        click(activity.findViewById(R.id.welcome_ll_signup));
        // Submitting the empty form sets the required-field error on first name and sends nothing,
        // so no alert appears.
        click(activity.findViewById(R.id.signup_tv_signup));
        assertEquals(activity.getString(R.string.signup_error_field_required),
                ((EditText) activity.findViewById(R.id.signup_et_first_name)).getError().toString());
        assertNull(latestAlert());

        // Pops the sign-up screen so register can enter it again from the welcome screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        register(activity, "ann@salon.test");
        assertEquals(activity.getString(R.string.signup_success), alertMessage());
        assertEquals(1, server.mailTo("ann@salon.test").size());

        // The success alert's negative button asks for the activation mail again. The second mail
        // to the same address confirms the resend.
        click(latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor(() -> activity.getString(R.string.resend_activation_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.mailTo("ann@salon.test").size());
    }

    @Test
    public void signInRefusesWrongPasswordsAndInactiveAccountsThenOpensTheMainScreen() {
        AuthActivity activity = launch();
        register(activity, "bo@salon.test");
        // The positive button only closes the alert, so the account stays inactive.
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));

        signIn(activity, "bo@salon.test", "secret1");
        EditText email = activity.findViewById(R.id.signin_et_email);
        waitFor(() -> email.getError() != null);
        assertEquals(activity.getString(R.string.signin_error_inactive_account), email.getError().toString());

        server.activate("bo@salon.test");
        // The error is cleared so the next wait ends only when a new error is set.
        email.setError(null);
        type(activity, R.id.signin_et_password, "wrong12");
        click(activity.findViewById(R.id.signin_tv_login));
        waitFor(() -> email.getError() != null);
        assertEquals(activity.getString(R.string.signin_error_incorrect_password), email.getError().toString());

        type(activity, R.id.signin_et_password, "secret1");
        click(activity.findViewById(R.id.signin_tv_login));
        // A non-empty stored token marks a successful sign-in, after which MainActivity has been
        // started.
        waitFor(() -> OauthUtil.getToken(app).length() > 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordMailsAKnownEmailAndWarnsOfAnUnknownOne() {
        AuthActivity activity = launch();
        register(activity, "cy@salon.test");
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.welcome_tv_email_login));
        click(activity.findViewById(R.id.signin_ll_forgot_password));
        // The dialog is found by its simple class name, the tag it is shown under.
        ForgotPasswordDialog dialog = (ForgotPasswordDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialog.class.getSimpleName());

        ((EditText) dialog.getDialog().findViewById(R.id.dlg_forgot_password_et_email)).setText("nobody@salon.test");
        click(dialog.getDialog().findViewById(R.id.dlg_forgot_password_tv_send));
        waitFor(() -> activity.getString(R.string.dialog_forgot_password_email_not_exist).equals(alertMessage()));

        ((EditText) dialog.getDialog().findViewById(R.id.dlg_forgot_password_et_email)).setText("cy@salon.test");
        click(dialog.getDialog().findViewById(R.id.dlg_forgot_password_tv_send));
        waitFor(() -> activity.getString(R.string.dialog_forgot_password_success).equals(alertMessage()));
        // Two mails went to this address: the activation from registration and the reset.
        assertEquals(2, server.mailTo("cy@salon.test").size());
    }

    @Test
    public void aStoredTokenSkipsTheSignInAndAChatNotificationOpensTheChat() {
        OauthUtil.setToken(app, "stored");
        AuthActivity activity = launch();
        // A stored token alone makes AuthActivity start MainActivity and finish at launch.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The extras of a chat notification send the launch to ChatActivity, which receives
        // user_contact_id unchanged.
        Intent tap = new Intent(app, AuthActivity.class).putExtra("type", "chat").putExtra("user_contact_id", "7");
        AuthActivity fromPush = Robolectric.buildActivity(AuthActivity.class, tap).setup().get();
        Intent chat = shadowOf(fromPush).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("user_contact_id"));
    }

    @Test
    public void aReplyThatTheTokenExpiredReturnsToSignIn() {
        OauthUtil.setToken(app, "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The redirect follows MainActivity's first server reply rejecting the token, so it is
        // waited on.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("goto_login", false));
        // The rejected token is cleared to an empty string.
        assertEquals("", OauthUtil.getToken(app));

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        // goto_login makes AuthActivity show the sign-in form straight away, so its login button
        // is visible without a welcome click.
        assertTrue(auth.findViewById(R.id.signin_tv_login).isShown());
    }
}
