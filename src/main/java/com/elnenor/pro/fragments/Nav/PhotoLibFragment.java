/*
 * Builds the photo library screen. It is a swipe-locked pager of three child pages (portfolio,
 * albums, promotion) under custom tabs, with an upload button in the host activity's toolbar that
 * is visible only on the portfolio page. Upload asks PhotoLibPresenter for a pick dialog keyed by
 * the albums page's non-album id. The outcomes return through onActivityResult, which routes
 * results by request code: camera and gallery results go to the presenter's helpers, an image from
 * the Instagram picker is downloaded and sent to crop, and a finished crop starts the upload. On
 * Android M and later the fragment requests camera and storage permissions when its view is
 * created, with EasyPermissions handling the callbacks.
 */
package com.elnenor.pro.fragments.Nav;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ViewPagerAdapter;
import com.elnenor.pro.fragments.Nav.Presenter.PhotoLibPresenter;
import com.elnenor.pro.fragments.PhotoLib.AlbumsFragment;
import com.elnenor.pro.fragments.PhotoLib.MyPortfolioFragment;
import com.elnenor.pro.fragments.PhotoLib.PromotionFragment;
import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerNonWrapContent;
import com.elnenor.pro.utils.DownloadImageFromUrl;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoLibFragment extends Fragment  implements EasyPermissions.PermissionCallbacks  {
    /**
     * Request code passed to EasyPermissions, which hands it back to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private static final int PERMISSION_ALL = 786;
    public ViewPagerAdapter adapter;
    private PhotoLibPresenter presenter;
    private CustomViewPagerNonWrapContent viewPager;
    private TabLayout tabLayout;
    //region Tab icons
    private int[] tabIcons = {
            R.drawable.ic_my_portfolio,R.drawable.ic_album,R.drawable.ic_promotion
    };    ImageButton imbUpLoad ;
    public final static String PHOTO_LIB_NON_ALBUM = "photolibnonalbum";
    public static final String TAG = "PhotoLibFragment";
    public static final int UPLOAD_FROM_PHOTOLIB=888;
    public static final int UPLOAD_SUCCESS=999;
    /**
     * Set only when the upload button is tapped, and null until then. The crop and Instagram
     * result paths depend on it for the non-album id, so they stop early while it is null.
     */
    AlbumsFragment albumsFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.content_photo_lib, container, false);
        // Runtime permissions exist only from M; on earlier versions the install-time grant
        // applies and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            thisTask();
        }
        presenter = new PhotoLibPresenter(this);
        viewPager =  (CustomViewPagerNonWrapContent) rootView.findViewById(R.id.vpPhotoLib);
        tabLayout =  (TabLayout) rootView.findViewById(R.id.tabs_photo_lib);
        // The child fragment manager keeps the three pages owned by this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MyPortfolioFragment(), getResources().getString(R.string.photo_tab_portfolio));
        adapter.addFragment(new AlbumsFragment(), getResources().getString(R.string.photo_tab_album));
        adapter.addFragment(new PromotionFragment(), getResources().getString(R.string.photo_tab_promotion));
        // A limit of 2 keeps all three pages alive, so adapter.getItem returns fragments whose
        // views are still attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeLocked(true);
        tabLayout.setupWithViewPager(viewPager);
        // The same toolbar button id that other screens reconfigure, so its image, visibility and
        // listener are all set again here.
        imbUpLoad = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        imbUpLoad.setScaleType(ImageView.ScaleType.FIT_END);
        imbUpLoad.setImageResource(R.drawable.ic_upload);
        // Page 0, the portfolio, opens first and uploads from the toolbar.
        imbUpLoad.setVisibility(View.VISIBLE);
        imbUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the addFragment order above, which puts AlbumsFragment at index 1.
                // getItem returns the instance the adapter holds, not a new one.
                albumsFragment= (AlbumsFragment) adapter.getItem(1);
                Dialog dia=presenter.getPickDialog(albumsFragment.getNonAlbumId());
                    dia.show();
            }
        });
                // Runs after setupWithViewPager, because it replaces the tabs that call creates.
                setupTabIcons();

         viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int i, float v, int i1) {

             }

             @Override
            public void onPageSelected(int position) {
                 MyPortfolioFragment f1 ;
                 AlbumsFragment f2 ;
                 PromotionFragment f3 ;
                switch (position)
                {
                    case 0:
                        imbUpLoad.setVisibility(View.VISIBLE);
                         f1= (MyPortfolioFragment) adapter.getItem(0);
                        if(f1!=null){
                           f1.refreshData();
                        }
                        break;
                    case 1:
                        imbUpLoad.setVisibility(View.GONE);
                        f2= (AlbumsFragment) adapter.getItem(1);
                        if(f2!=null){
                            f2.refreshData();
                        }
                        break;
                    case 2:
                        imbUpLoad.setVisibility(View.GONE);
                         f3= (PromotionFragment) adapter.getItem(2);
                        if(f3!=null){
                            f3.refreshData();
                        }
                        break;
                    default:
                        break;
                }
            }

             @Override
             public void onPageScrollStateChanged(int i) {

             }
         });

        return rootView;
    }



    // region Setup view Tab icons
    private void setupTabIcons() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = inflater.inflate(R.layout.tab_custom_view, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The tab position is stored as the custom view's tag.
            v.setTag(i);
            ImageView img = (ImageView) v.findViewById(R.id.tab_icon);
            CustomFontTextView tv = (CustomFontTextView) v.findViewById(R.id.tab_title_custom);
            img.setImageResource(tabIcons[i]);
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCustomView(v);
        }
    }

    /**
     * Requests only the permissions that are missing. The answer comes back through
     * onRequestPermissionsResult, which forwards it to EasyPermissions.
     */
    private void thisTask() {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
        } else {
            // Ask for the missing permissions
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_required),
                    PERMISSION_ALL,  perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    /**
     * Request code for the Instagram picker, matched in onActivityResult below.
     */
    public static final int CALL_INSTAGRAM_PICKER = 2;


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" +requestCode +":"+perms.size());
        DialogInterface.OnClickListener onClickListener=new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getContext(), "Cancel", Toast.LENGTH_SHORT).show();
            }
        };
        // For permissions denied with "never ask again", EasyPermissions shows a dialog pointing
        // to app settings. Its cancel button runs the listener above, which only shows a toast.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.permissions_required),
                R.string.ok,
                R.string.cancel,
                onClickListener,
                perms );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            if(resultCode==Activity.RESULT_OK){
                // UCrop reads the cropped image's Uri from the result intent.
                final Uri resultUri = UCrop.getOutput(data);
                // albumsFragment and the presenter's original are set when the upload button starts
                // the pick flow that ends in a crop; a recreated fragment has neither, so its crop
                // is dropped.
                if(albumsFragment==null || presenter.getOriginal()==null){
                    return;
                }
                presenter.startUploadPhotoActivity(resultUri, albumsFragment.getNonAlbumId());
            }else if(resultCode==UCrop.RESULT_ERROR){
                final Throwable cropError = UCrop.getError(data);
            }
        }
        else if (requestCode == CameraHelper.REQUEST_CODE) {
            // Any result other than OK, including a user cancel, is reported to the camera helper
            // as a failure.
            if(resultCode==Activity.RESULT_OK)
            {
                presenter.cameraHelper.onSuccess(data);
            }
            else
            {
                presenter.cameraHelper.onFailure(new Exception(new Throwable("Camera capture fail, check CameraHelper class please")));
            }
        }
        else if (requestCode == GalleryHelper.REQUEST_CODE)
        {
            // As with the camera, every non-OK gallery result is reported to the helper as a
            // failure.
            if(resultCode==Activity.RESULT_OK)
            {
                presenter.galleryHelper.onSuccess(data);
            }
            else
            {
                presenter.galleryHelper.onFailure(new Exception(new Throwable("Camera capture fail, check GalleryHelper class please")));
            }
        }
        else if (requestCode == CALL_INSTAGRAM_PICKER)
        {
            // The picker signals success with result code 1, not Activity.RESULT_OK. It returns
            // the chosen post as JSON under "instaObjBack", which Gson maps onto InstaPost.
            if(resultCode==1)
            {
                String s= data.getStringExtra("instaObjBack");
                InstaPost instaPost=new Gson().fromJson(s,InstaPost.class);
                new DownloadImageFromUrl(new OnDownloadImageFromUrlListener() {
                    @Override
                    public void onSuccess(File file) {
                        // A downloaded image goes through crop first, and its crop result then
                        // leads to the upload in the REQUEST_CROP branch; a recreated fragment
                        // drops it, as it drops a crop.
                        if (albumsFragment == null) {
                            return;
                        }
                        presenter.startCrop(Uri.fromFile(file),albumsFragment.getNonAlbumId());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).execute(instaPost.images.standard_resolution.url);
            }
        }
        else if (requestCode == 16061)
        {
            boolean hasPermission = EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
