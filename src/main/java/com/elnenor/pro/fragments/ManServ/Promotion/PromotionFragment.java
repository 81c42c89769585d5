/*
 * Shows the current promotions in a swipeable list and reloads them after a promotion is added or
 * edited. onCreateView sets up the list and adapter, then creates the presenter and asks it for
 * the promotions. New data comes in through refreshData, which refills the list the adapter
 * already holds. The add button and viewDetailPromotion each start an activity for a result, and
 * onActivityResult asks for a fresh list when that activity returns SUCCESS_RESULT.
 */
package com.elnenor.pro.fragments.ManServ.Promotion;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.adapters.PromotionSwipeAdapter;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionPresenter.PromotionPresenter;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionPresenter.PromotionPresenterImpl;
import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment implements PromotionInterface {

    /**
     * Request codes for startActivityForResult; onActivityResult handles both the same way.
     */
    public static int UPDATE_PROMOTION_REQUEST = 1;
    public static int NEW_PROMOTION_REQUEST = 2;
    /**
     * A launched activity must return exactly this result code, 3, to trigger a reload;
     * Activity.RESULT_OK is -1 and would be ignored.
     */
    public static int SUCCESS_RESULT = 3;
    private ViewPager viewpager;
    private FrameLayout content_service;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this very list, so it must be changed in place, as refreshData does,
     * rather than replaced.
     */
    private List<Promotion> dailies = new ArrayList<>();
    private CustomFontTextView btnAddPromo;
    public PromotionSwipeAdapter swipeAdapter;
    public PromotionPresenter promotionPresenter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_manserv_promotion;
    }

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    @Override
    public BaseInteractor getInteractor() {
        return super.getInteractor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The base call comes first because the lookups below read rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        // The ViewPager is found in the host activity's layout, not in this fragment's own view.
        viewpager = (ViewPager) getActivity().findViewById(R.id.vpServices);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvPromotion);
        btnAddPromo = (CustomFontTextView) rootView.findViewById(R.id.btnAddPromotion);
        btnAddPromo.setTypeface(Utils.getTypefaceFont(getContext()));
        btnAddPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ServiceAddPromotionActivity.class);
                startActivityForResult(i, NEW_PROMOTION_REQUEST);
            }
        });

        swipeAdapter = new PromotionSwipeAdapter(this, dailies);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(swipeAdapter);
        // refreshData notifies swipeAdapter, so the adapter has to be set before any list is
        // requested.
        promotionPresenter = new PromotionPresenterImpl(this);
        promotionPresenter.getListPromotion();
        return rootView;
    }

    @Override
    public void refreshData(List<Promotion> newDailies) {
        // Clears and refills the shared list, then notifies the adapter so every row is rebound;
        // an empty newDailies leaves an empty list.
        dailies.clear();
        dailies.addAll(newDailies);
        swipeAdapter.notifyDataSetChanged();
    }


    /**
     * The caller builds the Intent, and the result comes back under UPDATE_PROMOTION_REQUEST.
     */
    public void viewDetailPromotion(Intent i) {
        startActivityForResult(i, UPDATE_PROMOTION_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code triggers a reload on success; any other result, such as a cancelled
        // screen returning 0, leaves the list as it is.
        if ((requestCode == NEW_PROMOTION_REQUEST || requestCode == UPDATE_PROMOTION_REQUEST) && resultCode == SUCCESS_RESULT) {
            promotionPresenter.getListPromotion();
        }
    }
}
