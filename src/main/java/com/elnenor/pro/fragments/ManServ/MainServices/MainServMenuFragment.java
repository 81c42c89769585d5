/*
 * Shows an editable menu of services as an expandable list, plus a hair care brand section, and
 * lets the user upload a photo. When the view is created it wires three buttons: an edit toggle
 * found in the outermost activity's layout, a save button and an upload button. It then asks
 * MainServPresenterImpl to load the services, and the two load...IntoView methods rebuild each
 * list from the data passed in. Leaving edit mode or pressing save calls saveService, which sends
 * services and brands only once the brand section exists. Picker and crop results go through
 * onActivityResult to MainServUploadPresenter, and the first resume after a crop reloads the data
 * unless a draft flag is cached.
 */
package com.elnenor.pro.fragments.ManServ.MainServices;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ServiceAdapter;
import com.elnenor.pro.adapters.ServiceExpandableHairBrandAdapter;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServPresenter.MainServPresenterImpl;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandChild;
import com.elnenor.pro.models.HairBrandParent;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.DownloadImageFromUrl;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.network.NetworkApi;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainServMenuFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    public static final String TAG = MainServMenuFragment.class.getSimpleName();
    /**
     * Lives in the outermost activity's layout rather than in rootView, so it is looked up through
     * getTopActivity.
     */
    public ImageButton imgBtn;
    public CustomFontTextView btnSaveService;
    public CustomFontTextView btnUploadPhoto;
    private RecyclerView rvMainMenuService;
    private RecyclerView rvHairBrand;
    private RecyclerView.Adapter mMenuServiceAdapter;
    private ServiceExpandableHairBrandAdapter mExpandableHairBradAdapter;
    public MainServPresenterImpl mainServPresenter;
    /**
     * Handed to each new ServiceAdapter and then cleared and refilled in place by
     * loadMainServiceIntoView; saveService sends this list.
     */
    public List<Service> services = new ArrayList<>();
    HairBrandChild hairBrandChild;
    /**
     * Null until loadHaircareBrandIntoView runs; saveService checks it before sending anything.
     */
    HairBrandParent hairBrandParent;
    List<HairBrandParent> hairBrandParentList = new ArrayList<>();
    List<HairBrandChild> hairBrandChildList = new ArrayList<>();
    public static boolean hairBrandNameEmpty = false;
    /**
     * Edit mode flag, false at first; both the edit toggle and the save button flip it, and
     * onCreateView renders the current value when the view is rebuilt.
     */
    public Boolean enable = false;
    MainServUploadPresenter mainServUploadPresenter;
    public HairBrand hairBrandOther = new HairBrand();
    /*
        This member to check if user has just cropped picture resource or not,
        if not then ignore the action when the fragment back to top of stack.
        Because onResume is always called when back to a fragment.
    */
    private boolean checkIfCrop = false;

    public MainServMenuFragment() {
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_manserv_menu;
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first, because rootView, which every findViewById below reads, comes from the
        // base class.
        super.onCreateView(inflater, container, savedInstanceState);
        interactor = BaseInteractor.getInstance();
        mainServUploadPresenter = new MainServUploadPresenter(MainServMenuFragment.this);

        // Walks up through parent fragments, so it works even when this fragment is nested inside
        // another fragment.
        imgBtn = (ImageButton) getTopActivity(this).findViewById(R.id.imbTopRight);
        btnSaveService = (CustomFontTextView) rootView.findViewById(R.id.btnSaveService);
        btnUploadPhoto = (CustomFontTextView) rootView.findViewById(R.id.btn_upload_photo_manserv);
        rvMainMenuService = (RecyclerView) rootView.findViewById(R.id.rvServMenu);
        rvHairBrand = (RecyclerView) rootView.findViewById(R.id.rvHairBrand);
        // Shows the edit mode state that already exists, since enable keeps its value when the
        // same fragment instance rebuilds its view.
        if (enable) {
            imgBtn.setImageResource(R.drawable.edit_press_btn);
            imgBtn.setScaleType(ImageView.ScaleType.FIT_END);
            btnSaveService.setVisibility(View.VISIBLE);
        } else {
            imgBtn.setImageResource(R.drawable.edit_btn);
            imgBtn.setScaleType(ImageView.ScaleType.FIT_END);
            btnSaveService.setVisibility(View.GONE);
        }

        rvMainMenuService.setNestedScrollingEnabled(false); // make rvMainMenuService scroll smooth
        rvHairBrand.setNestedScrollingEnabled(false);

        // A new presenter is made on each view creation, and it starts loading the services right
        // away.
        mainServPresenter = new MainServPresenterImpl(this);
        mainServPresenter.loadMainServ();

        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning edit mode off by this button also saves, with btnAdd false.
                enable = !enable;
                // Stores the current mode as the button's tag, as a Boolean.
                imgBtn.setTag(enable);
                if (enable) {
                    imgBtn.setImageResource(R.drawable.edit_press_btn);
                    btnSaveService.setVisibility(View.VISIBLE);
                    btnUploadPhoto.setVisibility(View.GONE);
                } else {
                    imgBtn.setImageResource(R.drawable.edit_btn);
                    btnSaveService.setVisibility(View.GONE);
                    btnUploadPhoto.setVisibility(View.VISIBLE);
                    saveService(false);
                }

                // Both adapters are null until their load completes; notifying rebinds every row
                // so it picks up the new mode.
                if (mMenuServiceAdapter != null) {
                    mMenuServiceAdapter.notifyDataSetChanged();
                }

                if (mExpandableHairBradAdapter != null) {
                    mExpandableHairBradAdapter.notifyDataSetChanged();
                }
            }
        });

        btnUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getView(), getContext());
                // A position of -1 is used here, and the same value is passed again to the crop
                // and upload steps in onActivityResult.
                mainServUploadPresenter.getPickDialog(-1).show();
            }
        });

        btnSaveService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getView(), getContext());
                // Shown before anything else; saveService hides it at once if the brand section
                // has not loaded yet.
                showWaitingDialog();
                // The save button is visible only while enable is true, so a press normally turns
                // edit mode off and takes the else branch.
                enable = !enable;
                if (enable) {
                    imgBtn.setImageResource(R.drawable.edit_press_btn);
                    btnSaveService.setVisibility(View.VISIBLE);

                } else {
                    imgBtn.setImageResource(R.drawable.edit_btn);
                    btnSaveService.setVisibility(View.GONE);
                }
                // Setting the same adapter again makes the RecyclerView drop and recreate all its
                // row views.
                rvMainMenuService.setAdapter(mMenuServiceAdapter);

                if (mMenuServiceAdapter != null) {
                    mMenuServiceAdapter.notifyDataSetChanged();
                }
                // Null until the brand list has loaded.
                if (mExpandableHairBradAdapter != null) {
                    mExpandableHairBradAdapter.notifyDataSetChanged();
                }
                saveService(false);
            }
        });
        return rootView;

    }


    /**
     * Precondition: mServices must not be the services list itself, since services is cleared
     * before the copy. A new expandable manager and wrapped adapter are built on every call.
     */
    public void loadMainServiceIntoView(List<Service> mServices) {
        services.clear();
        hairBrandParentList.clear();
        services.addAll(mServices);
        final RecyclerViewExpandableItemManager mMenuServiceRecyclerViewManager;
        ServiceAdapter myItemAdapter = new ServiceAdapter(this, services);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Passing null saved state means the groups start with the manager's default expansion,
        // not with any earlier state.
        mMenuServiceRecyclerViewManager = new RecyclerViewExpandableItemManager(null);
        mMenuServiceRecyclerViewManager.setOnGroupExpandListener(this);
        mMenuServiceRecyclerViewManager.setOnGroupCollapseListener(this);
        // The wrapped adapter, not myItemAdapter, goes on the RecyclerView, and the manager is
        // attached only after that adapter is set.
        mMenuServiceAdapter = mMenuServiceRecyclerViewManager.createWrappedAdapter(myItemAdapter);
        rvMainMenuService.setLayoutManager(mLayoutManager);
        rvMainMenuService.setAdapter(mMenuServiceAdapter);
        mMenuServiceRecyclerViewManager.attachRecyclerView(rvMainMenuService);
        hideWaitingDialog();

    }

    /**
     * Wraps the whole brand list as one child inside one parent, so the section shows a single
     * group. For example, 3 brands give hairBrandParentList size 1, holding one HairBrandChild
     * that holds all 3 brands; saveService reads child 0 of that parent.
     */
    public void loadHaircareBrandIntoView(List<HairBrand> hairBrands) {
        hairBrandChild = new HairBrandChild(hairBrands);
        hairBrandChildList.clear();
        hairBrandChildList.add(hairBrandChild);
        hairBrandParent = new HairBrandParent(hairBrandChildList);
        hairBrandParentList.clear();
        hairBrandParentList.add(hairBrandParent);
        mExpandableHairBradAdapter = new ServiceExpandableHairBrandAdapter(this, hairBrandParentList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvHairBrand.setLayoutManager(layoutManager);
        mExpandableHairBradAdapter.setHasStableIds(true); // this is required for expandable feature.
        rvHairBrand.setAdapter(mExpandableHairBradAdapter);
        hideWaitingDialog();
    }

    /**
     * Returns the activity of the outermost fragment; it is null if that fragment is not attached.
     */
    public Activity getTopActivity(Fragment fm) {
        return getTopFragment(fm).getActivity();
    }

    /**
     * Recurses through getParentFragment until it reaches null. For example, for this fragment
     * inside B inside A, it returns A.
     */
    public Fragment getTopFragment(Fragment fm) {
        return fm.getParentFragment() != null ? getTopFragment(fm.getParentFragment()) : fm;
    }

    /**
     * Sends nothing until loadHaircareBrandIntoView has run, because hairBrandParent is null until
     * then; the waiting dialog that the save button showed is hidden.
     */
    public void saveService(boolean btnAdd) {
        if (hairBrandParent == null) {
            hideWaitingDialog();
            return;
        }
        // Shown again because this method is also called from the edit toggle, which does not show
        // the dialog itself.
        showWaitingDialog();
        // The cast holds because loadHaircareBrandIntoView puts exactly one HairBrandChild in the
        // parent. The services and the brands go to the presenter, and the next call starts right
        // after, without waiting for this one to finish.
        mainServPresenter.updateManageService(services, ((HairBrandChild) hairBrandParent.getChild().get(0)).getHairBrand(), btnAdd);
        mainServPresenter.updateOrInsertHaicareBrand();
        Utils.hideKeyboard(getView(), getContext());
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (getActivity() != null) {
            if (getActivity().getCurrentFocus() != null) {
            }
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        if (getActivity() != null) {
            if (getActivity().getCurrentFocus() != null) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only by a crop result and cleared here, so later resumes, such as
        // returning from other screens, do not reload.
        if (checkIfCrop) {
            checkDraft();
            checkIfCrop = false;
        }
    }

    private void checkDraft() {
        String hasDraft = CacheUtil.read(getContext(), "HASDRAFTSERVICE");
        // The data reloads when the cached value is null or anything other than "1"; for example,
        // "0" reloads and "1" keeps the screen as it is.
        if (hasDraft == null || !"1".equals(hasDraft)) {
            showWaitingDialog();
            mainServPresenter.loadMainServ();
            mainServPresenter.getHaircareOther();
        }
    }

    /**
     * Returns the children of the first service whose name matches the treatment string, ignoring
     * case, so a resource value of "Treatment" matches a service named "TREATMENT". If no service
     * matches, a new empty list is returned. A service with a null name would throw.
     */
    public List<ServiceChild> getListChild() {
        List<ServiceChild> children;
        for (Service i : services) {
            if (i.getName().toLowerCase().equalsIgnoreCase(getResources().getString(R.string.treatment))) {
                children = i.getChildren();
                return children;
            }
        }
        children = new ArrayList<>();
        return children;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any crop result, successful or not, sets the flag, so the next onResume runs checkDraft.
        if (requestCode == UCrop.REQUEST_CROP) {
            checkIfCrop = true;
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                // The cropped image goes on to the upload screen with the same -1 position used
                // when the pick dialog was opened.
                mainServUploadPresenter.startUploadPhotoActivity(resultUri, -1);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            }
        } else if (requestCode == CameraHelper.REQUEST_CODE) {
            // Camera and gallery results are forwarded to the upload presenter's helpers, which
            // carry on the pick flow.
            if (resultCode == Activity.RESULT_OK) {
                mainServUploadPresenter.cameraHelper.onSuccess(data);
            } else {
                mainServUploadPresenter.cameraHelper.onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
            }
        } else if (requestCode == GalleryHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mainServUploadPresenter.galleryHelper.onSuccess(data);
            } else {
                mainServUploadPresenter.galleryHelper.onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
            }
        } else if (requestCode == PhotoLibFragment.CALL_INSTAGRAM_PICKER) {
            // The Instagram picker signals success with result code 1, which is distinct from
            // Activity.RESULT_OK (-1).
            if (resultCode == 1) {
                String s = data.getStringExtra("instaObjBack");
                // The chosen post comes back as a JSON extra, which Gson maps onto InstaPost.
                InstaPost instaPost = new Gson().fromJson(s, InstaPost.class);
                DownloadImageFromUrl task = new DownloadImageFromUrl(new OnDownloadImageFromUrlListener() {
                    @Override
                    public void onSuccess(File f) {
                        // The downloaded file enters the same crop step, so its result returns
                        // through the REQUEST_CROP branch above.
                        mainServUploadPresenter.startCrop(Uri.fromFile(f), -1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
                task.execute(instaPost.images.standard_resolution.url);
            }
        } else if (requestCode == 16061) {
            EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

}
