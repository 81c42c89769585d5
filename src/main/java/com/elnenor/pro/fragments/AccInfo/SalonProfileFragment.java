/*
 * Shows a salon's profile, either read-only or editable, or a form to join a salon when the user
 * has no salon to show. onCreateView builds the two presenters and initView puts the screen in
 * read-only mode. onResume then calls refreshData, which picks an owner or joined-salon fetch from
 * flags in AppSharedPrefs. Public methods such as initializeLayout, setAdapter, setIndicator and
 * the success handlers are not called inside this class; they take results back into the view. The
 * enableEdit flag holds edit mode: leaving it through changeEdit validates the fields and sends an
 * update, and image pick results return through onActivityResult to the upload presenter.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.adapters.SalonPhotoLibAdapter;
import com.elnenor.pro.dialogs.MyAccountSalonRequestDialog;
import com.elnenor.pro.dialogs.RemoveDialog;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.AccInfoUploadPresenter;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.SalonProfilePresenter;
import com.elnenor.pro.fragments.Nav.AccInfoFragment;
import com.elnenor.pro.fragments.SalonManagement.SalonManagementMainboardFragment;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.models.UpdateSalonRequest;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.network.NetworkApi;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the listener for the photo library adapter, forwarding photo deletes and pick
 * requests to the presenters.
 */
public class SalonProfileFragment extends BaseFragment implements SalonPhotoLibAdapterListener {

    /**
     * Highest year offered by the experience spinner; with the prompt in slot 0 the spinner holds
     * 21 entries, so each position equals its year count.
     */
    private static final int years = 20;
    /**
     * Starts false so the screen opens read-only; only setEdit changes it, and setEdit also swaps
     * the social media layouts.
     */
    private boolean enableEdit = false;

    public static final String TAG = "SalonProfileFragment";

    @BindView(R.id.tvSalonName)
    CustomFontTextView tvSalonName;
    @BindView(R.id.tvSalonPhone)
    CustomFontTextView tvSalonPhone;
    @BindView(R.id.edtSalonState)
    CustomFontEditText edtSalonState;
    @BindView(R.id.tvSalonAddress1)
    CustomFontTextView tvSalonAdd;
    @BindView(R.id.tvSalonAddress2)
    CustomFontTextView tvSalonAdd2;
    @BindView(R.id.tvSalonCity)
    CustomFontTextView tvSalonCity;
    @BindView(R.id.llAddressContainer)
    LinearLayout llAddressContainer;
    @BindView(R.id.spnSalonYearExp)
    Spinner spnSalonYearExp;
    @BindView(R.id.edtSalonName)
    CustomFontEditText edtSalonName;
    @BindView(R.id.edtSalonPhone)
    CustomFontEditText edtSalonPhone;
    @BindView(R.id.edtSalonAddress1)
    CustomFontEditText edtSalonAddress1;
    @BindView(R.id.edtSalonAddress2)
    CustomFontEditText edtSalonAddress2;
    @BindView(R.id.edtSalonCity)
    CustomFontEditText edtSalonCity;
    @BindView(R.id.edtSalonZipCode)
    CustomFontEditText edtSalonZipCode;
    @BindView(R.id.edtSalonAbout)
    CustomFontEditText edtSalonAbout;
    @BindView(R.id.tvSaveChangeSalonProfile)
    CustomFontTextView tvSaveChangeSalonProfile;
    @BindView(R.id.tvCancelChangeSalonProfile)
    CustomFontTextView tvCancelChangeSalonProfile;
    @BindView(R.id.photolib_horizontal_recycler_view)
    RecyclerView photoView;
    @BindView(R.id.llDot)
    LinearLayout dotView;
    @BindView(R.id.edtWebsite)
    CustomFontEditText edtWebsite;
    @BindView(R.id.etSalonJoinId)
    CustomFontEditText etSalonJoinId;
    @BindView(R.id.vSalonInfo)
    View vSalonInfo;
    @BindView(R.id.vSalonJoin)
    View vSalonJoin;
    @BindView(R.id.tvDeleteSalonAccount)
    CustomFontTextView tvDeleteSalonAccount;
    @BindView(R.id.tvLeaveSalon)
    CustomFontTextView tvLeaveSalon;
    @BindView(R.id.llCancelRequestContainer)
    LinearLayout llCancelRequestContainer;
    @BindView(R.id.llJoinContainer)
    LinearLayout llJoinContainer;

