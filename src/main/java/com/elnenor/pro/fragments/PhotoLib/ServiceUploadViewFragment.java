/*
 * Builds the service-details form of the photo upload flow: it binds its views, creates a
 * ServiceUploadFragmentPresenter, and lets that presenter fill the lists and fields through the
 * setAdapter and set methods here. The hosting UploadPhotoActivity is stored on attach. Its
 * purpose, published flag and promotion flag choose between three forms: an editable upload form,
 * an editable review form, and a review form whose length fields are locked. The current
 * selections live in the presenter, not in this fragment. The activity reads them back through the
 * thin getters near the end.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.adapters.HairColorExpandableAdapter;
import com.elnenor.pro.adapters.HaircareUploadAdapter;
import com.elnenor.pro.adapters.InspiringHairStylesExpandableAdapter;
import com.elnenor.pro.adapters.ItemOfTypeOfHairAdapter;
import com.elnenor.pro.adapters.OtherSearchTermsExpandableAdapter;
import com.elnenor.pro.adapters.ProfessionalHairServiceExpandableAdapter;
import com.elnenor.pro.adapters.ServiceExpandableUploadAdapter;
import com.elnenor.pro.fragments.PhotoLib.presenters.ServiceUploadFragmentPresenter;
import com.elnenor.pro.listeners.OnTotalPriceChanged;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontSpinner;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.util.ArrayList;

/**
 * View references are public fields, so code outside this class can reach them directly. They stay
 * null until onCreateView has run.
 */
public class ServiceUploadViewFragment extends BaseFragment {
    /**
     * Created anew in each onCreateView. Every delegating getter below depends on it, so calling
     * them before the view exists throws a NullPointerException.
     */
    public ServiceUploadFragmentPresenter presenter;
    /**
     * Assigned in onAttach, which runs before onCreateView, so setupView can already read the
     * activity's flags.
     */
    public UploadPhotoActivity mActivity;
    public static final String TAG = "ServiceUploadViewFrg";
    public RecyclerView typeHair;
    public RecyclerView hairColorList;
    public RecyclerView inspiringList;
    public RecyclerView profHairServiceList;
    public RecyclerView otherSearchTermList;
    public RecyclerView serviceList;
    public RecyclerView haircareBrandList;
    public CustomFontEditText lengthOfService;
    public CustomFontSpinner lengthHair;
    public CustomFontEditText edtDesriptionOtherBrand;
    public CustomFontEditText edtNameOtherBrand;
    public ImageView cbOtherHairBrand;
    public View otherBrand;
    /**
     * Keeps the expandable-wrapped adapter that setAdapterForServiceList finally installs on
     * serviceList.
     */
    private RecyclerView.Adapter mMenuServiceAdapter;

    /**
     * Delegates unchanged to BaseFragment, as does getWaitingDialog below.
     */
    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_service_upload_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because every findViewById below reads rootView, which this call
        // prepares.
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before setupView, which immediately asks the presenter for the current
        // hair-length id and for data loads.
        presenter = new ServiceUploadFragmentPresenter(this);

