/*
 * Backs the promotion spinner on the upload-photo screen and the date fields that show the chosen
 * promotion's validity. Available promotions are fetched through UploadPhotoClientIml. Their
 * titles fill mData behind a fixed first entry for creating a promotion, while mDataPromotion
 * keeps the matching records one position lower. Selecting an entry either launches
 * ServiceAddPromotionActivity or loads that promotion's detail, which then sets currentPromotion,
 * currentPromotionInfo, the date texts and the activity's terms text. getReviewPromotion runs the
 * list and detail requests in sequence to restore an existing selection for review.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.fragments.PhotoLib.PromotionUploadPhotoFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.UploadPhotoClientIml;
import com.elnenor.pro.listeners.OnGetListPromotionListener;
import com.elnenor.pro.listeners.OnGetPromotionDetailListener;
import com.elnenor.pro.models.HairStyleDetailPromotion;
import com.elnenor.pro.models.PromotionService;
import com.elnenor.pro.models.PromotionShortInfo;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PromotionUploadFragmentPresenter implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "PromotionUpFrgPrntr";
    /**
     * Rebuilt by setData and setNullData, so getAdap returns whichever adapter was most recently
     * given to the spinner.
     */
    ArrayAdapter<String> adap;
    UploadPhotoClientIml client;
    ArrayList<String> mData;
    ArrayList<PromotionShortInfo> mDataPromotion;
    PromotionUploadPhotoFragment mFragment;
    Dialog waitingDialog;
    HairStyleDetailPromotion detail;

    PromotionShortInfo currentPromotionInfo;
    /**
     * Month names are loaded once from resources and indexed by Calendar.MONTH, which starts at 0,
     * so the array needs twelve entries in calendar order.
     */
    CharSequence[] monthInText;
    private PromotionService currentPromotion;

    public PromotionUploadFragmentPresenter(PromotionUploadPhotoFragment mFragment) {
        this.mFragment = mFragment;
        client = new UploadPhotoClientIml(mFragment.getActivity());
        this.mData = new ArrayList<>();
        this.mDataPromotion = new ArrayList<>();
        adap = new ArrayAdapter<String>(mFragment.getContext(), android.R.layout.simple_spinner_item, mData);
        monthInText=mFragment.getResources().getTextArray(R.array.month_in_text);
        currentPromotion = null;
        currentPromotionInfo = null;
        adap = new ArrayAdapter<String>(mFragment.getContext(), android.R.layout.simple_spinner_dropdown_item, mData);
        waitingDialog = Utils.getWaitingDialog(mFragment.getActivity());
    }

    /**
     * Disables and empties the spinner while the request runs. Both outcomes re-enable it: success
     * lists the promotions, and failure leaves only the create entry.
     */
    public void refreshPromoList() {
        mFragment.getSpinner().setEnabled(false);
        mData.clear();
        adap.notifyDataSetChanged();
        waitingDialog.show();
        client.listPromotionAvailable(new OnGetListPromotionListener() {
            @Override
            public void onSuccess(ArrayList<PromotionShortInfo> arr) {
                waitingDialog.dismiss();
                setData(arr);
            }

            @Override
            public void onFailure(Exception e) {
                waitingDialog.dismiss();
                setNullData();
                e.printStackTrace();
            }
        });
    }

    /**
     * Example: d holding promotions A and B gives mData of the create label, "A", "B" and
     * mDataPromotion of A, B, so spinner position 2 maps to mDataPromotion index 1. A null d
     * throws in convertToList after mData has already been cleared and given only the create
     * label.
     */
    public void setData(ArrayList<PromotionShortInfo> d) {
        mData.clear();
        mData.add(0, mFragment.getResources().getString(R.string.photo_upload_create_promotion));
        mData.addAll(convertToList(d));
        mDataPromotion.clear();
        mDataPromotion.addAll(d);
        // A new ArrayAdapter is attached over the same mData list instead of notifying the old
        // one.
        adap = new ArrayAdapter<String>(mFragment.getContext(), android.R.layout.simple_spinner_dropdown_item, mData);
        mFragment.getSpinner().setAdapter(adap);
        mFragment.getSpinner().setEnabled(true);

    }

    public void setNullData() {
        mData.clear();
        mData.add(0, mFragment.getResources().getString(R.string.photo_upload_create_promotion));
        mDataPromotion.clear();
        adap = new ArrayAdapter<String>(mFragment.getContext(), android.R.layout.simple_spinner_dropdown_item, mData);
        mFragment.getSpinner().setAdapter(adap);
        mFragment.getSpinner().setEnabled(true);
    }

    /**
     * Both converters keep the input order and read each title. convertToArray reads the title
     * field directly, while convertToList calls getTitle.
     */
    public String[] convertToArray(ArrayList<PromotionShortInfo> data) {
        String[] ret = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ret[i] = data.get(i).title;
        }
        return ret;
    }

    public ArrayList<String> convertToList(ArrayList<PromotionShortInfo> data) {
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ret.add(data.get(i).getTitle());
        }
        return ret;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the create entry added by setData and setNullData, so real promotions
        // start at 1 and are looked up at position - 1. The id string must parse as an int, or
        // Integer.parseInt throws.
        if (position == 0) {
            startCreatePromotion();
        } else {
            waitingDialog.show();
            setCurrentPromotionInfo(mDataPromotion.get(position - 1));
            onChoosePromotion(Integer.parseInt(getCurrentPromotionInfo().getId()));
            // After the choice changes, the upload activity's service fragment is asked to refresh
            // its services, subject to its own check.
            mFragment.getUploadPhotoActivity().serviceFragment.getPresenter().refreshServiceIfNeeded();
            waitingDialog.dismiss();
        }
    }

    private void startCreatePromotion() {
        mFragment.startActivity(new Intent(mFragment.getActivity(), ServiceAddPromotionActivity.class));
    }


    public void onChoosePromotion(int id) {

        // An id of -1 clears both the promotion and its short info without a request. Otherwise
        // the detail is fetched, and on success it is stored with its id and name, its terms text
        // is pushed to the activity, and the activity's promotion state is updated. On failure the
        // previous selection is kept.
        if (id == -1) {
            setCurrentPromotion(null);
            setCurrentPromotionInfo(null);
        } else {
            client.getPromotionDetail(id, new OnGetPromotionDetailListener() {
                @Override
                public void onSuccess(PromotionService ret) {
                    setCurrentPromotion(ret);
                    setCurrentPromotionInfo(new PromotionShortInfo(String.valueOf(id), ret.promotion.getName()));
                    mFragment.getUploadPhotoActivity().setTextTermNote(ret.promotion.getTermOfCondition(), "");
                    mFragment.getUploadPhotoActivity().changePromoState();
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public ArrayAdapter<String> getAdap() {
        return adap;
    }

    public PromotionService getCurrentPromotion() {
        return currentPromotion;
    }

    public void setCurrentPromotion(PromotionService p) {
        this.currentPromotion = p;
        // A null promotion is stored, but the date texts keep whatever they last showed.
        if (p == null) {
            return;
        }
        Date start = p.promotion.getValidateStart();
        Date end = p.promotion.getValidateEnd();
        // Each Date is turned into a Calendar in the default time zone to split it into day, month
        // and year. For example, a month field of 0 shows monthInText[0], and the day and year are
        // printed as plain numbers without padding.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        mFragment.getEnddd().setText("" + endCal.get(Calendar.DAY_OF_MONTH));
        mFragment.getEndmm().setText("" + monthInText[endCal.get(Calendar.MONTH)]);
        mFragment.getEndyy().setText("" + endCal.get(Calendar.YEAR));
        mFragment.getStartdd().setText("" + startCal.get(Calendar.DAY_OF_MONTH));
        mFragment.getStartmm().setText("" + monthInText[startCal.get(Calendar.MONTH)]);
        mFragment.getStartyy().setText("" + startCal.get(Calendar.YEAR));
    }

    public PromotionShortInfo getCurrentPromotionInfo() {
        return currentPromotionInfo;
    }

    public void setCurrentPromotionInfo(PromotionShortInfo currentPromotionInfo) {
        this.currentPromotionInfo = currentPromotionInfo;
    }

    /**
     * Stores the detail, loads the promotion list, then loads the detail of the promotion that
     * data refers to. If the list request fails, the detail is still fetched, so the review
     * spinner and the dates are filled from it. On success the spinner is set up first, then the
     * short info, then the current promotion with its dates.
     */
    public void getReviewPromotion(HairStyleDetailPromotion data) {
        setDetail(data);
        client.listPromotionAvailable(new OnGetListPromotionListener() {
            @Override
            public void onSuccess(ArrayList<PromotionShortInfo> arr) {
                setData(arr);
                client.getPromotionDetail(Integer.parseInt(data.getUsers_manager_promotion_id()), new OnGetPromotionDetailListener() {
                    @Override
                    public void onSuccess(PromotionService ret) {
                        mFragment.setupSpinnerReview(data, ret.promotion.getName());
                        setCurrentPromotionInfo(new PromotionShortInfo(data.getUsers_manager_promotion_id(), ret.promotion.getName()));
                        setCurrentPromotion(ret);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                client.getPromotionDetail(Integer.parseInt(data.getUsers_manager_promotion_id()), new OnGetPromotionDetailListener() {
                    @Override
                    public void onSuccess(PromotionService ret) {
                        mFragment.setupSpinnerReview(data, ret.promotion.getName());
                        setCurrentPromotionInfo(new PromotionShortInfo(data.getUsers_manager_promotion_id(), ret.promotion.getName()));
                        setCurrentPromotion(ret);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
                e.printStackTrace();
            }
        });

    }

    public HairStyleDetailPromotion getDetail() {
        return detail;
    }

    public void setDetail(HairStyleDetailPromotion detail) {
        this.detail = detail;
    }
}
