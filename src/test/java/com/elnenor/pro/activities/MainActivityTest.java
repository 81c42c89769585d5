/*
 * Drives MainActivity end to end under Robolectric against the server object inherited from
 * AppTest: a test signs in with signInAs, opens a drawer item through performIdentifierAction,
 * acts on the screen, then polls with waitFor until the view or the server shows the outcome. The
 * helpers open and screen find the fragment placed in main_fragment_container, page and loaded
 * return the HTML a WebView was given, and shows searches a view tree for a text. Stored state is
 * read back by posting to server routes through reply and sms, so checks cover what was saved and
 * not only what was drawn. The field main always holds the activity under test and is replaced
 * when a test restarts the screen.
 */
package com.elnenor.pro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Nav.SettingsFragment;
import com.elnenor.pro.fragments.Setting.SettingsClient.SettingClientIml;
import com.elnenor.pro.ui.view.container.AuthActivity;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

import okhttp3.OkHttpClient;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen reached by signing in, and the drawer's info pages, support, grow
 * client and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainActivityTest extends AppTest {
    /**
     * Account emails handed to signInAs; BINH serves only the grow-client test, and every other
     * test except the sign-up one uses ANNA.
     */
    private static final String ANNA = "anna@elnenor.test";
    private static final String BINH = "binh@elnenor.test";
    /**
     * The MainActivity being driven; screen, shows and the drawer calls all read it, so a test
     * that restarts the screen must assign the new instance here before using them.
     */
    private MainActivity main;

    /**
     * Runs before each test and sets SettingClientIml's static instance field to null through
     * reflection, so the next use builds a fresh client for this test's activity. In set(null,
     * null) the first null is the receiver, ignored for a static field, and the second is the
     * value written.
     */
    @Before
    public void forgetSettingsClient() throws Exception {
        // The settings client is a process-wide singleton holding the first activity and server.
        Field instance = SettingClientIml.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Signs a new user up through AuthActivity, activates the account, then signs in and checks
     * the drawer header and the avatar the app uploads by itself, since the test never picks one.
     */
    @Test
    public void startUpShowsTheNewUsersNameAndUploadsADefaultAvatar() {
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        click(auth.findViewById(R.id.welcome_ll_signup));
        fill(auth, R.id.signup_et_first_name, "Hoa");
        fill(auth, R.id.signup_et_last_name, "Tran");
        fill(auth, R.id.signup_et_email, "hoa@elnenor.test");
        fill(auth, R.id.signup_et_password, "secret12");
        fill(auth, R.id.signup_et_mobile, "0909090909");
        click(auth.findViewById(R.id.signup_tv_signup));
        // Activation needs the sign-up mail, so the test waits until the server has recorded one
        // for that address before calling activate.
        waitFor(() -> !server.mailTo("hoa@elnenor.test").isEmpty());
        assertTrue(server.activate("hoa@elnenor.test"));

        main = signInAs("hoa@elnenor.test");
        // Header view 0 of the navigation drawer carries the name, which must read the first and
        // last name joined by a space.
        TextView name = main.getNavigationView().getHeaderView(0).findViewById(R.id.tvNameHeader);
        waitFor(() -> name.getText().toString().equals("Hoa Tran"));
        String token = OauthUtil.getToken(main);
        // The server's reply for the session token is polled until ResultSet.avatar is non-empty,
        // which shows the avatar reached the server.
        waitFor(() -> !reply("U0006", token).optJSONObject("ResultSet").optString("avatar").isEmpty());
    }

    /**
     * The token is captured before logging out because afterwards OauthUtil.getToken returns an
     * empty string; the old token is then sent to the server, whose responseCd for it must be 8.
     */
    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() {
        main = signInAs(ANNA);
        String token = OauthUtil.getToken(main);
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        waitFor(() -> main.isFinishing());
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", OauthUtil.getToken(main));
        assertEquals(8, reply("U0006", token).optInt("responseCd"));
    }

    /**
     * page signs in as ANNA, opens the drawer item and returns the HTML loaded into its rv_faq web
     * view, which must contain a phrase of the server's page.
     */
    @Test
    public void faqShowsTheServersPage() {
        assertTrue(page(R.id.nav_faq).contains("How do I add a photo?"));
    }

    @Test
    public void termsShowOnTheirPageAndScreen() {
        assertTrue(page(R.id.nav_term_of_service).contains("keep your salon information accurate"));
        // The standalone terms screen is built directly with setupActivity; its web view shares
        // the id rv_faq with the drawer pages, so loaded reads it the same way.
        TermsAndConditionalsActivity terms = Robolectric.setupActivity(TermsAndConditionalsActivity.class);
        assertTrue(loaded(terms.findViewById(R.id.rv_faq)).contains("keep your salon information accurate"));
    }

    @Test
    public void privacyPolicyShowsTheServersPage() {
        assertTrue(page(R.id.nav_privacy_policy).contains("never sell them"));
    }

    /** A reply that lands after the user left the form shows no dialog. */
    @Test
    public void supportReplyAfterLeavingTheFormIsDropped() {
        // The mail is sent, then the user switches to the service guidelines while the request is
        // in flight; the success message must never appear, yet the server still records exactly
        // one mail.
        View form = open(ANNA, R.id.nav_customer_support);
        fill(form, R.id.edtEmailTo, ANNA);
        fill(form, R.id.edtSubjectEmail, "Calendar");
        fill(form, R.id.edtContentMail, "My calendar is empty");
        form.findViewById(R.id.btnSendEmail).performClick();
        // Taken right after the send click, the latest dialog is the loading dialog; its dismissal
        // is the sign that the reply has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_service_guideline, 0);
        // executePendingTransactions commits the switch now, so the form's fragment is already
        // replaced when the reply is processed; otherwise the reply could land while the form is
        // still attached and the check would prove nothing.
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !loading.isShowing());
        // Searches every shown dialog's view tree for the success text; none may contain it.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> shows(d.getWindow().getDecorView(), main.getString(R.string.msg_success))));
        assertEquals(1, server.mailTo("support@elnenor.test").size());
    }

    @Test
    public void serviceGuidelinesShowTheServersPage() {
        assertTrue(page(R.id.nav_service_guideline).contains("answer clients within a day"));
    }

    /**
     * Sends once without a subject, once with one, and once after the session has been ended on
     * the server through route U0005.
     */
    @Test
    public void supportMailNeedsASubjectAndThenReachesSupport() throws Exception {
        View form = open(ANNA, R.id.nav_customer_support);
        fill(form, R.id.edtEmailTo, ANNA);
        fill(form, R.id.edtContentMail, "My calendar is empty");
        click(form.findViewById(R.id.btnSendEmail));
        // Without a subject the msg_error_subject text must appear somewhere in the activity's
        // window.
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.msg_error_subject)));

        fill(form, R.id.edtSubjectEmail, "Calendar");
        click(form.findViewById(R.id.btnSendEmail));
        // getLatestDialog is null until a dialog has opened, so it is checked before its view tree
        // is searched for msg_success.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.msg_success)));
        assertEquals(1, server.mailTo("support@elnenor.test").size());
        // The stored mail must begin with the subject, then "(from " and the sender's address.
        assertTrue(server.mailTo("support@elnenor.test").get(0).startsWith("Calendar (from " + ANNA));

        // the session ended elsewhere: the server refuses, and the app goes back to sign-in
        post("U0005", OauthUtil.getToken(main), "");
        // After the refused send the count stays at 1, so nothing was stored, and the app must
        // finish into AuthActivity.
        click(form.findViewById(R.id.btnSendEmail));
        waitFor(main::isFinishing);
        assertEquals(1, server.mailTo("support@elnenor.test").size());
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that each sharing path of the grow-client screen carries the same booking link, built
     * from the unique_url string and the user's id.
     */
    @Test
    public void growClientSharesTheBookingLink() {
        // Granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        main = signInAs(BINH);
        // The link comes from the cached UNIQUEID value, so the test waits for that cache entry
        // before opening the screen.
        waitFor(() -> CacheUtil.read(main, "UNIQUEID").equals("binh.le"));
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_grow_client, 0);
        View grow = screen();
        String link = main.getString(R.string.unique_url) + "binh.le";
        TextView shown = grow.findViewById(R.id.tvLink);
        waitFor(() -> shown.getText().toString().equals(link));

        click(grow.findViewById(R.id.tvCopy));
        // Copy must place the link as the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The SMS intent's sms_body must end with the link, and the Facebook button must start
        // FacebookActivity for a result.
        click(grow.findViewById(R.id.img_btn_sms));
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("sms_body").endsWith(link));
        click(grow.findViewById(R.id.img_btn_facebook));
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The DCIM folder under Robolectric's external storage is created first; the image button
        // must then start an ACTION_VIEW intent whose data path names a non-empty file.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        click(grow.findViewById(R.id.layout_image));
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertTrue(new File(image.getData().getPath()).length() > 0);
    }

    /**
     * Turns the three SMS options off one by one, waiting each time until the server's stored
     * value reads 0, then reopens Settings and checks the switches are drawn from the saved
     * values.
     */
    @Test
    public void notificationSettingsTurnedOffAreReadBack() {
        View settings = open(ANNA, R.id.nav_settings);
        SwitchButton smsReview = settings.findViewById(R.id.switchSMSReview);
        // The review switch being checked is the sign that the loaded settings have been applied
        // to the switches.
        waitFor(smsReview::isChecked);
        String token = OauthUtil.getToken(main);
        click(settings.findViewById(R.id.switchSMSBooking));
        // sms reads the server anew on each poll, so the wait ends only once the change is stored.
        waitFor(() -> sms(token).optInt("is_notification_booking") == 0);
        click(settings.findViewById(R.id.switchSMSMessage));
        waitFor(() -> sms(token).optInt("is_notification_user_chat") == 0);
        // The last child off turns the channel off, which is saved too.
        click(smsReview);
        waitFor(() -> sms(token).optInt("is_notification") == 0);

        // Opening Settings again builds a new screen; the email switch staying on is the sign its
        // values have loaded, after which the SMS channel and review switches must read off.
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_settings, 0);
        View reopened = screen();
        SwitchButton email = reopened.findViewById(R.id.switchEmail);
        waitFor(email::isChecked);
        assertFalse(((SwitchButton) reopened.findViewById(R.id.switchSMS)).isChecked());
        assertFalse(((SwitchButton) reopened.findViewById(R.id.switchSMSReview)).isChecked());
    }

    /**
     * An option turned off and on again is saved both times; turning its channel off turns all its
     * options off, and turning one option on then turns on only that one.
     */
    @Test
    public void channelSwitchesAndTheirOptionsAreSavedAsSet() throws Exception {
        // Waits for the loaded settings, then turns the booking option off and back on, checking
        // each save separately.
        View settings = open(ANNA, R.id.nav_settings);
        SwitchButton smsBooking = settings.findViewById(R.id.switchSMSBooking);
        SwitchButton smsReview = settings.findViewById(R.id.switchSMSReview);
        waitFor(smsReview::isChecked);
        String token = OauthUtil.getToken(main);
        click(smsBooking);
        waitFor(() -> sms(token).optInt("is_notification_booking") == 0);
        click(smsBooking);
        waitFor(() -> sms(token).optInt("is_notification_booking") == 1);

        // Turning the SMS channel off saves is_notification as 0 and also stores the review option
        // as 0.
        click(settings.findViewById(R.id.switchSMS));
        waitFor(() -> sms(token).optInt("is_notification") == 0);
        assertEquals(0, sms(token).optInt("is_notification_user_review"));
        // Turning booking back on saves only booking as 1: the review option stays 0 on the server
        // and unchecked on screen.
        click(smsBooking);
        waitFor(() -> sms(token).optInt("is_notification_booking") == 1);
        assertEquals(0, sms(token).optInt("is_notification_user_review"));
        assertFalse(smsReview.isChecked());
        // the option's change is sent twice (by the option and by its channel): both replies land here
        OkHttpClient http = (OkHttpClient) ((Retrofit) field(SettingClientIml.class, "retrofit").get(field(SettingClientIml.class, "instance").get(null))).callFactory();
        // The OkHttpClient is reached by reflection through SettingClientIml's static instance,
        // its retrofit field and Retrofit.callFactory. Waiting until its dispatcher reports no
        // running calls and then idling the main looper makes both replies' callbacks run within
        // this test.
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a field declared on that exact class, inherited ones excluded, and makes it
     * accessible; a renamed field throws NoSuchFieldException.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Picks Vietnamese in the language dialog, follows the restart, checks the choice survives a
     * fresh application start while signed in, then switches back to English.
     */
    @Test
    public void languageChoiceRestartsTheMainScreenInThatLanguageAndStays() {
        View settings = open(ANNA, R.id.nav_settings);
        click(settings.findViewById(R.id.llLanguage));
        // The picker's item index comes from the enum's getPosition, so the dialog's list order
        // and the enum must agree.
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        picker.clickOnItem(AppConstant.LANGUAGE.VI.getPosition());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(AppConstant.LANGUAGE.VI, AppSharedPrefs.getAppLanguage(main));
        // The choice is stored and the activity finishes; the replacement MainActivity is built
        // from the intent it started.
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(showsDrawerAndDashboard("Thông tin tài khoản", "Lịch hẹn của tôi"));
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_settings, 0);
        View restarted = screen();
        // main.getString is read from the restarted Vietnamese activity, so it yields the
        // Vietnamese label of that language.
        assertEquals(main.getString(R.string.viet_language), ((TextView) restarted.findViewById(R.id.tvLanguage)).getText().toString());

        // OK without picking keeps the pre-selected language.
        click(restarted.findViewById(R.id.llLanguage));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(AppConstant.LANGUAGE.VI, AppSharedPrefs.getAppLanguage(main));

        // A new start, still signed in, shows the stored language over the device's English.
        Utils.changeLanguage(RuntimeEnvironment.getApplication(), "en");
        // Setting the application locale to English and calling onCreate again acts as a new
        // start; AuthActivity then finishes at once because a session is stored, and its next
        // intent opens MainActivity.
        RuntimeEnvironment.getApplication().onCreate();
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        waitFor(auth::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        assertTrue(showsDrawerAndDashboard("Thông tin tài khoản", "Lịch hẹn của tôi"));

        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_settings, 0);
        click(screen().findViewById(R.id.llLanguage));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(AppConstant.LANGUAGE.EN.getPosition());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(showsDrawerAndDashboard("Account info", "My bookings"));
    }

    /** Signs in and opens the drawer item; returns the screen's view. */
    private View open(String email, int item) {
        main = signInAs(email);
        main.getNavigationView().getMenu().performIdentifierAction(item, 0);
        return screen();
    }

    /**
     * Waits first for a fragment in main_fragment_container, then for that fragment's view, since
     * a fragment is attached before its view is created.
     */
    private View screen() {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The HTML an info page's web view was given. */
    private String page(int item) {
        return loaded(open(ANNA, item).findViewById(R.id.rv_faq));
    }

    /**
     * Robolectric's WebView shadow records the last loadDataWithBaseURL call; this waits until one
     * is recorded and returns its data argument, so content loaded any other way is never seen.
     */
    private static String loaded(WebView wv) {
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        return shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Sets the text directly on the view found under the window's decor view; the cast fails if
     * the id is not a TextView.
     */
    private static void fill(Activity activity, int id, String text) {
        fill(activity.getWindow().getDecorView(), id, text);
    }

    private static void fill(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Whether the main screen's drawer shows the account item and its dashboard the bookings tab. */
    private boolean showsDrawerAndDashboard(String accountInfo, String myBookings) {
        // The account text is looked for only in the drawer, the bookings text anywhere in the
        // window.
        return shows(main.getNavigationView(), accountInfo) && shows(main.getWindow().getDecorView(), myBookings);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; visibility is not
     * checked, so hidden views count. A dialog's decor view matches msg_success if any nested
     * TextView reads exactly that text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's SMS notification settings as the stand-in holds them. */
    private static JSONObject sms(String token) {
        // Takes the second element of the ResultSet array from route get_setting_prof; as it is
        // called inside waitFor lambdas, each call is a fresh server read.
        return reply("get_setting_prof", token).optJSONArray("ResultSet").optJSONObject(1);
    }

    /** The stand-in's reply to {token} on a route. */
    private static JSONObject reply(String route, String token) {
        // Posts an empty body with the token and turns any checked exception into an
        // AssertionError, so reply can be used inside lambdas.
        try {
            return post(route, token, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
