/*
 * Drives the drawer's account-info screen under Robolectric for three seeded accounts and checks
 * that the personal, salon and review tabs agree with what the server holds. openAccount() signs
 * in once per test, then reopens the screen from the drawer and waits until the profile has
 * loaded. tab() switches pager pages and returns that page fragment's view. Photo tests answer the
 * gallery picker and uCrop with a small generated PNG through pickAndCrop(). Many checks bypass
 * the UI and call the server with post() and an account's token, and shown() asserts which salon
 * controls each role sees.
 */
package com.elnenor.pro.fragments.Nav;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.utils.AppConstant;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's account info against the server stand-in: Anna has no salon, Binh owns
 * Lotus Hair (code LOTUS10) and Chi has joined it; Anna has two seeded reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AccInfoTest extends AppTest {
    /**
     * The sign-in emails: the first account has no salon, the second owns the salon, and the third
     * has joined it.
     */
    private static final String ANNA = "anna@elnenor.test";
    private static final String BINH = "binh@elnenor.test";
    private static final String CHI = "chi@elnenor.test";

    /**
     * Null until the first openAccount call, which is the only call that signs in.
     */
    private MainActivity main;

    /** A picked and cropped picture becomes the avatar. */
    @Test
    public void avatarUploaded() throws Exception {
        AccInfoFragment acc = openAccount(ANNA);
        click(acc.getView().findViewById(R.id.imbEditAvatar));
        // The avatar dialog's library option runs the picker-then-crop flow with the generated
        // file.
        File photo = pickAndCrop(ShadowDialog.getLatestDialog().findViewById(R.id.dia_library));
        waitFor(() -> main.getString(R.string.upload_success).equals(alertMessage()));
        // Reads the stored avatar path back from the server, apart from the screen.
        String avatar = post("U0006", token(ANNA), "").getJSONObject("ResultSet").getString("avatar");
        byte[] sent = java.nio.file.Files.readAllBytes(photo.toPath());
        // copyOf cuts or zero-pads the fetched bytes to the sent length, so only that many leading
        // bytes are compared.
        assertTrue(Arrays.equals(sent, Arrays.copyOf(get(avatar), sent.length)));
    }

    /** A taken unique ID is refused; an edited profile is what the screen shows after reopening. */
    @Test
    public void profileEdited() {
        AccInfoFragment acc = openAccount(ANNA);
        View p = personal(acc);
        // The toolbar button's first click enters edit mode; its next click saves.
        click(main.findViewById(R.id.imbTopRight));
        type(p, R.id.edtPerFirstname, "Annie");
        type(p, R.id.edtPerPhone, "0281112222");
        // This ID is already held by the owner account, so the save must be refused with
        // error_existed_uniqueID.
        type(p, R.id.edtPerUserID, "binh.le");
        click(main.findViewById(R.id.imbTopRight));
        waitFor(() -> main.getString(R.string.error_existed_uniqueID).equals(alertMessage()));
        latestAlert().dismiss();
        // The toggle is clicked again to enter edit mode before the ID is retyped.
        click(main.findViewById(R.id.imbTopRight));
        type(p, R.id.edtPerUserID, "annie.cuts");
        click(main.findViewById(R.id.imbTopRight));
        // A successful save updates the header, which joins the new first name with the surname.
        waitFor(() -> text(acc.getView(), R.id.tvUsername).equals("Annie Pham"));

        // Reopening through the drawer reloads the profile from the server before the fields are
        // compared.
        View again = personal(openAccount(ANNA));
        waitFor(() -> text(again, R.id.edtPerUserID).equals("annie.cuts"));
        assertEquals("Annie", text(again, R.id.edtPerFirstname));
        assertEquals("0281112222", text(again, R.id.edtPerPhone));
    }

    /** An award photo is added to the strip, then deleted. */
    @Test
    public void awardAddedAndDeleted() throws Exception {
        // The strip holds one item before any award is added.
        RecyclerView awards = personal(openAccount(ANNA)).findViewById(R.id.award_horizontal_recycler_view);
        waitFor(() -> items(awards) == 1);
        // Child 0 holds the add button while no award exists.
        click(awards.getChildAt(0).findViewById(R.id.ivAddPhoto));
        pickAndCrop(ShadowDialog.getLatestDialog().findViewById(R.id.imvLibrary));
        // After the crop a new dialog with the photo opens, and its add button uploads the award.
        Dialog withPhoto = ShadowDialog.getLatestDialog();
        click(withPhoto.findViewById(R.id.dia_add_award));
        waitFor(() -> items(awards) == 2);
        // Once an award exists, child 0 holds its remove button.
        click(awards.getChildAt(0).findViewById(R.id.imvRemovePhoto));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> items(awards) == 1);
    }

    /** The new password signs in, the old one no longer. */
    @Test
    public void passwordChanged() throws Exception {
        View p = personal(openAccount(ANNA));
        click(p.findViewById(R.id.tvChangePassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.edt_current_password), "secret12");
        type(dialog.findViewById(R.id.edt_new_password), "newsecret9");
        type(dialog.findViewById(R.id.edt_retype_new_password), "newsecret9");
        click(dialog.findViewById(R.id.tvBtnSaveNewPassword));
        // The dialog closes only after the server has accepted the change.
        waitFor(() -> !dialog.isShowing());
        // Signs in directly with each password: the new one must give reply code 0 and the old one
        // 1.
        assertEquals(0, signInReply(ANNA, "newsecret9").getInt("responseCd"));
        assertEquals(1, signInReply(ANNA, "secret12").getInt("responseCd"));
    }

    /** The owner edits the salon with the toolbar's toggle; the header shows it, the form is read-only again, and its Facebook link opens. */
    @Test
    public void salonEdited() {
        AccInfoFragment acc = openAccount(BINH);
        View s = tab(acc, 1);
        waitFor(() -> text(s, R.id.edtSalonName).equals("Lotus Hair"));
        // As owner, the name field and the delete option are shown, while join and leave controls
        // are hidden.
        shown(s, true, R.id.edtSalonName, R.id.tvDeleteSalonAccount);
        shown(s, false, R.id.etSalonJoinId, R.id.btnJoinNow, R.id.btnCancelRequest, R.id.tvLeaveSalon);
        click(main.findViewById(R.id.imbTopRight));
        type(s, R.id.edtSalonName, "Lotus Hair Studio");
        type(s, R.id.etFacebook, "facebook.example/lotus");
        click(main.findViewById(R.id.imbTopRight));
        waitFor(() -> text(acc.getView(), R.id.tvSalonname).equals("Lotus Hair Studio"));
        // After saving, the form is read-only again.
        assertFalse(s.findViewById(R.id.edtSalonName).isEnabled());
        click(s.findViewById(R.id.ivFacebook));
        assertEquals("http://facebook.example/lotus", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A salon photo is added to the strip, then deleted. */
    @Test
    public void salonPhotoAddedAndDeleted() throws Exception {
        View s = tab(openAccount(BINH), 1);
        RecyclerView photos = s.findViewById(R.id.photolib_horizontal_recycler_view);
        // One item before any photo is added; child 0 holds the add button.
        waitFor(() -> items(photos) == 1);
        click(photos.getChildAt(0).findViewById(R.id.ivAddPhoto));
        pickAndCrop(ShadowDialog.getLatestDialog().findViewById(R.id.dia_library));
        waitFor(() -> items(photos) == 2);
        click(photos.getChildAt(0).findViewById(R.id.imvRemovePhoto));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> items(photos) == 1);
    }

    /** An unknown salon code is refused; a real one makes a pending request, which is cancelled. */
    @Test
    public void joinRequestSentAndCancelled() throws Exception {
        View s = tab(openAccount(ANNA), 1);
        // Without a salon the tab shows the join controls once it has loaded.
        waitFor(() -> s.findViewById(R.id.btnJoinNow).isShown());
        shown(s, true, R.id.etSalonJoinId);
        shown(s, false, R.id.edtSalonName, R.id.btnCancelRequest, R.id.tvLeaveSalon, R.id.tvDeleteSalonAccount);
        type(s, R.id.etSalonJoinId, "NOSALON1");
        click(s.findViewById(R.id.btnJoinNow));
        // An unknown code is refused with a toast carrying error_request_join_salon.
        waitFor(() -> main.getString(R.string.error_request_join_salon).equals(ShadowToast.getTextOfLatestToast()));
        type(s, R.id.etSalonJoinId, "LOTUS10");
        click(s.findViewById(R.id.btnJoinNow));
        // After a valid code, the cancel button replaces the join controls.
        waitFor(() -> s.findViewById(R.id.btnCancelRequest).isShown());
        shown(s, false, R.id.etSalonJoinId, R.id.btnJoinNow, R.id.edtSalonName);
        // The owner's pending list must hold exactly this one request, then be empty after
        // cancelling.
        assertEquals(1, post("salon/listPending", token(BINH), "").getJSONArray("ResultSet").length());
        click(s.findViewById(R.id.btnCancelRequest));
        waitFor(() -> s.findViewById(R.id.btnJoinNow).isShown());
        assertEquals(0, post("salon/listPending", token(BINH), "").getJSONArray("ResultSet").length());
    }

    /** A pro leaves the salon; leaving one already left shows the server's message. */
    @Test
    public void proLeavesSalon() throws Exception {
        View s = tab(openAccount(CHI), 1);
        waitFor(() -> text(s, R.id.edtSalonName).equals("Lotus Hair"));
        shown(s, true, R.id.edtSalonName, R.id.tvLeaveSalon);
        shown(s, false, R.id.etSalonJoinId, R.id.btnJoinNow, R.id.btnCancelRequest, R.id.tvDeleteSalonAccount, R.id.tvSaveChangeSalonProfile);
        assertFalse(s.findViewById(R.id.edtSalonName).isEnabled());
        // Removes the membership on the server first, so leaving through the screen gets the
        // server's refusal as a toast.
        post("invite/remove", token(CHI), "");
        leave(s);
        waitFor(() -> "You have not joined a salon".equals(ShadowToast.getTextOfLatestToast()));

        // Rejoins through a request and the owner's accept, so the second leave succeeds.
        post("invite/request", token(CHI), ",\"salon_code\":\"LOTUS10\"");
        post("invite/accept", token(BINH), ",\"user_id\":\"3\"");
        leave(s);
        // A successful leave replaces the account screen with the dashboard.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyDashboardFragment);
        assertEquals(7, post("salon/joinedSalon", token(CHI), "").getInt("responseCd"));
    }

    /** The owner deletes the salon. */
    @Test
    public void ownerDeletesSalon() throws Exception {
        View s = tab(openAccount(BINH), 1);
        waitFor(() -> text(s, R.id.edtSalonName).equals("Lotus Hair"));
        click(s.findViewById(R.id.tvDeleteSalonAccount));
        // Confirms deletion in the yes/no dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyDashboardFragment);
        assertEquals(7, post("HS0001", token(BINH), "").getInt("responseCd"));
    }

    /** The seeded reviews page in, newest first; the booking link is shared by email. */
    @Test
    public void reviewsListedAndLinkShared() {
        View r = tab(openAccount(ANNA), 2);
        RecyclerView reviews = r.findViewById(R.id.user_review);
        // Exactly the two seeded reviews load.
        waitFor(() -> items(reviews) == 2);
        // The newest review is at child 0.
        assertEquals("Quick and neat.", text(reviews.getChildAt(0), R.id.tvReviewBody));
        click(r.findViewById(R.id.img_btn_mail));
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the unique_url string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.unique_url)));
    }

    // ---- the app's way there

    private AccInfoFragment openAccount(String email) {
        // Only the first call signs in; later calls reuse that session and ignore the email they
        // are given.
        if (main == null) {
            // the camera and storage the screen asks for, allowed
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            main = signInAs(email);
        }
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_acc_info));
        // Waits until the container holds a different fragment, the account screen.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) != before);
        AccInfoFragment acc = (AccInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        View p = tab(acc, 0);
        // The profile has loaded once the first-name field is non-empty.
        waitFor(() -> !text(p, R.id.edtPerFirstname).isEmpty());
        return acc;
    }

    private View personal(AccInfoFragment acc) {
        return tab(acc, 0);
    }

    private static View tab(AccInfoFragment acc, int page) {
        ((ViewPager) acc.getView().findViewById(R.id.vp_myaccinfo)).setCurrentItem(page, false);
        // Page 0 is personal and 1 is salon; any other page is reviews.
        Fragment f = page == 0 ? acc.getPersonalFragment() : page == 1 ? acc.getSalonFragment() : acc.getReviewFragment();
        // Waits for the page fragment to create its view, which can lag behind the page switch.
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** Fails unless each view is shown, or hidden, as given: the salon tab shows one state at a time. */
    private static void shown(View root, boolean shown, int... ids) {
        for (int id : ids) {
            // Uses the resource entry name as the assertion message, so a failure names the view.
            assertEquals(root.getResources().getResourceEntryName(id), shown, root.findViewById(id).isShown());
        }
    }

    private void leave(View salonTab) {
        click(salonTab.findViewById(R.id.tvLeaveSalon));
        // Confirms leaving in the yes/no dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
    }

    /** Clicks the dialog's gallery button, answers the picker with a small picture and uCrop with it. */
    private File pickAndCrop(View galleryButton) throws Exception {
        // A 40×30 PNG written to the cache directory serves as the picked picture.
        File photo = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity sa = shadowOf(main);
        click(galleryButton);
        Intent picker = sa.getNextStartedActivityForResult().intent;
        // The gallery button must start a GET_CONTENT picker for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        sa.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop output points at the same file, so the uploaded bytes are that file's bytes.
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        return photo;
    }

    private static int items(RecyclerView list) {
        // Gives -1 while no adapter is set, so count waits keep polling instead of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void type(View root, int id, String s) {
        type(root.findViewById(id), s);
    }

    /**
     * setText types without key events.
     */
    private static void type(View field, String s) {
        ((EditText) field).setText(s);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject signInReply(String email, String password) throws Exception {
        // Signs in with an empty token; the body fields start with a comma.
        return post("U0001", "", ",\"username\":\"" + email + "\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\",\"type\":\"normal\",\"is_professional\":1");
    }

    private static byte[] get(String path) throws Exception {
        // try-with-resources closes the stream once readAllBytes has read to the end.
        try (java.io.InputStream in = new URL(AppConstant.url("http://api.example/" + path)).openStream()) {
            return in.readAllBytes();
        }
    }
}
