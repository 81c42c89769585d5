/*
 * Drives the pending-professional screen: it sets up the RecyclerView with a linear layout and an
 * adapter, loads the list, and handles accept and reject taps. It serves as both the adapter's tap
 * listener and the callback for the list request, while each accept or reject gets its own inline
 * callback. A successful load replaces the held model, and a successful accept or reject removes
 * that row locally before refreshing. Every reply hides the waiting dialog and stops the swipe
 * spinner, and an expired token also sends the user back to sign in.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import android.support.v7.widget.LinearLayoutManager;

import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProSalonModel;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;

/**
 * 查看待审核的专业人员PRESENTER
 */
public class ProPendingListPresenter implements ProPendingListAdapter.JoinSalonRequestListener, BaseCallBack {
    private ProPendingFragment proPendingFragment;
    private ProPendingImpl proPending;
    /**
     * Starts as an empty model so the adapter has a list before the first reply; replaced whole on
     * each successful load.
     */
    private ProSalonModel proSalonModel;
    private ProPendingListAdapter adapter;

    public ProPendingListPresenter(ProPendingFragment proPendingFragment) {
        this.proPendingFragment = proPendingFragment;
        proSalonModel = new ProSalonModel();
        proPending = new ProPendingImpl(proPendingFragment.getActivity());
        // Reads the fragment's context and RecyclerView, so the presenter must be built after the
        // fragment's views exist.
        adapter = new ProPendingListAdapter(proPendingFragment.getContext(), proSalonModel.getResultSet());
        adapter.setJoinSalonRequestListener(this);
        proPendingFragment.getRvProPendingList().setLayoutManager(new LinearLayoutManager(proPendingFragment.getContext()));
        proPendingFragment.getRvProPendingList().setAdapter(adapter);
    }

    /**
     * 获取待审核的专业人员列表
     */
    public void getProPendingList() {
        // Whichever callback answers hides the dialog again.
        proPendingFragment.showWaitingDialog();
        proPending.getSalonListPending(this);
    }

    /**
     * 更新ADAPTER并关闭等待对话框
     */
    public void updateAdapter() {
        // Rebinds from the current model: after a load that is the new list, and after accept or
        // reject it is the same list less one row.
        adapter.updateData(proSalonModel.getResultSet());
        proPendingFragment.hideWaitingDialog();
        proPendingFragment.getSwipeProPending().setRefreshing(false);
    }

    /**
     * 通过专业人员说求
     * @param position position
     */
    private void getAcceptRequestByPro(final int position) {
        proPendingFragment.showWaitingDialog();
        // The user id is read at tap time, using the position the adapter captured when it bound
        // the row.
        proPending.acceptRequestByPro(proSalonModel.getResultSet().get(position).getUserId(),
                new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // With three pending rows, accepting position 1 drops the middle item and two rows
                // remain; no fresh list is requested from the server.
                proSalonModel.getResultSet().remove(position);
                updateAdapter();
            }

            @Override
            public void onFailure(Object data) {
                proPendingFragment.hideWaitingDialog();
                proPendingFragment.getSwipeProPending().setRefreshing(false);
            }

            @Override
            public void onTokenExpired() {
                proPendingFragment.hideWaitingDialog();
                proPendingFragment.getSwipeProPending().setRefreshing(false);
                Utils.backToSignIn(proPendingFragment.getActivity());
            }
        });
    }

    /**
     * 拒绝专业人员加入
     * @param position position
     */
    private void getRemoveRequestByPro(final int position) {
        proPendingFragment.showWaitingDialog();
        proPending.removeRequestByPro(proSalonModel.getResultSet().get(position).getUserId(),
                new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Rejecting removes the row locally the same way as accepting does.
                proSalonModel.getResultSet().remove(position);
                updateAdapter();
            }

            @Override
            public void onFailure(Object data) {
                proPendingFragment.getSwipeProPending().setRefreshing(false);
                proPendingFragment.hideWaitingDialog();
            }

            @Override
            public void onTokenExpired() {
                proPendingFragment.getSwipeProPending().setRefreshing(false);
                proPendingFragment.hideWaitingDialog();
                Utils.backToSignIn(proPendingFragment.getActivity());
            }
        });
    }

    @Override
    public void onAcceptClick(int position) {
        getAcceptRequestByPro(position);
    }

    @Override
    public void onRejectClick(int position) {
        getRemoveRequestByPro(position);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast relies on ProPendingImpl passing the parsed ProSalonModel to onSuccess.
        proSalonModel = (ProSalonModel) data;
        updateAdapter();
    }

    @Override
    public void onFailure(Object data) {
        proPendingFragment.getSwipeProPending().setRefreshing(false);
        proPendingFragment.hideWaitingDialog();
    }

    @Override
    public void onTokenExpired() {
        proPendingFragment.hideWaitingDialog();
        proPendingFragment.getSwipeProPending().setRefreshing(false);
        // Leaves the screen for sign-in after clearing the dialog and spinner, since the saved
        // token no longer works.
        Utils.backToSignIn(proPendingFragment.getActivity());
    }
}
