/*
 * Runs the photo upload flow for a host that is either a fragment or an activity. A chooser dialog
 * offers camera, Instagram or gallery. The picked image is cropped with UCrop to a square of at
 * most 512x512, and startUploadPhotoActivity then opens UploadPhotoActivity with the original URI,
 * the cropped URI and the album ID. Each constructor sets one host, and the helpers check fragment
 * for null to decide which host gives the context, starts activities and receives results.
 * startCrop stores the original URI that the upload step later reads.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.InstagramPicker;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.Nav.Presenter.PhotoDialogPickMode;
import com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient.GetAllUserPhotoCallback;
import com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient.InstaClientImp;
import com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient.LoginCallback;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.camera.CameraCaptureCallback;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.gallery.GalleryPickURICallback;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class BaseUploadPhoto {
    public static final String TAG = "BaseUploadPhoto";

    /**
     * Set only by the Fragment constructor; it stays null when the class is built from an
     * Activity.
     */
    public Fragment fragment;
    /**
     * Set only by the Activity constructor; when a fragment is used, getActivity reads the
     * fragment's activity instead.
     */
    public Activity activity;
    public CameraHelper cameraHelper;
    public GalleryHelper galleryHelper;

    /**
     * Shared singleton instance; the Instagram access token is read through it.
     */
    public InstaClientImp client;

    /**
     * Set by startCrop and read by startUploadPhotoActivity, so both must run on the same
     * instance.
     */
    public Uri original;
    public Uri thumbnail;

    public Uri getOriginal() {
        return original;
    }

    public void setOriginal(Uri original) {
        this.original = original;
    }

    public Uri getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Uri thumbnail) {
        this.thumbnail = thumbnail;
    }

    public BaseUploadPhoto(Fragment frg) {
        fragment = frg;
        cameraHelper = new CameraHelper();
        galleryHelper = new GalleryHelper();
        client = InstaClientImp.getInstance();
        // Only logs whether a stored token exists; no login happens here. fragment.getActivity()
        // requires the fragment to be attached.
        if (client.getAccessToken(fragment.getActivity()) != null) {
            Log.d("access token", "LOAD");
        } else {
            Log.d("access token", "FAIL");
        }
    }

    public BaseUploadPhoto(Activity activity) {
        this.activity = activity;
        cameraHelper = new CameraHelper();
        galleryHelper = new GalleryHelper();
        client = InstaClientImp.getInstance();
        if (client.getAccessToken(getActivity()) != null) {
            Log.d("sa", "LOAD");
        } else {
            Log.d("sa", "FAIL");
        }
    }

    /**
     * THUMB and EXT make up the name of the cropped image's cache file in startCrop.
     */
    public static final String ORI = "original";
    public static final String THUMB = "thumb-cropped";
    public static final String EXT = ".jpg";

    public Context getContext() {
        // The fragment's context is used when a fragment was given; otherwise the activity itself
        // is used.
        return fragment == null ? activity : fragment.getContext();
    }

    public void startActivity(Intent intent) {
        if (fragment == null)
            activity.startActivity(intent);
        else fragment.startActivity(intent);
    }

    public Activity getActivity() {
        return fragment == null ? activity : fragment.getActivity();
    }

    public void startCrop(Uri uri, int albumId) {
        // The source URI is recorded before cropping, because the upload step later sends it as
        // the original.
        setOriginal(uri);

        Calendar cal = Calendar.getInstance();
        String unique = String.valueOf(cal.getTimeInMillis());
        // The timestamp and album ID keep names distinct between calls. For example, time 12345
        // and album 7 append "thumb-cropped123457.jpg" to the cache directory path string.
        String thumbpath = getContext().getCacheDir().getPath() + THUMB + unique + albumId + EXT;

        Uri des = Uri.fromFile(new File(thumbpath));

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        UCrop ucrop = UCrop.of(uri, des);
        // The crop is locked to a 1:1 ratio, and the result is scaled down to at most 512 px per
        // side.
        ucrop.withMaxResultSize(512, 512);
        ucrop.withAspectRatio(1, 1);
        ucrop.withOptions(options);
        // With a fragment, UCrop delivers the result to that fragment's onActivityResult;
        // otherwise it goes to the activity.
        if (fragment == null)
            ucrop.start(getActivity());
        else
            ucrop.start(fragment.getContext(), fragment);

    }

    public void startUploadPhotoActivity(Uri uri, int albumId) {
        // The uri parameter is the cropped image. getOriginal() must be non-null, which holds only
        // after startCrop has run.
        Intent intent = new Intent(getContext(), UploadPhotoActivity.class);
        // These keys and fixed values are what UploadPhotoActivity receives, so changing them here
        // changes its input.
        intent.putExtra("frommode", 2);
        intent.putExtra("urioriginal", getOriginal().toString());
        intent.putExtra("urithumbnail", uri.toString());
        intent.putExtra("albumid", albumId);
        intent.putExtra("propose", "uploadphoto");
        startActivity(intent);
    }

    public void processDialogPick(PhotoDialogPickMode mode, int albumId) {
        // A null mode throws NullPointerException at this switch.
        switch (mode) {
            case CAMERA:
                takePhoto(albumId);
                break;
            case INSTAGRAM:
                takeFromInstagram(albumId);
                break;
            case LIBRARY:
                takeFromGallery(albumId);
                break;
        }
    }

    public void takePhoto(final int albumId) {
        // A captured photo goes straight to cropping with the same album ID, and a failure only
        // prints the stack trace.
        CameraCaptureCallback cb = new CameraCaptureCallback() {
            @Override
            public void onSuccess(Uri uri) {
                startCrop(uri, albumId);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        };
        if (fragment == null)
            cameraHelper.takeAPicture(activity, cb);
        else
            cameraHelper.takeAPicture(fragment, cb);
    }

    public void takeFromGallery(final int albumId) {
        Log.d(TAG, "takeFromGallery: ");
        // A picked image is cropped like a camera photo, and a failure only prints the stack
        // trace.
        GalleryPickURICallback cb = new GalleryPickURICallback() {
            @Override
            public void onSuccess(Uri imagePath) {
                startCrop(imagePath, albumId);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        };

        if (fragment != null)
            galleryHelper.pickPicture(fragment, cb);
        else
            galleryHelper.pickPicture(activity, cb);
    }

    public void startActivityForResult(Intent intent, int code) {
        if (fragment == null)
            activity.startActivityForResult(intent, code);
        else
            fragment.startActivityForResult(intent, code);
    }

    /**
     * With a stored token, all user posts are fetched, serialized to JSON under "instaObj", and
     * InstagramPicker is started with CALL_INSTAGRAM_PICKER, so its result reaches the host's
     * onActivityResult.
     */
    public void takeFromInstagram(final int albumid) {
        String token = client.getAccessToken(getActivity());
        if (token != null) {
            client.getAllUserPhoto(getActivity(), new GetAllUserPhotoCallback() {
                @Override
                public void onSuccess(ArrayList<InstaPost> data) {
                    Log.d(TAG, "onSuccess: get photo from instagram with " + data.size() + " items");
                    Intent intent = new Intent(getContext(), InstagramPicker.class);
                    String s = new Gson().toJson(data);
                    intent.putExtra("instaObj", s);

                    startActivityForResult(intent, PhotoLibFragment.CALL_INSTAGRAM_PICKER);


                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            // Without a token, the flow logs in first, and on success the method runs again so
            // that the token branch can be taken.
            client.login(getActivity(), new LoginCallback() {
                @Override
                public void onSuccess(String access_token) {
                    takeFromInstagram(albumid);
                }

                @Override
                public void onFailure(String err_str) {
                    // Login errors are shown only as a long toast, and the flow stops there.
                    Toast.makeText(getContext(), err_str, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds the chooser dialog but does not show it, so the caller must call show. Each source
     * option forwards albumId to processDialogPick and then dismisses the dialog.
     */
    public Dialog getPickDialog(final int albumId) {
        final Dialog dia = new Dialog(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_upload_image_chooser, null);
        // Android requires the window feature to be requested before setContentView.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(view);

        View fromCam = view.findViewById(R.id.dia_take_photo);
        View fromInsta = view.findViewById(R.id.dia_insta);
        View fromLib = view.findViewById(R.id.dia_library);

        CustomFontTextView nevBt = (CustomFontTextView) view.findViewById(R.id.dia_nev_bt);
        // Removes any text transformation such as all caps, so the button label shows exactly as
        // written.
        nevBt.setTransformationMethod(null);

        fromCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDialogPick(PhotoDialogPickMode.CAMERA, albumId);
                dia.dismiss();
            }
        });

        fromInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDialogPick(PhotoDialogPickMode.INSTAGRAM, albumId);
                dia.dismiss();
            }
        });
        fromLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDialogPick(PhotoDialogPickMode.LIBRARY, albumId);
                dia.dismiss();
            }
        });
        nevBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button only closes the dialog and starts no pick.
                dia.dismiss();
            }
        });


        return dia;
    }


}
