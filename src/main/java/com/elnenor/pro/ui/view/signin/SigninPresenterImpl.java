/*
 * Holds one login request and delivers its parsed result to whichever sign-in view is attached.
 * login wraps the API call in a cached observable and calls publish. publish runs it off the main
 * thread, parses the JSON into an ApiMessage and routes the response code to a view callback on
 * the main thread. Error or completion clears the observable, so a view attaching later gets
 * nothing replayed.
 */
package com.elnenor.pro.ui.view.signin;

import com.google.gson.Gson;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.model.pojo.ApiMessage;
import com.elnenor.pro.model.pojo.Login;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SigninPresenterImpl implements Signin.SigninPresenter {
    private HabfitApplication habfitApplication;
    private Signin.SigninView view;
    private Observable<String> observable;
    private Subscription subscription;

    SigninPresenterImpl(HabfitApplication habfitApplication) {
        this.habfitApplication = habfitApplication;
    }

    @Override
    public void attachView(Signin.SigninView view) {
        // Only a first view is taken; a second attach while one is held is ignored. publish then
        // delivers any login still pending.
        if (this.view == null) {
            this.view = view;
            publish();
        }
    }

    @Override
    public void detachView() {
        // The request in flight still runs behind the cached observable; its result is replayed to
        // a view that has attached again.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        view = null;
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
        if (view == null || observable == null) {
            return;
        }

        // Dropping the old subscription first keeps a reattach or a second login from delivering
        // the same result to the view twice.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // The request and the Gson parse run on IO threads; only the view callbacks run on the
        // main thread.
        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(apiResponse -> new Gson().fromJson(apiResponse, ApiMessage.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleResponse,
                        (throwable) -> {
                            observable = null;
                            view.onLoginFail(throwable);
                        },
                        () -> {
                            observable = null;
                            view.onLoginComplete();
                        }
                );

        // Cleared once the request ends; the cached request is never sent again on reattach.
    }

    @Override
    public void login(String data) {
        // cache() sends the request once and replays its result to each later subscriber, so
        // publish can subscribe again after a reattach without a second login.
        observable = habfitApplication.getApiService().getObservableLogin(data).cache();
        publish();
    }

    final void handleResponse(ApiMessage msg) {
        // Code 0 passes the result set as a Login, 11 and 1 have their own callbacks, and any
        // other code goes to onLoginOtherReasons.
        switch (msg.getResponseCode()) {
            case 0:
                view.onLoginSuccess(msg.getResultSet(Login.class));
                break;
            case 11:
                view.onLoginInactiveAccount();
                break;
            case 1:
                view.onLoginCredentialsWrong();
                break;
            default:
                view.onLoginOtherReasons();
                break;
        }
    }
}
