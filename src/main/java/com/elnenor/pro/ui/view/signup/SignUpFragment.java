/*
 * Sign-up screen: checks the form, sends it as JSON through a sign-up presenter and shows the
 * outcome in dialogs, while a second presenter resends activation codes. Both presenters are built
 * in onViewCreated, attached in onResume, detached in onStop and torn down in onDestroyView. A tap
 * on the sign-up text runs signup, which checks fields in a fixed order and stops at the first
 * failure. When all pass, it shows a waiting dialog that onSignUpComplete or onSignUpFail hides.
 * On success the same email and password also create a Firebase account, and the dialog offers a
 * resend button.
 */
package com.elnenor.pro.ui.view.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.ui.view.resend_activation_code.ResendActivationCode;
import com.elnenor.pro.ui.view.resend_activation_code.ResendActivationCodePresenterImpl;
import com.elnenor.pro.ui.view.signin.SignInFragment;
import com.elnenor.pro.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends Fragment implements SignUp.SignUpView, ResendActivationCode.ResendActivationCodeView {
    private SignUp.SignUpPresenter presenter;
    private ResendActivationCode.ResendActivationCodePresenter resendActivationCodePresenter;
    private Dialog waitingDlg;

    private TextInputEditText etEmail;
    private TextInputEditText etPassword;
    private TextInputEditText etFirstName;
    private TextInputEditText etLastName;
    private TextInputEditText etMobile;
    private TextView tvSignup;
    private TextView tvAccountExist;
    private ImageView ivBack;

    /**
     * The arguments bundle is empty; the fragment needs no input.
     */
    public static SignUpFragment newInstance() {
        Bundle args = new Bundle();

        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, since the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initAction();

        // Presenters are built after initView and initAction, so any callback finds the widgets
        // and waiting dialog already bound.
        presenter = new SignUpPresenterImpl((HabfitApplication) getActivity().getApplication());
        presenter.attachView(this);

        resendActivationCodePresenter = new ResendActivationCodePresenterImpl((HabfitApplication) getActivity().getApplication());
        resendActivationCodePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs right after onViewCreated, so each presenter sees attachView
        // twice before the user acts.
        presenter.attachView(this);
        resendActivationCodePresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches; a sign-up request keeps running behind its cached observable, and its result
        // is delivered when onResume attaches again.
        presenter.detachView();
        resendActivationCodePresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike onStop, this ends the subscriptions; onViewCreated builds new presenters if the
        // view is created again.
        presenter.destroyView();
        resendActivationCodePresenter.destroyView();
    }

    @Override
    public void initView(View v) {
        etFirstName = (TextInputEditText) v.findViewById(R.id.signup_et_first_name);
        etLastName = (TextInputEditText) v.findViewById(R.id.signup_et_last_name);
        etEmail = (TextInputEditText) v.findViewById(R.id.signup_et_email);
        etPassword = (TextInputEditText) v.findViewById(R.id.signup_et_password);
        etMobile = (TextInputEditText) v.findViewById(R.id.signup_et_mobile);
        tvSignup = (TextView) v.findViewById(R.id.signup_tv_signup);
        tvAccountExist = (TextView) v.findViewById(R.id.signup_tv_account_exist);
        ivBack = (ImageView) v.findViewById(R.id.signup_iv_back);

        // One waiting dialog per view: signup shows it and the sign-up callbacks hide it.
        waitingDlg = Utils.getWaitingDialog(getActivity());
    }

    @Override
    public void initAction() {
        // LinkMovementMethod is what lets the ClickableSpan set below receive taps.
        tvAccountExist.setMovementMethod(LinkMovementMethod.getInstance());
        tvAccountExist.setText(setClickAccountExist());
        ivBack.setOnClickListener(view -> getFragmentManager().popBackStack());
        tvSignup.setOnClickListener(this::signup);
    }

    /**
     * Marks the part string inside the full "account exists" text as underlined, coloured and
     * clickable. The part must occur in the full text, compared ignoring case. For example, with
     * "Have an account? Sign in" and "sign in", the index is 17 and the spans cover 17 to 24. A
     * tap replaces the auth container with a sign-in fragment, with no back stack entry.
     */
    private SpannableStringBuilder setClickAccountExist() {
        final String accountExist = getString(R.string.signup_account_exist);
        SpannableStringBuilder ssb = new SpannableStringBuilder(accountExist);
        int colorOfTermAndCondition = ContextCompat.getColor(getActivity(), R.color.WhiteFonts);

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.auth_fragment_container, SignInFragment.newInstance(), SignInFragment.class.getSimpleName())
                        .commit();
            }
        };

        final String termsConditionText = getString(R.string.signup_account_exist_part);
        final int termsConditionIndex = accountExist.toLowerCase().indexOf(termsConditionText.toLowerCase());
        ssb.clearSpans();
        ssb.setSpan(new UnderlineSpan(), termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cs, termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(colorOfTermAndCondition), termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    final void signup(View view) {
        // Old errors are cleared first, so only the first field that fails below shows one.
        etFirstName.setError(null);
        etLastName.setError(null);
        etEmail.setError(null);
        etPassword.setError(null);
        etMobile.setError(null);

        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        String mobile = etMobile.getText().toString();

        // Names are trimmed only for the empty check; the format check gets the untrimmed text.
        if (TextUtils.isEmpty(firstName.trim())) {
            etFirstName.setError(getString(R.string.signup_error_field_required));
            etFirstName.requestFocus();
        } else if (!Utils.isStringWithSpace(firstName)) {
            etFirstName.setError(getString(R.string.first_wrong_format));
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(lastName.trim())) {
            etLastName.setError(getString(R.string.signup_error_field_required));
            etLastName.requestFocus();
        } else if (!Utils.isStringWithSpace(lastName)) {
            etLastName.setError(getString(R.string.last_wrong_format));
            etLastName.requestFocus();
        } else if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.signup_error_field_required));
            etEmail.requestFocus();
        } else if (!isValidEmail(email)) {
            etEmail.setError(getString(R.string.signup_error_invalid_email));
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.signup_error_field_required));
            etPassword.requestFocus();
        } else if (!isPasswordValid(password) || !Utils.isStringNonSpace(password)) {
            etPassword.setError(getString(R.string.pass_wrong_format));
            etPassword.requestFocus();
        } else if (TextUtils.isEmpty(mobile)) {
            etMobile.setError(getString(R.string.signup_error_field_required));
            etMobile.requestFocus();
        } else if (TextUtils.isEmpty(mobile) || mobile.length() < 10 || mobile.length() > 11) {
            etMobile.setError(getString(R.string.mobile_wrong_format));
            etMobile.requestFocus();
        } else if (!TextUtils.isDigitsOnly(mobile)) {
            etMobile.setError(getString(R.string.signup_error_invalid_mobile));
            etMobile.requestFocus();
        } else {
            // Only reached when every field passed. Besides the form fields, the body carries the
            // fixed type "normal", is_professional 1 and an empty imei.
            JSONObject data = new JSONObject();
            try {
                data.put("firstname", firstName);
                data.put("lastname", lastName);
                data.put("email", email);
                data.put("password", password);
                data.put("mobile", mobile);
                data.put("type", "normal");
                data.put("is_professional", 1);
                data.put("imei", "");
                data.put("is_professional", 1);
            } catch (JSONException e) {
                // A failed put is only logged; the body built so far is still sent.
                Log.e("ERROR", "Create Json fail!", e);
            }

            // Shown before the request starts; onSignUpComplete or onSignUpFail hides it.
            waitingDlg.show();
            presenter.signUp(data.toString());
        }
    }

    private boolean isPasswordValid(String password) {
        // Bounds are inclusive: 5 characters fail, 6 and 50 pass, 51 fail.
        return (password.length() >= 6 && password.length() <= 50);
    }

    private boolean isValidEmail(String email) {
        // matches() requires the whole string to fit the platform email pattern, not just a part
        // of it.
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }


    private void hideKeyboard() {
        // Skipped when the fragment has no view, since the window token comes from that view.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onSignUpSuccess() {
        // Reads the fields as they are when the callback runs; the Firebase task's outcome is not
        // observed here.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(etEmail.getText().toString(), etPassword.getText().toString());

        // setCancelable(false) means only the two buttons can close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.dlg_title_success))
                .setMessage(getString(R.string.signup_success))
                .setPositiveButton(getString(R.string.dlg_btn_close), (dialog, which) -> {
                    dialog.dismiss();
                    getFragmentManager().popBackStack();
                })
                .setNegativeButton(R.string.resend_activation_code, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // show comes before getButton, since the dialog's buttons exist only once it has been
        // shown.
        alertDialog.show();

        // Replaces the default listener so the dialog stays open after resending
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is read at tap time. Each tap sends a new request whose outcome comes
                // back as a toast through onResendSuccess or onResendError.
                JSONObject data = new JSONObject();
                try {
                    data.put("email", etEmail.getText().toString());
                } catch (JSONException e) {
                    Log.e("ERROR", "Create Json fail!", e);
                }
                resendActivationCodePresenter.resend(data.toString());

            }
        });
    }

    @Override
    public void onSignUpError(String errorMsg) {
        // Shows the server's message as given; closing it also pops the back stack.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.dlg_title_error))
                .setMessage(errorMsg)
                .setPositiveButton(getString(R.string.dlg_btn_close), (dialog, which) -> {
                    dialog.dismiss();
                    getFragmentManager().popBackStack();
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void onSignUpFail(Throwable throwable) {
        // The failure is only logged; the user just sees the waiting dialog go away.
        Log.e("ERROR", "Sign up fail!", throwable);
        waitingDlg.hide();
    }

    @Override
    public void onSignUpComplete() {
        // Called when the request finishes; hiding the waiting dialog is all it does.
        waitingDlg.hide();
    }

    @Override
    public void onResendSuccess() {
        // A toast confirms the resend; the success dialog stays open for more taps.
        Utils.showToast(getContext(), getResources().getString(R.string.resend_activation_code_success));
    }

    @Override
    public void onResendError() {
        Utils.showToast(getContext(), getResources().getString(R.string.resend_activation_code_error));
    }
}
