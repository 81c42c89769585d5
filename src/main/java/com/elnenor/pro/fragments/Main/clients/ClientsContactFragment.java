/*
 * Shows the full client contact list in a RecyclerView with sticky headers, fed by
 * ClientsContactPresenter. The search box, its cancel button and a top-right toggle come from the
 * enclosing top fragment and activity, so those must already have views when onCreateView runs
 * here. Typing filters through the presenter, while an empty box, the cancel button and the toggle
 * all lead to a fresh fetch. The presenter calls back into setView after a fetch and updateAdapter
 * after a search or removal, and data is refetched on every resume and swipe-to-refresh.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.elnenor.pro.R;
import com.elnenor.pro.listeners.OnReloadFragmentListener;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class ClientsContactFragment extends BaseFragment implements OnReloadFragmentListener {
    public static final String TAG = ClientsContactFragment.class.getSimpleName();
    private EditText tvSearch;
    private TextWatcher searchWatcher;
    private RelativeLayout btnCancel;
    @BindView(R.id.rvClientsContact)
    RecyclerView rvClientsContact;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ClientsContactPresenter presenter;
    /**
     * Kept so setView can remove the previous sticky-header decoration before adding a new one;
     * without that, each load would stack another.
     */
    StickyHeaderDecoration decor;
    LinearLayout layoutSearch;
    ImageButton imbEditL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created here because its constructor reads getActivity() for the waiting dialog.
        presenter = new ClientsContactPresenter(this);
        // The search box, its cancel button and container belong to the top fragment's layout, and
        // the toggle button to the activity, so they are looked up there rather than in rootView.
        btnCancel = (RelativeLayout) Utils.getTopFragment(this).getView().findViewById(R.id.cancel_icon);
        tvSearch = (EditText) Utils.getTopFragment(this).getView().findViewById(R.id.tv_search);
        layoutSearch = (LinearLayout) Utils.getTopFragment(this).getView().findViewById(R.id.search_box);
        imbEditL = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight3);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String name = tvSearch.getText().toString();
                // An empty box refetches from the server instead of filtering, so clearing the
                // query reloads; any other text filters the saved list locally.
                if (name.length() == 0) {
                    Log.d(TAG, "afterTextChanged: null");
                    presenter.refreshData();
                } else {
                    Log.d(TAG, "afterTextChanged: " + name);
                    presenter.doSearch(name);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tvSearch.addTextChangedListener(searchWatcher);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher's refresh, and presenter.resetData then
                // refreshes again.
                resetData();
                layoutSearch.setVisibility(View.GONE);

            }
        });
        imbEditL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
                // The button toggles the search box; hiding it also hides the keyboard when some
                // view has focus.
                if (layoutSearch.getVisibility() == View.VISIBLE) {
                    layoutSearch.setVisibility(View.GONE);
                    View view = Utils.getTopActivity(ClientsContactFragment.this).getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) Utils.getTopActivity(ClientsContactFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    layoutSearch.setVisibility(View.VISIBLE);
                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        return rootView;
    }


    public void resetData() {
        tvSearch.setText("");
        presenter.resetData();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_clients_contact;
    }

    public static ClientsContactFragment newInstance(Bundle data) {
        ClientsContactFragment fragment = new ClientsContactFragment();
        fragment.setArguments(data);
        return fragment;
    }

    public void removeAt(int position) {
        presenter.removeAt(position);
        // presenter.removeAt already swaps the adapter through updateAdapter; these calls redraw
        // rows and decorations again.
        rvClientsContact.invalidate();
        rvClientsContact.invalidateItemDecorations();

    }

    /**
     * Detaches the adapter first, then attaches the presenter's current one, invalidating views
     * and decorations after each step; the existing decoration is kept.
     */
    public void updateAdapter() {
        rvClientsContact.setAdapter(null);
        rvClientsContact.invalidate();
        rvClientsContact.invalidateItemDecorations();
        rvClientsContact.setAdapter(presenter.getAdapter());
        rvClientsContact.invalidate();
        rvClientsContact.invalidateItemDecorations();
    }

    /**
     * Rebuilds the list from scratch on each data load: old decoration out, then a new layout
     * manager, animator, adapter and a decoration built on that adapter at index 0.
     */
    public void setView() {
        Log.d(TAG, "setView: ");
        if (decor != null) {
            rvClientsContact.removeItemDecoration(decor);
        }
        rvClientsContact.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvClientsContact.setItemAnimator(new DefaultItemAnimator());
        rvClientsContact.setNestedScrollingEnabled(false);
        decor = new StickyHeaderDecoration(presenter.getAdapter(), false);
        rvClientsContact.setAdapter(presenter.getAdapter());
        rvClientsContact.addItemDecoration(decor, 0);

    }

    /**
     * presenter exists only after onCreateView, so earlier calls do nothing.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    /**
     * A successful reload for a row removes it at that position.
     */
    @Override
    public void onSuccessReload(int position) {
        removeAt(position);
    }

    @Override
    public void onFailureReload() {

    }

    /**
     * Refetches on every resume, which also covers the first display after onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshData();
    }

    /**
     * The presenter uses this to stop the refresh spinner after a load.
     */
    public SwipeRefreshLayout getSwipeRefesh() {
        return swipeRefreshLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onDestroyView() {
        // tvSearch belongs to the top fragment and can outlive this view, so the watcher is
        // detached; otherwise typing would keep calling this fragment's presenter.
        if (tvSearch != null && searchWatcher != null) {
            tvSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = null;
        super.onDestroyView();
    }
}
