/*
 * Shows and edits a user's personal profile, award list, unique ID and password, with edit mode
 * switched by a top-right button that belongs to the host activity. onCreateView builds the two
 * presenters, styles the views and attaches listeners, then asks the profile presenter to load
 * profile, awards and unique ID. setView, setUniqueID and setAdapter are the public entry points
 * that put loaded data on screen. Turning edit mode off validates the form, builds an
 * UpdateAccountRequest and sends the new unique ID only when checkData reports a change. Crop,
 * camera and gallery results go to the upload presenter, and the password dialog posts a JSON body
 * through the profile presenter.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.AwardsAdapter;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.AccInfoUploadPresenter;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.PersonalProfilePresenter;
import com.elnenor.pro.listeners.OnChangePasswordListener;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.UpdateAccountRequest;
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

import org.json.JSONObject;

public class PersonalProfileFragment extends BaseFragment implements AwardAdapterListener {

    public static final String TAG = "PersonalProfileFragment";

    /**
     * True while the form is editable; flipped only through setEdit, and changeEdit reads it to
     * decide whether to save.
     */
    private boolean enableEditData = false;

    /**
     * Largest experience value offered; the spinner gets a prompt row plus one row for each of 1
     * to 20.
     */
    private static final int years = 20;

    /**
     * Built by the last updateAccountInfo that passed every check, and read by updatePerInfo; null
     * before that.
     */
    private UpdateAccountRequest updateAccountRequest;
    /**
     * Last profile given to setView, which checkData uses as the baseline for detecting edits; it
     * stays null if setView never received a profile.
     */
    private PersonalProfile personalProfile;

    private AccInfoUploadPresenter accInfoUploadPresenter;
    private PersonalProfilePresenter personalProfilePresenter;

    /**
     * These fields are assigned by PersonalProfileFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only while the view is bound.
     */
    @BindView(R.id.tvPerFullNameTitle)
    CustomFontTextView tvFullname;
    @BindView(R.id.tvPerFullMobileTitle)
    CustomFontTextView tvMobile;
    @BindView(R.id.tvPerFullPhoneTitle)
    CustomFontTextView tvPhone;

    @BindView(R.id.award_horizontal_recycler_view)
    RecyclerView awardView;

    @BindView(R.id.edtPerFirstname)
    CustomFontEditText edtFirstName;
    @BindView(R.id.edtPerLastname)
    CustomFontEditText edtLastName;
    @BindView(R.id.edtPerPhone)
    CustomFontEditText edtPhone;
    @BindView(R.id.edtPerMobile)
    CustomFontEditText edtMobile;
    @BindView(R.id.edtPerAbout)
    CustomFontEditText edtAbout;
    @BindView(R.id.edtJob)
    CustomFontEditText edtJob;
    @BindView(R.id.edtPerAward)
    CustomFontEditText edtAward;
    @BindView(R.id.edtPerBaseID)
    CustomFontEditText edtBaseID;
    @BindView(R.id.edtPerUserID)
    CustomFontEditText edtUserID;
    @BindView(R.id.spnYearExp)
    Spinner spnYearExp;

    /**
     * Button owned by the top activity, not by this fragment's layout, so its listener must be
     * attached and detached as this fragment gains and loses visibility.
     */
    private ImageButton imbEdit;
    private View.OnClickListener editListener;
    private AlertDialog changePasswordDialog;

    /**
     * uniqueIdOld is the ID shown by setUniqueID, and uniqueIdNew is the text read when saving;
     * checkData compares the two.
     */
    private String uniqueIdOld = "";
    private String uniqueIdNew = "";

    /**
     * Remembered so that initView can attach the edit listener when setUserVisibleHint ran before
     * the views existed.
     */
    private boolean isVisibleToUser = false;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_personal_profile;
    }

    @Nullable
    @Override
    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    @Nullable
    @Override
    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The second setSoftInputMode call replaces the first, so ADJUST_RESIZE is the mode that
        // stays in effect.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The presenters must exist before initView, which takes the award adapter from
        // personalProfilePresenter, and before refreshData, which does nothing while that
        // presenter is null.
        accInfoUploadPresenter = new AccInfoUploadPresenter(this, "U0009");
        personalProfilePresenter = new PersonalProfilePresenter(this);

        initView();
        getClick();
        refreshData();

        return rootView;
    }

    private void getClick() {

        TextView tvChangePw = rootView.findViewById(R.id.tvChangePassword);
        tvChangePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog is built on every tap and kept in the field so that
                // changePassword's success callback can dismiss the one currently shown.
                changePasswordDialog = changePasswordDialog();
                changePasswordDialog.show();

            }
        });

    }

    public void initView() {

        String required = getResources().getString(R.string.required);
        String fullName = getResources().getString(R.string.accinfo_fullname);
        String phone = getResources().getString(R.string.phone_number_text);
        String perMobile = getResources().getString(R.string.mobile_title);

        // Only full name and mobile get the required marker; the phone title is bound but left as
        // laid out.
        highlightText(tvFullname, fullName, required);
        highlightText(tvMobile, perMobile, required);

        edtFirstName.setBackgroundResource(R.drawable.edit_text_border);
        edtLastName.setBackgroundResource(R.drawable.edit_text_border);
        edtPhone.setBackgroundResource(R.drawable.edit_text_border);
        edtMobile.setBackgroundResource(R.drawable.edit_text_border);
        edtAbout.setBackgroundResource(R.drawable.edit_text_border);
        edtJob.setBackgroundResource(R.drawable.edit_text_border);
        spnYearExp.setBackgroundResource(R.drawable.edit_text_border);
        edtBaseID.setBackgroundResource(R.drawable.edittext_border_unique_url);
        edtAward.setBackgroundResource(R.drawable.edit_text_border);

        awardView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        awardView.setLayoutManager(layoutManager);
        awardView.setNestedScrollingEnabled(false);
        awardView.setAdapter(personalProfilePresenter.getAwardAdapter());

        // The edit button's icon shows the mode after the toggle: if validation fails and
        // changeEdit flips edit mode back on, the pressed icon is shown again.
        imbEdit = Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEdit();
                if (enableEditData)
                    imbEdit.setImageResource(R.drawable.edit_press_btn);
                else
                    imbEdit.setImageResource(R.drawable.edit_btn);
            }
        };
        // Attached here only when already visible; otherwise setUserVisibleHint attaches it later.
        if (isVisibleToUser)
            imbEdit.setOnClickListener(editListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (imbEdit != null) {
            if (isVisibleToUser) {
                imbEdit.setVisibility(View.VISIBLE);
                imbEdit.setOnClickListener(editListener);
            } else {
                // The button is shared with other screens of the activity, so hiding this fragment
                // both hides the button and removes this fragment's listener.
                imbEdit.setVisibility(View.GONE);
                imbEdit.setOnClickListener(null);
            }
        }
    }

    public void setUniqueID(String uniqueId) {
        // Becomes the baseline that updateAccountInfo compares the edited ID against.
        uniqueIdOld = uniqueId;
        edtUserID.setText(uniqueId);
    }

    public void requestFocusUniqueID(){

        edtUserID.setEnabled(true);
        edtUserID.requestFocus();
    }

    public void setView(PersonalProfile profile) {
        // A null profile leaves the fields and the stored baseline unchanged.
        if (profile != null) {

            personalProfile = profile;

            edtFirstName.setText(profile.getFirstname());
            edtLastName.setText(profile.getLastname());
            edtPhone.setText(profile.getPhone());
            edtMobile.setText(profile.getMobile());
            edtAbout.setText(profile.getAbout());
            edtJob.setText(profile.getJobType());
            edtAward.setText(profile.getAwardDescription());

            prepareDataSpinnerYear();

            // The stored experience value doubles as the spinner position, because row 0 is the
            // prompt and row n holds the text "n"; "3" selects the row labelled 3, and null
            // selects the prompt. The value must be a decimal integer string for parseInt.
            spnYearExp.setSelection(profile.getYearofExperience() != null ? Integer.parseInt(personalProfile.getYearofExperience()) : 0, true);
            spnYearExp.setEnabled(false);
        }
    }

    public void refreshData() {
        // A null presenter means onCreateView has not run yet, so nothing is requested.
        if (personalProfilePresenter != null) {
            personalProfilePresenter.getPersonalData();
            personalProfilePresenter.getAwardData();
            personalProfilePresenter.getUserUniqueID();
        }
    }

    public boolean isEdit() {
        return enableEditData;
    }

    public void setEdit(boolean isEdit) {
        this.enableEditData = isEdit;
    }

    public void refreshAwardData(){
        if (personalProfilePresenter != null){
            personalProfilePresenter.getAwardData();
        }
    }

    /**
     * Leaving edit mode triggers the save. A failed check in updateAccountInfo calls changeEdit
     * again, which switches edit mode back on and re-enables the fields; because isEdit is then
     * true, that call does not save again.
     */
    private void changeEdit() {
        setEdit(!isEdit());
        enableItem(isEdit());
        if (!isEdit()) {
            updateAccountInfo();
        }
    }

    public void enableItem(boolean enable) {
        edtFirstName.setEnabled(enable);
        edtLastName.setEnabled(enable);
        edtPhone.setEnabled(enable);
        edtMobile.setEnabled(enable);
        edtAbout.setEnabled(enable);
        edtJob.setEnabled(enable);
        spnYearExp.setEnabled(enable);
        edtJob.setEnabled(enable);
        edtAward.setEnabled(enable);
        edtUserID.setEnabled(enable);
    }

    /**
     * Reached from changeEdit with edit mode already off. Checks stop at the first failure in this
     * order: unique ID, first name, last name, mobile, phone. Each failure shows a message,
     * returns to edit mode and focuses the offending field.
     */
    public void updateAccountInfo() {

        uniqueIdNew = edtUserID.getText().toString();

        if (TextUtils.isEmpty(edtUserID.getText())) {
            Utils.showSnack(getResources().getString(R.string.error_empty_uniqueID), getView());

            changeEdit();

            edtUserID.requestFocus();

        } else if (!Utils.isStringNonSpaceWithDot(edtUserID.getText().toString())) {

            Utils.showSnack(getResources().getString(R.string.err_per_id_not_valid), getView());
            changeEdit();
            edtUserID.requestFocus();

        } else if (edtUserID.getText().toString().length() < 5 || edtUserID.getText().toString().length() > 50) {

            Utils.showSnack(getResources().getString(R.string.err_length_personal_account_id),getView());
            changeEdit();
            edtUserID.requestFocus();

        } else if (TextUtils.isEmpty(edtFirstName.getText())) {
            Utils.showSnack(getString(R.string.error_first_name_empty), getView());
            changeEdit();
            edtFirstName.requestFocus();
        } else if (TextUtils.isEmpty(edtLastName.getText())) {
            Utils.showSnack(getString(R.string.error_last_name_empty), getView());
            changeEdit();
            edtLastName.requestFocus();
        } else if (TextUtils.isEmpty(edtMobile.getText())) {
            Utils.showSnack(getString(R.string.error_mobile), getView());
            changeEdit();
            edtMobile.requestFocus();
        } else if (!Utils.isOnlyNumber(edtMobile.getText().toString())) {
            Utils.showSnack(getString(R.string.wrong_mobile), getView());
            changeEdit();
            edtMobile.requestFocus();
        } else if (!Utils.isOnlyNumber(edtPhone.getText().toString())) {
            Utils.showSnack(getString(R.string.wrong_phone), getView());
            changeEdit();
            edtPhone.requestFocus();
        } else {

            updateAccountRequest = new UpdateAccountRequest();
            updateAccountRequest.setIs_professional(1);
            updateAccountRequest.setToken(OauthUtil.getToken(getActivity()));
            updateAccountRequest.setFirstname(edtFirstName.getText().toString());
            updateAccountRequest.setLastname(edtLastName.getText().toString());
            updateAccountRequest.setPhone(edtPhone.getText().toString());
            updateAccountRequest.setMobile(edtMobile.getText().toString());
            updateAccountRequest.setAbout(edtAbout.getText().toString());
            updateAccountRequest.setJobType(edtJob.getText().toString());
            // ArrayAdapter returns the position as the item id, so choosing the row "7" sends 7
            // and leaving the prompt selected sends 0.
            updateAccountRequest.setYearofExperience((int) spnYearExp.getSelectedItemId());
            updateAccountRequest.setAwardDescription(edtAward.getText().toString());

            // Only when checkData reports a change to the fields or the unique ID is anything
            // sent; the request is sent with the new unique ID, and updateAccountRequest stays
            // available to updatePerInfo.
            if (getPersonalProfilePresenter().checkData(updateAccountRequest, personalProfile, uniqueIdNew, uniqueIdOld)) {

                updateUniqueId();

            } else {
                Utils.showSnack(getString(R.string.notice_not_change), getRootLayout());
            }
        }
    }

    public void updatePerInfo() {
        // Sends the request built by the last successful updateAccountInfo.
        personalProfilePresenter.updateAccountInfo(updateAccountRequest);
    }

    public void updateUniqueId(){
        personalProfilePresenter.updateUserUniqueId(uniqueIdNew);
    }

    /**
     * Called with a new adapter to replace the one set in initView; the layout manager and
     * animator are set again along with it.
     */
    public void setAdapter(AwardsAdapter awardsAdapter) {

        awardView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        awardView.setItemAnimator(new DefaultItemAnimator());
        awardView.setNestedScrollingEnabled(false);
        awardView.setAdapter(awardsAdapter);
    }

    @Override
    public void onDelete(int id) {
        personalProfilePresenter.deleteAward(id);
    }

    @Override
    public void onPickDialog(String uploadType) {
        accInfoUploadPresenter.getPickDialog(getContext(), uploadType);
    }

    public AccInfoUploadPresenter getAccInfoUploadPresenter() {
        return accInfoUploadPresenter;
    }

    public PersonalProfilePresenter getPersonalProfilePresenter() {
        return personalProfilePresenter;
    }

    private void prepareDataSpinnerYear() {
        List<String> categories = new ArrayList<String>();

        //add categories job year to list
        categories.add(getContext().getString(R.string.select_jears));
        // The list ends with 21 entries: the prompt at index 0, then "1" to "20", so an entry's
        // index equals its number.
        for (int i = 1; i <= years; i++) {
            categories.add(String.valueOf(i));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_myaccinfo, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_myaccinfo);
        spnYearExp.setAdapter(dataAdapter);

    }

    /**
     * Colours from the first occurrence of highlight to the end of the text; for "Mobile" and "*"
     * the text is "Mobile *" and the span covers index 7 to 8.
     */
    private void highlightText(CustomFontTextView tv, String nonColor, String highlight) {
        String textName = nonColor + " " + highlight;
        Spannable spannable = new SpannableString(textName);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.switch_thumb_color)), textName.indexOf(highlight), textName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    /**
     * Changes only the icon, not enableEditData, and needs initView to have set imbEdit.
     */
    public void setEditButton(Boolean editButton) {
        if (editButton)
            imbEdit.setImageResource(R.drawable.edit_press_btn);
        else
            imbEdit.setImageResource(R.drawable.edit_btn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: requestCode" + requestCode);
        Log.d(TAG, "onActivityResult: resultCode" + resultCode);

        // Results are routed by request code: a crop result passes the cropped Uri to the upload
        // presenter, and camera or gallery results go to the matching helper. For camera and
        // gallery, any result other than RESULT_OK, including a cancel, goes to onFailure.
        if (requestCode == UCrop.REQUEST_CROP) {

            if (resultCode == Activity.RESULT_OK) {

                final Uri resultUri = UCrop.getOutput(data);

                getAccInfoUploadPresenter().prepareFile(resultUri);

            } else if (resultCode == UCrop.RESULT_ERROR) {

                final Throwable cropError = UCrop.getError(data);
            }
        } else if (requestCode == CameraHelper.REQUEST_CODE) {
            // camera capture result
            if (resultCode == Activity.RESULT_OK) {
                getAccInfoUploadPresenter().getCameraHelper().onSuccess(data);

            } else {
                getAccInfoUploadPresenter().getCameraHelper().onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
            }

        } else if (requestCode == GalleryHelper.REQUEST_CODE) {
            // gallery pick result

            if (resultCode == Activity.RESULT_OK) {
                getAccInfoUploadPresenter().getGalleryHelper().onSuccess(data);

            } else {
                getAccInfoUploadPresenter().getGalleryHelper().onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
            }
        }
    }

    /**
     * The dialog's button does not close it; it stays open until changePassword succeeds.
     */
    private AlertDialog changePasswordDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.arletdialog_change_password, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        final CustomFontEditText currentPW = dialogView.findViewById(R.id.edt_current_password);
        final CustomFontEditText newPW = dialogView.findViewById(R.id.edt_new_password);
        final CustomFontEditText retypeNewPW = dialogView.findViewById(R.id.edt_retype_new_password);
        TextView tvSaveNewPW = dialogView.findViewById(R.id.tvBtnSaveNewPassword);

        tvSaveNewPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Errors from a previous attempt are cleared so that only the current problems are
                // shown.
                currentPW.setError(null);
                newPW.setError(null);
                retypeNewPW.setError(null);


                String currentPassword = currentPW.getText().toString();
                String newPassword = newPW.getText().toString();
                String retypeNewPassword = retypeNewPW.getText().toString();

                // All three fields are checked, and every error is shown. focusView ends on the
                // last field that failed, because later checks overwrite it.
                boolean cancel = false;
                View focusView = null;

                // Each password must be non-empty, have at least 6 characters and pass
                // Utils.isStringNonSpace; only the first rule a field breaks is reported.
                if (TextUtils.isEmpty(currentPassword)) {
                    currentPW.setError(getString(R.string.error_field_required));
                    focusView = currentPW;
                    cancel = true;
                } else if (currentPassword.length() < 6) {
                    currentPW.setError(getString(R.string.error_invalid_password));
                    focusView = currentPW;
                    cancel = true;
                } else if (!Utils.isStringNonSpace(currentPassword)) {
                    currentPW.setError(getString(R.string.password_not_contain_space));
                    focusView = currentPW;
                    cancel = true;
                }


                if (TextUtils.isEmpty(newPassword)) {
                    newPW.setError(getString(R.string.error_field_required));
                    focusView = newPW;
                    cancel = true;
                } else if (newPassword.length() < 6) {
                    newPW.setError(getString(R.string.error_invalid_password));
                    focusView = newPW;
                    cancel = true;
                } else if (!Utils.isStringNonSpace(newPassword)) {
                    newPW.setError(getString(R.string.password_not_contain_space));
                    focusView = newPW;
                    cancel = true;
                }


                if (TextUtils.isEmpty(retypeNewPassword)) {
                    retypeNewPW.setError(getString(R.string.error_field_required));
                    focusView = retypeNewPW;
                    cancel = true;
                } else if (retypeNewPassword.length() < 6) {
                    retypeNewPW.setError(getString(R.string.error_invalid_password));
                    focusView = retypeNewPW;
                    cancel = true;
                } else if (!Utils.isStringNonSpace(retypeNewPassword)) {
                    retypeNewPW.setError(getString(R.string.password_not_contain_space));
                    focusView = retypeNewPW;
                    cancel = true;
                }

                // Runs after the retype checks and replaces any error shown there. For example,
                // new "abcdef" with retype "abcdeg" passes the length checks and still fails here,
                // so focus goes to the retype field.
                if (!newPassword.equals(retypeNewPassword)) {
                    cancel = true;
                    focusView = retypeNewPW;
                    retypeNewPW.setError(getString(R.string.new_password_is_not_match));
                }

                if (cancel) {
                    focusView.requestFocus();
                } else {

                    try {
                        // The body has the keys token, password and new_password. If building it
                        // throws, the stack trace is printed and no request is sent.
                        JSONObject object = new JSONObject();
                        object.put("token", OauthUtil.getToken(getContext()));
                        object.put("password", currentPassword);
                        object.put("new_password", newPassword);
                        changePassword(object.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        return dialog;
    }

    private void changePassword(String body) {

                // The failure callback shows the current-password-incorrect message for every
                // exception it receives. An expired token sends the user back to sign-in instead.
                personalProfilePresenter.changePassword(body, new OnChangePasswordListener() {
                    @Override
                    public void onSuccess() {

                        Utils.showToast(getContext(), getResources().getString(R.string.mes_change_pass_success));
                        changePasswordDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        exception.printStackTrace();
                        Utils.showToast(getContext(), getResources().getString(R.string.err_can_not_change_pass_current_pass_incorrect));
                    }

                    @Override
                    public void onTokenExpired() {
                        Utils.backToSignIn(getActivity());
                    }
                });

    }
}
