/*
 * Exercises the salon-management screens reached from the drawer under Robolectric, against the
 * server that AppTest provides through server, post and token. Tests sign in, then reach nested
 * pages through openSalonManagement and page. page switches a ViewPager to a tab and takes that
 * tab's fragment from its ViewPagerAdapter once the fragment's view exists; manageProTab and
 * performanceTab stack two such steps. startNext takes started activities from MainActivity's
 * queue in order. Between UI steps, post changes server state directly to set up the cases the
 * screens must react to. Waits poll rowCount and snackText, because lists and messages fill in
 * asynchronously.
 */
package com.elnenor.pro.fragments.SalonManagement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.CreateSalonActivity;
import com.elnenor.pro.activities.CustomerReviewsActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.SalonManagement.GetStarted.SalonManagementGetStartedFragment;
import com.elnenor.pro.ui.view.salon_tutorial.SalonTutorialActitivy;
import com.elnenor.pro.utils.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's salon management against the server stand-in: Binh owns the seeded salon
 * Lotus Hair (code LOTUS10) with Chi in it; Anna has no salon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SalonManagementTest extends AppTest {
    /**
     * Seeded accounts: one without a salon, the owner of the seeded salon, and a pro who belongs
     * to it.
     */
    private static final String ANNA = "anna@elnenor.test";
    private static final String BINH = "binh@elnenor.test";
    private static final String CHI = "chi@elnenor.test";

    /**
     * Set by each test's sign-in. openSalonManagement, startNext and snackText all read it, so
     * they must run after that sign-in.
     */
    private MainActivity main;

    /** The tutorial opens the first time only; its last page's button ends it. */
    @Test
    public void tutorialShownOnceBeforeGetStarted() {
        main = signInAs(ANNA);
        // For an account without a salon, the drawer item shows the get-started fragment and, on
        // the first open, also starts the tutorial.
        assertTrue(openSalonManagement() instanceof SalonManagementGetStartedFragment);
        SalonTutorialActitivy tutorial = startNext(SalonTutorialActitivy.class);
        ViewPager pager = tutorial.findViewById(R.id.salon_tutorial_viewpager);
        // setCurrentItem without smooth scrolling switches at once, so the create button of page
        // index 4 is in place for the click.
        pager.setCurrentItem(4, false);
        click(tutorial.findViewById(R.id.start_tutorial_iv_create));
        assertTrue(tutorial.isFinishing());
        // Ending the tutorial clears the application's first-open flag. That flag is what keeps
        // the tutorial from starting on the second open.
        assertFalse(((HabfitApplication) RuntimeEnvironment.getApplication()).isFirstOpenSalon());

        openSalonManagement();
        // Drains every start queued by the second open, unrelated ones included, and fails if any
        // of them targets the tutorial.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains(SalonTutorialActitivy.class.getName()));
        }
    }

    /** A created salon waits for approval; the salonApproved push then opens its mainboard. */
    @Test
    public void createdSalonShowsItsMainboardOnceApproved() {
        ((HabfitApplication) RuntimeEnvironment.getApplication()).setFirstOpenSalon(false);
        // The first-open flag was cleared just before sign-in, so no tutorial start is queued and
        // startNext below gets CreateSalonActivity.
        main = signInAs(ANNA);
        Fragment getStarted = openSalonManagement();
        click(getStarted.getView().findViewById(R.id.btnCreateSalonNow));
        CreateSalonActivity create = startNext(CreateSalonActivity.class);
        ((EditText) create.findViewById(R.id.etSalonName)).setText("Anna Studio");
        ((EditText) create.findViewById(R.id.etSalonAddress)).setText("3 Hai Ba Trung");
        ((EditText) create.findViewById(R.id.etSalonPhone)).setText("0281112222");
        click(create.findViewById(R.id.btnCreateSalon));
        // The activity finishes and the success toast appears only after the server has accepted
        // the salon.
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.create_salon_success), ShadowToast.getTextOfLatestToast());
        // Before approval, the drawer item still shows the get-started fragment.
        assertTrue(openSalonManagement() instanceof SalonManagementGetStartedFragment);

        assertTrue(server.approveSalon(ANNA));
        Map<String, String> push = new HashMap<>();
        push.put("type", "salonApproved");
        push.put("id", "1");
        push.put("title", "Your salon is approved");
        // The push goes straight to onMessageReceived of a service that Robolectric builds. The
        // type key in its data map selects the salonApproved handling.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", push));
        Fragment mainboard = openSalonManagement();
        TextView name = mainboard.getView().findViewById(R.id.tvUsername);
        // The header name fills in asynchronously after the mainboard appears, so it is waited on
        // rather than read at once.
        waitFor(() -> name.getText().toString().equals("Anna Studio"));
    }

    /** The mainboard's header shows the owner's salon; a picked and cropped picture becomes its avatar. */
    @Test
    public void mainboardShowsTheSalonAndChangesItsAvatar() throws Exception {
        main = signInAs(BINH);
        Fragment mainboard = openSalonManagement();
        View board = mainboard.getView();
        TextView salonId = board.findViewById(R.id.tvSalonId);
        // Header data comes from the server after the fragment is shown, so the salon code line is
        // awaited before anything is read.
        waitFor(() -> salonId.getText().toString().equals("Salon ID: LOTUS10"));
        assertEquals("Lotus Hair", ((TextView) board.findViewById(R.id.tvUsername)).getText().toString());

        click(board.findViewById(R.id.ivEditSalonProfile));
        click(board.findViewById(R.id.ivEditSalonAvatar));
        // The avatar icon's dialog offers a library option, which starts an activity for a result.
        // The test answers it below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_library));
        Uri picked = Uri.fromFile(picture("picked.png"));
        // Answers the picker with a real file. The app then starts the crop step, whose request is
        // the next one taken from the queue.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // The crop result is delivered the way UCrop returns it, as its output URI extra pointing
        // at the cropped file.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture("cropped.png"))));
        waitFor(() -> "Upload Salon Avatar successfully.".equals(snackText()));
        // A non-empty thumbnail in HS0001's ResultSet, asked with the owner's token, shows that
        // the server stored the upload.
        assertFalse(post("HS0001", token(BINH), "").getJSONObject("ResultSet").getString("thumbnail").isEmpty());
    }

    /** A registered pro is invited by email; a pro who owns another salon is refused with the app's message. */
    @Test
    public void inviteProByEmail() throws Exception {
        main = signInAs(BINH);
        // Tab 0 of Manage professional is the invite form, and its join field takes an email here.
        View invite = manageProTab(0).getView();
        ((EditText) invite.findViewById(R.id.etSalonJoinId)).setText(ANNA);
        click(invite.findViewById(R.id.btnJoinNow));
        // Requiring btnOk tells the invite's confirmation dialog apart from any other dialog that
        // happens to be the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        // Asks the server, with the invited account's token, whether that account now has an
        // invite pending.
        JSONObject pending = post("invite/isPending", token(ANNA), "");
        assertTrue(pending.getJSONObject("ResultSet").getBoolean("is_pending"));

        // The third argument starts with a comma because post splices it into its request body.
        // This gives a second account a salon of its own.
        post("salon/create", token("dao@elnenor.test"), ",\"name\":\"Dao Nails\"");
        ((EditText) invite.findViewById(R.id.etSalonJoinId)).setText("dao@elnenor.test");
        click(invite.findViewById(R.id.btnJoinNow));
        // The refusal shows as a snackbar carrying the app's own string.
        waitFor(() -> main.getString(R.string.mes_pro_cannot_invite_owner).equals(snackText()));
    }

    /** The pro list shows the salon's pros and removes one; a pro already gone gives the server's message. */
    @Test
    public void proListRemovesAPro() throws Exception {
        main = signInAs(BINH);
        RecyclerView list = proList();
        assertEquals("Chi Do", ((TextView) list.getChildAt(0).findViewById(R.id.tvProName)).getText().toString());
        // The pro leaves on the server first, so the list still shows a row the server no longer
        // has. Removing it then brings the server's message.
        post("invite/remove", token(CHI), "");
        removeFirstRow(list);
        waitFor(() -> "This professional is not in your salon".equals(snackText()));

        // The join request and its acceptance put the pro back in the salon, so a freshly opened
        // list shows the row again.
        post("invite/request", token(CHI), ",\"salon_code\":\"LOTUS10\"");
        post("invite/accept", token(BINH), ",\"user_id\":\"3\"");
        RecyclerView again = proList();
        removeFirstRow(again);
        // Success empties the list, and the server's own listing below confirms there are zero
        // members.
        waitFor(() -> rowCount(again) == 0);
        assertEquals(0, post("salon/listProfessional", token(BINH), "").getJSONArray("ResultSet").length());
    }

    /** A pro's join request is pending; accepting moves it into the pro list. */
    @Test
    public void pendingRequestAccepted() throws Exception {
        // The join request is made on the server before sign-in, so the pending tab loads it on
        // its first display.
        post("invite/request", token(ANNA), ",\"salon_code\":\"LOTUS10\"");
        main = signInAs(BINH);
        RecyclerView pending = manageProTab(2).getView().findViewById(R.id.rvProPendingList);
        waitFor(() -> rowCount(pending) == 1);
        assertEquals("Anna Pham", ((TextView) pending.getChildAt(0).findViewById(R.id.tvProName)).getText().toString());
        click(pending.getChildAt(0).findViewById(R.id.tvAccept));
        waitFor(() -> rowCount(pending) == 0);
        // Two professionals after accepting: the seeded member plus the accepted account.
        assertEquals(2, post("salon/listProfessional", token(BINH), "").getJSONArray("ResultSet").length());
    }

    /** The salon's figures for a date range are those of the seeded bookings and reviews in it. */
    @Test
    public void salonPerformanceByDateRange() {
        main = signInAs(BINH);
        View salon = performanceTab(0).getView();
        TextView bookings = salon.findViewById(R.id.tvNumberBooking);
        RatingBar rating = salon.findViewById(R.id.rbRating);
        LocalDate today = LocalDate.now();
        // Dates are set through each field's picker. The last two days through today hold one
        // seeded booking, while a window ending three days ago holds none.
        pickDates(salon, today.minusDays(2), today);
        waitFor(() -> bookings.getText().toString().equals("1"));
        // getRating returns a float and the cast truncates, so any rating from 3.0 up to just
        // under 4 passes.
        assertEquals(3, (int) rating.getRating());

        pickDates(salon, today.minusDays(30), today.minusDays(3));
        waitFor(() -> bookings.getText().toString().equals("0"));
        assertEquals(0, (int) rating.getRating());
    }

    /** Each pro's performance row opens that pro's customer reviews. */
    @Test
    public void proPerformanceOpensReviews() {
        main = signInAs(BINH);
        RecyclerView pros = performanceTab(1).getView().findViewById(R.id.rvCustomerReviews);
        // Two pro rows are expected, with the member pro at index 1.
        waitFor(() -> rowCount(pros) == 2);
        View chi = pros.getChildAt(1);
        assertEquals("Chi Do", ((TextView) chi.findViewById(R.id.tvProName)).getText().toString());
        assertEquals("1", ((TextView) chi.findViewById(R.id.tvCompletedBooking)).getText().toString());
        click(chi);
        // Clicking the row starts CustomerReviewsActivity, which then loads that pro's reviews
        // itself.
        CustomerReviewsActivity reviews = startNext(CustomerReviewsActivity.class);
        RecyclerView list = reviews.findViewById(R.id.rvCustomerReviews);
        waitFor(() -> rowCount(list) == 1);
        assertEquals("Good cut, a bit late.", ((TextView) list.getChildAt(0).findViewById(R.id.tvReviewMessage)).getText().toString());
    }

    // ---- the app's way there

    private Fragment openSalonManagement() {
        // Each call selects the item as a tap would. The wait covers a fragment transaction that
        // runs after the call returns.
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_salon_management));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private <T extends Activity> T startNext(Class<T> cls) {
        // Consumes the next queued start whatever its target. The assertion fails when the app
        // started something else first.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A tab of the mainboard's Manage professional page (0 invite, 1 pro list, 2 pending). */
    private Fragment manageProTab(int tab) {
        // Page 1 of the mainboard's pager is Manage professional, which is itself a tab host.
        return page(page(openSalonManagement(), 1), tab);
    }

    private RecyclerView proList() {
        RecyclerView list = manageProTab(1).getView().findViewById(R.id.rvProList);
        // Exactly one row is awaited, matching the seeded salon's single member. Callers rely on
        // row 0 being clickable afterwards.
        waitFor(() -> rowCount(list) == 1);
        return list;
    }

    /** A tab of the mainboard's Performance page (0 salon, 1 pros). */
    private Fragment performanceTab(int tab) {
        // Page 2 of the mainboard's pager is Performance, another tab host.
        return page(page(openSalonManagement(), 2), tab);
    }

    /** A page of the view pager that a tab host shows, once its view is there. */
    private static Fragment page(Fragment host, int page) {
        ViewPager pager = host.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(page, false);
        // The tab is switched before the adapter is asked, and the wait lasts until the returned
        // fragment's view exists.
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    private void pickDates(View salon, LocalDate from, LocalDate to) {
        pickDate(salon.findViewById(R.id.etDateFrom), from);
        pickDate(salon.findViewById(R.id.etDateTo), to);
    }

    private static void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11 while LocalDate's run from 1 to 12, so month 3 is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void removeFirstRow(RecyclerView list) {
        click(list.getChildAt(0).findViewById(R.id.lnRight_delete));
        // The row's delete control opens a confirmation dialog, and only its yes button carries
        // out the removal.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btnYes));
    }

    private File picture(String name) throws Exception {
        File file = new File(main.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a real 64 by 64 PNG into the activity's cache, so the picker and crop results
            // point to a file the app can read. PNG is lossless and ignores the quality value of
            // 100.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int rowCount(RecyclerView list) {
        // Returns -1 until there is an adapter and every item has a child view. For example, 3
        // items with 2 children still give -1, so count waits end only when getChildAt can reach
        // each row.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() == list.getChildCount() ? list.getChildCount() : -1;
    }

    private String snackText() {
        TextView text = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Null when no snackbar is shown. The callers compare with expected.equals(...), which
        // tolerates that null.
        return text == null ? null : text.getText().toString();
    }
}
