package com.elnenor.pro.ui.view.dialog_forgot_password;

import com.google.gson.Gson;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.model.pojo.ApiMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the pending request until a view is attached. The request is cached, so a view that
 * detaches while it runs gets the result replayed when it attaches again.
 */
class ForgotPasswordPresenterImpl implements ForgotPassword.ForgotPasswordPresenter {

	private Observable<String> observable;
	private Subscription subscription;

	private ForgotPassword.ForgotPasswordView view;

	private HabfitApplication habfitApplication;

	public ForgotPasswordPresenterImpl(HabfitApplication habfitApplication) {
		this.habfitApplication = habfitApplication;
	}

	@Override
	public void attachView(ForgotPassword.ForgotPasswordView view) {
		// A second attach while already attached is ignored, so it cannot trigger another publish.
		if (this.view == null) {
			this.view = view;
			publish();
		}
	}

	@Override
	public void detachView() {
		// The request keeps running behind the cached observable; the next attach resubscribes.
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
		this.view = null;
	}

	@Override
	public void destroyView() {
		if (this.subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}

	@Override
	public void publish() {
		// Without a view the request waits; resetPassword only stores it until publish can run.
		if (view != null && observable != null) {

			if (subscription != null) {
				// Only one request is followed at a time; any earlier one is cancelled first.
				subscription.unsubscribe();
				subscription = null;
			}

			subscription = observable
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.io())
					.map(response -> new Gson().fromJson(response, ApiMessage.class))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> handleResponse(response),
							e -> {
								observable = null;
								view.onResetPasswordFail(e);
							},
							() -> {
								observable = null;
								view.onResetPasswordComplete();
							});
			// Cleared once the request ends; the cached request is never sent again on reattach.
		}
	}

	@Override
	public void resetPassword(String data) {
		observable = habfitApplication.getApiService().getObservableResetPassword(data).cache();
		publish();
	}

	final void handleResponse(ApiMessage response) {
		switch (response.getResponseCode()) {
			// 0 means the reset email was sent; 14 means the address is unknown; other codes only
			// re-enable the buttons.
			case 0:
				view.onResetPasswordSuccess();
				break;
			case 14:
				view.onResetPasswordEmailNotExist();
				break;
			default:
				view.onResetPasswordComplete();
				break;
		}
	}
}
