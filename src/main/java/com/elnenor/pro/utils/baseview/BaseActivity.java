/*
 * Base for activities whose subclasses supply a layout id. onCreate sets that layout, binds views
 * with ButterKnife, and builds a network API on a cache file, the shared interactor and a waiting
 * dialog, in that order. onPause hides the dialog. onDestroy unbinds the views, deletes the cache
 * file, clears the interactor's pending callbacks and sets the three references to null.
 */
package com.elnenor.pro.utils.baseview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.network.NetworkApi;
import com.elnenor.pro.utils.network.NetworkModule;

import java.io.File;

/**
 * The class show waiting dialog in all the activities
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder unbinder;
    protected NetworkApi networkAPI;
    protected Dialog waitingDialog;
    protected BaseInteractor interactor;
    protected File cacheFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootLayoutId());
        unbinder = ButterKnife.bind(this);
        // The HTTP cache file sits inside the app cache directory. It is passed to NetworkModule,
        // whose call object is then used to build the API service.
        cacheFile = new File(getCacheDir(), "elnenorCache");
        NetworkModule networkModule = new NetworkModule(cacheFile);
        networkAPI = networkModule.providesNetworkService(networkModule.provideCall());
        interactor = BaseInteractor.getInstance();
        waitingDialog = Utils.getWaitingDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        cacheFile.delete();
        interactor.removeCallbacksAndMessages();
        networkAPI = null;
        interactor = null;
        // After this, the getters return null. The dialog helpers need waitingDialog to be set, so
        // they can only be used between onCreate and onDestroy.
        waitingDialog = null;
    }

    protected abstract int getRootLayoutId();

    protected void showWaitingDialog() {
        // Shows the dialog only if it is not already visible and the window reports itself active,
        // so it is never shown twice.
        if (!waitingDialog.isShowing() && getWindow().isActive()) {
            waitingDialog.show();
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    public NetworkApi getNetworkAPI() {
        return networkAPI;
    }

    /**
     * Returns the same field as getNetworkAPI.
     */
    public NetworkApi getNetworkApi() {
        return networkAPI;
    }

    public BaseInteractor getInteractor() {
        return interactor;
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed before super.onPause, so it is never left open while the
        // activity is paused.
        hideWaitingDialog();
        super.onPause();
    }
}
