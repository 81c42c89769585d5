/*
 * Runs a registration call and delivers its result to whichever sign-up view is attached. signUp
 * stores a cached observable of the API reply, and publish subscribes to it, parsing the JSON into
 * an ApiMessage on an IO thread and reporting on the main thread. Because of cache, subscribing
 * again after the view returns replays the same reply instead of sending the request again. The
 * stored observable is cleared on error or completion, so a finished result is not replayed to a
 * later view.
 */
package com.elnenor.pro.ui.view.signup;

import com.google.gson.Gson;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.model.pojo.ApiMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds at most one pending sign-up request and one live subscription, so a view that is gone can
 * reattach and still get the result.
 */
class SignUpPresenterImpl implements SignUp.SignUpPresenter {
    private HabfitApplication habfitApplication;
    private SignUp.SignUpView view;
    private Observable<String> observable;
    private Subscription subscription;

    SignUpPresenterImpl(HabfitApplication habfitApplication) {
        this.habfitApplication = habfitApplication;
    }

    @Override
    public void attachView(SignUp.SignUpView view) {
        // A second attach while a view is held is ignored; attaching after signUp picks up the
        // pending or cached reply through publish.
        if (this.view == null) {
            this.view = view;
            publish();
        }
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        view = null;
    }

    @Override
    public void destroyView() {
        // Unlike detachView, this keeps both the view reference and the stored observable.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void publish() {
        if (view == null || observable == null) {
            return;
        }

        // Drops any earlier subscription so one view never gets the reply twice, and a new signUp
        // replaces delivery of an older request.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(apiResponse -> new Gson().fromJson(apiResponse, ApiMessage.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleResponse,
                        (throwable) -> {
                            observable = null;
                            view.onSignUpFail(throwable);
                        },
                        () -> {
                            observable = null;
                            view.onSignUpComplete();
                        }
                );
    }

    @Override
    public void signUp(String data) {
        observable = habfitApplication.getApiService().getObservableRegister(data).cache();
        publish();
    }

    final void handleResponse(ApiMessage msg) {
        // Response code 0 means the account was created; any other code carries the server's
        // message.
        if (msg.getResponseCode() == 0) {
            view.onSignUpSuccess();
        } else {
            view.onSignUpError(msg.getResponseMessage());
        }
    }
}
