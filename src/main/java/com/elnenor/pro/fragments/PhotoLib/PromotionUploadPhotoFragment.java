/*
 * Shows a promotion picker spinner and start/end date fields inside UploadPhotoActivity, with a
 * presenter supplying the list data and handling selections. onAttach stores the host activity and
 * registers this fragment in its promotionFragment field, and onDetach clears that field.
 * onCreateView creates the presenter, looks up the views, and then either wires the spinner to the
 * presenter's adapter and listener or shows a single create-promotion entry, depending on the
 * activity's purpose string. setupSpinnerReview shows an existing promotion: it sets the spinner
 * hint, allows or blocks selection by publish state, and fills the date fields. onCreateView reads
 * mActivity, so onAttach must have run first.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.PhotoLib.presenters.PromotionUploadFragmentPresenter;
import com.elnenor.pro.models.HairStyleDetailPromotion;
import com.elnenor.pro.models.PromotionService;
import com.elnenor.pro.models.PromotionShortInfo;
import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.CustomFontSpinner;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PromotionUploadPhotoFragment extends BaseFragment {
    private static final String TAG = "PromotionUploadPhotoFrg";
    /**
     * Set in onAttach by casting the context, so attaching this fragment to any other activity
     * throws ClassCastException.
     */
    UploadPhotoActivity mActivity;
    CustomFontSpinner listPromoSpinner;

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_promotion_upload_photo;
    }

    @Override
    public BaseInteractor getInteractor() {
        return super.getInteractor();
    }

    PromotionUploadFragmentPresenter presenter;
    CustomFontTextView startmm, startdd, startyy, endmm, enddd, endyy;

    public PromotionUploadPhotoFragment() {

    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before setupSpinner runs, because setupSpinner reads presenter.getAdap().
        presenter = new PromotionUploadFragmentPresenter(this);
        listPromoSpinner = rootView.findViewById(R.id.list_promo_spinner);
        startdd = (CustomFontTextView) rootView.findViewById(R.id.startdd);
        startmm = (CustomFontTextView) rootView.findViewById(R.id.startmm);
        startyy = (CustomFontTextView) rootView.findViewById(R.id.startyy);
        enddd = (CustomFontTextView) rootView.findViewById(R.id.enddd);
        endmm = (CustomFontTextView) rootView.findViewById(R.id.endmm);
        endyy = (CustomFontTextView) rootView.findViewById(R.id.endyy);
        // Only the purpose "uploadphoto" gets the live list and listeners; every other purpose
        // gets a one-item list with no listener. A null purpose throws NullPointerException.
        if (getUploadPhotoActivity().getPurpose().equals("uploadphoto")) {
            setupSpinner();
        } else {
            // The condition is > M, so API 23 itself also takes the single-argument getColor
            // branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color, getContext().getTheme()));
            } else {
                listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
            }
            ArrayList<String> mData = new ArrayList<>();
            mData.add(0,getResources().getString(R.string.photo_upload_create_promotion));
            ArrayAdapter<String> arr = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, mData);
            listPromoSpinner.setAdapter(arr);

        }


        return rootView;
    }

    public PromotionUploadFragmentPresenter getPresenter() {
        // Both branches return presenter, which is null until onCreateView has run.
        return presenter != null ? presenter : null;

    }

    /**
     * Same call as show(); both ask the presenter to reload the promotion list.
     */
    public void refreshPromotion() {
        presenter.refreshPromoList();
    }

    private void setupSpinner() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color, getContext().getTheme()));
        } else {
            listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        }
        // These padding values are raw pixels, not dp.
        listPromoSpinner.setPaddingRelative(24,22,24,22);
        presenter.getAdap().setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listPromoSpinner.setAdapter(presenter.getAdap());
        // The item-selected listener and the click listener below both end in
        // presenter.onItemSelected, so a click and a selection change take the same path.
        listPromoSpinner.setOnItemSelectedListener(presenter);
        listPromoSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                presenter.onItemSelected(adapterView, view, position, id);

            }
        });
    }
    /**
     * Sets no adapter, so the hint, not a list item, shows the promotion title.
     */
    public void setupSpinnerReview(HairStyleDetailPromotion data, String promotionTitle) {
        Log.d(TAG, "setupSpinnerReviewsss: "+data);
        Log.d(TAG, "setupSpinnerReviewsss: "+promotionTitle);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color, getContext().getTheme()));
        } else {
            listPromoSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        }
        listPromoSpinner.setPaddingRelative(24,22,24,22);
        listPromoSpinner.setHint(promotionTitle);
        Log.d(TAG, "is publish: "+getUploadPhotoActivity().getIspublished());
        // "0" makes the spinner selectable through the presenter and "1" locks it; any other
        // string changes neither listener, and a null value throws NullPointerException.
        if (getUploadPhotoActivity().getIspublished().equals("0")) {
            Log.d(TAG, "setupSpinnerReview: "+0);
        listPromoSpinner.setOnItemSelectedListener(presenter);
        listPromoSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                presenter.onItemSelected(adapterView, view, position, id);

            }
        });

        } else if (getUploadPhotoActivity().getIspublished().equals("1")) {
            Log.d(TAG, "setupSpinnerReview: "+1);
            // Published promotions can't be changed: keep the drop-down closed
            listPromoSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listPromoSpinner.dismissDropDown();
                }
            });
            // Returning true consumes every touch, so the spinner never opens from a tap;
            // dismissDropDown also closes a list that is already open.
            listPromoSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    listPromoSpinner.dismissDropDown();
                    Log.d(TAG, "onTouch: ");
                    return true;
                }
            });
        }

        CharSequence[] monthInText;
        // Indexed by Calendar.MONTH, which runs from 0 to 11, so the array needs twelve entries
        // that start with the first month.
        monthInText = getContext().getResources().getTextArray(R.array.month_in_text);

        // Both dates are Unix seconds as strings; a null or non-numeric value makes Long.parseLong
        // throw before any field is filled.
        Date start = getDay(data.getPromotion_start_date());
        Date end = getDay(data.getPromotion_end_date());

        // Calendar.getInstance uses the device's default time zone, so a timestamp near midnight
        // can show a different day than in another zone.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);


        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        // The empty-string prefix turns the int and CharSequence values into String for setText.
        getEnddd().setText(""+ endCal.get(Calendar.DAY_OF_MONTH));
        getEndmm().setText(""+ monthInText[endCal.get(Calendar.MONTH)]);
        getEndyy().setText(""+ endCal.get(Calendar.YEAR));
        getStartdd().setText(""+startCal.get(Calendar.DAY_OF_MONTH));
        getStartmm().setText(""+monthInText[startCal.get(Calendar.MONTH)]);
        getStartyy().setText(""+startCal.get(Calendar.YEAR));
    }

    public CustomFontSpinner getSpinner() {
        return listPromoSpinner;
    }
    public void show() {
        presenter.refreshPromoList();
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        mActivity = (UploadPhotoActivity) context;
        mActivity.promotionFragment = this;
        Log.d(TAG, "onAttach: promotion");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears only the activity's field; mActivity in this fragment still points at the old
        // activity.
        mActivity.promotionFragment = null;
    }

    public PromotionService getCurrentPromotionService() {
        return presenter.getCurrentPromotion();
    }
    public PromotionShortInfo getCurrentPromotionInfo() {
        return presenter.getCurrentPromotionInfo();
    }

    public UploadPhotoActivity getUploadPhotoActivity() {
        return mActivity;
    }


    public CustomFontTextView getStartmm() {
        return startmm;
    }

    public CustomFontTextView getStartdd() {
        return startdd;
    }

    public CustomFontTextView getStartyy() {
        return startyy;
    }

    public CustomFontTextView getEndmm() {
        return endmm;
    }

    public CustomFontTextView getEnddd() {
        return enddd;
    }

    public CustomFontTextView getEndyy() {
        return endyy;
    }

    // Converts a Unix timestamp in seconds to a Date
    public static Date getDay(String day){
        // Multiplies by 1000 in long arithmetic to get the milliseconds Date expects, so "1500"
        // becomes 1500000 ms.
        return new Date(Long.parseLong(day)*1000);
    }
}
