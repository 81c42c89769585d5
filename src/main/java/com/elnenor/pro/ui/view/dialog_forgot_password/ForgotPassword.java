/*
 * Contract between the forgot-password dialog and its presenter. The presenter takes a JSON
 * request body through resetPassword and reports back through the four view callbacks.
 */
package com.elnenor.pro.ui.view.dialog_forgot_password;

import com.elnenor.pro.ui.view.base.BasePresenter;
import com.elnenor.pro.ui.view.base.BaseView;

interface ForgotPassword {

	interface ForgotPasswordView extends BaseView {

		void onResetPasswordSuccess();

		void onResetPasswordEmailNotExist();

		void onResetPasswordFail(Throwable e);

		void onResetPasswordComplete();
	}

	interface ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

		void resetPassword(String data);
	}
}
