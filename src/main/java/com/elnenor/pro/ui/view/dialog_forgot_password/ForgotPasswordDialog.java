/*
 * Collects an email, checks it locally, and passes a JSON body to a presenter that sends the reset
 * request. The presenter is created in onViewCreated, reattached in onResume and detached in
 * onStop, so a cached result that arrives while the dialog is stopped is delivered on the next
 * attach. Send and Cancel stay disabled while a request runs; the fail or complete callback turns
 * them back on, and results appear as alert dialogs.
 */
package com.elnenor.pro.ui.view.dialog_forgot_password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordDialog extends DialogFragment implements ForgotPassword.ForgotPasswordView {

	private ForgotPassword.ForgotPasswordPresenter presenter;

	private TextInputEditText etEmail;
	private TextInputLayout tilEmail;
	private TextView tvSend;
	private TextView tvCancel;

	public static ForgotPasswordDialog newInstance() {
		Bundle args = new Bundle();

		ForgotPasswordDialog fragment = new ForgotPasswordDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Back presses and outside taps don't close the dialog; only Cancel or a successful reset
		// dismisses it.
		getDialog().setCancelable(false);
		// requestFeature has to run before the window gets its content, so it is called here
		// before the layout is inflated.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(R.layout.dialog_forgot_password, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);

		initAction();

		// Created after the widgets are bound, since attachView calls publish, which can reach the
		// callbacks that touch the buttons.
		presenter = new ForgotPasswordPresenterImpl((HabfitApplication) getActivity().getApplication());
		presenter.attachView(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume finds the view already attached, so this does nothing. After onStop has
		// cleared it, the call resubscribes to the cached request and delivers its result.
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
		etEmail = (TextInputEditText) view.findViewById(R.id.dlg_forgot_password_et_email);
		tilEmail = (TextInputLayout) view.findViewById(R.id.dlg_forgot_password_til_email);
		tvSend = (TextView) view.findViewById(R.id.dlg_forgot_password_tv_send);
		tvCancel = (TextView) view.findViewById(R.id.dlg_forgot_password_tv_cancel);
	}

	@Override
	public void initAction() {
		etEmail.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				tilEmail.setError(null);
				tilEmail.setErrorEnabled(false);
			}
		});

		tvCancel.setOnClickListener(view -> dismiss());
		tvSend.setOnClickListener(view -> sendEmail(view));
	}

	final void sendEmail(View view) {
		String email = etEmail.getText().toString();
		if (TextUtils.isEmpty(email)) {
			tilEmail.setErrorEnabled(true);
			tilEmail.setError(getString(R.string.dialog_forgot_password_error_field_required));
		} else if (!isValidEmail(email)) {
			tilEmail.setErrorEnabled(true);
			tilEmail.setError(getString(R.string.dialog_forgot_password_error_invalid_email));
		} else {

			JSONObject data = new JSONObject();
			try {
				data.put("email", email);
			} catch (JSONException e) {
				Log.e("ERROR", "Create Json fail!", e);
			}
			// Blocks a second request and closing the dialog until onResetPasswordFail or
			// onResetPasswordComplete turns the buttons back on.
			tvSend.setEnabled(false);
			tvCancel.setEnabled(false);
			presenter.resetPassword(data.toString());
		}
	}

	private boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	public void onResetPasswordSuccess() {
		dismiss();
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dlg_title_success))
				.setMessage(getString(R.string.dialog_forgot_password_success))
				.setPositiveButton(getString(R.string.dlg_btn_close), (dialog, which) -> dialog.dismiss())
				.create()
				.show();
	}

	@Override
	public void onResetPasswordEmailNotExist() {
		// The dialog stays open with its buttons disabled. The presenter's completion step then
		// calls onResetPasswordComplete, which turns them back on.
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dlg_title_warning))
				.setMessage(getString(R.string.dialog_forgot_password_email_not_exist))
				.setPositiveButton(getString(R.string.dlg_btn_close), (dialog, which) -> dialog.dismiss())
				.create()
				.show();
	}

	@Override
	public void onResetPasswordFail(Throwable e) {
		// The failure is only logged; turning the buttons back on lets the user retry.
		Log.e("ERROR", "Reset password fail!", e);
		tvSend.setEnabled(true);
		tvCancel.setEnabled(true);
	}

	@Override
	public void onResetPasswordComplete() {
		tvSend.setEnabled(true);
		tvCancel.setEnabled(true);
	}
}
