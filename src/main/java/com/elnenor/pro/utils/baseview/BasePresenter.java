/*
 * Presenter base holding a context, an optional network API and interactor, and a view of type V.
 * The setters and attachView return this, cast to the presenter type the caller chooses, so calls
 * can be chained.
 */
package com.elnenor.pro.utils.baseview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.network.NetworkApi;

public abstract class BasePresenter<V extends BaseView> {
    private NetworkApi networkApi;
    private BaseInteractor interactor;
    private V view;
    private Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * The cast is unchecked: if the caller picks a P that is not this presenter's class, a
     * ClassCastException is thrown where the result is assigned.
     */
    public <P extends BasePresenter> P setNetworkApi(@NonNull NetworkApi networkApi) {
        this.networkApi = networkApi;
        return (P) this;
    }

    public <P extends BasePresenter> P setInteractor(@NonNull BaseInteractor interactor) {
        this.interactor = interactor;
        return (P) this;
    }

    public abstract void onViewAttached();

    public abstract void onViewDetached();

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Only stores the view. onViewAttached is not called here, so whoever attaches the view must
     * trigger it.
     */
    public <P extends BasePresenter> P attachView(@NonNull V view) {
        this.view = view;
        return (P) this;
    }

    /**
     * The view is cleared before onViewDetached runs, so inside that hook getView() already
     * returns null and isViewAttached() returns false.
     */
    public void detachView() {
        this.view = null;
        onViewDetached();
    }

    public V getView() {
        return view;
    }

    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    public BaseInteractor getInteractor() {
        return interactor;
    }

    public Context getContext() {
        return context;
    }
}
