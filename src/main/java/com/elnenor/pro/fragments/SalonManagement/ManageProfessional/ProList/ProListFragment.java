/*
 * Screen listing a salon's professionals with pull-to-refresh and swipe-to-delete. initView builds
 * the adapter over an empty model and starts the first load. ProSalonImpl reports back through
 * BaseCallBack for the list and DeleteProCallback for removals. A successful delete edits the
 * model's list, which the adapter shares, so no reload is needed.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.baseview.DeleteProCallback;

public class ProListFragment extends BaseFragment implements BaseCallBack, ProListAdapter.RemoveProListener, DeleteProCallback {

    @BindView(R.id.rvProList)
    RecyclerView rvProList;

    @BindView(R.id.swipeProList)
    SwipeRefreshLayout swipeProList;

    /**
     * Created in onCreate, before the view exists, so initView can start loading at once.
     */
    private ProSalonImpl proSalon;
    private ProListAdapter adapter;
    private ProSalonModel proSalonModel;

    /**
     * The item whose delete request was last sent; onDeleteProSuccess removes this exact object
     * from the list.
     */
    private ProItem deletedPro;

    public ProListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proSalon = new ProSalonImpl(getActivity());
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_pro_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds rvProList and swipeProList; initView uses both, so it must run after this.
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(Object data) {
        // ProSalonImpl only calls onSuccess with the parsed response body, so this cast holds.
        proSalonModel = (ProSalonModel) data;
        updateAdapter();
    }

    /**
     * Stops the spinner and tells the user that the list could not be loaded.
     */
    @Override
    public void onFailure(Object data) {
        swipeProList.setRefreshing(false);
        Utils.showSnack(getString(R.string.mes_cannot_connect_to_server), rvProList);
    }

    @Override
    public void onDeleteProSuccess() {
        if (deletedPro != null) {
            // Works because the adapter holds this same list object; List.remove uses equals to
            // find the item to drop.
            proSalonModel.getResultSet().remove(deletedPro);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteProError(String message) {
        Utils.showSnack(message, rvProList);
    }

    @Override
    public void onTokenExpired() {
        // Reached from both the list request and the delete request when the server reports code
        // 8.
        Utils.backToSignIn(getActivity());
    }

    private void initView() {
        rvProList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Empty placeholder model, so the adapter has a non-null list before the first response
        // arrives.
        proSalonModel = new ProSalonModel();
        adapter = new ProListAdapter(this, proSalonModel.getResultSet());
        adapter.setRemoveProListener(this);
        rvProList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvProList.setAdapter(adapter);
        swipeProList.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pulling down repeats the same request; initData turns the spinner on again.
        swipeProList.setOnRefreshListener(()->initData());
        initData();
    }

    final void initData() {
        // Stopped in updateAdapter on success and in onFailure on failure.
        swipeProList.setRefreshing(true);
        proSalon.getSalonListProfessional(this);
    }

    /**
     * Hands the new model's list to the adapter, so later deletes edit the list the adapter is
     * showing.
     */
    private void updateAdapter() {
        adapter.updateData(proSalonModel.getResultSet());
        swipeProList.setRefreshing(false);
    }

    @Override
    public void onRemoveProItemClicked(ProItem proItem) {
        deletedPro = proItem;
        // The result arrives later through onDeleteProSuccess, onDeleteProError or onTokenExpired.
        proSalon.deleteProfessional(deletedPro.getUserId(), this);
    }
}
