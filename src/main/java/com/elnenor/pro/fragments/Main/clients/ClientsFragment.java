package com.elnenor.pro.fragments.Main.clients;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;

/**
 * Hosts the contact and favorite tabs as child fragments and swaps between them.
 */
public class ClientsFragment extends BaseFragment {
    public static final String TAG = ClientsFragment.class
            .getSimpleName();
    @BindView(R.id.ll_left)
    LinearLayout con;
    @BindView(R.id.ll_right)
    LinearLayout fav;

    ClientsFavoriteFragment clientsFavoriteFragment;
    ClientsContactFragment clientsContactFragment;

    Fragment lastFragment;

    public Status status;

    enum Status {
        Con, Fav
    }

    /**
     * Both tab fragments are created up front so either can be shown without a null check failing.
     */
    public ClientsFragment() {
        newInstance();
    }

    private void newInstance() {
        clientsContactFragment = ClientsContactFragment
                .newInstance(null);
        clientsFavoriteFragment = ClientsFavoriteFragment
                .newInstance(null);
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        Log.d(TAG, "onClick: ");
        // Any click on a view other than the left tab counts as the favorite tab.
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
        setView();
        return rootView;
    }

    private void setView() {

        Log.d(TAG, "setView: ");
        // Contacts is the default tab when nothing has been chosen yet.
        if (status == null)
            status = Status.Con;
        switch (status) {
            case Con:
                Log.d(TAG, "setView: cont");
                if (clientsContactFragment == null) {
                    newInstance();
                }

                // lastFragment is set to the other tab so showFragment removes it before showing
                // the chosen one.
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
        // setView runs again on each resume, re-committing the transaction for the current tab.
        setView();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (lastFragment != null) {
            // The other tab is removed in its own transaction, then the chosen one replaces the
            // container; each replace is added to the back stack.
            fragmentManager.beginTransaction().remove(lastFragment).commit();
        }
        fragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_client_content,
                        fragment).commit();

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_clients;
    }


}
