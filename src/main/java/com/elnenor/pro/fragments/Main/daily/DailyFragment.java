/*
 * Shows a paged list of bookings loaded through DailyPresenter, with load-more on scroll,
 * pull-to-refresh, and a name filter driven by the search box in the parent fragment's view.
 * dailiesSave collects every row loaded so far, and dailies, the list object handed to the
 * adapter, holds only what is displayed. The "message" and "kindWeek" arguments pick the date and
 * the presenter mode. Tapping a row opens DetailBookingActivity for a result, and the returned
 * status is written into that row.
 */
package com.elnenor.pro.fragments.Main.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.DetailBookingActivity;
import com.elnenor.pro.adapters.DailyAdapter;
import com.elnenor.pro.fragments.Main.presenter.DailyPresenter;
import com.elnenor.pro.listeners.CallbackDaily;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.DividerItemDecoration;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyFragment extends BaseFragment implements DailyAdapter.DailyItemClickListener {
    public static final String TAG = DailyFragment.class
            .getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Written into the detail intent with the row position and read back from the result bundle.
     */
    public static final String ITEM_DAILY_INDEX_CHANGED = "ITEM_DAILY_INDEX_CHANGED";
    public static final int REQUEST_CODE_GET_DETAIL_BOOKING_STATUS = 1;
    public static final String DAILY_STATUS = "DAILY_STATUS";

    /**
     * This same list object is given to the adapter, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<DailyResponse.ResultSet> dailies = new ArrayList<>();
    /**
     * Every row loaded across pages, with no filtering; the search filters from this list.
     */
    private List<DailyResponse.ResultSet> dailiesSave = new ArrayList<>();

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * -1 means no date argument was given, and loadData then uses the current date in year mode.
     */
    private long messageFromFragment = -1;
    private boolean kindWeek = false;

    private DailyAdapter mAdapter;
    /**
     * mPage is the last page requested and mTotalPage comes from the latest response.
     */
    public int mPage = 1, mTotalPage = 1;
    /**
     * Alternates on empty queries: the first empty text restores dailiesSave and sets it false;
     * the next one goes through the filter branch, where "" matches every row, and sets it true
     * again.
     */
    private boolean theFirstTime = true;
    /**
     * Blocks a second load-more while one is pending; every load callback sets it back to false.
     */
    private boolean mLoading = false;
    DailyPresenter dailyPresenter;
    EditText tvSearch;
    private TextWatcher searchWatcher;
    RelativeLayout btnCancel;

    public DailyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, so the same presenter serves each time the view is recreated.
        dailyPresenter = new DailyPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("DailyFragLoad", "reload");
        getControl(rootView);

        mAdapter = new DailyAdapter(dailies, getActivity());
        mAdapter.setDailyItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItem = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // mLoading is set before the page check; with mPage 3 of mTotalPage 3 no request
                // is made, so it stays true and scrolling loads nothing until a refresh's callback
                // clears it.
                if (!mLoading && lastVisibleItem == totalItem - 1) {
                    mLoading = true;
                    Log.d(TAG, "onLoadMore mPage=" + mPage + " - mTotalPage=" + mTotalPage);
                    if (mPage < mTotalPage) {
                        mPage++;
                        loadData(mPage);
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Also blocks load-more while the refresh is loading page 1.
                        mLoading = true;
                        refreshItems();
                    }
                }
        );

        // GET ARGUMENT FROM PAGE WEEK
        Bundle args = getArguments();
        // getLong returns 0 when "message" is missing from a non-empty bundle.
        if (args != null && args.size() != 0) {
            messageFromFragment = getArguments().getLong("message");
            kindWeek = getArguments().getBoolean("kindWeek");
            Log.d("messageFromFragment", messageFromFragment + "");
        }

        mPage = 1;
        loadData(mPage);

        // Search
        searchBooking();
        return rootView;
    }

    @Override
    public void onItemClick(DailyResponse.ResultSet item, int position) {
        Intent i = new Intent(getActivity(), DetailBookingActivity.class);
        i.putExtra("ID_DETAIL_BOOKING", item.getUser_booking_id());
        // The position is in dailies, the filtered list, and comes back in the result as the index
        // of the row to update.
        i.putExtra(ITEM_DAILY_INDEX_CHANGED, position);
        Log.d("ID_DETAIL_BOOKING", item.getUser_booking_id() + "");
        startActivityForResult(i, REQUEST_CODE_GET_DETAIL_BOOKING_STATUS);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GET_DETAIL_BOOKING_STATUS) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The status defaults to "" when the result carries none.
                String dailyStatus = bundle.getString(DAILY_STATUS, "");
                int itemIndex = bundle.getInt(ITEM_DAILY_INDEX_CHANGED);
                // The index must still be valid in dailies; if the list shrank since the tap, get
                // throws.
                DailyResponse.ResultSet resultSet = dailies.get(itemIndex);
                resultSet.setStatus_name(dailyStatus);
                mAdapter.notifyItemChanged(itemIndex);
            }
        }
    }

    void refreshItems() {
        // Load items
        mPage = 1;
        loadData(mPage);
        // Runs as soon as loadData returns, not from the load callback.
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void searchBooking() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = tvSearch.getText().toString();
                if (tvSearch.getText().toString().length() == 0 && theFirstTime) {
                    theFirstTime = false;
                    updateAdapter(dailiesSave);
                } else {
                    theFirstTime = true;
                    dailies.clear();
                    List<DailyResponse.ResultSet> usersTemp = new ArrayList<>();
                    for (int i = 0; i < dailiesSave.size(); i++) {
                        // Case-insensitive substring match on the full name: the query "an"
                        // matches "Ann" and "Joanna".
                        if (dailiesSave.get(i).getFullname_user().toUpperCase().contains(name.toUpperCase())) {
                            Log.d("checkName", dailiesSave.get(i).getFullname_user() + " " + editable.toString());
                            usersTemp.add(dailiesSave.get(i));
                        }
                    }
                    updateAdapter(usersTemp);
                }
            }
        };
        tvSearch.addTextChangedListener(searchWatcher);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires the watcher as well, and the full list is then restored once
                // more.
                tvSearch.setText("");
                updateAdapter(dailiesSave);
            }
        });
    }

    /**
     * Copies data into dailies, so data must not be dailies itself: the clear would empty it
     * before the copy.
     */
    public void updateAdapter(List<DailyResponse.ResultSet> data) {


        Log.d("checkresult", data.size() + " " + dailiesSave.size());
        dailies.clear();
        dailies.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    private void getControl(View rootView) {
        // Requires a parent fragment whose view is already created and holds tv_search and
        // cancel_icon.
        tvSearch = (EditText) getParentFragment().getView().findViewById(R.id.tv_search);
        btnCancel = (RelativeLayout) getParentFragment().getView().findViewById(R.id.cancel_icon);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
    }

    private void loadData(final int page) {
        // The waiting dialog is only shown while the fragment is attached.
        if (isAdded()) {
            showWaitingDialog();
        }
        Log.d("checkloading", "daily");
        Date date = new Date();
        // The year mode is used for the current date; the hour and day modes only when a date was
        // passed in.
        int mode = DailyPresenter.MODE_YEAR_IN_DAILY;
        if (messageFromFragment != -1) {
            // The argument is taken as milliseconds since the epoch.
            date = new Date(messageFromFragment);
            if (kindWeek)
                mode = DailyPresenter.MODE_HOUR_IN_DAILY;
            else
                mode = DailyPresenter.MODE_DAY_IN_DAILY;
        }

        dailyPresenter.getDataOfDaily(getActivity(), date, mode, page, new CallbackDaily() {
            @Override
            public void onSuccess(List<DailyResponse.ResultSet> dailyList, int totalPage) {
                mTotalPage = totalPage;
                // Checks the field mPage, not the page argument; a refresh resets mPage to 1, so
                // its result replaces the lists.
                if (mPage != 1) {
                    addMore(dailyList);
                } else {
                    newData(dailyList);
                }
                mLoading = false;
                hideWaitingDialog();
            }

            @Override
            public void onFailure(int type) {
                mLoading = false;
                hideWaitingDialog();
            }

            @Override
            public void onLoginExpied() {
                mLoading = false;
                hideWaitingDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * Only rows matching the current query are shown, but every row goes into dailiesSave;
     * example: 10 shown, 20 arrive, 5 match, so 5 rows are inserted starting at position 10.
     */
    private void addMore(List<DailyResponse.ResultSet> dailyList) {
        Log.d(TAG, "addMore");
        int start = dailies.size();
        String name = tvSearch.getText().toString().toUpperCase();
        for (DailyResponse.ResultSet item : dailyList) {
            if (item.getFullname_user().toUpperCase().contains(name)) {
                dailies.add(item);
            }
        }
        dailiesSave.addAll(dailyList);
        // Rows matching the current query are reported as one inserted range.
        mAdapter.notifyItemRangeInserted(start, dailies.size() - start);
        Log.d(TAG, "addMore mPage=" + mPage + " - mTotalPage=" + mTotalPage);
    }

    /**
     * Replaces both lists without applying the current query, so a first page shows every row even
     * while search text is present.
     */
    private void newData(List<DailyResponse.ResultSet> dailyList) {
        Log.d(TAG, "newData");
        dailies.clear();
        dailies.addAll(dailyList);
        dailiesSave.clear();
        dailiesSave.addAll(dailyList);
        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "newData mPage=" + mPage + " - mTotalPage=" + mTotalPage);
    }

    @Override
    public void onDestroyView() {
        // Detached because the EditText belongs to the parent's view, which could otherwise keep
        // calling into this fragment after its view is gone.
        if (tvSearch != null && searchWatcher != null) {
            tvSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = null;
        super.onDestroyView();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_daily;
    }
}
