/*
 * Drives the service step of a photo upload screen: it loads service prices, hair brands, hair
 * types and four search-term groups from two network clients, keeps them in lists it owns, and
 * gives the fragment a freshly built adapter for each. Price lists come from a normal or a
 * promotion price request, chosen by the upload activity's promotion status and the stored hair
 * length id, and setData clears every service check flag before showing the result and reporting
 * totals. Editing a saved style goes through getDetailHairStyle or getDetailHairStylePromotion,
 * whose review methods fetch the full catalogs and check the entries saved with the style. The
 * length id starts at 0, and refreshServiceIfNeeded does nothing until a spinner choice or a
 * review sets it. setData calls the total-price listener without a null check, so
 * setOnTotalPriceChanged must run before the first price response.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.HairColorExpandableAdapter;
import com.elnenor.pro.adapters.HaircareUploadAdapter;
import com.elnenor.pro.adapters.InspiringHairStylesExpandableAdapter;
import com.elnenor.pro.adapters.ItemOfTypeOfHairAdapter;
import com.elnenor.pro.adapters.OtherSearchTermsExpandableAdapter;
import com.elnenor.pro.adapters.ProfessionalHairServiceExpandableAdapter;
import com.elnenor.pro.adapters.ServiceExpandableUploadAdapter;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.UploadPhotoClientIml;
import com.elnenor.pro.listeners.OnGetHairBrandOther;
import com.elnenor.pro.listeners.OnGetHairStyleDetailListener;
import com.elnenor.pro.listeners.OnGetHairStyleDetailPromotion;
import com.elnenor.pro.listeners.OnGetPricePromotionListener;
import com.elnenor.pro.listeners.OnGetSearchTermListener;
import com.elnenor.pro.listeners.OnGetTypeOfHairListener;
import com.elnenor.pro.listeners.OnServiceChoosedUpdateListener;
import com.elnenor.pro.listeners.OnTotalPriceChanged;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.HairColorParent;
import com.elnenor.pro.models.HairStyleDetail;
import com.elnenor.pro.models.HairStyleDetailPromotion;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.InspiringHairStylesParent;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.OtherSearchTermsParent;
import com.elnenor.pro.models.PricePromotionStyle;
import com.elnenor.pro.models.PriceServicePromotionUploadPhoto;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.ProfessionalHairServiceParent;
import com.elnenor.pro.models.PromotionShortInfo;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ServiceUploadFragmentPresenter {

    public static final String TAG = "ServiceUpFrgPresenter";
    /**
     * The view this presenter drives; every adapter, snackbar, toast and visibility change goes
     * through it, and the upload activity and its promotion fragment are reached through it as
     * well.
     */
    private ServiceUploadViewFragment mFragment;

    /**
     * Single progress dialog built once in the constructor and reused: each price or detail
     * request shows it, and every callback path of that request dismisses it.
     */
    private Dialog waitingDialog;

    private ItemOfTypeOfHairAdapter itemOfTypeOfHairAdapter;
    private ArrayList<Service> mTempServiceData;
    private HaircareUploadAdapter haircareUploadAdapter;
    /**
     * Hair length id used for price requests. It starts at 0, which refreshServiceIfNeeded treats
     * as no length chosen; the spinner stores position + 1, so the first row gives 1, and the
     * review methods store the saved style's length id.
     */
    private int currentLengthHairId;
    //presenter model
    private ArrayList<Service> mServiceData;
    /**
     * These lists are created once and then refilled in place by clear and addAll, so a list
     * handed out by a getter or given to an adapter keeps tracking the latest data until a setter
     * replaces the reference.
     */
    private ArrayList<HairBrand> mHairBrandData;
    private ArrayList<TypeOfHair> mTypeOfHair;
    private ArrayList<HairColorChild> mHairColor;
    private ArrayList<InspiringHairStylesChild> mInspiringHairStyle;
    private ArrayList<ProfessionalHairServiceChild> mProfessionalHairService;
    private ArrayList<OtherSearchTermsChild> mOtherSearchTerms;

    //client
    private UploadPhotoClientIml client;
    /**
     * Second client, used for the catalogs that don't depend on length: hair types, search terms
     * and the other-brand entry. The first client handles prices and saved style details.
     */
    private PhotoLibClientIml clientPhotoLib;
    //adapter
    private ServiceExpandableUploadAdapter serviceAdapter;
    /**
     * Each expandable adapter here is rebuilt from scratch whenever its list is refilled, and the
     * fragment is handed the new one.
     */
    private HairColorExpandableAdapter hairColorExpandableAdapter;
    private InspiringHairStylesExpandableAdapter inspiringHairStylesExpandableAdapter;
    private ProfessionalHairServiceExpandableAdapter professionalHairServiceExpandableAdapter;
    private OtherSearchTermsExpandableAdapter otherSearchTermsExpandableAdapter;
    //model
    private PricePromotionStyle currentPricePromotionStyle;
    /**
     * Other-brand entry kept by getOtherHairBrand only when the server marks it checked and its
     * name is not empty; otherwise it keeps its previous value, null at first.
     */
    private HairBrandOther hairBrandOther;
    /**
     * Receives recalculated totals. The selection listener below tolerates null here, but setData
     * does not.
     */
    private OnTotalPriceChanged onTotalPriceChanged;
    private HairStyleDetailPromotion hairStyleDetailPromotion;
    /**
     * Passed to each new service adapter. When a service choice changes, totals are rebuilt from
     * mServiceData, the same list the adapter shows, so the figures follow the current checks;
     * nothing is reported while no total listener is set.
     */
    OnServiceChoosedUpdateListener onServiceChoosedUpdateListener = new OnServiceChoosedUpdateListener() {
        @Override
        public void onServiceStateChanged() {
            if (onTotalPriceChanged != null) {
                onTotalPriceChanged.onPriceChanged(getTotalPrice(mServiceData));
            }
        }
    };

    /**
     * Builds both clients and the waiting dialog once, and starts with empty lists and length id
     * 0, so nothing is requested until a length is chosen or a saved style is loaded.
     */
    public ServiceUploadFragmentPresenter(ServiceUploadViewFragment fr) {
        mFragment = fr;
        client = new UploadPhotoClientIml(fr.getActivity());
        mServiceData = new ArrayList<>();
        mHairBrandData = new ArrayList<>();
        mTypeOfHair = new ArrayList<>();
        mHairColor = new ArrayList<>();
        mInspiringHairStyle = new ArrayList<>();
        mProfessionalHairService = new ArrayList<>();
        mOtherSearchTerms = new ArrayList<>();

        mTempServiceData = new ArrayList<>();
        currentLengthHairId = 0;
        clientPhotoLib = new PhotoLibClientIml(fr.getActivity(), fr.getNetworkApi());
        waitingDialog = Utils.getWaitingDialog(fr.getActivity());
    }

    /**
     * Context comes from the fragment, while getActivity returns the fragment's upload activity;
     * the toasts in the callbacks use this context.
     */
    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getUploadActivity();
    }

    /**
     * Stored and returned only; no method here reads it.
     */
    public HairStyleDetailPromotion getHairStyleDetailPromotion() {
        return hairStyleDetailPromotion;
    }

    public void setHairStyleDetailPromotion(HairStyleDetailPromotion hairStyleDetailPromotion) {
        this.hairStyleDetailPromotion = hairStyleDetailPromotion;
    }

    /**
     * Sets the short_checked flag of every child type, three levels down: service, child, child
     * type. It changes the given objects in place and returns the same list. For 2 services with 3
     * children of 2 types each, 12 flags are set.
     */
    public List<Service> changeServiceChecked(boolean type, List<Service> services) {
        for (int i = 0; i < services.size(); i++) {
            for (int j = 0; j < services.get(i).getChildren().size(); j++) {
                for (int k = 0; k < services.get(i).getChildren().get(j).getChildTypes().size(); k++) {
                    services.get(i).getChildren().get(j).getChildTypes().get(k).setShort_checked(type);
                }
            }
        }
        return services;
    }


    /********
     * View-Presenter methods
     ********/

    public void updateServiceByHairStyle(int styleId) {
        // The dialog stays up until the price callback runs; both branches dismiss it before any
        // other work.
        waitingDialog.show();
        client.priceWhenCreateStyle(styleId, new OnGetPricePromotionListener() {
            @Override
            public void onSuccess(PricePromotionStyle ret) {
                waitingDialog.dismiss();
                setData(ret);
            }

            @Override
            public void onFailure(Exception e) {
                waitingDialog.dismiss();
                // Prefers the wrapped cause's message; an exception with no cause reports its own
                // message.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Utils.showSnack(cause.getLocalizedMessage(), mFragment.getView());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as updateServiceByHairStyle, but it asks for promotion prices for the given
     * promotion id, and a failure shows the generic connection message instead of the exception
     * text.
     */
    private void updateServicePromotionByHairStyle(int styleId, String promoId) {
        waitingDialog.show();
        client.pricePromotionWhenCreateStyle(styleId, promoId, new OnGetPricePromotionListener() {
            @Override
            public void onSuccess(PricePromotionStyle ret) {
                waitingDialog.dismiss();
                setData(ret);
            }

            @Override
            public void onFailure(Exception e) {
                waitingDialog.dismiss();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                e.printStackTrace();
            }
        });

    }

    public PricePromotionStyle getCurrentPricePromotionStyle() {
        return currentPricePromotionStyle;
    }

    /**
     * Entry point for every price response. Order matters: check flags are cleared first so a
     * fresh price list starts with nothing selected, the cleaned list is stored back on the
     * response and shown, and then brands are shown and totals reported.
     */
    public void setData(PricePromotionStyle d) {
        currentPricePromotionStyle = d;
        List<Service> temp = changeServiceChecked(false, currentPricePromotionStyle.getServices());
        currentPricePromotionStyle.setServices(temp);
        setServiceData(temp);
        setHairBrandData(d.hairBrands);
        // Totals are computed from the cleared services, the same content now held in
        // mServiceData.
        onTotalPriceChanged.onPriceChanged(getTotalPrice(currentPricePromotionStyle.getServices()));
    }

    /**
     * Refills mServiceData in place and wraps it in a new adapter tied to the selection listener.
     * The adapter's promotion state follows the activity's current status; a status other than OFF
     * or ON leaves the adapter's own default.
     */
    private void setServiceData(List<Service> s) {
        mServiceData.clear();
        mServiceData.addAll(s);
        serviceAdapter = new ServiceExpandableUploadAdapter(mFragment, mServiceData, onServiceChoosedUpdateListener);

        switch (mFragment.getUploadActivity().getCurrentPromotionStatus()) {
            case OFF:
                serviceAdapter.updatePromoState(false);
                break;
            case ON:
                serviceAdapter.updatePromoState(true);
                break;
            default:
                break;
        }

        mFragment.setAdapterForServiceList(serviceAdapter);

    }

    /**
     * Refills the brand list and gives the fragment a new adapter; that adapter is not kept in a
     * field.
     */
    private void setHairBrandData(ArrayList<HairBrand> d) {
        mHairBrandData.clear();
        mHairBrandData.addAll(d);
        HaircareUploadAdapter hairCare = new HaircareUploadAdapter(mFragment, mHairBrandData);
        mFragment.setAdapterHairBrand(hairCare);
    }

    /**
     * All colours are wrapped into one parent, so the expandable list shows a single group whose
     * children are the whole list. The three setters that follow work the same way for their own
     * term group.
     */
    private void setHairColorData(ArrayList<HairColorChild> ret) {
        mHairColor.clear();
        mHairColor.addAll(ret);
        List<HairColorParent> parentList = new ArrayList<>();
        HairColorParent parent = new HairColorParent(mHairColor);
        parentList.add(parent);
        hairColorExpandableAdapter = new HairColorExpandableAdapter(mFragment, parentList);
        mFragment.setAdapterHairColor(hairColorExpandableAdapter);
    }

    private void setInspiringHairStyleData(ArrayList<InspiringHairStylesChild> ret) {
        mInspiringHairStyle.clear();
        mInspiringHairStyle.addAll(ret);
        List<InspiringHairStylesParent> parentList = new ArrayList<>();
        InspiringHairStylesParent parent = new InspiringHairStylesParent(mInspiringHairStyle);
        parentList.add(parent);
        inspiringHairStylesExpandableAdapter = new InspiringHairStylesExpandableAdapter(mFragment, parentList);
        mFragment.setAdapterInspiringHairStyle(inspiringHairStylesExpandableAdapter);
    }

    private void setProfessionalHairServiceData(ArrayList<ProfessionalHairServiceChild> ret) {
        mProfessionalHairService.clear();
        mProfessionalHairService.addAll(ret);
        List<ProfessionalHairServiceParent> parentList = new ArrayList<>();
        ProfessionalHairServiceParent parent = new ProfessionalHairServiceParent(mProfessionalHairService);
        parentList.add(parent);
        professionalHairServiceExpandableAdapter = new ProfessionalHairServiceExpandableAdapter(mFragment, parentList);
        mFragment.setAdapterProfessionalHairService(professionalHairServiceExpandableAdapter);
    }

    private void setOtherSearchTermsData(ArrayList<OtherSearchTermsChild> ret) {
        mOtherSearchTerms.clear();
        mOtherSearchTerms.addAll(ret);
        List<OtherSearchTermsParent> parentList = new ArrayList<>();
        OtherSearchTermsParent parent = new OtherSearchTermsParent(mOtherSearchTerms);
        parentList.add(parent);
        otherSearchTermsExpandableAdapter = new OtherSearchTermsExpandableAdapter(mFragment, parentList);
        mFragment.setAdapterOtherSearchTerms(otherSearchTermsExpandableAdapter);
    }

    /**
     * Returns the live list, so callers see later refills.
     */
    public ArrayList<TypeOfHair> getCurrentTypeHair() {
        return mTypeOfHair;
    }

    /*********
     * SPINNER SELECTED CONTROLS ********
     */
    public void onItemSelected(int position, long id) {
        Log.d(TAG, "onItemSelected: " + position);
        // Spinner rows map to length ids by adding one: row 0 is id 1, row 2 is id 3. Because the
        // stored id is then never 0, refreshServiceIfNeeded always sends a price request for it.
        setCurrentLengthHairId(position + 1);
        refreshServiceIfNeeded();
        // The row id passed by the spinner is tested here, not the stored length id; for row id 1
        // another request for the same length is sent, chosen by promotion status in the same way.
        if (id == 1) {
            switch (mFragment.getUploadActivity().getCurrentPromotionStatus()) {
                case OFF:
                    updateServiceByHairStyle(getCurrentLengthHairId());
                    break;
                case ON:
                    PromotionShortInfo promoId = mFragment.getUploadActivity().promotionFragment.getCurrentPromotionInfo();
                    // With promotions on but no current promotion chosen, no request is made and
                    // the service list keeps its last data.
                    if (promoId != null) {
                        Log.d(TAG, "onItemSelected: " + promoId.getId());
                        updateServicePromotionByHairStyle(getCurrentLengthHairId(), promoId.getId());
                    }
                    break;
            }
        }
    }

    /********** API REQUEST FOR UPLOAD SERVICE FRAGMENT ************/

    public void getOtherHairBrand() {
        // The other brand is shown only when the entry is checked and has a non-empty name; in
        // every other case, including a failure or an empty response, the view is hidden.
        clientPhotoLib.getHairBrandOther(new OnGetHairBrandOther() {
            @Override
            public void onSuccess(HairBrandOther ret) {
                Log.d(TAG, "onSuccess: other hairbrand" + ret.isCheck() + "-----" + ret.getName());
                if (!ret.isCheck()) {
                    mFragment.setGoneOtherBrandView();
                } else {
                    if (ret.getName().length() > 0) {
                        // Stored before the view is filled so getHairBrandOther returns the entry
                        // now shown.
                        setHairBrandOther(ret);
                        mFragment.setViewOtherBrand(ret);
                    } else {
                        mFragment.setGoneOtherBrandView();
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                mFragment.setGoneOtherBrandView();
            }

            @Override
            public void onEmpty() {
                mFragment.setGoneOtherBrandView();
            }
        });
    }

    /**
     * An empty response leaves the current hair-type list and adapter unchanged.
     */
    public void getTypeOfHair() {
        clientPhotoLib.getTypeOfHair(new OnGetTypeOfHairListener() {
            @Override
            public void onSuccess(ArrayList<TypeOfHair> ret) {
                setTypeOfHairData(ret);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
            }
        });
    }

    public void setTypeOfHairData(ArrayList<TypeOfHair> ret) {
        mTypeOfHair.clear();
        mTypeOfHair.addAll(ret);
        // A new adapter is built on every call; checked flags set by the review methods travel
        // with the TypeOfHair objects.
        itemOfTypeOfHairAdapter = new ItemOfTypeOfHairAdapter(mFragment, mTypeOfHair);
        mFragment.setAdapterTypeOfHair(itemOfTypeOfHairAdapter);
    }


    /**
     * Re-requests prices for the stored length when one is set. The adapter's promotion state is
     * switched first so the current list reflects the new status while the request runs; the
     * response then replaces the adapter through setData.
     */
    public void refreshServiceIfNeeded() {
        // Length id 0 means none chosen yet, so nothing happens; only the OFF and ON statuses lead
        // to any work.
        if (getCurrentLengthHairId() != 0) {
            switch (mFragment.getUploadActivity().getCurrentPromotionStatus()) {
                case OFF:
                    if (serviceAdapter != null) {
                        serviceAdapter.updatePromoState(false);
                    }
                    updateServiceByHairStyle(getCurrentLengthHairId());
                    break;
                case ON:
                    if (serviceAdapter != null) {
                        serviceAdapter.updatePromoState(true);
                    }
                    PromotionShortInfo promoId = mFragment.getUploadActivity().promotionFragment.getCurrentPromotionInfo();
                    if (promoId != null) {
                        updateServicePromotionByHairStyle(getCurrentLengthHairId(), promoId.getId());
                    }
                    break;
            }
        }
    }

    /**
     * Builds one price entry per service that has children, in service order; services with no
     * children are skipped. For services A with 2 children, B with 0 and C with 1, the result
     * holds the prices of A and C. An empty list gives an empty result.
     */
    public ArrayList<PriceServicePromotionUploadPhoto> getTotalPrice(List<Service> data) {
        ArrayList<PriceServicePromotionUploadPhoto> ret = new ArrayList<>();
        for (Service ser : data) {
            if (!ser.getChildren().isEmpty()) {
                ret.add(ser.getPrice(ser.getChildren(), getContext()));
            }
        }
        return ret;
    }


    /********
     * GETTER SETTER MODEL******/

    public int getCurrentLengthHairId() {
        // Each read is logged under TAG.
        Log.d(TAG, "getCurrentLengthHairId: " + currentLengthHairId);
        return currentLengthHairId;
    }

    public void setCurrentLengthHairId(int id) {
        currentLengthHairId = id;
        Log.d(TAG, "setCurrentLengthHairId: " + currentLengthHairId);
    }

    /**
     * Returns the brand list as shown by the adapter; each brand's check flag marks whether it is
     * chosen.
     */
    public ArrayList<HairBrand> getChoosedHairBrand() {
        return mHairBrandData;
    }

    public ArrayList<Service> getCurrentServices() {
        return mServiceData;
    }

    public ArrayList<HairColorChild> getHairColor() {
        return mHairColor;
    }

    public ArrayList<InspiringHairStylesChild> getInspiringHairStyle() {
        return mInspiringHairStyle;
    }

    public ArrayList<ProfessionalHairServiceChild> getProfessionalHairService() {
        return mProfessionalHairService;
    }

    public ArrayList<OtherSearchTermsChild> getOtherSearchTerms() {
        return mOtherSearchTerms;
    }

    public ServiceExpandableUploadAdapter getServiceAdapter() {
        return serviceAdapter;
    }

    /**
     * Rebuilds the four search-term groups in a fixed order; each call replaces one adapter on the
     * fragment.
     */
    private void setSearchTermsData(ArrayList<HairColorChild> hairColors, ArrayList<InspiringHairStylesChild> inspiringHairStyles,
                                    ArrayList<ProfessionalHairServiceChild> professionalHairServices,
                                    ArrayList<OtherSearchTermsChild> otherSearchTermses) {
        setHairColorData(hairColors);
        setInspiringHairStyleData(inspiringHairStyles);
        setProfessionalHairServiceData(professionalHairServices);
        setOtherSearchTermsData(otherSearchTermses);
    }

    public void setOnTotalPriceChanged(OnTotalPriceChanged onTotalPriceChanged) {
        this.onTotalPriceChanged = onTotalPriceChanged;
    }

    /**
     * Null until getOtherHairBrand accepts an entry; the review methods show their saved entry
     * without storing it here.
     */
    public HairBrandOther getHairBrandOther() {
        return hairBrandOther;
    }

    private void setHairBrandOther(HairBrandOther ret) {
        this.hairBrandOther = ret;
    }

    /**
     * Loads the four term catalogs in one request with nothing preselected; an empty response
     * leaves the current lists unchanged.
     */
    public void getSearchTerms() {
        clientPhotoLib.getSearchTerm(new OnGetSearchTermListener() {
            @Override
            public void onSuccess(ArrayList<HairColorChild> hairColors, ArrayList<InspiringHairStylesChild> inspiringHairStyles, ArrayList<ProfessionalHairServiceChild> professionalHairServices, ArrayList<OtherSearchTermsChild> otherSearchTerms) {
                setSearchTermsData(hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // The toast needs the fragment's resources, which are only available while it is
                // attached, so a failure that arrives after detaching is only logged.
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
            }
        });
    }

    /**
     * Loads a saved style for editing. The published flag string "1" selects true for the review
     * call; any other value selects false.
     */
    public void getDetailHairStyle(int id) {
        waitingDialog.show();
        client.getHairStyleDetail(id, new OnGetHairStyleDetailListener() {
            @Override
            public void onSuccess(ArrayList<TypeOfHair> typeOfHairs, ArrayList<HairBrand> hairBrands, ArrayList<HairBrandOther> hairBrandsOther, HairStyleDetail detail, List<Service> services, ArrayList<HairColorChild> hairColors, ArrayList<InspiringHairStylesChild> inspiringHairStyles, ArrayList<ProfessionalHairServiceChild> professionalHairServices, ArrayList<OtherSearchTermsChild> otherSearchTerms, String fromPrice, String toPrice) {
                Log.d(TAG, "onSuccess: detail heai id");
                if (mFragment.getUploadActivity().getIspublished().equals("1")) {
                    setDataReview(true, typeOfHairs, hairBrands, hairBrandsOther, detail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms, fromPrice, toPrice);
                } else {
                    setDataReview(false, typeOfHairs, hairBrands, hairBrandsOther, detail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms, fromPrice, toPrice);
                }
                // The dialog is dismissed once setDataReview returns, which is before the catalog
                // requests it starts have answered.
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
                waitingDialog.dismiss();
            }
        });
    }


    /**
     * Promotion counterpart of getDetailHairStyle with the same dialog handling; the detail type
     * differs and no price range is delivered.
     */
    public void getDetailHairStylePromotion(int id) {
        waitingDialog.show();
        client.getHairStyleDetailPromotion(id, new OnGetHairStyleDetailPromotion() {
            @Override
            public void onSuccess(ArrayList<TypeOfHair> typeOfHairs, ArrayList<HairBrand> hairBrands, ArrayList<HairBrandOther> hairBrandsOther, HairStyleDetailPromotion detail, List<Service> services, ArrayList<HairColorChild> hairColors, ArrayList<InspiringHairStylesChild> inspiringHairStyles, ArrayList<ProfessionalHairServiceChild> professionalHairServices, ArrayList<OtherSearchTermsChild> otherSearchTerms) {
                Log.d(TAG, "onSuccess: detail heai id");
                if (mFragment.getUploadActivity().getIspublished().equals("1")) {
                    setDataReviewPromotion(true, typeOfHairs, hairBrands, hairBrandsOther, detail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms);
                } else {
                    setDataReviewPromotion(false, typeOfHairs, hairBrands, hairBrandsOther, detail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms);
                }
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Restores a saved style into the editing screen. It starts four independent requests, for the
     * brand catalog of the saved length, hair types, search terms and the other brand, and in the
     * same call fills the service list, length, notes and prices from the saved data without
     * waiting for them. Each callback rebuilds only its own list, so the order in which they
     * answer does not change the result.
     */
    private void setDataReview(boolean isPublish, final ArrayList<TypeOfHair> typeOfHairs, final ArrayList<HairBrand> hairBrands, final ArrayList<HairBrandOther> hairBrandsOther, HairStyleDetail detail, List<Service> services, final ArrayList<HairColorChild> hairColors, final ArrayList<InspiringHairStylesChild> inspiringHairStyles, final ArrayList<ProfessionalHairServiceChild> professionalHairServices, final ArrayList<OtherSearchTermsChild> otherSearchTerms, String fromPrice, String toPrice) {
        // The length id must be a decimal integer string, or parseInt throws before any request is
        // sent. Only the brands of this price response are used, because the saved services are
        // shown instead; on failure the brand list keeps its previous content.
        client.priceWhenCreateStyle(Integer.parseInt(detail.getLengthofhairid()), new OnGetPricePromotionListener() {
            @Override
            public void onSuccess(PricePromotionStyle ret) {
                ArrayList<HairBrand> source = ret.hairBrands;
                // Marks each catalog brand whose id matches a saved brand. For catalog ids 1, 2
                // and 3 and saved ids 2 and 5, only 2 ends up checked; saved ids missing from the
                // catalog are dropped.
                for (HairBrand thb : source) {
                    for (HairBrand hb : hairBrands) {
                        if (thb.getId().equals(hb.getId())) {
                            thb.setCheck(true);
                        }
                    }
                }
                setHairBrandData(source);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });

        // Fetches all hair types and checks those whose id appears among the saved types; the
        // fetched list, not the saved one, becomes the adapter's data.
        clientPhotoLib.getTypeOfHair(new OnGetTypeOfHairListener() {
            @Override
            public void onSuccess(ArrayList<TypeOfHair> ret) {
                ArrayList<TypeOfHair> temp = typeOfHairs;
                for (TypeOfHair toh : temp) {
                    for (TypeOfHair toh_ret : ret) {
                        if (toh.getType_of_hair_id().equals(toh_ret.getType_of_hair_id())) {
                            toh_ret.setChecked(true);
                        }
                    }
                }
                setTypeOfHairData(ret);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
            }
        });
        clientPhotoLib.getSearchTerm(new OnGetSearchTermListener() {
            @Override
            public void onSuccess(final ArrayList<HairColorChild> hc, final ArrayList<InspiringHairStylesChild> ihs, final ArrayList<ProfessionalHairServiceChild> phs, final ArrayList<OtherSearchTermsChild> ost) {
                // The saved selections act as the filter; each of the four catalogs from this
                // response is marked and shown in turn, so a group with no saved entries is shown
                // fully unchecked.
                ArrayList<HairColorChild> temp_hc = hairColors;
                ArrayList<InspiringHairStylesChild> temp_ihs = inspiringHairStyles;
                ArrayList<ProfessionalHairServiceChild> temp_phs = professionalHairServices;
                ArrayList<OtherSearchTermsChild> temp_ost = otherSearchTerms;

                for (HairColorChild thc : temp_hc) {
                    for (HairColorChild ret : hc) {
                        if (thc.getHair_color_id().equals(ret.getHair_color_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setHairColorData(hc);

                for (InspiringHairStylesChild tihs : temp_ihs) {
                    for (InspiringHairStylesChild ret : ihs) {
                        if (tihs.getInspriring_hair_style_id().equals(ret.getInspriring_hair_style_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setInspiringHairStyleData(ihs);

                for (ProfessionalHairServiceChild tphs : temp_phs) {
                    for (ProfessionalHairServiceChild ret : phs) {
                        if (tphs.getProfessional_hair_service_id().equals(ret.getProfessional_hair_service_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setProfessionalHairServiceData(phs);

                for (OtherSearchTermsChild tost : temp_ost) {
                    for (OtherSearchTermsChild ret : ost) {
                        if (tost.getOther_id().equals(ret.getOther_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setOtherSearchTermsData(ost);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
            }
        });
        // The check test matches getOtherHairBrand and setDataReviewPromotion: here the
        // saved other brand is shown only when the fetched entry is checked. Only the first
        // saved entry is used.
        clientPhotoLib.getHairBrandOther(new OnGetHairBrandOther() {
            @Override
            public void onSuccess(HairBrandOther ret) {
                if (mFragment.isAdded()) {
                    if (!ret.isCheck()) {
                        mFragment.setGoneOtherBrandView();
                    } else {
                        if (!hairBrandsOther.isEmpty()) {
                            hairBrandsOther.get(0).setCheck(true);
                            hairBrandsOther.get(0).setName(ret.getName());
                            mFragment.setViewOtherBrand(hairBrandsOther.get(0));
                        } else {
                            mFragment.setGoneOtherBrandView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
                mFragment.setGoneOtherBrandView();
            }

            @Override
            public void onEmpty() {
                if (mFragment.isAdded()) {
                    mFragment.setGoneOtherBrandView();
                }
            }
        });
        // Set synchronously so later refreshes and the spinner use the saved length.
        setCurrentLengthHairId(Integer.parseInt(detail.getLengthofhairid()));
        // Unlike setData, the saved services are shown as received, so their check flags carry the
        // style's saved choices.
        setServiceData(services);
        mFragment.getUploadActivity().setTextTermNote(detail.getTermofCondition(), detail.getNoted());
        // Totals go to the upload activity's presenter here, not to onTotalPriceChanged.
        mFragment.getUploadActivity().getPresenter().setNewPrice(getTotalPrice(services));
        // The saved price range is passed on as strings.
        mFragment.getUploadActivity().setPrices(fromPrice, toPrice);
        mFragment.setLengthOfService(detail.getLengthofService());
        // Same parse as above; the spinner is then set from this length id.
        mFragment.setLengthOfHair(Integer.parseInt(detail.getLengthofhairid()));
    }

    /**
     * Promotion counterpart of setDataReview. It first hands the promotion detail to the promotion
     * fragment's presenter, then starts the same catalog requests and fills services, length and
     * notes synchronously. No price range is set, since the promotion detail call provides none.
     */
    public void setDataReviewPromotion(boolean isPublish, final ArrayList<TypeOfHair> typeOfHairs, final ArrayList<HairBrand> hairBrands, final ArrayList<HairBrandOther> hairBrandsOther, HairStyleDetailPromotion detail, List<Service> services, final ArrayList<HairColorChild> hairColors, final ArrayList<InspiringHairStylesChild> inspiringHairStyles, final ArrayList<ProfessionalHairServiceChild> professionalHairServices, final ArrayList<OtherSearchTermsChild> otherSearchTerms) {
        mFragment.getUploadActivity().promotionFragment.getPresenter().getReviewPromotion(detail);
        clientPhotoLib.getTypeOfHair(new OnGetTypeOfHairListener() {
            @Override
            public void onSuccess(ArrayList<TypeOfHair> ret) {
                ArrayList<TypeOfHair> temp = typeOfHairs;
                for (TypeOfHair toh : temp) {
                    for (TypeOfHair toh_ret : ret) {
                        if (toh.getType_of_hair_id().equals(toh_ret.getType_of_hair_id())) {
                            toh_ret.setChecked(true);
                        }
                    }
                }
                setTypeOfHairData(ret);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
                e.printStackTrace();
            }
        });

        clientPhotoLib.getSearchTerm(new OnGetSearchTermListener() {
            @Override
            public void onSuccess(final ArrayList<HairColorChild> hc, final ArrayList<InspiringHairStylesChild> ihs, final ArrayList<ProfessionalHairServiceChild> phs, final ArrayList<OtherSearchTermsChild> ost) {
                ArrayList<HairColorChild> temp_hc = hairColors;
                ArrayList<InspiringHairStylesChild> temp_ihs = inspiringHairStyles;
                ArrayList<ProfessionalHairServiceChild> temp_phs = professionalHairServices;
                ArrayList<OtherSearchTermsChild> temp_ost = otherSearchTerms;

                for (HairColorChild thc : temp_hc) {
                    for (HairColorChild ret : hc) {
                        if (thc.getHair_color_id().equals(ret.getHair_color_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setHairColorData(hc);

                for (InspiringHairStylesChild tihs : temp_ihs) {
                    for (InspiringHairStylesChild ret : ihs) {
                        if (tihs.getInspriring_hair_style_id().equals(ret.getInspriring_hair_style_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setInspiringHairStyleData(ihs);

                for (ProfessionalHairServiceChild tphs : temp_phs) {
                    for (ProfessionalHairServiceChild ret : phs) {
                        if (tphs.getProfessional_hair_service_id().equals(ret.getProfessional_hair_service_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setProfessionalHairServiceData(phs);

                for (OtherSearchTermsChild tost : temp_ost) {
                    for (OtherSearchTermsChild ret : ost) {
                        if (tost.getOther_id().equals(ret.getOther_id())) {
                            ret.setCheck(true);
                        }
                    }
                }
                setOtherSearchTermsData(ost);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
            }
        });

        // Brands are still fetched with the non-promotion price call for the saved length, and
        // only the brands of its response are used.
        client.priceWhenCreateStyle(Integer.parseInt(detail.getLengthofhairid()), new OnGetPricePromotionListener() {
            @Override
            public void onSuccess(PricePromotionStyle ret) {
                ArrayList<HairBrand> source = ret.hairBrands;
                for (HairBrand thb : source) {
                    for (HairBrand hb : hairBrands) {
                        if (thb.getId().equals(hb.getId())) {
                            thb.setCheck(true);
                        }
                    }
                }
                setHairBrandData(source);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
        // Unlike setDataReview, the saved entry's own check flag is left as received; only its
        // name is replaced by the fetched one before it is shown.
        clientPhotoLib.getHairBrandOther(new OnGetHairBrandOther() {
            @Override
            public void onSuccess(HairBrandOther ret) {
                if (!ret.isCheck()) {
                    mFragment.setGoneOtherBrandView();
                } else {
                    if (!hairBrandsOther.isEmpty()) {
                        hairBrandsOther.get(0).setName(ret.getName());
                        mFragment.setViewOtherBrand(hairBrandsOther.get(0));
                    } else {
                        mFragment.setGoneOtherBrandView();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (mFragment.isAdded()) {
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                    mFragment.setGoneOtherBrandView();
                }
            }

            @Override
            public void onEmpty() {
                if (mFragment.isAdded()) {
                    mFragment.setGoneOtherBrandView();
                }
            }

        });
        // Same synchronous steps as setDataReview, without setPrices.
        setCurrentLengthHairId(Integer.parseInt(detail.getLengthofhairid()));
        setServiceData(services);
        mFragment.getUploadActivity().setTextTermNote(detail.getTermofCondition(), detail.getNoted());
        // Logs the term and note texts read back from the activity's views after they were set.
        Log.d(TAG, "setDataReviewPromotion: " + mFragment.getUploadActivity().getTermView().getText());
        Log.d(TAG, "setDataReviewPromotion: " + mFragment.getUploadActivity().getNoteView().getText());
        mFragment.getUploadActivity().getPresenter().setNewPrice(getTotalPrice(services));

        mFragment.setLengthOfService(detail.getLengthofService());
        mFragment.setLengthOfHair(Integer.parseInt(detail.getLengthofhairid()));
    }

    public ArrayList<HairColorChild> getmHairColor() {
        return mHairColor;
    }

    /**
     * These setters replace the list reference. Adapters built earlier keep the old list; the next
     * matching set...Data call clears and fills the list passed here and builds a new adapter on
     * it.
     */
    public void setmHairColor(ArrayList<HairColorChild> mHairColor) {
        this.mHairColor = mHairColor;
    }

    public ArrayList<InspiringHairStylesChild> getmInspiringHairStyle() {
        return mInspiringHairStyle;
    }

    public void setmInspiringHairStyle(ArrayList<InspiringHairStylesChild> mInspiringHairStyle) {
        this.mInspiringHairStyle = mInspiringHairStyle;
    }

    public ArrayList<ProfessionalHairServiceChild> getmProfessionalHairService() {
        return mProfessionalHairService;
    }

    public void setmProfessionalHairService(ArrayList<ProfessionalHairServiceChild> mProfessionalHairService) {
        this.mProfessionalHairService = mProfessionalHairService;
    }

    public ArrayList<OtherSearchTermsChild> getmOtherSearchTerms() {
        return mOtherSearchTerms;
    }

    public void setmOtherSearchTerms(ArrayList<OtherSearchTermsChild> mOtherSearchTerms) {
        this.mOtherSearchTerms = mOtherSearchTerms;
    }

    public ArrayList<HairBrand> getmHairBrandData() {
        return mHairBrandData;
    }

    public void setmHairBrandData(ArrayList<HairBrand> mHairBrandData) {
        this.mHairBrandData = mHairBrandData;
    }

    public ArrayList<TypeOfHair> getmTypeOfHair() {
        return mTypeOfHair;
    }

    public void setmTypeOfHair(ArrayList<TypeOfHair> mTypeOfHair) {
        this.mTypeOfHair = mTypeOfHair;
    }

    public ArrayList<Service> getmServiceData() {
        return mServiceData;
    }

    /**
     * Replacing this list also changes which list the selection listener totals, since it reads
     * mServiceData at call time.
     */
    public void setmServiceData(ArrayList<Service> mServiceData) {
        this.mServiceData = mServiceData;
    }

    /**
     * Adapter getters return the adapter most recently built by the matching set...Data method;
     * the setters store one without giving it to the fragment.
     */
    public HairColorExpandableAdapter getHairColorExpandableAdapter() {
        return hairColorExpandableAdapter;
    }

    public void setHairColorExpandableAdapter(HairColorExpandableAdapter hairColorExpandableAdapter) {
        this.hairColorExpandableAdapter = hairColorExpandableAdapter;
    }

    public InspiringHairStylesExpandableAdapter getInspiringHairStylesExpandableAdapter() {
        return inspiringHairStylesExpandableAdapter;
    }

    public void setInspiringHairStylesExpandableAdapter(InspiringHairStylesExpandableAdapter inspiringHairStylesExpandableAdapter) {
        this.inspiringHairStylesExpandableAdapter = inspiringHairStylesExpandableAdapter;
    }

    public ProfessionalHairServiceExpandableAdapter getProfessionalHairServiceExpandableAdapter() {
        return professionalHairServiceExpandableAdapter;
    }

    public void setProfessionalHairServiceExpandableAdapter(ProfessionalHairServiceExpandableAdapter professionalHairServiceExpandableAdapter) {
        this.professionalHairServiceExpandableAdapter = professionalHairServiceExpandableAdapter;
    }

    public OtherSearchTermsExpandableAdapter getOtherSearchTermsExpandableAdapter() {
        return otherSearchTermsExpandableAdapter;
    }

    public void setOtherSearchTermsExpandableAdapter(OtherSearchTermsExpandableAdapter otherSearchTermsExpandableAdapter) {
        this.otherSearchTermsExpandableAdapter = otherSearchTermsExpandableAdapter;
    }

    public HaircareUploadAdapter getHaircareUploadAdapter() {
        return haircareUploadAdapter;
    }

    /**
     * Null until setTypeOfHairData has run once.
     */
    public ItemOfTypeOfHairAdapter getItemOfTypeOfHairAdapter() {
        return itemOfTypeOfHairAdapter;
    }
}
