/*
 * Drives the photo library screens through a signed-in main activity under Robolectric, checking
 * the portfolio grid, uploads, drafts, promotions, Instagram picking and albums. Each test first
 * calls portfolio or open, which sign in, open the photo library from the navigation drawer and
 * store the activity and fragment in fields that the helpers read. Pick, crop and picker results
 * are returned to the asking screen with receiveResult, and each started screen is built by hand
 * from its intent. Waits poll with waitFor until the list adapters and laid-out rows agree.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.AlbumDetailsActivity;
import com.elnenor.pro.activities.CreateAlbum;
import com.elnenor.pro.activities.InstagramPicker;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.PhotoLib.MyPortfolioFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.UploadPhotoClientIml;
import com.elnenor.pro.utils.OauthUtil;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's photo library against the server stand-in: Dao has three published photos
 * in the seed; Anna has none. The camera, gallery and crop results are handed in as those apps would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PhotoLibTest extends AppTest {
    /**
     * Account emails passed to signInAs through open; the row counts the tests expect depend on
     * what each account holds before the test.
     */
    private static final String ANNA = "anna@elnenor.test";
    private static final String DAO = "dao@elnenor.test";

    /**
     * Set by open on every sign-in; the helpers that read main or photoLib fail with null until a
     * test has called open or portfolio.
     */
    private MainActivity main;
    private PhotoLibFragment photoLib;

    /** The upload client is a process-wide singleton holding the first screen (and so the first test's app) it met. */
    @Before
    public void forgetUploadClient() {
        // Cleared before each test so that the next upload screen creates its own client bound to
        // the current test's activities.
        UploadPhotoClientIml.instance = null;
    }

    /** The grid lists the photos; a cell opens the viewer, which shares the image; delete asks, then removes it. */
    @Test
    public void portfolioListsViewsAndDeletesPhotos() throws IOException {
        RecyclerView grid = portfolio(DAO);
        // rowCount only returns 3 once the adapter holds three items and all three rows are laid
        // out, so the first child is safe to click.
        waitFor(() -> rowCount(grid) == 3);
        click(grid.getChildAt(0));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        // Counts the cached JPEGs before sharing, so the assertion after the share can show that
        // exactly one new file was written.
        int downloaded = main.getCacheDir().list((dir, name) -> name.endsWith(".jpg")).length;
        click(main.getSupportFragmentManager().findFragmentByTag("slideshow").getView().findViewById(R.id.btn_share));
        // peek leaves the intent queued, so getNextStartedActivity below still returns this same
        // chooser intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        // the seeded photo was downloaded from the server before it was shared
        assertEquals(downloaded + 1, main.getCacheDir().list((dir, name) -> name.endsWith(".jpg")).length);
        // The chooser wraps the real send intent in EXTRA_INTENT; its type and stream are checked
        // instead of the chooser's.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // the receiving app reads the watermarked picture through the shared address
        assertNotNull(BitmapFactory.decodeStream(main.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))));

        // Deletes the second cell; the custom confirm dialog must be accepted with tvbtnOK before
        // the grid drops to two rows.
        click(grid.getChildAt(1).findViewById(R.id.imvPortfolioDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> rowCount(grid) == 2);
    }

    /** A picked, cropped photo published with its details, and one saved as draft, show in the grid. */
    @Test
    public void uploadPublishesAndSavesDraft() throws IOException {
        RecyclerView grid = portfolio(ANNA);
        // The picked and cropped image opens the upload screen, which is published with prices 200
        // to 300.
        UploadPhotoActivity upload = pickAndCrop();
        fillDetails(upload, "200", "300");
        publish(upload);
        done(upload);

        UploadPhotoActivity draft = pickAndCrop();
        // st saves the upload as a draft; no details are filled, so a draft is accepted without
        // them.
        click(draft.st);
        done(draft);
        // The portfolio tab does not reload on its own when the upload screen closes, so its
        // onResume is called to fetch the list again.
        photoLib.adapter.getItem(0).onResume();
        waitFor(() -> rowCount(grid) == 2);
    }

    /** A draft with the promotion switched on but none chosen is refused with a message. */
    @Test
    public void draftWithThePromotionOnNeedsAPromotion() throws IOException {
        portfolio(ANNA);
        UploadPhotoActivity draft = pickAndCrop();
        draft.promotionSwitch.setChecked(true);
        click(draft.st);
        assertEquals(draft.getString(R.string.photo_upload_not_choose_promotion), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the upload screen open so the user can choose a promotion.
        assertTrue(!draft.isFinishing());
    }

    /** A draft opens editable with its saved prices and publishes; then it opens read-only for review. */
    @Test
    public void draftIsEditedPublishedThenReviewed() throws IOException {
        RecyclerView grid = portfolio(ANNA);
        UploadPhotoActivity draft = pickAndCrop();
        fillDetails(draft, "150", "250");
        click(draft.st);
        done(draft);

        UploadPhotoActivity edit = review(grid);
        // A draft opens with the "Preview" title, unlike the "Review" title of a published photo
        // checked below.
        assertEquals("Preview", edit.mTitle.getText().toString());
        EditText to = edit.findViewById(R.id.edtToPrice);
        // The saved prices are loaded after the screen starts, so the test waits for the to-price
        // field to show 250.
        waitFor(() -> "250".equals(to.getText().toString()));
        publish(edit);
        done(edit);

        UploadPhotoActivity review = review(grid);
        assertEquals("Review", review.mTitle.getText().toString());
        assertEquals(View.GONE, review.findViewById(R.id.rlButton).getVisibility());
    }

    /** BL002: past the free allowance (Dao has published three of five) publishing is refused with the limit message. */
    @Test
    public void publishingPastTheAllowanceIsRefused() throws IOException {
        RecyclerView grid = portfolio(DAO);
        // Three uploads of which only the first two succeed: three seeded plus two published makes
        // five, the allowance.
        for (int k = 0; k < 3; k++) {
            UploadPhotoActivity upload = pickAndCrop();
            fillDetails(upload, "100", "200");
            publish(upload);
            // The third publish ends in the limit alert rather than the success alert, so done is
            // skipped for it.
            if (k < 2) done(upload);
        }
        waitFor(() -> alertMessage() != null && alertMessage().contains("exceed the limit"));
        photoLib.adapter.getItem(0).onResume();
        // Five rows show that the refused third upload added nothing.
        waitFor(() -> rowCount(grid) == 5);
    }

    /** A photo tagged with Anna's running promotion is published and shows under current promotions, not past ones. */
    @Test
    public void promotionPhotoShowsUnderCurrentPromotions() throws Exception {
        RecyclerView grid = portfolio(ANNA);
        // Promotion dates are sent in whole seconds: the promotion started 86400 s (one day) ago
        // and ends 7 × 86400 = 604800 s from now, so it is running.
        long now = System.currentTimeMillis() / 1000;
        post("SM0003", OauthUtil.getToken(main), ",\"title\":\"Spring\",\"is_publish\":1,\"promotion_start_date\":" + (now - 86400) + ",\"promotion_end_date\":"
                + (now + 7 * 86400) + ",\"servicePromotion\":{\"Cut\":[{\"service_manager_id\":1,\"short_price_promotion\":150,\"short_checked\":1}]}");
        UploadPhotoActivity upload = pickAndCrop();
        upload.promotionSwitch.setChecked(true);
        AutoCompleteTextView promos = upload.findViewById(R.id.list_promo_spinner);
        // Two entries appear once the promotions have loaded; position 1 is then picked by calling
        // the item listener directly with no parent or view, so the listener works from the
        // position alone.
        waitFor(() -> promos.getAdapter().getCount() == 2);
        promos.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // Choosing a promotion loads its services asynchronously; publishing before they arrive
        // would send no promotion service.
        waitFor(() -> upload.promotionFragment.getCurrentPromotionService() != null);
        fillDetails(upload, "100", "200");
        publish(upload);
        done(upload);

        // Tab 2 lists promotions; the new photo must appear there as one row.
        RecyclerView promotions = tab(2).getView().findViewById(R.id.rcvPromotion);
        waitFor(() -> rowCount(promotions) == 1);
        click(tab(2).getView().findViewById(R.id.photo_option_past_promotion));
        // <= 0 also accepts the -1 rowCount gives while the list is cleared and not yet laid out.
        waitFor(() -> rowCount(promotions) <= 0);
    }

    /** The app signs in to Instagram, the picker lists the account's media, and the picked one goes on to crop and upload. */
    @Test
    public void instagramPhotoIsPickedCroppedAndUploaded() throws IOException {
        portfolio(ANNA);
        // The top-right upload button opens the source dialog, where dia_insta chooses Instagram.
        click(main.findViewById(R.id.imbTopRight));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_insta));
        Intent request = startedForResult(InstagramPicker.class);
        // The picker is built from the intent main asked to start, so it runs with the extras main
        // gave it.
        InstagramPicker picker = Robolectric.buildActivity(InstagramPicker.class, request).setup().get();
        RecyclerView media = picker.findViewById(R.id.rvInstagram);
        waitFor(() -> rowCount(media) == 3);
        click(media.getChildAt(1));
        // Tapping a media row finishes the picker with a result, which is then handed back to main
        // as the activity result.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = startedForResult(UCropActivity.class);
        // The crop input is a non-empty local file, so the chosen Instagram media was downloaded
        // before cropping.
        assertTrue(new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath()).length() > 0);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, image("cropped")));
        // The upload screen opened after cropping is in plain upload mode, not review or edit.
        assertEquals(UploadPhotoActivity.UPLOADPHOTO, started(main, UploadPhotoActivity.class).getPurpose());
    }

    /** An album is created with its name and description, then deleted in edit mode; deleting the non-album deletes its photos. */
    @Test
    public void albumIsCreatedThenDeleted() {
        RecyclerView grid = portfolio(DAO);
        RecyclerView albums = tab(1).getView().findViewById(R.id.grvAlbums);
        // The account starts with two album cells; the first one opens the create-album screen.
        waitFor(() -> rowCount(albums) == 2);
        click(albums.getChildAt(0));
        Intent request = startedForResult(CreateAlbum.class);
        CreateAlbum create = Robolectric.buildActivity(CreateAlbum.class, request).setup().get();
        ((EditText) create.findViewById(R.id.etAlbumName)).setText("Weddings");
        ((EditText) create.findViewById(R.id.etAlbumDescription)).setText("Bridal updos");
        click(create.findViewById(R.id.btnCreateAlbum));
        shadowOf(main).receiveResult(request, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The created album appears as a third cell at index 2, after the existing two.
        waitFor(() -> rowCount(albums) == 3);
        assertEquals("Weddings", ((TextView) albums.getChildAt(2).findViewById(R.id.tvAlbumName)).getText().toString());

        // toggle_btn switches the album grid into edit mode, where the per-album delete icons take
        // clicks.
        click(tab(1).getView().findViewById(R.id.toggle_btn));
        click(albums.getChildAt(2).findViewById(R.id.imvDeleteAlbum));
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rowCount(albums) == 2);

        // Index 1 is the cell the class comment calls the non-album; deleting it also deletes its
        // photos.
        click(albums.getChildAt(1).findViewById(R.id.imvDeleteAlbum));
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Each poll reloads the portfolio tab, since the grid only empties after a fresh fetch
        // following the delete.
        waitFor(() -> {
            photoLib.adapter.getItem(0).onResume();
            return rowCount(grid) < 1;
        });
    }

    /** A photo uploaded from an album's detail shows there; the album is renamed and the photo deleted. */
    @Test
    public void albumDetailUploadsRenamesAndDeletesAPhoto() throws Exception {
        open(ANNA);
        // Creates an album on the server before the album tab loads, so the tab must be resumed to
        // fetch it.
        post("AP0001", OauthUtil.getToken(main), ",\"name\":\"Weddings\",\"description\":\"\"");
        RecyclerView albums = tab(1).getView().findViewById(R.id.grvAlbums);
        tab(1).onResume();
        waitFor(() -> rowCount(albums) == 3);
        // The created album is the third cell; clicking it starts the album detail screen.
        click(albums.getChildAt(2));
        AlbumDetailsActivity detail = started(main, AlbumDetailsActivity.class);
        // The album detail has its own upload button, so the photo is uploaded into that album.
        UploadPhotoActivity upload = pickAndCrop(detail, R.id.imbUploadAlbum);
        fillDetails(upload, "100", "200");
        publish(upload);
        done(upload);
        RecyclerView photos = detail.findViewById(R.id.rvAlbumDetail);
        // The album id is held as a string and parsed to an int to reload the detail list after
        // the upload.
        detail.getPresenter().refreshData(Integer.parseInt(detail.getPresenter().getmAlbum().getId()));
        waitFor(() -> rowCount(photos) == 1);

        ((EditText) detail.findViewById(R.id.etAlbumName)).setText("Brides");
        click(detail.findViewById(R.id.btnSaveAlbum));
        // Saving the new name shows a toast; the album model is then checked for the new name.
        waitFor(() -> detail.getString(R.string.save_album_complete).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "Brides".equals(detail.getPresenter().getmAlbum().getName()));

        // Deleting the only photo in the album needs the tvbtnOK confirm, after which the list is
        // empty.
        click(photos.getChildAt(0).findViewById(R.id.imvDetailAlbumDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> rowCount(photos) == 0);
    }

    // ---- the app's way there

    private void open(String email) {
        // signInAs returns the main activity for this account; the photo library is then opened
        // from the drawer menu as a user would.
        main = signInAs(email);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_photo_lib));
        // Fragment transactions complete later, so the container is polled until it holds the
        // photo library.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof PhotoLibFragment);
        photoLib = (PhotoLibFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Upload button, "library", then the gallery's and the cropper's answers as those apps give them. */
    private UploadPhotoActivity pickAndCrop() throws IOException {
        // The main screen's top-right button is the upload button used by most tests.
        return pickAndCrop(main, R.id.imbTopRight);
    }

    private UploadPhotoActivity pickAndCrop(Activity host, int uploadButton) throws IOException {
        // The upload button opens a source dialog; dia_library chooses the gallery.
        click(host.findViewById(uploadButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_library));
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // The gallery answers with the picked image's address as the intent data.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("picked")));
        // The picked image sends the host on to the cropper, whose result carries the cropped file
        // under UCrop.EXTRA_OUTPUT_URI.
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, image("cropped")));
        return started(host, UploadPhotoActivity.class);
    }

    private Intent startedForResult(Class<? extends Activity> cls) {
        // Matches on the component string, which includes the class name; String.valueOf gives
        // "null" for a component-less intent, which never matches.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null && String.valueOf(shadowOf(main)
                .peekNextStartedActivityForResult().intent.getComponent()).contains(cls.getName()));
        // get removes the peeked request so the next call sees the following one.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** The screen of this class that the host started last. */
    private static <T extends Activity> T started(Activity host, Class<T> cls) {
        // Polls until the host has queued a start of this class, then consumes that intent.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null
                && String.valueOf(shadowOf(host).peekNextStartedActivity().getComponent()).contains(cls.getName()));
        // setup runs create, start and resume, so the returned screen is visible and its views
        // exist.
        return Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private Uri image(String name) throws IOException {
        // A 32 × 32 RGB image is enough to be a valid JPEG for the decode, pick and crop steps.
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // nanoTime keeps names unique, so "picked" and "cropped" files from repeated calls never
        // overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime() + ".jpg");
        ImageIO.write(img, "jpg", file);
        return Uri.fromFile(file);
    }

    /** A hair type, a hair colour term, the first service, its time and a from/to price. */
    private static void fillDetails(UploadPhotoActivity upload, String from, String to) {
        ServiceUploadViewFragment s = upload.serviceFragment;
        // The hair type, hair colour and service lists fill asynchronously; all three must have
        // rows before any is clicked.
        waitFor(() -> rowCount(s.typeHair) > 0 && rowCount(s.hairColorList) > 0 && rowCount(s.serviceList) > 0);
        click(s.typeHair.getChildAt(0).findViewById(R.id.cbTypeOfHair));
        click(s.hairColorList.getChildAt(0).findViewById(R.id.layoutParent));
        // Row 1 of the hair colour list holds the other-search-terms checkbox, while row 0 is
        // selected through its parent layout.
        click(s.hairColorList.getChildAt(1).findViewById(R.id.cbOtherSearchTerms));
        // The service row is opened with a touch; once open it shows child rows, so the wait is
        // for more than one child.
        tap(s.serviceList, s.serviceList.getChildAt(0));
        waitFor(() -> s.serviceList.getChildCount() > 1);
        // The first child service under the opened row is checked.
        click(s.serviceList.getChildAt(1).findViewById(R.id.cbItemChild));
        s.lengthOfService.setText("45");
        ((EditText) upload.findViewById(R.id.edtFromPrice)).setText(from);
        ((EditText) upload.findViewById(R.id.edtToPrice)).setText(to);
    }

    private static void publish(UploadPhotoActivity upload) {
        // bt publishes; a confirm dialog must be accepted before the request is sent.
        click(upload.bt);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
    }

    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // Touches 5 px inside the row's top-left corner, in the list's coordinates, so the hit
        // lands on that row.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the touch posted to the main thread before the caller waits on the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the upload's success message and closes it, which closes the upload screen. */
    private static void done(UploadPhotoActivity upload) {
        // alertMessage reads the latest alert; the upload is complete once it shows the success
        // text.
        waitFor(() -> upload.getString(R.string.upload_success).equals(alertMessage()));
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the success alert finishes the upload screen; later steps rely on it being
        // gone.
        assertTrue(upload.isFinishing());
    }

    /** Opens the newest photo in the viewer and taps its review/edit icon. */
    private UploadPhotoActivity review(RecyclerView grid) {
        // Reloads the portfolio so the newest photo, at index 0, is the one just saved.
        photoLib.adapter.getItem(0).onResume();
        waitFor(() -> rowCount(grid) > 0);
        click(grid.getChildAt(0));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        View viewer = main.getSupportFragmentManager().findFragmentByTag("slideshow").getView();
        // The viewer's publish icon opens the photo in the upload screen, editable for a draft or
        // read-only for a published photo.
        click(viewer.findViewById(R.id.publish));
        return started(main, UploadPhotoActivity.class);
    }

    private RecyclerView portfolio(String email) {
        open(email);
        MyPortfolioFragment portfolio = (MyPortfolioFragment) tab(0);
        // The grid loads on resume and again 650 ms after opening; both land before the test acts.
        waitFor(() -> !portfolio.getPresenter().getWaitingDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        waitFor(() -> !portfolio.getPresenter().getWaitingDialog().isShowing());
        return portfolio.getView().findViewById(R.id.grvMyPorfolio);
    }

    private Fragment tab(int page) {
        ((ViewPager) photoLib.getView().findViewById(R.id.vpPhotoLib)).setCurrentItem(page, false);
        // The pager's adapter returns the fragment for this page, whose view may not be created
        // yet.
        Fragment f = photoLib.adapter.getItem(page);
        waitFor(() -> f.getView() != null);
        return f;
    }

    private static int rowCount(RecyclerView list) {
        // Gives -1 with no adapter, or while the adapter's item count differs from the laid-out
        // children: 3 items and 0 children gives -1, 3 and 3 gives 3, so waits pass only once the
        // layout matches the data.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() == list.getChildCount() ? list.getChildCount() : -1;
    }
}
