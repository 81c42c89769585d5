/*
 * Sends a resend-activation-code request for an email and reports the result to an attached view.
 * resend stores the API observable, and publish subscribes to it only while a view is attached, so
 * a request made while detached waits until attachView. The raw JSON reply is parsed off the main
 * thread and delivered on it. Only one subscription is held at a time.
 */
package com.elnenor.pro.ui.view.resend_activation_code;

import com.google.gson.Gson;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.model.pojo.ApiMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResendActivationCodePresenterImpl implements ResendActivationCode.ResendActivationCodePresenter {
    private HabfitApplication habfitApplication;
    private Subscription subscription;
    private ResendActivationCode.ResendActivationCodeView view;
    private Observable<String> observable;

    public ResendActivationCodePresenterImpl(HabfitApplication app) {
        this.habfitApplication = app;
    }

    @Override
    public void attachView(ResendActivationCode.ResendActivationCodeView view) {
        // Only the first attach after a detach takes effect. It then replays any request left
        // pending while no view was attached.
        if (this.view == null) {
            this.view = view;
            publish();
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void publish() {
        if (this.view == null) {
            return;
        }
        // There is no pending request, either because resend was never called or because publish
        // already consumed it.
        if (this.observable == null) {
            return;
        }
        // Dropping the previous subscription keeps a single request in flight, so an older reply
        // cannot reach the view after a newer request.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = this.observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> new Gson().fromJson(response, ApiMessage.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, throwable -> {
                    if (view != null) {
                        view.onResendError();
                    }
                });
        // Clearing the observable consumes it, so a later attachView does not send the same
        // request again.
        this.observable = null;
    }

    final void handleResponse(ApiMessage apiMessage) {
        if (view == null) {
            return;
        }
        // Only response code 0 counts as success. For example, a reply with code 1 calls
        // onResendError.
        switch (apiMessage.getResponseCode()) {
            case 0:
                view.onResendSuccess();
                break;
            default:
                view.onResendError();
                break;
        }
    }

    @Override
    public void resend(String email) {
        observable = habfitApplication.getApiService().getObservableResendActivationCode(email);
        publish();
    }
}
