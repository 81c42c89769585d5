/*
 * Sends a salon invite to an email address typed by the user. The Join handler checks the input,
 * shows the waiting dialog and starts InviteProImpl, which reports back through this fragment's
 * callbacks. Every callback hides the waiting dialog first. Success then shows the salon request
 * dialog and clears the input, token expiry returns to sign-in, and the two refusal cases show the
 * message they receive in a snackbar.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenor.pro.R;
import com.elnenor.pro.dialogs.MyAccountSalonRequestDialog;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.baseview.CreateSalonCallBack;

public class InviteProFragment extends BaseFragment implements BaseCallBack, CreateSalonCallBack {
    @BindView(R.id.etSalonJoinId)
    CustomFontEditText etSalonJoinId;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onClickJoinNow can fire, because the binding sets both etSalonJoinId and
        // the Join click listener.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_invite_pro;
    }

    @OnClick(R.id.btnJoinNow)
    public void onClickJoinNow() {
        // Surrounding spaces are trimmed first. Empty input stops at the first check and a
        // malformed address stops at the second, so only a valid address reaches the network.
        String strEmail = etSalonJoinId.getText().toString().trim();

        if (TextUtils.isEmpty(strEmail)) {
            Utils.showSnack(getString(R.string.request_pro_salon_invite_error_input_email), getView());
            return;
        }

        if (!Utils.isEmailValid(strEmail)) {
            Utils.showSnack(getString(R.string.request_pro_salon_invite_error_invalid_email), getView());
            return;
        }

        InviteProImpl invitePro = new InviteProImpl(getActivity());
        // The dialog is shown before the request starts, so it is already up when a callback hides
        // it.
        showWaitingDialog();
        invitePro.salonInvite(this, strEmail);
    }

    @Override
    public void onSuccess(Object data) {
        hideWaitingDialog();
        showSalonRequestDialog();
        // Cleared after the dialog opens, so the next invite starts from an empty field.
        etSalonJoinId.setText("");
    }

    @Override
    public void onFailure(Object data) {
        // Failure only dismisses the dialog and shows no message.
        hideWaitingDialog();
    }

    @Override
    public void onTokenExpired() {
        hideWaitingDialog();
        Utils.backToSignIn(getActivity());
    }

    public void showSalonRequestDialog() {
        hideWaitingDialog();
        (new MyAccountSalonRequestDialog(getContext())).show();
    }

    @Override
    public void onProJoiningOtherSalon(String responseMsg) {
        hideWaitingDialog();
        Utils.showSnack(responseMsg, etSalonJoinId);
    }

    @Override
    public void onProInviteOwner(String responseMsg) {
        hideWaitingDialog();
        Utils.showSnack(responseMsg, etSalonJoinId);
    }
}
