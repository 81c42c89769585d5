/*
 * Shows three tabs in a ViewPager (salon profile first, then professionals and performance) and
 * lets the user replace the salon avatar while editing. The isEditing flag toggles the avatar
 * strip and an overlay over the tabs; leaving the first tab ends editing. For the avatar, a pick
 * dialog leads into onActivityResult, which routes camera, gallery or Instagram images into a
 * crop. prepareFile and resize then shrink the files if needed, and the upload uses the salon id
 * from the last SalonProfile event. The resizeStarted and uploadAfterResize flags make the upload
 * wait until the asynchronous resizing has finished.
 */
package com.elnenor.pro.fragments.SalonManagement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ManageProFragment;
import com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.PerformanceOverviewFragment;
import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;
import com.elnenor.pro.listeners.OnResizeImageListener;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.DownloadImageFromUrl;
import com.elnenor.pro.utils.FileUtils;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.ResizeImageToSize;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.network.UploadHelper;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SalonManagementMainboardFragment extends BaseFragment {
    @BindView(R.id.ivEditSalonProfile)
    ImageView ivEditSalonProfile;

    @BindView(R.id.llEditSalonImage)
    LinearLayout llEditSalonImage;

    @BindView(R.id.viewDisableTabLayout)
    View viewDisableTabLayout;

    @BindView(R.id.img_Avatar)
    CircleImageView imgAvatar;

    @BindView(R.id.tvUsername)
    CustomFontTextView tvUsername;

    @BindView(R.id.tvSalonId)
    CustomFontTextView tvSalonId;

    @BindView(R.id.ivEditSalonAvatar)
    CircleImageView ivEditSalonAvatar;

    /**
     * Both dialogs are created only in setupDialog, which runs on the first avatar click in edit
     * mode; the show and hide helpers assume they exist.
     */
    public AlertDialog errDialog;
    public AlertDialog uploadDialog;
    /**
     * Created lazily on the first avatar click; onActivityResult and the upload path dereference
     * it without a null check.
     */
    private BaseUploadPhoto baseUploadPhoto;
    /**
     * Edit-mode flag, flipped by the edit icon, by exitEditMode and by a successful upload.
     */
    private boolean isEditing;
    /**
     * Request id passed both to the pick dialog and to startCrop for the Instagram image.
     */
    private static final int SALON_PROFILE_CROPPED_IMAGE_ID = 50000;
    /**
     * Last profile received over EventBus; uploadCropped reads its salon id, so an upload needs a
     * profile event to have arrived first.
     */
    private SalonProfile currentSalonProfile;
    /**
     * Set by resize so onActivityResult can tell whether prepareFile handed the work to an
     * asynchronous resize.
     */
    private boolean resizeStarted;
    /**
     * When true, the final resize callback starts the upload itself; cleared once used or when a
     * resize fails.
     */
    private boolean uploadAfterResize;


    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Instances are kept so a recreated view reuses them, and so that page changes and uploads can
     * reach salonProfileFragment.
     */
    private SalonProfileFragment salonProfileFragment;
    private ManageProFragment manageProFragment;
    private PerformanceOverviewFragment performanceOverviewFragment;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_salon_management_mainboard;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The tab layout and pager are looked up by hand, not through ButterKnife, and must be set
        // before initPages uses them.
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        initPages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onSalonProfileLoaded receives profile
        // events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * createFragments runs first, so all three null checks pass and the tabs are added in a fixed
     * order; onPageSelected relies on the profile being page 0.
     */
    private void initPages() {
        createFragments();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (salonProfileFragment != null) {
            adapter.addFragment(salonProfileFragment, getString(R.string.salon_profile));
        }
        if (manageProFragment != null) {
            adapter.addFragment(manageProFragment, getString(R.string.manage_professional));
        }
        if (performanceOverviewFragment != null) {
            adapter.addFragment(performanceOverviewFragment, getString(R.string.performance_overview));
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving page 0 while editing: isEditing is true, so exitEditMode flips it to
                // false, and the profile fragment's edit state is switched off here as well.
                if (isEditing && position != 0) {
                    exitEditMode();
                    salonProfileFragment.setEdit(false);
                    salonProfileFragment.enableItem(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after setupWithViewPager, because the tabs exist only once the layout is linked to
        // the adapter.
        setupTabIcons();
    }

    private void createFragments() {
        if (salonProfileFragment == null) {
            salonProfileFragment = SalonProfileFragment.newInstance(false);
        }
        if (manageProFragment == null) {
            manageProFragment = new ManageProFragment();
        }
        if (performanceOverviewFragment == null) {
            performanceOverviewFragment = new PerformanceOverviewFragment();
        }
    }

    /**
     * Gives each tab a custom view tagged with its index and titled with the adapter's page title.
     */
    private void setupTabIcons() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated with no parent, so full-size layout params are set explicitly on the next
            // lines.
            View v = inflater.inflate(R.layout.tab_custom_view_salon_management_mainboard, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(lp);
            v.setTag(i);

            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title_manserv);
            tv.setText(viewPager.getAdapter().getPageTitle(i));

            tab.setCustomView(v);
        }
    }

    /**
     * Toggles edit mode for both this screen and the profile fragment, then shows or hides the
     * avatar strip and the overlay that blocks tab taps.
     */
    @OnClick(R.id.ivEditSalonProfile)
    public void onImageViewEditSalonProfileClick() {
        isEditing = !isEditing;
        salonProfileFragment.changeEdit();
        llEditSalonImage.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        viewDisableTabLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips rather than clears isEditing, so it ends edit mode only when called while editing, as
     * onPageSelected does; it leaves the profile fragment to the caller.
     */
    public void exitEditMode() {
        isEditing = !isEditing;
        llEditSalonImage.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        viewDisableTabLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.llEditSalonImage)
    public void onEditSalonCoverClick() {
    }

    /**
     * Ignored outside edit mode; on first use the dialogs are built before BaseUploadPhoto, since
     * the upload and resize steps show them.
     */
    @OnClick(R.id.ivEditSalonAvatar)
    public void onEditSalonAvatarImageClick() {
        if(isEditing){
            if (baseUploadPhoto == null) {
                setupDialog();
                baseUploadPhoto = new BaseUploadPhoto(this);
            }
            baseUploadPhoto.getPickDialog(SALON_PROFILE_CROPPED_IMAGE_ID).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go to the matching helper; any result other than OK is
        // reported to it as a failure.
        if (requestCode == CameraHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                baseUploadPhoto.cameraHelper.onSuccess(data);
            } else {
                baseUploadPhoto.cameraHelper.onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
            }
        } else if (requestCode == GalleryHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                baseUploadPhoto.galleryHelper.onSuccess(data);
            } else {
                baseUploadPhoto.galleryHelper.onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
            }
        } else if (requestCode == PhotoLibFragment.CALL_INSTAGRAM_PICKER) {
            // A result code of 1 carries the picked post as JSON in "instaObjBack"; its
            // standard-resolution image is downloaded and then cropped. A download failure is only
            // printed.
            if (resultCode == 1) { // Request for instagram
                String instaJson = data.getStringExtra("instaObjBack");
                InstaPost instaPost = new Gson().fromJson(instaJson, InstaPost.class);
                new DownloadImageFromUrl(new OnDownloadImageFromUrlListener() {
                    @Override
                    public void onSuccess(File file) {
                        baseUploadPhoto.startCrop(Uri.fromFile(file), SALON_PROFILE_CROPPED_IMAGE_ID);
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                    }
                }).execute(instaPost.images.standard_resolution.url);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The cropped image is previewed in the edit avatar at once, before any resizing or
            // upload.
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                Glide.with(getActivity())
                        .load(resultUri)
                        .animate(R.anim.fade_in)
                        .into(ivEditSalonAvatar);


                // resizeStarted is reset before prepareFile: if prepareFile starts a resize, the
                // flag becomes true and the resize callback uploads later; if not, the upload runs
                // here and the deferred flag is cleared.
                resizeStarted = false;
                uploadAfterResize = true;
                prepareFile(resultUri);
                if (!resizeStarted) {
                    uploadAfterResize = false;
                    uploadCropped();
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
            }
        }
    }

    /**
     * Turns the original and thumbnail Uris into files and uploads them under the current salon
     * id.
     */
    private void uploadCropped() {
        upload(currentSalonProfile.getHair_salon_id(),
                FileUtils.getFile(getContext(), baseUploadPhoto.getOriginal()),
                FileUtils.getFile(getContext(), baseUploadPhoto.getThumbnail()));
    }

    /**
     * Multipart upload of the salon id, the auth token and both image files, with the uploading
     * dialog shown while it runs.
     */
    private void upload(String hairSalon, File ori, File thu) {
        showUploadDia();

        try {
            UploadHelper.Builder(AppConstant.url("https://api.beautyhub.example/salon/photo"))
                    .addField("hair_salon_id", hairSalon)
                    .addField("token", OauthUtil.getToken(getContext()))
                    .addFile("imageThumbnail", thu)
                    .addFile("imageBase64", ori)
                    .execute(new UploadHelper.OnExecuteListener() {
                        @Override
                        public void onSuccess(List<String> response) {
                            hideUploadDia();
                            Utils.showSnack("Upload Salon Avatar successfully.", imgAvatar);
                            // The first response string is parsed as JSON; ResultSet.thumbnail is
                            // a path appended to the base URL to refresh the header avatar. A
                            // parse error is only printed.
                            if (response != null && response.size() > 0) {
                                try {
                                    JSONObject object = new JSONObject(response.get(0));
                                    object = object.getJSONObject("ResultSet");
                                    String url = object.getString("thumbnail");
                                    Glide.with(getActivity())
                                            .load(AppConstant.url("http://api.beautyhub.example/") + url)
                                            .animate(R.anim.fade_in)
                                            .into(imgAvatar);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Flips edit mode and the profile fragment's edit state, as the edit
                            // icon does, and hides the strip and the overlay when editing ends.
                            isEditing = !isEditing;
                            salonProfileFragment.setEdit(!salonProfileFragment.isEdit());
                            salonProfileFragment.enableItem(salonProfileFragment.isEdit());
                            llEditSalonImage.setVisibility(isEditing ? View.VISIBLE : View.GONE);
                            viewDisableTabLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            ex.printStackTrace();
                            showErr();
                        }
                    });
        } catch (Exception ex) {
            showErr();
            ex.printStackTrace();
        }
    }

    /**
     * The cropped Uri becomes the thumbnail, then at most one size check starts a resize, in
     * order: original over 1,572,864 bytes (3 × 512 × 1024), original wider or taller than 2048
     * px, thumbnail over 204,800 bytes (200 × 1024).
     */
    public void prepareFile(Uri uri) {
        Log.d(TAG, "prepareFile: ");
        baseUploadPhoto.setThumbnail(uri);

        if (FileUtils.getFile(getContext(), baseUploadPhoto.getOriginal()).length() > 3 * 512 * 1024) {
            // Example: a 2,000,000-byte original exceeds 1,572,864, so it is resized to 2048 px at
            // power 100 with that byte limit.
            resize(FileUtils.getFile(getContext(), baseUploadPhoto.getOriginal()), 2048, 100, 1572864);
        } else if (com.elnenor.pro.utils.photolib.Utils.getMaxDimens(FileUtils.getFile(getContext(), baseUploadPhoto.getOriginal())) > 2048) {
            resize(FileUtils.getFile(getContext(), baseUploadPhoto.getOriginal()), 2048, 100, 1572864);
        } else if (FileUtils.getFile(getContext(), baseUploadPhoto.getThumbnail()).length() > 200 * 1024) {
            // Reached only when the original is within limits; the thumbnail gets its own 512 px,
            // 204,800-byte target.
            resize(FileUtils.getFile(getContext(), baseUploadPhoto.getThumbnail()), 512, 100, 204800);
        } else {
            // With both files within limits, the cropped Uri is also used as the original, so both
            // fields point to the same image.
            baseUploadPhoto.setOriginal(uri);
        }
    }

    /**
     * Recursive, asynchronous shrink of one file; the size argument shows which file is being
     * shrunk (1,572,864 for the original, 204,800 for the thumbnail), and power drops by one on
     * each retry.
     */
    private void resize(File file, final int dimens, final int power, final long size) {
        resizeStarted = true;
        showUploadDia();
        ResizeImageToSize resizeTask = new ResizeImageToSize(dimens, new OnResizeImageListener() {
            @Override
            public void onSuccess(File file) {
                // Still over the limit, so retry on the new output with power lowered, for example
                // 100 to 99, keeping the same dimension and limit.
                if (file.length() > size) {
                    resize(file, dimens, power - 1, size);
                } else if (size == 3 * 512 * 1024 && FileUtils.getFile(getContext(), baseUploadPhoto.getThumbnail()).length() > 200 * 1024) {
                    baseUploadPhoto.setOriginal(Uri.fromFile(file));
                    resize(FileUtils.getFile(getContext(), baseUploadPhoto.getThumbnail()), 512, 100, 204800);
                } else {
                    // The final step stores the result in the field that matches the size limit,
                    // closes the dialog and runs the deferred upload once.
                    if (size == 3 * 512 * 1024) {
                        baseUploadPhoto.setOriginal(Uri.fromFile(file));
                    } else {
                        baseUploadPhoto.setThumbnail(Uri.fromFile(file));
                    }
                    hideUploadDia();
                    if (uploadAfterResize) {
                        uploadAfterResize = false;
                        uploadCropped();
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // A failure clears the deferred flag, so no upload follows from this crop.
                uploadAfterResize = false;
                ex.printStackTrace();
                showErr();
            }
        }, power);

        resizeTask.execute(file);
    }

    /**
     * Error dialog with a single OK button that dismisses it, and an uploading dialog with no
     * buttons; touching outside closes neither.
     */
    private void setupDialog() {
        errDialog = new AlertDialog.Builder(getContext())
                .setMessage("Upload error")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errDialog.dismiss();
                    }
                })
                .create();
        errDialog.setCanceledOnTouchOutside(false);

        uploadDialog = new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.uploading))
                .create();
        uploadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides any showing instance before showing, since resize calls this again on each recursive
     * pass.
     */
    private void showUploadDia() {
        hideUploadDia();
        uploadDialog.show();
    }

    private void hideUploadDia() {
        if (uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Closes the uploading dialog before showing the error, so the two never appear together.
     */
    private void showErr() {
        hideUploadDia();
        hideErrDia();
        errDialog.show();
    }

    private void hideErrDia() {
        if (uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so the header views can be updated directly; a null profile
     * clears the stored one and leaves the views unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalonProfileLoaded(SalonProfile salonProfile) {
        currentSalonProfile = salonProfile;
        if(currentSalonProfile != null){
            tvUsername.setText(currentSalonProfile.getName());
            tvSalonId.setText("Salon ID: " + currentSalonProfile.getSalon_code());
            // The profile's thumbnail path is appended to the base URL; the default avatar shows
            // while it loads.
            Glide.with(getActivity())
                    .load(AppConstant.url("http://api.beautyhub.example/") + currentSalonProfile.getThumbnail())
                    .placeholder(R.drawable.default_avatar)
                    .animate(R.anim.fade_in)
                    .into(imgAvatar);
        }
    }
}
