/*
 * Shows the favorite clients in a RecyclerView whose data and adapter belong to a
 * ClientFavoritePresenter, and filters them through a search box, cancel button and toggle button
 * that are found in the top fragment's and top activity's views, not in this fragment's own
 * layout. Typing calls presenter.doSearch, or presenter.refreshData for an empty query, and then
 * sets the presenter's adapter on the list again. setView rebuilds the layout manager, sticky
 * header decoration and adapter. The views must be looked up before the listeners are attached,
 * and the text watcher is detached again in onDestroyView.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class ClientsFavoriteFragment extends BaseFragment {
    public static final String TAG = ClientsFavoriteFragment.class
            .getSimpleName();
    /**
     * Filled in by ClientsFavoriteFragment_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.rvClientsFavorite)
    RecyclerView rvClientsFavorite;
    /**
     * Receives this fragment and supplies the adapter; a new one is built on each onCreateView.
     */
    ClientFavoritePresenter presenter;
    /**
     * Kept so setView can remove the previous decoration before adding a new one, so headers are
     * not drawn twice.
     */
    StickyHeaderDecoration decor;
    ImageButton imbEditL;
    private RelativeLayout btnCancel;
    private EditText tvSearch;
    LinearLayout layoutSearch;
    /**
     * Held so onDestroyView can detach it from tvSearch, which belongs to the top fragment's view
     * rather than this one.
     */
    private TextWatcher searchWatcher;


    /**
     * The bundle is attached as it is; ClientsFragment passes null.
     */
    public static ClientsFavoriteFragment newInstance(Bundle bundle) {
        ClientsFavoriteFragment fragment = new ClientsFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView, returned at the end, is not assigned in this class, so the base call has to
        // run first.
        super.onCreateView(inflater, container, savedInstanceState);
        presenter = new ClientFavoritePresenter(this);

        Log.d(TAG, "onCreateView: ");
        // getControl has to come first: searchEvent attaches listeners to the views it finds, and
        // would throw on null fields otherwise.
        getControl();
        searchEvent();
        refreshData();
        return rootView;
    }

    /**
     * Does nothing before the first onCreateView, while presenter is still null.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    private void getControl() {
        // Utils.getTopFragment(this).getView() must already have a view here; on null the chained
        // findViewById throws.
        btnCancel = (RelativeLayout) Utils.getTopFragment(this).getView().findViewById(R.id.cancel_icon);
        tvSearch = (EditText) Utils.getTopFragment(this).getView().findViewById(R.id.tv_search);
        layoutSearch = (LinearLayout) Utils.getTopFragment(this).getView().findViewById(R.id.search_box);
        imbEditL = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight3);

    }

    private void searchEvent() {

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String name = tvSearch.getText().toString();
                // An empty query reloads the full list and any other text searches by name; either
                // way the presenter's adapter is set on the list again afterwards.
                if (tvSearch.getText().toString().isEmpty()) {
                    presenter.refreshData();
                    updateAdapter();
                } else {
                    presenter.doSearch(name);
                    updateAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tvSearch.addTextChangedListener(searchWatcher);

        // setText("") in resetData fires onTextChanged with empty text, so the presenter reloads
        // before resetData sets the adapter once more.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
            }
        });
        imbEditL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search box; hiding it also hides the keyboard and clears the query,
                // which reloads the full list.
                if (layoutSearch.getVisibility() == View.VISIBLE) {
                    layoutSearch.setVisibility(View.GONE);
                    View view1 = Utils.getTopActivity(ClientsFavoriteFragment.this).getCurrentFocus();
                    // getCurrentFocus returns null when nothing has focus, and then the keyboard
                    // step is skipped.
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) Utils.getTopActivity(ClientsFavoriteFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    resetData();
                } else {
                    layoutSearch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void resetData() {
        tvSearch.setText("");
        updateAdapter();
    }

    /**
     * Removal goes through the presenter; the invalidate calls make the list and its sticky
     * headers lay out again.
     */
    public void removeAt(int position) {
        presenter.removeAt(position);
        rvClientsFavorite.invalidate();
        rvClientsFavorite.invalidateItemDecorations();
    }

    public void updateAdapter() {
        rvClientsFavorite.setAdapter(presenter.getAdapter());
    }

    /**
     * Can run repeatedly, because the earlier decoration is removed before a new one is built on
     * the presenter's current adapter.
     */
    public void setView() {

        Log.d(TAG, "setView: ");

        if (decor != null) {
            rvClientsFavorite.removeItemDecoration(decor);
        }

        rvClientsFavorite.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvClientsFavorite.setItemAnimator(new DefaultItemAnimator());
        rvClientsFavorite.setNestedScrollingEnabled(false);

        decor = new StickyHeaderDecoration(presenter.getAdapter());
        // Index 0 puts the sticky headers first among the list's decorations.
        rvClientsFavorite.addItemDecoration(decor, 0);

        rvClientsFavorite.setAdapter(presenter.getAdapter());

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onDestroyView() {
        // Guards against onCreateView never having reached searchEvent; setting searchWatcher to
        // null makes a second call skip the removal.
        if (tvSearch != null && searchWatcher != null) {
            tvSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = null;
        super.onDestroyView();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_clients_favorite;
    }
}