    /**
     * Rebuilt from the form on each successful validation in updateAccountInfo.
     */
    private UpdateSalonRequest updateSalonRequest;
    /**
     * Last salon applied by initializeLayout; initView sets a fresh empty instance so later reads
     * of its getters have an object to call on. checkData compares the request against it, and its
     * Twitter value is carried into updates.
     */
    public SalonProfile salonProfile;
    private SalonProfilePresenter salonProfilePresenter;
    private AccInfoUploadPresenter uploadSalonPhoto;
    /**
     * Top-bar buttons owned by the hosting activity; they are looked up only when isAccountInfo is
     * true and stay null otherwise.
     */
    private ImageButton imbEdit;
    private ImageButton imbEdit2;
    /**
     * Last value passed to setUserVisibleHint; updateLayoutData touches the top-bar edit button
     * only while this is true.
     */
    private boolean isVisibleToUser;
    private boolean isAccountInfo;
    /**
     * Self reference used from the anonymous scroll listener and the cancel handler.
     */
    private SalonProfileFragment mFragment;
    /**
     * Built in initView only for the account-info host; setUserVisibleHint attaches it to the
     * shared edit button and detaches it again.
     */
    private View.OnClickListener editListener;

    @BindView(R.id.ivFacebook)
    ImageView ivFacebook;
    @BindView(R.id.ivPinterest)
    ImageView ivPinterest;
    @BindView(R.id.ivInstagram)
    ImageView ivInstagram;
    @BindView(R.id.etFacebook)
    CustomFontEditText etFacebook;
    @BindView(R.id.etPinterest)
    CustomFontEditText etPinterest;
    @BindView(R.id.etInstagram)
    CustomFontEditText etInstagram;
    @BindView(R.id.llSocialMediaEditState)
    LinearLayout llSocialMediaEditState;
    @BindView(R.id.llSocialMediaNonEditState)
    LinearLayout llSocialMediaNonEditState;

