/*
 * Base for fragments whose subclasses supply a layout id. Each onCreateView inflates that layout,
 * binds it with ButterKnife, and builds a network API on a cache file, the shared interactor and a
 * waiting dialog. onPause hides the dialog. onDestroy unbinds the views, deletes the cache file,
 * clears the interactor's pending callbacks and sets the API and interactor to null.
 */
package com.elnenor.pro.utils.baseview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.network.NetworkApi;
import com.elnenor.pro.utils.network.NetworkModule;

import java.io.File;

/**
 * class BaseFragment show dialog Waiting in All fragments
 */

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getName();
    protected Unbinder unbinder;
    protected View rootView;
    protected NetworkApi networkApi;
    protected Dialog waitingDialog;
    protected BaseInteractor interactor;
    protected File cacheFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The cache directory comes from the Facebook SDK, not from the fragment's context.
        cacheFile = new File(FacebookSdk.getCacheDir(), "elnenorCache");
        NetworkModule networkModule = new NetworkModule(cacheFile);
        networkApi = networkModule.providesNetworkService(networkModule.provideCall());
        interactor = BaseInteractor.getInstance();
        // getContext() is available here because onCreateView runs while the fragment is attached.
        waitingDialog = Utils.getWaitingDialog(getContext());
        return rootView;
    }

    protected abstract int getRootLayoutId();

    /**
     * Unlike the activity version, this does not check whether the window is active before
     * showing.
     */
    public void showWaitingDialog() {
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        cacheFile.delete();
        interactor.removeCallbacksAndMessages();
        networkApi = null;
        interactor = null;
    }

    @Override
    public void onPause() {
        hideWaitingDialog();
        super.onPause();
    }

    /**
     * Returns the view inflated in onCreateView, or null before that first call.
     */
    protected View getRootLayout() {
        return rootView;
    }

    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    public BaseInteractor getInteractor() {
        return interactor;
    }
}
