/*
 * Loads the terms page for a view that may come and go. fetchTermsPage starts a cached request,
 * and publish subscribes the current view to it. attachView resubscribes a returning view, while
 * detachView and destroyView only drop the subscription. Each response is parsed on an IO thread,
 * and its ResultSet string is delivered to the view on the main thread.
 */
package com.elnenor.pro.ui.view.terms;

import android.util.Log;

import com.elnenor.pro.HabfitApplication;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TermsPresenterImpl implements Terms.TermsPresenter {

    private HabfitApplication habfitApplication;

    private Subscription subscription;

    private Terms.TermsView view;

    private Observable<String> observable;

    public TermsPresenterImpl(HabfitApplication habfitApplication) {
        this.habfitApplication = habfitApplication;
    }

    /**
     * A second attach without a detach in between is ignored. publish does nothing until
     * fetchTermsPage has set the observable.
     */
    @Override
    public void attachView(Terms.TermsView view) {
        if (this.view == null) {
            this.view = view;
            publish();
        }
    }

    @Override
    public void detachView() {
        // The fetch in progress keeps running behind the cached observable; the next attach
        // resubscribes and gets its result.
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
        // Both must be set, since with no view or no pending fetch there is nothing to deliver.
        // Any older subscription is dropped first so that only one subscription feeds the view.
        if (view != null && observable != null) {
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(s -> {
                        // Yields ResultSet only when responseCd is present and 0. For
                        // {"responseCd":0,"ResultSet":"<p>x</p>"} that gives "<p>x</p>", while
                        // {"responseCd":1} or unparsable text yields null, which the view then
                        // receives as its source.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("responseCd") && jsonObject.getInt("responseCd") == 0) {
                                return jsonObject.getString("ResultSet");
                            }
                        } catch (JSONException e) {
                            Log.e("ERROR", "Parse Json fail!", e);
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(source -> view.onFetchingTermsPageSuccess(source),
                            throwable -> {
                                observable = null;
                                view.onFetchingTermsPageFail(throwable);
                            },
                            () -> {
                                observable = null;
                                view.onFetchingTermsPageComplete();
                            });
            // Cleared once the fetch ends, so a later attachView does not fire the same fetch a
            // second time.
        }
    }

    @Override
    public void fetchTermsPage() {
        // cache() lets a resubscribe after a detach replay the same response instead of issuing a
        // new request.
        observable = habfitApplication.getApiService().getObservableTermsOfService().cache();
        publish();
    }
}
