/*
 * Shows promotions in a three-column RecyclerView grid fed by a PromotionPresenter, with two image
 * buttons that switch between current and past promotions. The mode field records which list is
 * active: a button tap highlights that button, asks the presenter for the matching list and sets
 * the mode, and refreshData reloads whichever list the mode names. The grid's layout state is
 * captured right after setup and restored on each resume, and touching the root view hides the
 * keyboard.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.PhotoLib.presenters.PromotionMode;
import com.elnenor.pro.fragments.PhotoLib.presenters.PromotionPresenter;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

public class PromotionFragment extends BaseFragment {
    private RecyclerView gridView;
    private int maxWidth;
    private PromotionPresenter presenter;
    /**
     * Replaced in onCreateView once the fragment has a context.
     */
    private GridLayoutManager layoutManager=new GridLayoutManager(getContext(),3);
    public static final String TAG=PromotionFragment.class.getSimpleName();
    Parcelable recyclerViewState;
    /**
     * Starts as CURRENT, matching the button highlighted in setupPromotionOption.
     */
    public PromotionMode mode = PromotionMode.CURRENT;
    ImageView current_promotion ,past_promotion;
    /**
     * Button background colours, resolved in setupPromotionOption for the running API level.
     */
    int normalColor,focusedColor;
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_photolib_promotion;
    }

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }
    public PromotionFragment() {
        super();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        gridView= (RecyclerView) rootView.findViewById(R.id.rcvPromotion);
        initializeGridLayout();
        // The click listeners set up here use the presenter only when tapped, so building the
        // presenter afterwards is enough.
        setupPromotionOption(rootView);
        // Built after initializeGridLayout so it receives the computed cell width.
        presenter = new PromotionPresenter(this, maxWidth);
        layoutManager=new GridLayoutManager(getContext(),3);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(presenter.getAdapter());
        // Captures the grid state right after setup; this is the only assignment of the field in
        // this class, so onResume restores this same snapshot each time.
        recyclerViewState = gridView.getLayoutManager().onSaveInstanceState();
        // Returning false leaves the touch unconsumed, so other handling of the event continues
        // after the keyboard is hidden.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(rootView,getContext());
                return false;
            }
        });
        return rootView;
    }
    public RecyclerView getGridView(){
       return this.gridView;
    }

    @Override
    public void onResume() {
        super.onResume();
        gridView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        Log.d(TAG, "onResume: ");
    }

    /**
     * Does nothing before onCreateView builds the presenter; any mode other than CURRENT or PAST
     * loads nothing.
     */
    public void refreshData(){
        if(presenter!=null){
            if(getMode() == PromotionMode.CURRENT)  {
                presenter.getCurrentPromotion();
            }else  if( getMode() == PromotionMode.PAST) {
                presenter.getPastPromotion();
            }
        }
    }
    public PromotionMode getMode(){
        return this.mode;
    }
    public void  setMode(PromotionMode mode){
         this.mode=mode;
    }
    public PromotionPresenter getPresenter() {
        return presenter;
    }

    private void setupPromotionOption(View v) {
        // The getColor overload that takes a theme exists from API 23 (M); older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            normalColor=getResources().getColor(R.color.photo_dialog_button_normal,getContext().getTheme());
            focusedColor=getResources().getColor(R.color.photo_dialog_button_pressed,getContext().getTheme());
        } else {
            normalColor= getResources().getColor(R.color.photo_dialog_button_normal);
            focusedColor= getResources().getColor(R.color.photo_dialog_button_pressed);
        }
        current_promotion= (ImageView) v.findViewById(R.id.photo_option_current_promotion);
        past_promotion=(ImageView) v.findViewById(R.id.photo_option_past_promotion);
        // CURRENT is the default mode, so its button starts highlighted.
        current_promotion.setBackgroundColor(focusedColor);
         // set default value for current promotion button
         // in onclick listeners set data for recycleViewAdapter
        current_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    changePromotionModeToAndRefreshData(PromotionMode.CURRENT);
                 // Runs after the mode switch, so the field ends as the tapped option.
                 setMode(PromotionMode.CURRENT);
            }
        });
        past_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 changePromotionModeToAndRefreshData(PromotionMode.PAST);
                 setMode(PromotionMode.PAST);
            }
        });
    }
    /**
     * Passes the option straight to changePromotionModeTo, which does the highlighting and
     * loading.
     */
    private void changePromotionModeToAndRefreshData(PromotionMode mode) {
       changePromotionModeTo(mode);
    }

    /**
     * Both buttons are reset first so only the chosen one ends highlighted; the presenter then
     * loads the list for that option.
     */
    private void changePromotionModeTo(PromotionMode option) {
        resetButtonToNormal();
        switch (option) {

            case CURRENT:
                    current_promotion.setBackgroundColor(focusedColor);
                    presenter.getCurrentPromotion();
                    setMode(PromotionMode.CURRENT);
                    break;
            case PAST:
                    past_promotion.setBackgroundColor(focusedColor);
                    presenter.getPastPromotion();
                    setMode(PromotionMode.CURRENT);
                    break;
        }
    }
    private void resetButtonToNormal() {
        current_promotion.setBackgroundColor(normalColor);
        past_promotion.setBackgroundColor(normalColor);
    }

    private void initializeGridLayout() {
        // Same cell width formula as the portfolio grid: at 1080 px and density 3, (1080 − 4×24) /
        // 3 = 328 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        maxWidth= (int) ((Utils.getScreenWidth(getContext()) - (padding * 4)) / 3);
    }

}
