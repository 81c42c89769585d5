/*
 * Sign-in screen for professional accounts. It validates the email and password, builds a JSON
 * login payload with the device token, and passes it to a Signin presenter. The presenter reports
 * back through one callback per outcome. On success, the fragment stores the auth token,
 * salon-membership flags, avatar and a chat user in shared preferences, then opens MainActivity
 * and finishes the host activity. The presenter is created when the view is created and is
 * attached on resume, detached on stop and destroyed with the view.
 */
package com.elnenor.pro.ui.view.signin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.model.pojo.Login;
import com.elnenor.pro.ui.view.dialog_forgot_password.ForgotPasswordDialog;
import com.elnenor.pro.ui.view.welcome.WelcomeFragment;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SharedPrefsAvatar;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.quickblox.users.model.QBUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment implements Signin.SigninView {
    private ImageView ivBack;
    private TextInputEditText etEmail;
    private TextInputEditText etPassword;
    private TextView tvLogin;
    private Dialog waitingDlg;
    private LinearLayout llForgotPassword;

    private Signin.SigninPresenter presenter;

    public static SignInFragment newInstance() {
        Bundle args = new Bundle();

        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_signin, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initAction();

        // A new presenter is created each time the view is recreated, so it lives no longer than
        // this view hierarchy.
        presenter = new SigninPresenterImpl((HabfitApplication) getActivity().getApplication());
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroyView();
    }

    @Override
    public void initView(View view) {
        etEmail = (TextInputEditText) view.findViewById(R.id.signin_et_email);
        etPassword = (TextInputEditText) view.findViewById(R.id.signin_et_password);
        tvLogin = (TextView) view.findViewById(R.id.signin_tv_login);
        llForgotPassword = (LinearLayout) view.findViewById(R.id.signin_ll_forgot_password);
        ivBack = (ImageView) view.findViewById(R.id.signin_iv_back);

        // One waiting dialog is reused across attempts. It is shown before each request and hidden
        // by the outcome callbacks.
        waitingDlg = Utils.getWaitingDialog(getActivity());
    }

    @Override
    public void initAction() {
        ivBack.setOnClickListener(v -> {
            // If another fragment is on the back stack, the back button returns to it. Otherwise
            // it swaps in the welcome screen in the auth container.
            if(getFragmentManager().getBackStackEntryCount()>0) {
                getFragmentManager().popBackStack();
                hideKeyboard();
            } else {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.auth_fragment_container, WelcomeFragment.newInstance(), WelcomeFragment.class.getSimpleName())
                        .commit();
            }
        });
        tvLogin.setOnClickListener(this::login);
        llForgotPassword.setOnClickListener(v -> {
            ForgotPasswordDialog dialog = ForgotPasswordDialog.newInstance();
            dialog.show(getFragmentManager(), ForgotPasswordDialog.class.getSimpleName());
        });
    }

    final void login(View view) {
        // Reset errors.
        etEmail.setError(null);
        etPassword.setError(null);

        // Store values at the time of the login attempt.
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();

        // Checks run in order and stop at the first failure, so only one field shows an error. An
        // empty email is reported before its format, and password checks run only after the email
        // passes.
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.signin_error_field_required));
            etEmail.requestFocus();
        }
        else if (!isValidEmail(email)) {
            etEmail.setError(getString(R.string.signin_error_invalid_email));
            etEmail.requestFocus();
        }
        else if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.signin_error_field_required));
            etPassword.requestFocus();
        }
        else if (isPasswordValid(password) && Utils.isStringNonSpace(password)) {
            String token = FirebaseInstanceId.getInstance().getToken();
            JSONObject data = new JSONObject();
            // If building the JSON throws, the error is only logged, and the request is still sent
            // with the fields that were set before the failure.
            try {
                data.put("username", email);
                data.put("password", password);
                data.put("type", "normal");
                // The value 1 marks this login as a professional account. The email is sent both
                // as username and as email.
                data.put("is_professional", 1);
                data.put("email", email);
                data.put("uuid", "");
                data.put("token_device", token);
            } catch (JSONException e) {
                Log.e("ERROR", "Create Json fail!", e);
            }

            waitingDlg.show();
            presenter.login(data.toString());
        }
        else {
            etPassword.setError(getString(R.string.signin_error_invalid_password));
            etPassword.requestFocus();
        }


    }

    private boolean isPasswordValid(String password) {
        return password.length() >= 6 && password.length() <= 50;
    }

    @Override
    public void onLoginSuccess(Login data) {
        // A null result changes no stored state and does not navigate.
        if(data != null) {
            //Save Token
            OauthUtil.setToken(getActivity(), data.getToken());

            //Save whether user owns a Salon
            AppSharedPrefs.setUserAsSalonOwner(data.getOwner(), getActivity());
            //Check User has joined Salon?
            AppSharedPrefs.setUserJoinedSalon(data.getJoined(), getActivity());
            //Check account pending create salon
            AppSharedPrefs.setCreateAccountPending(data.getSalonPending(), getActivity());
            //Check request pending join Salon
            AppSharedPrefs.setIsRequestPending(data.getRequestPending(), getActivity());
            //Save path avatar
            SharedPrefsAvatar.saveAvatar(data.getAvatar(), getActivity());

            // Save QB User
            QBUser user = new QBUser(String.valueOf(data.getUserId()), AppConstant.QB_PASSWORD);
            user.setFullName(OauthUtil.getUserName(HabfitApplication.getAppContext()));
            // The chat id arrives as a string. An empty string becomes id 0, and otherwise it is
            // parsed as an int.
            user.setId(data.getQbId().length() != 0 ? Integer.parseInt(data.getQbId()) : 0);
            user.setFullName(data.getFullname());

            SharedPrefsChatUtils.saveQbUser(getActivity(), user);

            // The fields are read again here rather than passed from login, so they hold whatever
            // the user sees at the time of the callback.
            String email = etEmail.getText().toString();
            String password = etPassword.getText().toString();
            doSignInFirebase(email, password);
        }
    }


    @Override
    public void onLoginCredentialsWrong() {
        etEmail.setError(getString(R.string.signin_error_incorrect_password));
        etEmail.requestFocus();
        waitingDlg.hide();
    }

    @Override
    public void onLoginInactiveAccount() {
        etEmail.setError(getString(R.string.signin_error_inactive_account));
        etEmail.requestFocus();
        waitingDlg.hide();
    }

    @Override
    public void onLoginOtherReasons() {
        // Shows a modal warning that can only be closed with its button.
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.dlg_title_warning))
                .setMessage(getString(R.string.dlg_msg_cannot_connect_server))
                .setPositiveButton(getString(R.string.dlg_btn_close), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onLoginFail(Throwable throwable) {
        // Any thrown failure shows the same incorrect-password message as a credentials rejection,
        // and it also reopens the keyboard for retrying.
        etEmail.setError(getString(R.string.signin_error_incorrect_password));
        etEmail.requestFocus();
        showKeyboard();
        waitingDlg.hide();
    }

    @Override
    public void onLoginComplete() {
        // Hides the dialog whatever the outcome, as a final step after the other callbacks.
        waitingDlg.hide();
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void hideKeyboard(){
        // Without a view there is no window token, so the call is skipped.
        if(getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void doSignInFirebase(String email, String password) {
        // Dismisses the waiting dialog before leaving, then replaces the auth activity with the
        // main screen. Finishing the host activity keeps the back button from returning to
        // sign-in.
        waitingDlg.dismiss();

        // go to main screen
        Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