        typeHair = (RecyclerView) rootView.findViewById(R.id.rvTypeOfHair);
        lengthHair = (CustomFontSpinner) rootView.findViewById(R.id.length_hair_spinner);
        hairColorList = (RecyclerView) rootView.findViewById(R.id.rvHairColor);
        inspiringList = (RecyclerView) rootView.findViewById(R.id.rvInspiring);
        profHairServiceList = (RecyclerView) rootView.findViewById(R.id.rvProfHairService);
        otherSearchTermList = (RecyclerView) rootView.findViewById(R.id.rvOtherSearchTerm);
        serviceList = (RecyclerView) rootView.findViewById(R.id.service_list);
        haircareBrandList = (RecyclerView) rootView.findViewById(R.id.hair_care_brands);
        lengthOfService = (CustomFontEditText) rootView.findViewById(R.id.length_of_service);
        otherBrand = rootView.findViewById(R.id.llOtherBrand);
        edtNameOtherBrand = (CustomFontEditText) rootView.findViewById(R.id.edtNameOtherBrand);
        edtDesriptionOtherBrand = (CustomFontEditText) rootView.findViewById(R.id.edtDescriptionOtherBrand);
        cbOtherHairBrand = (ImageView) rootView.findViewById(R.id.cbOtherHairBrand);
        // The other-brand block starts hidden and is shown only when setViewOtherBrand receives
        // data.
        otherBrand.setVisibility(View.GONE);
        setupView();
        return rootView;
    }

    public ServiceUploadFragmentPresenter getPresenter() {
        // Returns the field as it is, so the result is null before onCreateView.
        return (this.presenter != null ? this.presenter : null);
    }


    /**
     * The plain adapter and layout manager set first are replaced a few lines later by a new
     * layout manager and a wrapped adapter. The adapter that ends up on the list is the one from
     * createWrappedAdapter, and attachRecyclerView is called after setAdapter so the manager works
     * on that wrapped adapter.
     */
    public void setAdapterForServiceList(ServiceExpandableUploadAdapter adapter) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        serviceList.setLayoutManager(layoutManager);
        serviceList.setNestedScrollingEnabled(false);
        serviceList.setAdapter(adapter);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // A null saved state means group expansion starts fresh every time this method is called.
        final RecyclerViewExpandableItemManager mMenuServiceRecyclerViewManager = new RecyclerViewExpandableItemManager(null);
        mMenuServiceAdapter = mMenuServiceRecyclerViewManager.createWrappedAdapter(adapter);
        serviceList.setLayoutManager(mLayoutManager);
        serviceList.setAdapter(mMenuServiceAdapter);
        mMenuServiceRecyclerViewManager.attachRecyclerView(serviceList);
    }

    /**
     * Each setAdapter method below repeats this pattern: a vertical LinearLayoutManager, a
     * DefaultItemAnimator, nested scrolling off, then the adapter.
     */
    public void setAdapterTypeOfHair(ItemOfTypeOfHairAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        typeHair.setLayoutManager(layoutManager1);
        typeHair.setItemAnimator(new DefaultItemAnimator());
        typeHair.setNestedScrollingEnabled(false);
        typeHair.setAdapter(adapter);
    }

    public void setAdapterHairBrand(HaircareUploadAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        haircareBrandList.setLayoutManager(layoutManager1);
        haircareBrandList.setItemAnimator(new DefaultItemAnimator());
        haircareBrandList.setNestedScrollingEnabled(false);
        haircareBrandList.setAdapter(adapter);
    }

    public void setAdapterHairColor(HairColorExpandableAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        hairColorList.setLayoutManager(layoutManager1);
        hairColorList.setItemAnimator(new DefaultItemAnimator());
        hairColorList.setNestedScrollingEnabled(false);
        hairColorList.setAdapter(adapter);
    }

    public void setAdapterInspiringHairStyle(InspiringHairStylesExpandableAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        inspiringList.setLayoutManager(layoutManager1);
        inspiringList.setItemAnimator(new DefaultItemAnimator());
        inspiringList.setNestedScrollingEnabled(false);
        inspiringList.setAdapter(adapter);
    }

    public void setAdapterProfessionalHairService(ProfessionalHairServiceExpandableAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        profHairServiceList.setLayoutManager(layoutManager1);
        profHairServiceList.setItemAnimator(new DefaultItemAnimator());
        profHairServiceList.setNestedScrollingEnabled(false);
        profHairServiceList.setAdapter(adapter);

    }

    public void setAdapterOtherSearchTerms(OtherSearchTermsExpandableAdapter adapter) {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        otherSearchTermList.setLayoutManager(layoutManager1);
        otherSearchTermList.setItemAnimator(new DefaultItemAnimator());
        otherSearchTermList.setNestedScrollingEnabled(false);
        otherSearchTermList.setAdapter(adapter);
    }


    /**
     * Chooses the form mode from the activity's string flags. A null purpose or published flag
     * makes equals throw.
     */
    public void setupView() {
        if (getUploadActivity().getPurpose().equals("reviewphoto")) {
            // With a published flag of "1", the review form locks the service-length field and
            // uses the variant whose spinner dismisses its drop-down. Any other value gives the
            // editable review.
            if (getUploadActivity().getIspublished().equals("1")) {
                setupSpinnerReview(getPresenter().getCurrentLengthHairId());
                lengthOfService.setEnabled(false);
                Log.d(TAG, "setupView: ");
            } else {
                setupSpinnerReviewAndPublish(getPresenter().getCurrentLengthHairId());
            }

        } else {
            // Upload path: asks the presenter to load hair types, the other-brand entry and search
            // terms, then sets up an empty, editable spinner.
            presenter.getTypeOfHair();
            presenter.getOtherHairBrand();
            presenter.getSearchTerms();
            setupViewPublish();
        }
    }

    /**
     * Fills the hair-length spinner from the length_of_hair_arr resource and reports each picked
     * position to the presenter.
     */
    public void setupViewPublish() {
        ArrayAdapter<CharSequence> lengthHairAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.length_of_hair_arr, R.layout.item_spinner_dropdown_myaccinfo);
        lengthHair.setPaddingRelative(24, 22, 24, 22);
        lengthHair.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        lengthHair.setAdapter(lengthHairAdapter);
        lengthHair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The second argument is always the constant 1L, whatever row was clicked.
                presenter.onItemSelected(i, 1L);
            }
        });
    }

    /**
     * Resets the length to its default. Position 0 goes to the presenter and the hint becomes id
     * 1, the short_length text. Position 0 and id 1 therefore describe the same choice.
     */
    public void setDefaultLenghtHair() {
        presenter.onItemSelected(0, 1L);
        setLengthOfHair(1);
    }


    /**
     * Read-only review variant: shows the saved length as a hint, blocks changes, and loads the
     * saved hairstyle's details.
     */
    public void setupSpinnerReview(int length_hair_type) {
        Log.d(TAG, "setupSpinnerReview: 1");
        ArrayAdapter<CharSequence> lengthHairAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.length_of_hair_arr, R.layout.item_spinner_dropdown_myaccinfo);
        lengthHair.setPaddingRelative(24, 22, 24, 22);
        lengthHair.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        lengthHair.setAdapter(lengthHairAdapter);
        // Ids 1, 2 and 3 map to the short, medium and long strings. Any other id leaves the hint
        // as it was.
        if (length_hair_type == 1) {
            lengthHair.setHint(getResources().getString(R.string.short_length));
        } else if (length_hair_type == 2) {
            lengthHair.setHint(getResources().getString(R.string.medium_length));
        } else if (length_hair_type == 3) {
            lengthHair.setHint(getResources().getString(R.string.long_length));
        }
        // Both the click and touch handlers close the drop-down, so the user cannot pick a new
        // length here.
        lengthHair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lengthHair.dismissDropDown();
                Log.d(TAG, "onClick: ");
            }
        });
        lengthHair.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d(TAG, "onTouch: ");
                lengthHair.dismissDropDown();
                // Returning false leaves the touch event unconsumed, so normal touch handling
                // still runs after the dismiss.
                return false;
            }
        });
        // A promotion flag of exactly "0" loads plain hairstyle details; any other value loads the
        // promotion details. Integer.parseInt throws if the hairstyle id is not a whole number.
        if (getUploadActivity().getHaspromotion().equals("0")) {
            presenter.getDetailHairStyle(Integer.parseInt(getUploadActivity().getHairstyteid()));
        } else {
            presenter.getDetailHairStylePromotion(Integer.parseInt(getUploadActivity().getHairstyteid()));
        }
    }

    /**
     * Editable review variant: it matches setupSpinnerReview, but forwards item clicks to the
     * presenter, adds no dismiss handlers and leaves the service-length field enabled.
     */
    public void setupSpinnerReviewAndPublish(int length_hair_type) {
        ArrayAdapter<CharSequence> lengthHairAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.length_of_hair_arr, R.layout.item_spinner_dropdown_myaccinfo);
        lengthHair.setPaddingRelative(24, 22, 24, 22);
        lengthHair.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        lengthHair.setAdapter(lengthHairAdapter);
        if (length_hair_type == 1) {
            lengthHair.setHint(getResources().getString(R.string.short_length));
        } else if (length_hair_type == 2) {
            lengthHair.setHint(getResources().getString(R.string.medium_length));
        } else if (length_hair_type == 3) {
            lengthHair.setHint(getResources().getString(R.string.long_length));
        }

        lengthHair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.onItemSelected(i, 1L);
                Log.d(TAG, "onItemClick: " + i);
            }
        });
        if (getUploadActivity().getHaspromotion().equals("0")) {
            presenter.getDetailHairStyle(Integer.parseInt(getUploadActivity().getHairstyteid()));
        } else {
            Log.d(TAG, "setupSpinnerReviewAndPublish: Co promotion");
            presenter.getDetailHairStylePromotion(Integer.parseInt(getUploadActivity().getHairstyteid()));
        }
    }

    /**
     * Changes only the displayed hint and does not tell the presenter. The presenter's own length
     * id must be set separately, as setDefaultLenghtHair does.
     */
    public void setLengthOfHair(int id) {
        Log.d(TAG, "setupSpinnerReview: " + id);
        if (id == 1) {
            lengthHair.setHint(getResources().getString(R.string.short_length));
        } else if (id == 2) {
            lengthHair.setHint(getResources().getString(R.string.medium_length));
        } else if (id == 3) {
            lengthHair.setHint(getResources().getString(R.string.long_length));
        }
    }

    /**
     * Shows the other-brand block, filled from other, and sets the check icon from its check flag.
     * The click behaviour then depends on the activity's purpose and published flags.
     */
    public void setViewOtherBrand(HairBrandOther other) {
        otherBrand.setVisibility(View.VISIBLE);
        edtNameOtherBrand.setText(other.getName());
        edtDesriptionOtherBrand.setText(other.getDescription());
        if (other.isCheck()) {
            cbOtherHairBrand.setImageResource(R.drawable.manserv_check_item);
        } else {
            cbOtherHairBrand.setImageResource(R.drawable.manserv_no_check_item);
        }
        // Upload mode and unpublished review both get the same toggle listener. A published review
        // makes the icon non-clickable.
        if (getUploadActivity().getPurpose().equals("uploadphoto")) {
            cbOtherHairBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click flips the presenter's HairBrandOther, not the other parameter, and
                    // redraws the icon from that object. The icon therefore follows presenter
                    // state.
                    presenter.getHairBrandOther().setCheck(!presenter.getHairBrandOther().isCheck());
                    if (presenter.getHairBrandOther().isCheck()) {
                        cbOtherHairBrand.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        cbOtherHairBrand.setImageResource(R.drawable.manserv_no_check_item);
                    }

                }
            });
        } else if (getUploadActivity().getIspublished().equals("1")) {
            // No listener is set on this path; only clickability is turned off.
            cbOtherHairBrand.setClickable(false);

        } else {
            cbOtherHairBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getHairBrandOther().setCheck(!presenter.getHairBrandOther().isCheck());
                    if (presenter.getHairBrandOther().isCheck()) {
                        cbOtherHairBrand.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        cbOtherHairBrand.setImageResource(R.drawable.manserv_no_check_item);
                    }
                }
            });
        }

    }

    public UploadPhotoActivity getUploadActivity() {
        return this.mActivity;
    }

    public int getLengthHairId() {
        return presenter.getCurrentLengthHairId();
    }

    public ArrayList<TypeOfHair> getTypeHair() {
        return presenter.getCurrentTypeHair();
    }

    /**
     * Returns 0 for an empty field or the text "0"; otherwise it parses the text. For example,
     * "45" gives 45, while text that is not an integer makes parseInt throw a
     * NumberFormatException.
     */
    public int getLengthOfService() {
        return (!lengthOfService.getText().toString().equals("") && !lengthOfService.getText().toString().equals("0") && !TextUtils.isEmpty(lengthOfService.getText()))
                ? Integer.parseInt(lengthOfService.getText().toString()) : 0;
    }

    /**
     * Sets the raw text as given. Later reads go through getLengthOfService's parsing rules.
     */
    public void setLengthOfService(String value) {
        lengthOfService.setText(value);
        Log.d(TAG, "setLengthOfService: " + value);

    }

    /**
     * The null check lets this run before onCreateView has bound otherBrand without failing.
     */
    public void setGoneOtherBrandView() {
        if (otherBrand != null) {
            otherBrand.setVisibility(View.GONE);
        }

    }

    /**
     * This getter and the ones after it only forward to the presenter, which owns the chosen
     * brands, services, colours, styles and search terms.
     */
    public ArrayList<HairBrand> getCurrentHairBrands() {
        return presenter.getChoosedHairBrand();
    }

    public HairBrandOther getHairBrandOther() {
        return presenter.getHairBrandOther();
    }

    public ArrayList<Service> getCurrentServices() {
        return presenter.getCurrentServices();
    }

    public ArrayList<HairColorChild> getHairColor() {
        return presenter.getHairColor();
    }

    public ArrayList<InspiringHairStylesChild> getInspiringHairStyle() {
        return presenter.getInspiringHairStyle();
    }

    public ArrayList<ProfessionalHairServiceChild> getProfessionalHairService() {
        return presenter.getProfessionalHairService();
    }

    public ArrayList<OtherSearchTermsChild> getOtherSearchTerm() {
        return presenter.getOtherSearchTerms();
    }

    /**
     * Lets the activity ask the presenter to refresh the service data; the presenter decides
     * whether a refresh happens.
     */
    public void refreshServiceIfNeeded() {
        presenter.refreshServiceIfNeeded();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the host is not an UploadPhotoActivity. The
        // fragment then registers itself on the activity so the activity can reach it.
        mActivity = ((UploadPhotoActivity) context);
        ((UploadPhotoActivity) context).serviceFragment = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears only the activity's link back to this fragment; mActivity itself is kept.
        mActivity.serviceFragment = null;
    }


    /**
     * Forwards the listener to the presenter, so it must be called after onCreateView has created
     * the presenter.
     */
    public void setOnTotalPriceChanged(OnTotalPriceChanged onTotalPriceChanged) {
        presenter.setOnTotalPriceChanged(onTotalPriceChanged);
    }
}
