/*
 * Hosts two child tabs, contacts and favorites, and swaps one into fragment_client_content through
 * the child FragmentManager according to status, which the ll_left and ll_right buttons set. Both
 * children are built in the constructor and reused. The static onAddContactResult handles the
 * activity result from adding a contact, first calling the add-by-id API when the result asks for
 * it. It then reloads each ClientsFragment found one level below the activity's fragments.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Main.presenter.ClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class ClientsFragment extends BaseFragment {
    public static final String TAG = ClientsFragment.class
            .getSimpleName();
    @BindView(R.id.ll_left)
    LinearLayout con;
    @BindView(R.id.ll_right)
    LinearLayout fav;

    /**
     * Built in the constructor and reused on every tab switch; rebuilt only if found null.
     */
    ClientsFavoriteFragment clientsFavoriteFragment;
    ClientsContactFragment clientsContactFragment;

    /**
     * Always the tab that is not about to be shown; showFragment removes it before the replace.
     */
    Fragment lastFragment;

    /**
     * Null until the first setView, which defaults it to Con; it keeps its value across onResume.
     */
    public Status status;

    enum Status {
        Con, Fav
    }

    /**
     * Each ClientsFragment instance gets its own pair of new child fragments.
     */
    public ClientsFragment() {
        newInstance();
    }

    /**
     * Rebuilds both children even when only one of them was null.
     */
    private void newInstance() {
        clientsContactFragment = ClientsContactFragment
                .newInstance(null);
        clientsFavoriteFragment = ClientsFavoriteFragment
                .newInstance(null);
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        // Any clicked view other than con counts as the favorites tab; the search box in the top
        // fragment's view is hidden after the switch.
        Log.d(TAG, "onClick: ");
        status = view.equals(con) ? Status.Con : Status.Fav;
        setView();
        ((LinearLayout) Utils.getTopFragment(ClientsFragment.this).getView().findViewById(R.id.search_box)).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setView runs here and again in onResume, so each resume commits a fresh replace of the
        // current tab.
        setView();
        return rootView;
    }

    private void setView() {

        Log.d(TAG, "setView: ");
        if (status == null)
            status = Status.Con;
        switch (status) {
            case Con:
                Log.d(TAG, "setView: cont");
                if (clientsContactFragment == null) {
                    newInstance();
                }

                // Example: showing contacts first removes the favorites tab, then replaces the
                // container with contacts.
                lastFragment = clientsFavoriteFragment;
                showFragment(clientsContactFragment);
                con.setBackgroundResource(R.drawable.background_tabbar_left_selected);
                fav.setBackgroundResource(R.drawable.background_tabbar_right);

                break;
            case Fav:
                Log.d(TAG, "setView: fav");
                if (clientsFavoriteFragment == null) {
                    newInstance();
                }

                lastFragment = clientsContactFragment;

                showFragment(clientsFavoriteFragment);

                con.setBackgroundResource(R.drawable.background_tabbar_left);
                fav.setBackgroundResource(R.drawable.background_tabbar_right_selected);


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        setView();
    }

    /**
     * Two separate transactions: a remove and then a replace added to the back stack, so every tab
     * switch adds one back-stack entry.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (lastFragment != null) {
            fragmentManager.beginTransaction().remove(lastFragment).commit();
        }
        fragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_client_content,
                        fragment).commit();

    }

    /**
     * Reloads the contacts tab after a client was added; a tab not on screen reloads when shown.
     */
    public void refreshData() {
        // clientsContactFragment is set in the constructor, so only isAdded needs checking.
        if (clientsContactFragment.isAdded()) {
            clientsContactFragment.refreshData();
        }
    }

    /**
     * Takes what AddContactActivity returned to the activity (request 1): a user picked from the
     * search (result 6666) is added by QuickBlox id first; then the open clients tab reloads.
     */
    public static void onAddContactResult(final FragmentActivity activity, int resultCode, Intent data) {
        // Any other result code, including a cancel, only reloads the tabs.
        if (resultCode != 6666) {
            refreshClients(activity);
            return;
        }
        // Builds the request body from the stored token and the QB_ID extra, so data must not be
        // null for this result code.
        String json = SimpleJson.getJsonAddContactByQbId(OauthUtil.getToken(activity), data.getStringExtra("QB_ID"));
        new ClientIml().addContactByQbId(activity, json, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                refreshClients(activity);
            }

            @Override
            public void onFailure(Exception e) {
                // On failure a dialog is shown and the tabs are not reloaded.
                Utils.notificationDialog(activity.getString(R.string.mes_cannot_connect_to_server), activity);
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(activity);
            }
        });
    }

    /**
     * Searches two levels only: the activity's fragments and their direct children; each
     * ClientsFragment found there reloads its contacts tab.
     */
    private static void refreshClients(FragmentActivity activity) {
        for (Fragment top : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : top.getChildFragmentManager().getFragments()) {
                if (tab instanceof ClientsFragment) {
                    ((ClientsFragment) tab).refreshData();
                }
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_clients;
    }


}
