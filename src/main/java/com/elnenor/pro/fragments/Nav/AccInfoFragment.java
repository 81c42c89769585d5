/*
 * Shows an account screen: a header with the salon name and address, the user's name, phone,
 * mobile, email and avatar, above a tab pager of personal profile, salon profile and review pages.
 * On creation it checks the camera and storage permissions, then doIt builds the two presenters,
 * the pager and the avatar click handler, and schedules a data load. AccInfoPresenter reports back
 * through the AccInfoView callbacks, which fill the header or show an error. Avatar changes go
 * from the pick dialog through camera or gallery results to a uCrop crop and then to the upload
 * presenter, all routed by onActivityResult. Tab switches are tracked in a CacheUtil entry naming
 * the last page, so leaving a page with unsaved edits asks the user to save or discard them.
 */
package com.elnenor.pro.fragments.Nav;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.AccInfoUploadPresenter;
import com.elnenor.pro.fragments.AccInfo.PersonalProfileFragment;
import com.elnenor.pro.fragments.AccInfo.ReviewFragment;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.fragments.Nav.Presenter.AccInfoPresenter;
import com.elnenor.pro.fragments.Nav.view.AccInfoView;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerWrapContent;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.network.NetworkApi;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AccInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, AccInfoView {

    /**
     * CacheUtil key whose value is one of the three page tags below and names the page that was
     * showing before the current tab switch; onPageSelected reads it to decide whether to prompt
     * for unsaved edits.
     */
    private static final String PREVIOUS_FRAGMENT = "previousfragment";
    private static final String PERSONAL = "personalfragment";
    private static final String SALON = "salonfragment";
    private static final String REVIEW = "reviewfragment";
    @BindView(R.id.tvSalonname)
    CustomFontTextView tvSalonname;
    @BindView(R.id.tvUsername)
    CustomFontTextView tvUsername;
    @BindView(R.id.vp_myaccinfo)
    CustomViewPagerWrapContent viewPager;
    private ViewPagerAdapter adapter;
    @BindView(R.id.myacctab)
    TabLayout tabLayout;
    /**
     * Side length in pixels of the square avatar, set to a quarter of the screen width in
     * onCreateView before initView reads it.
     */
    private int maxWidth;
    /**
     * Request code shared by the permission request in thisTask, the AfterPermissionGranted
     * annotation on doIt and the check in onPermissionsGranted; all three must keep the same
     * value.
     */
    private static final int PERMISSION_ALL = 266;
    /**
     * Assigned at the end of onCreateView and read by the page-change listener when it inflates
     * the unsaved-changes dialog.
     */
    LayoutInflater inf;
    private static final String TAG = "AccInfoFragment";
    private PersonalProfileFragment personalProfileFragment;
    private SalonProfileFragment salonProfileFragment;
    private ReviewFragment reviewFragment;
    /**
     * Edit buttons in the host activity's top bar, looked up in initViewPager: imbEditP serves the
     * personal page and imbEditS the salon page, and onPageSelected toggles their visibility per
     * tab.
     */
    private ImageButton imbEditP, imbEditS;
    /**
     * Handles avatar picking, cropping and upload; onActivityResult reaches into its camera and
     * gallery helpers and its dialogs.
     */
    private AccInfoUploadPresenter presenter;
    /**
     * Loads the salon and personal profiles and answers through onGetDataSuccess, onGetDataFailure
     * or onTokenExpired.
     */
    private AccInfoPresenter accInfoPresenter;

    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddress)
    CustomFontTextView tvAddress;

    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.tvPhone)
    CustomFontTextView tvPhone;
    @BindView(R.id.llMobile)
    LinearLayout llMobile;
    @BindView(R.id.tvMobile)
    CustomFontTextView tvMobile;
    @BindView(R.id.llMail)
    LinearLayout llMail;
    @BindView(R.id.tvMail)
    CustomFontTextView tvMail;
    @BindView(R.id.img_Avatar)
    CircleImageView civAvatar;
    @BindView(R.id.imbEditAvatar)
    ImageView imbEditAvatar;

    /**
     * Creates all three page fragments at once, replacing any existing ones; the lazy getters and
     * initViewPager both go through here.
     */
    public void newFragments() {
        personalProfileFragment = new PersonalProfileFragment();
        salonProfileFragment = SalonProfileFragment.newInstance(true);
        reviewFragment = new ReviewFragment();
    }

    /**
     * Permission handling runs before initView, so doIt builds the pager and schedules the load
     * before the avatar is sized; rootView is the inherited view returned to the framework.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // From API 23 the permissions are granted at runtime and must be checked first; below that
        // they are granted at install, so setup runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            thisTask();
        } else
            doIt();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // For example, a 1080-pixel-wide screen gives 1080 / 4 = 270 pixels for the avatar and 90
        // for its edit icon in initView.
        maxWidth = Utils.getScreenWidth(getContext()) / 4;
        initView();
        inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return rootView;
    }

    /**
     * Posts the load to run on the UI thread after a delay of 520 through the inherited
     * interactor, then hides the inherited waiting dialog.
     */
    public void refreshData() {
        // The anonymous subclass replaces GetData.run, so the load goes through the fragment's
        // current accInfoPresenter field as read when the task runs, not through the weak
        // reference held by GetData.
        interactor.runOnUiAfter(new AccInfoFragment.GetData(accInfoPresenter) {
            @Override
            public void run() {
                accInfoPresenter.getData();
                hideWaitingDialog();
            }
        }, 520);
    }

    /**
     * Only a toast is shown; the header keeps whatever it displayed before.
     */
    @Override
    public void onGetDataFailure(Throwable throwable) {
        Utils.showToast(getContext(), getResources().getString(R.string.mes_cannot_connect_to_server));
    }

    /**
     * Both profiles arrive together, and the salon part is applied first.
     */
    @Override
    public void onGetDataSuccess(SalonProfile salonProfile, PersonalProfile personalProfile) {
        setSalon(salonProfile);
        setPersonal(personalProfile);
    }

    /**
     * Returns to sign-in only while the fragment is still attached to an activity.
     */
    @Override
    public void onTokenExpired() {
        if (getActivity() != null)
            Utils.backToSignIn(getActivity());
    }


    /**
     * Each header field is written only when its value is non-empty, and the address row is made
     * visible only then; an empty value leaves the row as it was, so rows shown by an earlier load
     * are never hidden here.
     */
    public void setSalon(SalonProfile s) {
        if (!TextUtils.isEmpty(s.getName())) {
            tvSalonname.setText(s.getName());
        }
        if (!TextUtils.isEmpty(s.getAddress1())) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(s.getAddress1());
        }
        // Goes through the lazy getter, so a missing salon fragment is created (along with new
        // personal and review fragments) before its edit button is turned off.
        getSalonFragment().setEditButton(false);
    }

    /**
     * The phone, mobile and email rows follow the same rule as setSalon: set and shown only when
     * non-empty, never hidden.
     */
    public void setPersonal(PersonalProfile p) {
        // The first and last names are joined with one space and written without an empty check,
        // unlike the other fields.
        tvUsername.setText(p.getFirstname() + " " + p.getLastname());
        if (!TextUtils.isEmpty(p.getPhone())) {
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(p.getPhone());
        }
        if (!TextUtils.isEmpty(p.getMobile())) {
            llMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(p.getMobile());
        }
        if (!TextUtils.isEmpty(p.getEmail())) {
            llMail.setVisibility(View.VISIBLE);
            tvMail.setText(p.getEmail());
        }
        // The avatar path from the profile is appended to the base URL built by AppConstant.url;
        // Glide.with(this) ties the request to this fragment's lifecycle, and the placeholder
        // shows until the image loads.
        Glide.with(this)
                .load(AppConstant.url("http://api.salonapp.example/") + p.getAvatar())
                .placeholder(R.drawable.logo_background)
                .centerCrop()
                .animate(R.anim.fade_in)
                .into(civAvatar);
    }

    /**
     * Makes the avatar a maxWidth square and its edit icon a third of that on each side; it must
     * run after maxWidth is computed.
     */
    private void initView() {
        civAvatar.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, maxWidth));
        imbEditAvatar.setLayoutParams(new LinearLayout.LayoutParams(maxWidth / 3, maxWidth / 3));
    }

    /**
     * Adds one fixed key and value to the bundle before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * When both permissions are already held, setup runs at once; otherwise EasyPermissions asks
     * with the given rationale text, and the result comes back through onRequestPermissionsResult.
     */
    private void thisTask() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            doIt();
        } else {
            EasyPermissions.requestPermissions(this,
                    "This app needs your permissions to run. Please allow it or check in your System Setting .",
                    PERMISSION_ALL, perms);
        }
    }

    /**
     * The annotation makes EasyPermissions call this again once PERMISSION_ALL is granted.
     * onPermissionsGranted runs it only for a partial grant, so a grant runs setup once.
     */
    @AfterPermissionGranted(PERMISSION_ALL)
    public void doIt() {
        // Each call creates new presenters and rebuilds the pager, so setup must only be triggered
        // by the paths shown: onCreateView, the annotation, or onPermissionsGranted.
        presenter = new AccInfoUploadPresenter(this, "U0003");
        // The view, interactor and network API must be attached here before refreshData below,
        // because the delayed task calls getData on this field.
        accInfoPresenter = (AccInfoPresenter) new AccInfoPresenter(getContext()).attachView(this).setInteractor(interactor).setNetworkApi(networkApi);
        initViewPager(rootView);
        imbEditAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getPickDialog(getContext(), "U0003");
            }
        });
        // Runs last so the pager and both presenters exist before the data load is scheduled.
        refreshData();

    }


    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and, once every requested permission is held, the method annotated with
     * the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Example: granting only CAMERA for PERMISSION_ALL gives perms = [CAMERA], containsAll is
     * false, and doIt runs here; granting both makes containsAll true, so this method skips doIt
     * and leaves it to the annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != PERMISSION_ALL || !perms.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)))
            doIt();
    }

    /**
     * The log line records the request code and how many permissions were denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        DialogInterface.OnClickListener onClickListener = new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getContext(), "Cancel", Toast.LENGTH_SHORT).show();
            }
        };

        // EasyPermissions checks whether any of the denied permissions is marked "never ask again"
        // and, if so, shows a dialog with the given text and OK/cancel labels; the listener above
        // is passed for the cancel button and only shows a toast.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "again",
                R.string.ok,
                R.string.cancel,
                onClickListener,
                perms);
    }

    /**
     * Routes results by request code: crop results first, then camera, then gallery; any other
     * code is ignored after logging.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode);
        Log.d(TAG, "onActivityResult: " + resultCode);
        // A successful crop hands the output Uri to the upload presenter; a crop error is only
        // logged.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                presenter.prepareFile(resultUri);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                Log.d(TAG, "onActivityResult: " + cropError.getMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, all three of the presenter's dialogs are dismissed so no upload
                // progress, error or done dialog stays on screen.
                presenter.uploadDia.dismiss();
                presenter.errDia.dismiss();
                presenter.doneDia.dismiss();
            }
        } else {
            // Camera and gallery results go to the presenter's helpers; any result other than
            // RESULT_OK is reported as a failure wrapping a fixed message.
            if (requestCode == CameraHelper.REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.cameraHelper.onSuccess(data);
                } else {
                    presenter.cameraHelper.onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
                }
            } else {
                if (requestCode == GalleryHelper.REQUEST_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        presenter.galleryHelper.onSuccess(data);
                    } else {
                        presenter.galleryHelper.onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
                    }
                }
            }

        }
    }

    /**
     * A Runnable that loads data through a presenter held only weakly, so a pending task does not
     * keep the presenter alive by itself.
     */
    public static class GetData implements Runnable {

        /**
         * Holds the presenter passed to the constructor; get() returns null once that presenter
         * has been collected.
         */
        WeakReference<AccInfoPresenter> accInfoPresenterWeakReference;

        public GetData(AccInfoPresenter accInfoPresenter) {
            accInfoPresenterWeakReference = new WeakReference<>(accInfoPresenter);
        }

        @Override
        public void run() {
            // Checks only the reference object, which the constructor always sets, not the
            // presenter it holds.
            if (accInfoPresenterWeakReference != null) {
                accInfoPresenterWeakReference.get().getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    /**
     * The three getters create the fragments on first use; because newFragments replaces all
     * three, a null in any one also replaces the other two with new instances.
     */
    public PersonalProfileFragment getPersonalFragment() {
        if (personalProfileFragment == null)
            newFragments();
        return personalProfileFragment;
    }

    public SalonProfileFragment getSalonFragment() {
        if (salonProfileFragment == null)
            newFragments();
        return salonProfileFragment;
    }

    public ReviewFragment getReviewFragment() {
        if (reviewFragment == null)
            newFragments();
        return reviewFragment;
    }

    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page; each tab then
     * gets a custom view whose title is that page's title from the adapter.
     */
    private void setupTabIcons() {
        LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated for every tab with MATCH_PARENT size, so the custom view fills
        // the tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = inf.inflate(R.layout.tab_myinfo_view, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title);
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }

    /**
     * The page order set here (personal 0, salon 1, review 2) is the order the switch in
     * onPageSelected relies on; adding or reordering pages means updating those cases too.
     */
    private void initViewPager(View view) {
        // With swiping locked, pages change only through the tabs, each change reaching
        // onPageSelected.
        viewPager.setSwipeLocked(true);
        // The edit buttons live in the host activity's layout, not in this fragment's view, so
        // they are looked up through the activity.
        imbEditS = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight2);
        imbEditP = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        imbEditS.setImageResource(R.drawable.edit_btn);
        imbEditP.setImageResource(R.drawable.edit_btn);
        imbEditP.setScaleType(ImageView.ScaleType.FIT_END);
        imbEditS.setScaleType(ImageView.ScaleType.FIT_END);
        // Starts the tab-tracking state at PERSONAL, matching page 0 shown first, with its edit button.
        CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, PERSONAL);
        imbEditP.setVisibility(View.VISIBLE);
        // The adapter uses the child fragment manager so the pages are owned by this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // newFragments has just assigned all three fields, so each check below passes and three
        // pages are added.
        newFragments();
        if (personalProfileFragment != null)
            adapter.addFragment(personalProfileFragment, getString(R.string.per_profile));
        if (salonProfileFragment != null)
            adapter.addFragment(salonProfileFragment, getString(R.string.salon_profile));
        if (reviewFragment != null)
            adapter.addFragment(reviewFragment, getString(R.string.review));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A tab switch away from a page still in edit mode shows a dialog; OK saves that
            // page's changes with updateAccountInfo and Cancel discards them, and both leave edit
            // mode, disable its items, refresh the new page and record the new page under
            // PREVIOUS_FRAGMENT. Without pending edits the same updates run at once.
            @Override
            public void onPageSelected(int position) {

                // initViewPager writes the PREVIOUS_FRAGMENT entry before this listener is
                // attached, so the read below has a value from the first switch on.
                switch (position) {
                    case 0:
                        // Moving to the personal page prompts only when the salon page was last
                        // shown and is still in edit mode.
                        if (CacheUtil.read(getContext(), PREVIOUS_FRAGMENT).equals(SALON) && getSalonFragment().isEdit()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
                            final View dialogView = inf.inflate(R.layout.myaccinfo_dialog, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                            CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                            CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                            // A transparent window background lets the inflated layout draw the
                            // dialog's own background.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            // Copies the shown window's attributes so only the width changes; for
                            // example, a 1080-pixel screen gives 1080 * 4 / 5 = 864 pixels.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = Utils.getScreenWidth(getContext()) * 4 / 5;
                            dialog.getWindow().setAttributes(lp);
                            tvInfo.setText(R.string.err_save_data);

                            // The stored tag is updated only when a button is pressed; if the
                            // dialog is closed some other way, PREVIOUS_FRAGMENT still names the
                            // salon page and the salon fragment stays in edit mode.
                            tvBtnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getSalonFragment() != null) {
                                        getSalonFragment().updateAccountInfo();
                                        getSalonFragment().setEdit(false);
                                        getSalonFragment().setEditButton(false);
                                        getSalonFragment().enableItem(false);
                                    }
                                    dialog.dismiss();
                                    imbEditP.setVisibility(View.VISIBLE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getPersonalFragment() != null)
                                        getPersonalFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, PERSONAL);
                                }
                            });
                            // Same steps as OK minus updateAccountInfo, so the salon edits are not
                            // sent.
                            tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if (getSalonFragment() != null) {
                                        getSalonFragment().setEdit(false);
                                        getSalonFragment().setEditButton(false);
                                        getSalonFragment().enableItem(false);
                                    }
                                    imbEditP.setVisibility(View.VISIBLE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getPersonalFragment() != null)
                                        getPersonalFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, PERSONAL);
                                }
                            });
                        } else {
                            imbEditP.setVisibility(View.VISIBLE);
                            imbEditS.setVisibility(View.GONE);
                            if (getPersonalFragment() != null)
                                getPersonalFragment().refreshData();
                            CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, PERSONAL);
                        }
                        break;
                    case 1:
                        // Moving to the salon page prompts only when the personal page was last
                        // shown and is still in edit mode.
                        if (CacheUtil.read(getContext(), PREVIOUS_FRAGMENT).equals(PERSONAL) && getPersonalFragment().isEdit()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
                            final View dialogView = inf.inflate(R.layout.myaccinfo_dialog, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                            CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                            CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = Utils.getScreenWidth(getContext()) * 4 / 5;
                            dialog.getWindow().setAttributes(lp);
                            tvInfo.setText(R.string.err_save_data);

                            // After saving, both top-bar edit buttons are hidden while the salon
                            // page shows.
                            tvBtnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getPersonalFragment() != null) {
                                        getPersonalFragment().updateAccountInfo();
                                        getPersonalFragment().setEdit(false);
                                        getPersonalFragment().setEditButton(false);
                                        getPersonalFragment().enableItem(false);
                                    }
                                    dialog.dismiss();
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getSalonFragment() != null)
                                        getSalonFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, SALON);
                                }
                            });
                            // After discarding, the salon edit button is shown, unlike the OK path
                            // and the no-prompt path below, which hide it.
                            tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getPersonalFragment() != null) {
                                        getPersonalFragment().setEdit(false);
                                        getPersonalFragment().setEditButton(false);
                                        getPersonalFragment().enableItem(false);
                                    }
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.VISIBLE);
                                    if (getSalonFragment() != null)
                                        getSalonFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, SALON);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            imbEditP.setVisibility(View.GONE);
                            imbEditS.setVisibility(View.GONE);
                            if (getSalonFragment() != null)
                                getSalonFragment().refreshData();
                            CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, SALON);
                        }
                        break;
                    case 2:
                        // Moving to the review page prompts for whichever of the personal or salon
                        // pages was last shown and is still in edit mode; every branch hides both
                        // edit buttons, refreshes the review page and records the review tag.
                        if (CacheUtil.read(getContext(), PREVIOUS_FRAGMENT).equals(PERSONAL) && getPersonalFragment().isEdit()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
                            final View dialogView = inf.inflate(R.layout.myaccinfo_dialog, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                            CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                            CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = Utils.getScreenWidth(getContext()) * 4 / 5;
                            dialog.getWindow().setAttributes(lp);
                            tvInfo.setText(R.string.err_save_data);

                            tvBtnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getPersonalFragment() != null) {
                                        getPersonalFragment().updateAccountInfo();
                                        getPersonalFragment().setEdit(false);
                                        getPersonalFragment().setEditButton(false);
                                        getPersonalFragment().enableItem(false);
                                    }
                                    dialog.dismiss();
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getReviewFragment() != null)
                                        getReviewFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, REVIEW);
                                }
                            });
                            tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getPersonalFragment() != null) {
                                        getPersonalFragment().setEdit(false);
                                        getPersonalFragment().setEditButton(false);
                                        getPersonalFragment().enableItem(false);
                                    }
                                    dialog.dismiss();
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getReviewFragment() != null)
                                        getReviewFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, REVIEW);
                                }
                            });
                        } else if (CacheUtil.read(getContext(), PREVIOUS_FRAGMENT).equals(SALON) && getSalonFragment().isEdit()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
                            final View dialogView = inf.inflate(R.layout.myaccinfo_dialog, null);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                            CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                            CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = Utils.getScreenWidth(getContext()) * 4 / 5;
                            dialog.getWindow().setAttributes(lp);
                            tvInfo.setText(R.string.err_save_data);

                            tvBtnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getSalonFragment() != null) {
                                        getSalonFragment().updateAccountInfo();
                                        getSalonFragment().setEdit(false);
                                        getSalonFragment().setEditButton(false);
                                        getSalonFragment().enableItem(false);
                                    }
                                    dialog.dismiss();
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getReviewFragment() != null)
                                        getReviewFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, REVIEW);
                                }
                            });
                            tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getSalonFragment() != null) {
                                        getSalonFragment().setEdit(false);
                                        getSalonFragment().setEditButton(false);
                                        getSalonFragment().enableItem(false);
                                    }
                                    imbEditP.setVisibility(View.GONE);
                                    imbEditS.setVisibility(View.GONE);
                                    if (getReviewFragment() != null)
                                        getReviewFragment().refreshData();
                                    CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, REVIEW);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Reached when coming from the review page or from a page not in edit
                            // mode.
                            imbEditP.setVisibility(View.GONE);
                            imbEditS.setVisibility(View.GONE);
                            if (getReviewFragment() != null)
                                getReviewFragment().refreshData();
                            CacheUtil.write(getContext(), PREVIOUS_FRAGMENT, REVIEW);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Supplies the layout resource the base class inflates into rootView.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.content_acc_info;
    }

    /**
     * Exposes the inherited network API for the AccInfoView contract.
     */
    @Override
    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    /**
     * Exposes the inherited waiting dialog for the AccInfoView contract; refreshData hides it once
     * the load has been started.
     */
    @Override
    public Dialog getWaitingDialog() {
        return waitingDialog;
    }
}
