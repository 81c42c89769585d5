/*
 * Drives the manage-services screen of a signed-in pro under Robolectric and checks that edits to
 * opening hours, menu prices, brands and promotions survive a round trip to the server. Each test
 * reaches a page through tab(), which reselects the drawer entry and waits for a new host
 * fragment, so a second call returns freshly loaded views rather than the old ones. Rows are
 * reached through row(), which scrolls the list and idles the main looper until the view holder
 * exists. Promotion tests seed prices directly with post() and the token read at sign-in. Screens
 * opened for a result are built with Robolectric, and their results are handed back to the main
 * activity by hand.
 */
package com.elnenor.pro.fragments.ManServ;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityFragment;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionFragment;
import com.elnenor.pro.fragments.Nav.ManageServicesFragment;
import com.elnenor.pro.utils.OauthUtil;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's manage services for Anna, signed in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ManageServicesTest extends AppTest {
    /**
     * Signed in again before each test; every helper reads this activity's fragment manager and
     * shadow.
     */
    private MainActivity main;
    /**
     * Read once after sign-in so that direct server calls through post() act on the same account
     * the screen shows.
     */
    private String token;

    @Before
    public void signIn() {
        // Runs before each test, so every test starts from its own signed-in activity.
        main = signInAs("anna@elnenor.test");
        token = OauthUtil.getToken(main);
    }

    /** Opening hours picked and saved are the ones shown when the tab is opened again. */
    @Test
    public void savedOpeningHoursShowAfterReopening() {
        // Page 2 of the pager is the availability tab.
        AvailabilityFragment availability = (AvailabilityFragment) tab(2, AvailabilityFragment.class);
        RecyclerView days = availability.getView().findViewById(R.id.rvAvailability);
        // Seven rows, one per weekday; waiting for all of them keeps row 6 reachable below.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        // Clicking the open-hour field opens a time picker, which is then the latest dialog.
        click(row(days, 0).findViewById(R.id.spnOpenHour));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 7:30 on the first row; after reopening, the field must read "07:30AM", in 12-hour
        // form with a leading zero.
        picker.updateTime(7, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Ticks the last row's day checkbox; the reopened check expects that row's open-hour field
        // to be enabled.
        click(row(days, 6).findViewById(R.id.cbDay));
        click(availability.getView().findViewById(R.id.btnSaveAvai));
        // The save is finished once the loading dialog hides; reopening before then could load the
        // old hours.
        waitFor(() -> !availability.loading.isShowing());

        // Calling tab() again reselects the drawer entry, so a new host and a new list are built.
        RecyclerView reopened = tab(2, AvailabilityFragment.class).getView().findViewById(R.id.rvAvailability);
        // The reopened != days check proves the list is a new instance loaded after the save, not
        // the edited one.
        waitFor(() -> reopened != days && reopened.getAdapter().getItemCount() == 7);
        assertEquals("07:30AM", ((TextView) row(reopened, 0).findViewById(R.id.spnOpenHour)).getText().toString());
        assertEquals(true, row(reopened, 6).findViewById(R.id.spnOpenHour).isEnabled());
    }

    /**
     * A price and a brand set in the toolbar's edit mode are saved by leaving it; they show when the menu is opened
     * again, and the price in the price sheet of a photo uploaded from the menu.
     */
    @Test
    public void menuPriceAndBrandSavedInEditModeShowAfterReopening() {
        // menu() returns only once both the service list and the brand list have adapters.
        View menu = menu().getView();
        // The toolbar's top-right button toggles edit mode: the first click enters it, the second
        // leaves it and saves.
        View edit = main.findViewById(R.id.imbTopRight);
        assertTrue(edit.isShown());
        click(edit);
        // The first group's first item holds the seeded short price of 200.
        View womenCut = expandFirstGroup(menu.findViewById(R.id.rvServMenu));
        EditText shortPrice = womenCut.findViewById(R.id.edtPriceShort);
        assertEquals("200", shortPrice.getText().toString());
        // Gaining focus, setting the text and then losing focus mirrors a user editing the field
        // and leaving it.
        shortPrice.requestFocus();
        shortPrice.setText("180");
        shortPrice.clearFocus();
        RecyclerView brands = expandFirstGroup(menu.findViewById(R.id.rvHairBrand)).findViewById(R.id.rv_item_hair_brand);
        click(row(brands, 0).findViewById(R.id.cbHairBrandNew));
        // Leaving edit mode saves; the snackbar with update_successfully confirms that the server
        // accepted the change.
        click(edit);
        waitFor(() -> menu.getContext().getString(R.string.update_successfully).equals(snackText()));

        View reopened = menu().getView();
        assertEquals("180", ((TextView) expandFirstGroup(reopened.findViewById(R.id.rvServMenu)).findViewById(R.id.edtPriceShort)).getText().toString());
        RecyclerView brandsAgain = expandFirstGroup(reopened.findViewById(R.id.rvHairBrand)).findViewById(R.id.rv_item_hair_brand);
        // An ImageView has no checked flag, so the tick is read from the resource its drawable was
        // created from.
        assertEquals(R.drawable.manserv_main_checked,
                shadowOf(((ImageView) row(brandsAgain, 0).findViewById(R.id.cbHairBrandNew)).getDrawable()).getCreatedFromResId());

        // Upload flow: the library option in the dialog, then the picker answered with the file
        // URI, then the crop answered with the same URI.
        click(reopened.findViewById(R.id.btn_upload_photo_manserv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_library));
        Uri photo = Uri.fromFile(new File(main.getCacheDir(), "photo.png"));
        answer(new Intent().setData(photo));
        answer(new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, photo));
        // The price sheet is started plainly, not for a result, so it is taken from the plain
        // started-activity queue.
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        // The sheet is built from the captured intent so that it receives the extras the menu
        // passed.
        UploadPhotoActivity sheet = Robolectric.buildActivity(UploadPhotoActivity.class, upload).setup().get();
        RecyclerView sheetServices = sheet.findViewById(R.id.service_list);
        // The sheet's service list is ready once it holds two rows.
        waitFor(() -> sheetServices.getAdapter() != null && sheetServices.getAdapter().getItemCount() == 2);
        click(expandFirstGroup(sheetServices).findViewById(R.id.cbItemChild));
        RecyclerView prices = sheet.findViewById(R.id.price_list);
        // Each check idles the looper 20 ms so the price list can lay out; the trailing space in
        // "180 " keeps a value such as "1800" from matching.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shows(prices, "180 ");
        });
    }

    /** A menu price too long to be a number is not taken: leaving the field shows the saved price again. */
    @Test
    public void overLongMenuPriceKeepsTheSavedPrice() {
        View menu = menu().getView();
        click(main.findViewById(R.id.imbTopRight));
        EditText shortPrice = expandFirstGroup(menu.findViewById(R.id.rvServMenu)).findViewById(R.id.edtPriceShort);
        shortPrice.requestFocus();
        // Eleven digits is above the int maximum of 2,147,483,647; once focus is cleared, the
        // field must show the saved 200 again.
        shortPrice.setText("99999999999");
        shortPrice.clearFocus();
        assertEquals("200", shortPrice.getText().toString());
    }

    /** Answers the activity the screen last started for a result with RESULT_OK and the given data. */
    private void answer(Intent data) {
        // Taking the next started-for-result request consumes it, so a second call answers the
        // following request; receiveResult delivers the result to onActivityResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        // Idling lets the result handlers run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for visible text containing the given string.
     */
    private static boolean shows(View view, String text) {
        // Only shown text views count, so a hidden view with the same text cannot satisfy the
        // wait.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A promotion lists with its dates and totals; confirmed, its delete removes it for good. */
    @Test
    public void promotionListsWithItsDatesAndDeletes() throws Exception {
        // Seeds the two cuts at 200 and 120 before the promotion refers to them by
        // service_manager_id.
        offerTwoCuts();
        // Creates the promotion directly on the server, pricing the same two cuts at 150 and 100.
        post("SM0003", "\"title\":\"Spring\",\"details\":\"10% off\",\"term_of_condition\":\"\",\"is_publish\":1,"
                + "\"promotion_start_date\":\"1767268800\",\"promotion_end_date\":\"1769860800\",\"servicePromotion\":{\"cut\":["
                + "{\"service_manager_id\":1,\"short_price_promotion\":150,\"short_checked\":true},"
                + "{\"service_manager_id\":2,\"short_price_promotion\":100,\"short_checked\":true}]}");
        RecyclerView list = promotions();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Spring", text(row, R.id.tvPromoNameSwipe));
        assertEquals("Jan,01 2026", text(row, R.id.tvValidateStartSwipe));
        assertEquals("Jan,31 2026", text(row, R.id.tvValidateEndSwipe));
        // The normal total is 200 + 120 = 320 and the promotion total is 150 + 100 = 250; checking
        // only the prefix leaves the currency suffix unchecked.
        assertTrue(text(row, R.id.tvNormalPriceSwipe).startsWith("320 "));
        assertTrue(text(row, R.id.tvPromoPriceSwipe).startsWith("250 "));

        click(row.findViewById(R.id.imgBtnDetele));
        // Confirms the delete dialog; the row goes only after this OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An empty ResultSet from the server shows the promotion is deleted and not just hidden
        // from the list.
        assertTrue(post("SM0005", "\"x\":0").contains("\"ResultSet\":[]"));
    }

    /** A title left empty is refused; a promotion of two services is created, listed, then edited. */
    @Test
    public void promotionOfTwoServicesIsCreatedThenEdited() throws Exception {
        offerTwoCuts();
        RecyclerView list = promotions();
        // The add button sits in the list's parent layout, not in the list itself.
        click(((View) list.getParent()).findViewById(R.id.btnAddPromotion));
        // startForResult only peeks, which leaves the request queued for finishWith to consume.
        ServiceAddPromotionActivity add = startForResult();
        RecyclerView services = add.findViewById(R.id.rvServicePromotion);
        waitFor(() -> services.getAdapter() != null);
        // Saving with an empty title shows an alert whose message is promotion_error_title; its OK
        // button only dismisses it, and the editor stays open.
        click(add.findViewById(R.id.btnSavePromotion));
        assertEquals(add.getString(R.string.promotion_error_title), alertMessage());
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));

        ((EditText) add.findViewById(R.id.edtPromotionTitle)).setText("Spring");
        // DatePickerDialog months count from zero, so 0 is January.
        pickDate(add.findViewById(R.id.tvPromotionStart), 2026, 0, 1);
        pickDate(add.findViewById(R.id.tvPromotionEnd), 2026, 0, 31);
        // finishWith forwards the editor's result to the main activity, which makes the promotion
        // list reload.
        finishWith(add, R.id.btnSavePromotion);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Jan,01 2026", text(row, R.id.tvValidateStartSwipe));
        assertEquals("Jan,31 2026", text(row, R.id.tvValidateEndSwipe));
        // The normal price again totals both seeded cuts: 200 + 120 = 320.
        assertTrue(text(row, R.id.tvNormalPriceSwipe).startsWith("320 "));

        // Clicking the swipe row's surface, rather than its revealed buttons, opens the editor for
        // that promotion.
        click(((SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView());
        ServiceAddPromotionActivity edit = startForResult();
        EditText title = edit.findViewById(R.id.edtPromotionTitle);
        // The editor loads the saved promotion asynchronously, so the title is retyped only after
        // it shows the saved title.
        waitFor(() -> title.getText().toString().equals("Spring"));
        title.setText("Summer");
        finishWith(edit, R.id.btnSavePromotion);
        waitFor(() -> text(row(list, 0), R.id.tvPromoNameSwipe).equals("Summer"));
        // Still one row, so saving an edit replaced the promotion instead of adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Ticks the short tier of the menu's two cuts (200 and 120) straight on the server. */
    private void offerTwoCuts() throws Exception {
        // Prices and flags are sent as strings here, while the promotion body in the other test
        // sends numbers.
        post("SM0002", "\"service\":{\"cut\":[{\"service_manager_id\":1,\"short_price\":\"200\",\"short_checked\":\"1\"},"
                + "{\"service_manager_id\":2,\"short_price\":\"120\",\"short_checked\":\"1\"}]}");
    }

    private String post(String path, String fields) throws Exception {
        // A comma is put before the fields and the result is passed to AppTest's post with this
        // test's token; the reply comes back as its string form.
        return post(path, token, "," + fields).toString();
    }

    /** The menu tab, once its services and brands have loaded. */
    private Fragment menu() {
        // Page 0 is the menu tab.
        Fragment menu = tab(0, MainServMenuFragment.class);
        RecyclerView services = menu.getView().findViewById(R.id.rvServMenu);
        RecyclerView brands = menu.getView().findViewById(R.id.rvHairBrand);
        // Both adapters are set only once both lists have loaded, so callers can look up rows
        // straight away.
        waitFor(() -> services.getAdapter() != null && brands.getAdapter() != null);
        return menu;
    }

    /** Taps a list's first row, a group, and returns the group's first item once shown. */
    private static View expandFirstGroup(RecyclerView list) {
        // The first row is taken to be a collapsible group header.
        View group = row(list, 0);
        long now = SystemClock.uptimeMillis();
        // Touches a point 10 px inside the group's top-left corner, so the touch lands on the
        // group and not on the list's padding.
        float x = group.getLeft() + 10;
        float y = group.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart are read as a tap, which expands the
        // group.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The group's first item is taken to sit at position 1, right after the expanded group.
        return row(list, 1);
    }

    private String snackText() {
        // The id comes from the design support library; when no snackbar is showing the lookup
        // gives null, which callers treat as no match.
        TextView text = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private RecyclerView promotions() {
        // Page 1 is the promotions tab.
        return tab(1, PromotionFragment.class).getView().findViewById(R.id.rvPromotion);
    }

    /** The activity the screen started for a result, created. */
    private ServiceAddPromotionActivity startForResult() {
        // Peeks without consuming, so finishWith can later consume this same request.
        Intent next = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ServiceAddPromotionActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the activity's views exist on return.
        return Robolectric.buildActivity(ServiceAddPromotionActivity.class, next).setup().get();
    }

    /** Clicks the button that finishes the activity, and hands its result back to the screen that started it. */
    private void finishWith(Activity activity, int button) {
        click(activity.findViewById(button));
        // Waits for finishing so that the result code and result intent are final before they are
        // read.
        waitFor(activity::isFinishing);
        // Consumes the request that startForResult left queued, so the next started-for-result
        // screen will be the following one.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePickerDialog expects.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens manage services from the drawer and the given tab (0 menu, 1 promotions, 2 availability). */
    private Fragment tab(int page, Class<? extends Fragment> cls) {
        // Records the current fragment so the wait below can tell when it has been replaced.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_manage_services));
        // A one-element array lets the lambda store the fragment it found, because captured locals
        // must be effectively final.
        Fragment[] host = new Fragment[1];
        // Waits for a different fragment that is a ManageServicesFragment and has already created
        // its view.
        waitFor(() -> (host[0] = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)) != before
                && host[0] instanceof ManageServicesFragment && host[0].getView() != null);
        ((ViewPager) host[0].getView().findViewById(R.id.vpServices)).setCurrentItem(page, false);
        Fragment[] found = new Fragment[1];
        // The tab fragments are children of the host and are found by class once their views
        // exist.
        waitFor(() -> (found[0] = find(host[0], cls)) != null && found[0].getView() != null);
        return found[0];
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first, because an off-screen position has no bound view holder.
        list.scrollToPosition(position);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Stays null until the list has laid out and bound that position.
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment find(Fragment parent, Class<? extends Fragment> cls) {
        // Returns the first child of the given class; returning null while none exists keeps tab()
        // waiting.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }
}