    /**
     * The key stored here must match the one onCreate reads back.
     */
    public static SalonProfileFragment newInstance(boolean isAccountInfo) {
        Bundle b = new Bundle();
        b.putBoolean("isAccountInfo", isAccountInfo);
        SalonProfileFragment salonProfileFragment = new SalonProfileFragment();
        salonProfileFragment.setArguments(b);
        return salonProfileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // Falls back to false when the argument is missing.
            isAccountInfo = arg.getBoolean("isAccountInfo", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the last mode set stays on the window, so after these two calls the window is left
        // in resize mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFragment = this;
        // The string passed here is handed to the upload presenter unchanged.
        uploadSalonPhoto = new AccInfoUploadPresenter(this, "HS0003");
        salonProfilePresenter = new SalonProfilePresenter(this);
        // initView reads bound views, so it runs after the super call that supplies rootView.
        initView();
        return rootView;
    }

    /**
     * Puts the screen in its read-only starting state and builds the edit-button listener. Salon
     * data is not loaded here; that starts from onResume.
     */
    public void initView() {
        salonProfile = new SalonProfile();
        final String required = getResources().getString(R.string.required_star);
        final String salonName = getResources().getString(R.string.salon_name);
        final String salonPhone = getResources().getString(R.string.phone_number_text);
        final String salonAdd = getResources().getString(R.string.salon_address);

        // Marks the three required fields by appending the required marker in highlight style.
        highlightText(tvSalonName, salonName, required);
        highlightText(tvSalonPhone, salonPhone, required);
        highlightText(tvSalonAdd, salonAdd, required);
        tvSalonCity.setText(getResources().getString(R.string.salon_city));

        // Read-only start: fields disabled, underlines hidden, and the address block and save
        // button hidden.
        enableItem(false);

        setSocialLayoutVisibility();

        spnSalonYearExp.setBackgroundResource(R.drawable.edit_text_border);
        prepareDataSpinnerYear();
        spnSalonYearExp.setEnabled(false);
        // The edit listener is only created here; it is attached to the button later, in
        // setUserVisibleHint.
        if (isAccountInfo) {
            imbEdit2 = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight2);
            imbEdit = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
            // Toggles edit mode and then picks the icon from the new state. Example: the first tap
            // turns editing on and shows the pressed icon. The second tap turns it off, which
            // makes changeEdit run updateAccountInfo, and shows the normal icon.
            editListener = v -> {
                changeEdit();
                if (isEdit()) {
                    imbEdit.setImageResource(R.drawable.edit_press_btn);
                } else {
                    imbEdit.setImageResource(R.drawable.edit_btn);
                }
            };
        }
        // The two visibility tests are opposites, so exactly one of Leave and Delete is shown:
        // owners get Delete, everyone else gets Leave.
        tvLeaveSalon.setVisibility(AppSharedPrefs.isUserAsSalonOwner(getContext()) ? View.GONE : View.VISIBLE);
        tvDeleteSalonAccount.setVisibility(!AppSharedPrefs.isUserAsSalonOwner(getContext()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The top-bar button is shared, so it is bound only while this page is visible. Before
     * initView has run both buttons are null and the call changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (imbEdit != null && imbEdit2 != null && isAccountInfo) {
            if (isVisibleToUser) {
                imbEdit.setOnClickListener(editListener);
                // The edit button shows only for a salon owner whose account creation is not
                // pending; the second button is always hidden here.
                imbEdit.setVisibility(AppSharedPrefs.isUserAsSalonOwner(getContext()) && !AppSharedPrefs.isCreateAccountPending(getContext()) ? View.VISIBLE : View.GONE);
                imbEdit2.setVisibility(View.GONE);
            } else {
                imbEdit.setOnClickListener(null);

            }
        }
    }

    /**
     * Shows the editable social fields in edit mode and the icon row otherwise.
     */
    private void setSocialLayoutVisibility() {
        llSocialMediaEditState.setVisibility(isEdit() ? View.VISIBLE : View.GONE);
        llSocialMediaNonEditState.setVisibility(isEdit() ? View.GONE : View.VISIBLE);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or blank link hides its icon. The edit
     * fields are filled either way, and the click handlers later read their links from those
     * fields.
     */
    private void prepareSocial(SalonProfile salon) {
        // setup visibility
        if (TextUtils.isEmpty(salon.getFacebook()))
            ivFacebook.setVisibility(View.GONE);
        else
            ivFacebook.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(salon.getInstagram()))
            ivInstagram.setVisibility(View.GONE);
        else
            ivInstagram.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(salon.getPinterest()))
            ivPinterest.setVisibility(View.GONE);
        else
            ivPinterest.setVisibility(View.VISIBLE);

        // setup edit text data
        etFacebook.setText(salon.getFacebook());
        etInstagram.setText(salon.getInstagram());
        etPinterest.setText(salon.getPinterest());
    }

    /**
     * Applies a loaded salon to the whole screen. It decides between profile and join views,
     * shares the salon with the event bus and the parent, requests photos and fills every field.
     */
    public void initializeLayout(SalonProfile salon) {
        // && binds tighter than ||, so a joined user always sees the profile, while an owner sees
        // it only when account creation is not pending. Example: owner true, pending true, joined
        // false gives false, so the join form is shown.
        boolean shouldShowProfileView = AppSharedPrefs.isUserJoinedSalon(getContext())
                || AppSharedPrefs.isUserAsSalonOwner(getContext()) &&  !AppSharedPrefs.isCreateAccountPending(getContext());
        updateLayoutData(shouldShowProfileView);

        // Posts the salon on the default EventBus only when the profile view is shown.
        if (shouldShowProfileView) EventBus.getDefault().post(salon);
        Fragment parentFragment = Utils.getTopFragment(this);
        // The instanceof test already fails for null; the parent AccInfoFragment gets a copy of
        // the salon.
        if (parentFragment != null && parentFragment instanceof AccInfoFragment) {
            ((AccInfoFragment) parentFragment).setSalon(salon);
        }

        salonProfile = salon;
        prepareSocial(salon);

        // Integer.parseInt throws NumberFormatException on a non-numeric id. A missing id requests
        // photos with 0 instead.
        if (salon.getHair_salon_id() != null) {
            int salonId = Integer.parseInt(salon.getHair_salon_id());
            salonProfilePresenter.getPhotoLibData(salonId);
        } else {
            salonProfilePresenter.getPhotoLibData(0);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        photoView.setLayoutManager(layoutManager);
        photoView.setNestedScrollingEnabled(false);
        photoView.setAdapter(salonProfilePresenter.getSalonPhotoLibAdapter());
        photoView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The found position goes to moveDot, which leaves the dots unchanged for -1.
                int dotPos = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(dx, dy));
                mFragment.moveDot(dotPos);
            }
        });

        edtSalonName.setText(salonProfile.getName());
        edtSalonPhone.setText(salonProfile.getPhone());
        edtSalonAddress1.setText(salonProfile.getAddress1());
        edtSalonAddress2.setText(salonProfile.getAddress2());
        edtSalonCity.setText(salonProfile.getCountry());
        edtSalonZipCode.setText(salonProfile.getCode2());
        edtSalonState.setText(salonProfile.getCode());
        edtSalonAbout.setText(salonProfile.getAbout());
        edtWebsite.setText(salonProfile.getWebsite());
        // Works because the prompt takes position 0, so position n shows the label n. Example: 5
        // years selects the entry "5".
        spnSalonYearExp.setSelection(salonProfile.getYear_of_experience() != 0 ? salonProfile.getYear_of_experience() : 0, true);
        // The spinner is disabled again after the selection, whatever the current edit state.
        spnSalonYearExp.setEnabled(false);
    }

    /**
     * Maps a photo position to one of four dots: 0 gives the first, 1 to 2 the second, 3 to 4 the
     * third, and 5 or more the fourth. -1 leaves the dots as they are.
     */
    public void moveDot(int pos) {
        if (pos == 0) {
            imvDot1.setImageResource(R.drawable.ic_dot_current);
            imvDot2.setImageResource(R.drawable.ic_dot);
            imvDot3.setImageResource(R.drawable.ic_dot);
            imvDot4.setImageResource(R.drawable.ic_dot);
        } else if (pos <= 2 && pos != -1) {
            imvDot1.setImageResource(R.drawable.ic_dot);
            imvDot2.setImageResource(R.drawable.ic_dot_current);
            imvDot3.setImageResource(R.drawable.ic_dot);
            imvDot4.setImageResource(R.drawable.ic_dot);
        } else if (pos <= 4 && pos != -1) {
            imvDot1.setImageResource(R.drawable.ic_dot);
            imvDot2.setImageResource(R.drawable.ic_dot);
            imvDot3.setImageResource(R.drawable.ic_dot_current);
            imvDot4.setImageResource(R.drawable.ic_dot);
        } else if (pos != -1) {
            imvDot1.setImageResource(R.drawable.ic_dot);
            imvDot2.setImageResource(R.drawable.ic_dot);
            imvDot3.setImageResource(R.drawable.ic_dot);
            imvDot4.setImageResource(R.drawable.ic_dot_current);
        }
    }

    @BindView(R.id.imvDot1)
    ImageView imvDot1;
    @BindView(R.id.imvDot2)
    ImageView imvDot2;
    @BindView(R.id.imvDot3)
    ImageView imvDot3;
    @BindView(R.id.imvDot4)
    ImageView imvDot4;

    /**
     * Shows count / 3 + 1 dots. Example: counts 0 to 2 give one dot, 3 to 5 two, 6 to 8 three and
     * 9 to 11 four. A count of 12 or more matches no case and leaves visibility unchanged.
     */
    public void setIndicator(int count) {
        switch (count / 3 + 1) {
            // Reached only when count / 3 is -1, that is for counts -5 to -3; it has no break, so
            // case 1 runs too.
            case 0:
                imvDot1.setVisibility(View.VISIBLE);
                imvDot2.setVisibility(View.GONE);
                imvDot3.setVisibility(View.GONE);
                imvDot4.setVisibility(View.GONE);
            case 1:
                imvDot1.setVisibility(View.VISIBLE);
                imvDot2.setVisibility(View.GONE);
                imvDot3.setVisibility(View.GONE);
                imvDot4.setVisibility(View.GONE);
                break;
            case 2:
                imvDot1.setVisibility(View.VISIBLE);
                imvDot2.setVisibility(View.VISIBLE);
                imvDot3.setVisibility(View.GONE);
                imvDot4.setVisibility(View.GONE);
                break;
            case 3:
                imvDot1.setVisibility(View.VISIBLE);
                imvDot2.setVisibility(View.VISIBLE);
                imvDot3.setVisibility(View.VISIBLE);
                imvDot4.setVisibility(View.GONE);
                break;
            case 4:
                imvDot1.setVisibility(View.VISIBLE);
                imvDot2.setVisibility(View.VISIBLE);
                imvDot3.setVisibility(View.VISIBLE);
                imvDot4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the photo strip with an adapter built on null data instead of a loaded list.
     */
    public void setNullPhotoLib() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        SalonPhotoLibAdapter photoAdapter = new SalonPhotoLibAdapter(this, null);
        photoView.setLayoutManager(layoutManager);
        photoView.setAdapter(photoAdapter);
    }

    /**
     * Replaces the layout manager as well as the adapter, so the strip restarts at its first item.
     */
    public void setAdapter(SalonPhotoLibAdapter adapter) {
        Log.d(TAG, "setAdapter: ");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        photoView.setLayoutManager(layoutManager);
        photoView.setItemAnimator(new DefaultItemAnimator());
        photoView.setAdapter(adapter);
    }

    /**
     * Reloads photos only when the loaded salon has an id. Both operands of & are evaluated, so
     * salonProfile must be non-null here.
     */
    public void refreshSalonPhotolib() {
        if (this.salonProfilePresenter != null & this.salonProfile.getHair_salon_id() != null)
            salonProfilePresenter.getPhotoLibData(Integer.parseInt(salonProfile.getHair_salon_id()));
    }

    /**
     * Owner status is checked first, so an owner who is also flagged as joined fetches their own
     * salon. With neither flag set, the join form is shown without a network call.
     */
    public void refreshSalonData() {
        if (salonProfilePresenter != null) {
            if (AppSharedPrefs.isUserAsSalonOwner(getContext())) {
                salonProfilePresenter.getSalonData();
            } else if (AppSharedPrefs.isUserJoinedSalon(getContext())) {
                salonProfilePresenter.getSalonJoinedOfProProfile();
            } else {
                updateLayoutData(false);
            }
        }
    }

    /**
     * Clears the owner flag first, then sends the main activity to the home item and resets the
     * menu icons and checked state.
     */
    public void deleteSalonAccountSuccess() {
        AppSharedPrefs.setUserAsSalonOwner(false, getContext());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getNavigationView().getMenu().performIdentifierAction(R.id.nav_home, 0);
            ((MainActivity) getActivity()).getNavigationView().getMenu().getItem(0).setChecked(true);
            ((MainActivity) getActivity()).getNavigationView().getMenu().getItem(0).setIcon(R.drawable.ic_home_active);
            ((MainActivity) getActivity()).getNavigationView().getMenu().findItem(R.id.nav_salon_management).setIcon(R.drawable.ic_salon_management);
            ((MainActivity) getActivity()).setSalonManagementMenuVisibility(true);
        }
    }

    /**
     * Same navigation as deleteSalonAccountSuccess, but it clears the joined flag instead.
     */
    public void leaveSalonSuccess() {
        AppSharedPrefs.setUserJoinedSalon(false, getContext());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getNavigationView().getMenu().performIdentifierAction(R.id.nav_home, 0);
            ((MainActivity) getActivity()).getNavigationView().getMenu().getItem(0).setChecked(true);
            ((MainActivity) getActivity()).getNavigationView().getMenu().getItem(0).setIcon(R.drawable.ic_home_active);
            ((MainActivity) getActivity()).getNavigationView().getMenu().findItem(R.id.nav_salon_management).setIcon(R.drawable.ic_salon_management);
            ((MainActivity) getActivity()).setSalonManagementMenuVisibility(true);
        }
    }

    /**
     * Reloads salon data and photos; the photo request uses the salon id held at the time of the
     * call, or 0 when there is none.
     */
    public void refreshData() {
        if (salonProfilePresenter != null) {
            refreshSalonData();
            if (salonProfile.getHair_salon_id() != null)
                salonProfilePresenter.getPhotoLibData(Integer.parseInt(salonProfile.getHair_salon_id()));
            else
                salonProfilePresenter.getPhotoLibData(0);
        }
    }

    public boolean isEdit() {
        return enableEdit;
    }

    /**
     * Changes only the flag and the social layouts; field enabling is left to the callers, which
     * pair this with enableItem.
     */
    public void setEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
        setSocialLayoutVisibility();
    }

    /**
     * Leaving edit mode saves. If validation fails, updateAccountInfo calls back in here with the
     * flag false, which turns editing on again without a second save attempt.
     */
    public void changeEdit() {
        setEdit(!isEdit());
        enableItem(isEdit());
        if (!isEdit()) updateAccountInfo();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, toggling edit mode and
     * focusing the bad field. When called from the save button while editing, a failure toggles
     * editing off, which runs this method again, and that run toggles it back on; the screen ends
     * in edit mode. When every check passes, the request is built from the form and sent only if
     * checkData reports a change.
     */
    public void updateAccountInfo() {
        if (TextUtils.isEmpty(edtSalonName.getText())) {
            Utils.showSnack(getString(R.string.err_salon_name_empty), getView());
            changeEdit();
            edtSalonName.requestFocus();
        } else if (edtSalonName.getText().toString().length() < 3) {
            Utils.showSnack(getString(R.string.err_salon_name_not_valid), getView());
            changeEdit();
            edtSalonName.requestFocus();
        } else if (TextUtils.isEmpty(edtSalonPhone.getText())) {
            Utils.showSnack(getString(R.string.error_phone), getView());
            changeEdit();
            edtSalonPhone.requestFocus();
        } else if (!Utils.isOnlyNumber(edtSalonPhone.getText().toString())) {
            Utils.showSnack(getString(R.string.wrong_phone), getView());
            changeEdit();
            edtSalonPhone.requestFocus();
        } else if (TextUtils.isEmpty(edtSalonAddress1.getText())) {
            Utils.showSnack(getString(R.string.error_add), getView());
            changeEdit();
            edtSalonAddress1.requestFocus();
        } else {
            updateSalonRequest = new UpdateSalonRequest();
            updateSalonRequest.setToken(OauthUtil.getToken(getContext()));
            updateSalonRequest.setName(edtSalonName.getText().toString());
            updateSalonRequest.setPhone(edtSalonPhone.getText().toString());
            updateSalonRequest.setAddress1(edtSalonAddress1.getText().toString());
            updateSalonRequest.setAddress2(edtSalonAddress2.getText().toString());
            updateSalonRequest.setCode(edtSalonState.getText().toString());
            updateSalonRequest.setCode2(edtSalonZipCode.getText().toString());
            updateSalonRequest.setCountry(edtSalonCity.getText().toString());
            // For an ArrayAdapter the item id equals the position, so the prompt gives 0 and the
            // entry "7" gives 7.
            updateSalonRequest.setYear_of_experience((int) spnSalonYearExp.getSelectedItemId());
            updateSalonRequest.setAbout(edtSalonAbout.getText().toString());
            updateSalonRequest.setWebsite(edtWebsite.getText().toString());
            updateSalonRequest.setFacebook(etFacebook.getText().toString());
            updateSalonRequest.setPinterest(etPinterest.getText().toString());
            updateSalonRequest.setInstagram(etInstagram.getText().toString());
            // Twitter has no field on this screen, so the stored value is sent back unchanged, or
            // an empty string when there is none.
            updateSalonRequest.setTwitter(salonProfile.getTwitter() == null ? "" : salonProfile.getTwitter());

            // When checkData returns false no request is sent, and a not-changed notice is shown
            // instead.
            if (salonProfilePresenter.checkData(updateSalonRequest, salonProfile)) {
                salonProfilePresenter.updateAccountInfo(updateSalonRequest);
            } else {
                Utils.showSnack(getString(R.string.notice_not_change), getView());
            }

        }
    }

    /**
     * Switches the main profile fields between editable and read-only. The social edit fields are
     * not touched here; setSocialLayoutVisibility shows or hides them as a group.
     */
    public void enableItem(boolean enabled) {
        edtSalonName.setEnabled(enabled);
        edtSalonState.setEnabled(enabled);
        edtSalonPhone.setEnabled(enabled);
        edtSalonZipCode.setEnabled(enabled);
        edtSalonCity.setEnabled(enabled);
        edtSalonAddress1.setEnabled(enabled);
        edtSalonAddress2.setEnabled(enabled);
        edtSalonAbout.setEnabled(enabled);
        spnSalonYearExp.setEnabled(enabled);
        edtWebsite.setEnabled(enabled);
        // Focus moves to the name field on every call, in both states.
        edtSalonName.requestFocus();

        edtSalonName.setHideUnderline(!enabled);
        edtSalonPhone.setHideUnderline(!enabled);
        edtSalonAddress1.setHideUnderline(!enabled);
        edtSalonAddress2.setHideUnderline(!enabled);
        edtSalonCity.setHideUnderline(!enabled);
        edtSalonState.setHideUnderline(!enabled);
        edtSalonZipCode.setHideUnderline(!enabled);
        edtSalonAbout.setHideUnderline(!enabled);
        edtWebsite.setHideUnderline(!enabled);

        llAddressContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        tvSaveChangeSalonProfile.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The cancel button is used only outside the account-info host; there the top-bar button
        // ends editing.
        if (!isAccountInfo)
            tvCancelChangeSalonProfile.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the experience spinner: a prompt at position 0, then the labels "1" to "20".
     */
    private void prepareDataSpinnerYear() {
        List<String> categories = new ArrayList<>();
        categories.add(getContext().getString(R.string.select_jears));
        for (int i = 1; i <= years; i++) {
            categories.add(String.valueOf(i));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_myaccinfo, categories);
        dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_myaccinfo);
        spnSalonYearExp.setAdapter(dataAdapter);
    }

    /**
     * Sends each result to its source: crop output goes to the upload presenter as a file, and
     * camera or gallery results go to their helpers' success or failure callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                uploadSalonPhoto.prepareFile(resultUri);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            }
        } else if (requestCode == CameraHelper.REQUEST_CODE) {
            // camera capture result
            if (resultCode == Activity.RESULT_OK)
                uploadSalonPhoto.cameraHelper.onSuccess(data);
            else
                uploadSalonPhoto.cameraHelper.onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
        } else if (requestCode == GalleryHelper.REQUEST_CODE) {
            // gallery pick result
            if (resultCode == Activity.RESULT_OK)
                uploadSalonPhoto.galleryHelper.onSuccess(data);
            else
                uploadSalonPhoto.galleryHelper.onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
        }
    }

    /**
     * Joins label and marker with a space and styles from the first occurrence of the marker to
     * the end. Example: "Name" and "*" give "Name *", styled from index 5 to 6.
     */
    public void highlightText(CustomFontTextView tv, String nonColor, String highlight) {
        String textName = nonColor + " " + highlight;
        Spannable spannable = new SpannableString(textName);
        int font = Typeface.BOLD;

        // Above API 23 the color is resolved against the current theme; below that the older
        // getColor overload is used.
        if (Build.VERSION.SDK_INT > 23) {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.switch_thumb_color, getContext().getTheme()))
                    , textName.indexOf(highlight)
                    , textName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(font
                    , textName.indexOf(highlight)
                    , textName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.switch_thumb_color))
                    , textName.indexOf(highlight)
                    , textName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannable.setSpan(font
                , textName.indexOf(highlight)
                , textName.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannable);
    }

    /**
     * imbEdit is set only for the account-info host, so this method needs isAccountInfo to be
     * true.
     */
    public void setEditButton(Boolean ok) {
        if (ok)
            imbEdit.setImageResource(R.drawable.edit_press_btn);
        else
            imbEdit.setImageResource(R.drawable.edit_btn);
    }

    /**
     * Reloads on each resume, so data changed elsewhere shows up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_salon_profile;
    }

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    /**
     * A delete request from the photo adapter, forwarded with the image id.
     */
    @Override
    public void onDelete(int imageId) {
        salonProfilePresenter.deleteSalonPhoto(imageId);
    }

    /**
     * A pick request from the photo adapter; the type string is passed on to the upload presenter
     * unchanged.
     */
    @Override
    public void onPickDialog(String type) {
        uploadSalonPhoto.getPickDialog(getContext(), type);
    }

    /**
     * The id is trimmed before use; an empty id shows an error and sends nothing.
     */
    @OnClick(R.id.btnJoinNow)
    public void onClickJoinNow() {
        String strSalonId = etSalonJoinId.getText().toString().trim();
        if (TextUtils.isEmpty(strSalonId)) {
            Utils.showSnack(getString(R.string.my_account_info_join_salon_id_error_msg), getView());
            return;
        }
        salonProfilePresenter.requestJoinSalon(strSalonId);
    }

    @OnClick(R.id.btnCancelRequest)
    public void onClickCancelRequest() {
        salonProfilePresenter.requestCancelJoinSalon();
    }

    /**
     * The delete runs only from the dialog's Yes button, which also closes the dialog.
     */
    @OnClick(R.id.tvDeleteSalonAccount)
    public void onClickDeleteSalonAccount() {
        RemoveDialog removeDialog = new RemoveDialog(getContext());
        removeDialog.setSalonAvatar(salonProfile.getThumbnail());
        removeDialog.setMessage(getContext().getResources().getString(R.string.delete_salon_account_message));
        removeDialog.setBtnYesClickListener(v -> {
            salonProfilePresenter.deleteSalonAccount();
            removeDialog.dismiss();
        });
        removeDialog.show();
    }

    /**
     * Same flow as delete: the confirmation dialog calls leaveSalon and then closes.
     */
    @OnClick(R.id.tvLeaveSalon)
    public void onClickLeaveSalon() {
        RemoveDialog removeDialog = new RemoveDialog(getContext());
        removeDialog.setBtnYesClickListener(v -> {
            salonProfilePresenter.leaveSalon();
            removeDialog.dismiss();
        });
        removeDialog.setSalonAvatar(salonProfile.getThumbnail());
        removeDialog.setMessage(getContext().getResources().getString(R.string.leave_salon_message));
        removeDialog.show();
    }

    /**
     * isData picks the profile or the join view. In the join view, the pending flag chooses
     * between the cancel-request row and the join row. The edit button test here looks only at
     * owner status.
     */
    public void updateLayoutData(boolean isData) {
        if (isAccountInfo && isVisibleToUser) {
            imbEdit.setVisibility(AppSharedPrefs.isUserAsSalonOwner(getContext()) ? View.VISIBLE : View.GONE);
        }
        if (isData) {
            vSalonInfo.setVisibility(View.VISIBLE);
            vSalonJoin.setVisibility(View.GONE);
        } else {
            vSalonInfo.setVisibility(View.GONE);
            vSalonJoin.setVisibility(View.VISIBLE);
            if (AppSharedPrefs.isRequestPending(getContext())) {
                llCancelRequestContainer.setVisibility(View.VISIBLE);
                llJoinContainer.setVisibility(View.GONE);
            } else {
                llCancelRequestContainer.setVisibility(View.GONE);
                llJoinContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saving the pending flag lets later calls to updateLayoutData show the cancel-request row
     * again.
     */
    public void showSalonRequestDialog() {
        MyAccountSalonRequestDialog dialog = new MyAccountSalonRequestDialog(getContext());
        dialog.show();
        AppSharedPrefs.setIsRequestPending(true, getContext());
        llCancelRequestContainer.setVisibility(View.VISIBLE);
        llJoinContainer.setVisibility(View.GONE);
    }

    /**
     * Clears the pending flag and brings back the join row, mirroring showSalonRequestDialog.
     */
    public void onCancelRequestJoinSalonSuccess() {
        AppSharedPrefs.setIsRequestPending(false, getContext());
        llCancelRequestContainer.setVisibility(View.GONE);
        llJoinContainer.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.ivFacebook)
    public void onFacebookSocialClick() {
        String fbUrl = etFacebook.getText().toString();

        if (!fbUrl.startsWith("http://") && !fbUrl.startsWith("https://")) {
            fbUrl = "http://" + fbUrl;
        }

        Utils.goToFacebookUrl(getActivity(), fbUrl);
    }

    @OnClick(R.id.ivPinterest)
    public void onPinterestSocialClick() {
        String pinterestUrl = etPinterest.getText().toString();

        if (!pinterestUrl.startsWith("http://") && !pinterestUrl.startsWith("https://")) {
            pinterestUrl = "http://" + pinterestUrl;
        }

        // Opens the link with whichever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl));
        startActivity(intent);
    }

    @OnClick(R.id.ivInstagram)
    public void onInstagramSocialClick() {
        String instaUrl = etInstagram.getText().toString();

        if (!instaUrl.startsWith("http://") && !instaUrl.startsWith("https://")) {
            instaUrl = "http://" + instaUrl;
        }

        Utils.goToInstagramUrl(getActivity(), instaUrl);
    }

    /**
     * Only visible in edit mode, since enableItem shows it only when fields are enabled.
     */
    @OnClick(R.id.tvSaveChangeSalonProfile)
    public void onSaveChangeProfileClick() {
        updateAccountInfo();
    }

    /**
     * Flips edit mode without calling updateAccountInfo, so nothing is saved and the edited field
     * text stays on screen. It then asks a SalonManagementMainboardFragment parent to leave its
     * edit mode.
     */
    @OnClick(R.id.tvCancelChangeSalonProfile)
    public void onCancelChangeProfileClick() {
        setEdit(!isEdit());
        enableItem(isEdit());
        Fragment parentFragment = Utils.getTopFragment(mFragment);
        if (parentFragment != null && parentFragment instanceof SalonManagementMainboardFragment) {
            ((SalonManagementMainboardFragment) parentFragment).exitEditMode();
        }
    }

}
