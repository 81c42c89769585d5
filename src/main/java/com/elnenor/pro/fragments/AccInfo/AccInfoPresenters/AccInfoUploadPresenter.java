/*
 * Runs the photo flow for profile screens: choosing a picture, cropping it, shrinking files that
 * are too large, and uploading them. The mode string passed in decides which pick dialog is shown,
 * which host fragment gets the crop result, and which form fields and URL the upload uses. The
 * path goes from getPickDialog to processDialogPick, then takePhoto or takeFromGallery, which
 * store the picked uri as the original and start a crop. prepareFile takes the cropped uri as the
 * thumbnail, then resizes, uploads, or shows the award dialog. The original and thumbnail uris and
 * the shared dialogs are the state these steps pass between them, so the original must be set
 * before prepareFile runs.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoPresenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.AccInfo.PersonalProfileFragment;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.fragments.Nav.AccInfoFragment;
import com.elnenor.pro.listeners.OnGetPersonalProfileListener;
import com.elnenor.pro.listeners.OnResizeImageListener;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.FileUtils;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.ResizeImageToSize;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.camera.CameraCaptureCallback;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.elnenor.pro.utils.gallery.GalleryPickURICallback;
import com.elnenor.pro.utils.network.UploadHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one pick-crop-upload session for a single host fragment; the original and thumbnail fields
 * are overwritten on each pick and each resize.
 */
public class AccInfoUploadPresenter {
    public static final String TAG = "UploadPhoto";
    private Fragment mFragment;
    /**
     * Cache key read through CacheUtil to get the salon id that only the HS0003 upload sends.
     */
    public static final String SalonID = "SalonID";
    /**
     * Appended to the upload URL and switched on in nearly every step; values other than U0003,
     * U0009 and HS0003 show no pick dialog, start no crop and send no upload.
     */
    private String mode = "";
    public CameraHelper cameraHelper;
    public GalleryHelper galleryHelper;
    /**
     * These dialogs are built once in setupDialog and reused for every upload; showDone and
     * showErr close uploadDia before opening their own.
     */
    public AlertDialog uploadDia;
    public AlertDialog preparingDia;
    public AlertDialog doneDia;
    public AlertDialog errDia;
    public AlertDialog errNameDia;
    public AlertDialog errPhotoDia;
    /**
     * original comes from the camera or gallery result, and thumbnail from the uri given to
     * prepareFile; resize replaces either one with its smaller output file.
     */
    private Uri original, thumbnail;
    private AccInfoClientIml accInfoClientIml;
    /**
     * Used in place of the fragment wherever mFragment is null, by the camera, gallery, crop and
     * context paths.
     */
    private Activity mActivity;

    /**
     * mFragment has to be assigned before setupDialog, because every dialog builder there reads
     * the fragment's context and resources.
     */
    public AccInfoUploadPresenter(BaseFragment fragment, String mode) {
        this.mode = mode;
        this.mFragment = fragment;
        cameraHelper = new CameraHelper();
        galleryHelper = new GalleryHelper();
        setupDialog();
        accInfoClientIml = new AccInfoClientIml(fragment.getNetworkApi());
    }

    /**
     * Sends the user's choice to the camera or the gallery helper; a value with no case does
     * nothing.
     */
    private void processDialogPick(final PhotoPickMode mode) {
        switch (mode) {
            case CAMERA:
                takePhoto();
                break;
            case LIBRARY:
                takeFromGallery();
                break;
        }
    }

    /**
     * Shows a preview of the thumbnail with an add button, and the award upload only starts when
     * that button is tapped. The preparing and upload dialogs are closed first so that only this
     * dialog is on screen.
     */
    private void processAddAward() {
        LayoutInflater inf = (LayoutInflater) mFragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dia = new Dialog(mFragment.getContext());
        View view = inf.inflate(R.layout.dialog_add_award_with_photo, null);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(view);
        ImageView imvAward = view.findViewById(R.id.imvAward);
        CustomFontTextView add_award = view.findViewById(R.id.dia_add_award);
        if (preparingDia.isShowing()) preparingDia.dismiss();
        if (uploadDia.isShowing()) uploadDia.dismiss();
        dia.show();
        // Makes the dialog 15/16 of the screen width; on a 1080 px wide screen that is 1080 * 15 /
        // 16 = 1012 after integer division.
        int wi = Utils.getScreenWidth(mFragment.getContext()) * 15 / 16;
        // The preview is capped at 500x500 for display only; the file that gets uploaded is not
        // changed by this.
        Glide
                .with(mFragment)
                .load(getThumbnail())
                .asBitmap()
                .atMost()
                .fitCenter()
                .override(500, 500)
                .animate(R.anim.fade_in)
                .into(imvAward);
        // Copying the window's current attributes first means only the width changes and the rest
        // of the window's settings stay as they were.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dia.getWindow().getAttributes());
        lp.width = wi;
        dia.getWindow().setAttributes(lp);
        add_award.setTransformationMethod(null);
        add_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The files are looked up from the uris at click time, so any resized files set
                // earlier are what get sent.
                upload(FileUtils.getFile(getContext(), getOriginal()), FileUtils.getFile(getContext(), getThumbnail()));
                dia.dismiss();
            }
        });
    }

    /**
     * Keeps the full photo as the original before cropping, because prepareFile later checks that
     * file's size and dimensions. Both branches of the mode check start the same crop.
     */
    private void takePhoto() {
        CameraCaptureCallback cb = new CameraCaptureCallback() {
            @Override
            public void onSuccess(Uri uri) {
                setOriginal(uri);
                if (mode.equals("U0009")) {
                    startCrop(uri);
                } else {
                    startCrop(uri);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        };
        // With no fragment, the camera is launched from the activity instead.
        if (mFragment == null) {
            cameraHelper.takeAPicture(mActivity, cb);
        } else {
            cameraHelper.takeAPicture(mFragment, cb);
        }
    }

    /**
     * Same flow as takePhoto but from the gallery: store the original, then crop it.
     */
    private void takeFromGallery() {
        GalleryPickURICallback cb = new GalleryPickURICallback() {
            @Override
            public void onSuccess(Uri uri) {
                setOriginal(uri);
                startCrop(uri);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        };
        if (mFragment != null) {
            galleryHelper.pickPicture(mFragment, cb);
        } else galleryHelper.pickPicture(mActivity, cb);
    }

    /**
     * Takes at most one action per call, and the resize callbacks carry on the chain from there.
     * For example, with a 2 MB original and a 300 KB thumbnail, the first branch resizes the
     * original. Once it is under 1572864 bytes, the callback sees the thumbnail is over 204800 and
     * resizes that too, and only then uploads.
     */
    public void prepareFile(Uri uri) {
        Log.d(TAG, "prepareFile: ");
        setThumbnail(uri);
        //Resize ảnh gốc nếu lớn hơn 1.5 MB
        if (FileUtils.getFile(getContext(), getOriginal()).length() > 1572864) {
            resize(FileUtils.getFile(getContext(), getOriginal()), 2048, 100, 1572864);
        }

        //Resize ảnh kích thước lớn hơn 2048 px
        else if (com.elnenor.pro.utils.photolib.Utils.getMaxDimens(FileUtils.getFile(getContext(), getOriginal())) > 2048) {
            resize(FileUtils.getFile(getContext(), getOriginal()), 2048, 100, 1572864);
        }

        //Resize ảnh thumbnail nếu lớn hơn 200 KB
        else if (FileUtils.getFile(getContext(), getThumbnail()).length() > 204800) {
            resize(FileUtils.getFile(getContext(), getThumbnail()), 512, 100, 204800);
        }

        //Hiện dialog thêm giải thưởng
        else if (mode.equals("U0009")) {
            preparingDia.show();
            processAddAward();
        }

        //Upload bình thường
        else {
            // Reached only when both files already fit their limits.
            upload(FileUtils.getFile(getContext(), getOriginal()), FileUtils.getFile(getContext(), getThumbnail()));
        }
    }

    /**
     * Shows the uploading dialog, then builds a multipart request to the base URL with mode
     * appended. Each case closes the dialogs in its own success and failure callbacks.
     */
    private void upload(File original, File thumb) {
        showUploadDia();
        final String token = OauthUtil.getToken(mFragment.getContext());
        try {
            String url = AppConstant.url("https://api.upload.example/") + mode;
            switch (mode) {
                // Sends only the thumbnail. On success it fetches the profile again so the main
                // activity header and the AccInfoFragment show the new picture. The casts require
                // that the host activity is a MainActivity and the host fragment is an
                // AccInfoFragment.
                case "U0003":
                    UploadHelper
                            .Builder(url)
                            .addField("token", token)
                            .addFile("imageBase64", thumb)
                            .execute(new UploadHelper.OnExecuteListener() {
                                @Override
                                public void onSuccess(List<String> response) {
                                    // The profile request body is built from the same token that
                                    // was used for the upload.
                                    String json = SimpleJson.getJsonToken(token);
                                    accInfoClientIml.getPersonalProfile(json, new OnGetPersonalProfileListener() {
                                        @Override
                                        public void onSuccess(PersonalProfile ret) {
                                            MainActivity activity = (MainActivity) getFragment().getActivity();
                                            activity.refreshHeaderView(ret);
                                            AccInfoFragment aif = getAccInfoFragment();
                                            aif.setPersonal(ret);
                                            showDone();
                                            preparingDia.dismiss();
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            showErr();
                                            preparingDia.dismiss();
                                        }

                                        @Override
                                        public void onTokenExpired() {
                                            // An expired token ends the flow by sending the user
                                            // back to sign-in, and no done or error dialog is
                                            // shown.
                                            Utils.backToSignIn(getFragment().getActivity());
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    showErr();
                                    e.printStackTrace();
                                    preparingDia.dismiss();
                                }
                            });
                    break;
                // Sends both the thumbnail and the original. On success the host is cast to
                // PersonalProfileFragment so its award list reloads.
                case "U0009":
                    UploadHelper
                            .Builder(url)
                            .addField("token", OauthUtil.getToken(mFragment.getContext()))
                            .addFile("imageThumbnail", thumb)
                            .addFile("imageBase64", original)
                            .execute(new UploadHelper.OnExecuteListener() {
                                @Override
                                public void onSuccess(List<String> response) {
                                    PersonalProfileFragment ppf = (PersonalProfileFragment) mFragment;
                                    ppf.refreshAwardData();
                                    showDone();
                                    preparingDia.dismiss();
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    e.printStackTrace();
                                    showErr();
                                    preparingDia.dismiss();
                                }
                            });
                    break;
                // Like U0009, but also sends the salon id read from the cache, and refreshes the
                // salon photo library on success.
                case "HS0003":
                    UploadHelper
                            .Builder(url)
                            .addField("token", OauthUtil.getToken(mFragment.getActivity()))
                            .addField("hair_salon_id", CacheUtil.read(mFragment.getContext(), SalonID))
                            .addFile("imageThumbnail", thumb)
                            .addFile("imageBase64", original)
                            .execute(new UploadHelper.OnExecuteListener() {
                                @Override
                                public void onSuccess(List<String> response) {
                                    SalonProfileFragment spf = (SalonProfileFragment) mFragment;
                                    Log.d(TAG, "onSuccess: ");
                                    spf.refreshSalonPhotolib();
                                    showDone();
                                    preparingDia.dismiss();

                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Log.d(TAG, "onFailure: ");
                                    showErr();
                                    preparingDia.dismiss();
                                    e.printStackTrace();
                                }
                            });

                    break;
            }
        } catch (Exception e) {
            showErr();
            e.printStackTrace();
            preparingDia.dismiss();
        }
    }

    /**
     * The error, name and photo dialogs need their OK button, while the done dialog can also be
     * closed by tapping outside it. The uploading and preparing dialogs have no buttons and cannot
     * be cancelled by touch, so only code closes them.
     */
    private void setupDialog() {
        errDia = new AlertDialog.Builder(mFragment.getContext())
                .setMessage("Upload error")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errDia.dismiss();
                    }
                })
                .create();
        errDia.setCanceledOnTouchOutside(false);
        uploadDia = new AlertDialog
                .Builder(mFragment.getContext())
                .setMessage(mFragment.getResources().getString(R.string.uploading))
                .create();
        uploadDia.setCanceledOnTouchOutside(false);
        doneDia = new AlertDialog
                .Builder(mFragment.getContext())
                .setMessage(mFragment.getResources().getString(R.string.upload_success))
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doneDia.dismiss();
                    }
                })
                .create();
        doneDia.setCanceledOnTouchOutside(true);
        errNameDia = new AlertDialog.Builder(mFragment.getContext())
                .setMessage("You must enter a name")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errNameDia.dismiss();
                    }
                })
                .create();
        errNameDia.setCanceledOnTouchOutside(false);
        errPhotoDia = new AlertDialog.Builder(mFragment.getContext())
                .setMessage("You must pick a picture!")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errPhotoDia.dismiss();
                    }
                })
                .create();
        errPhotoDia.setCanceledOnTouchOutside(false);
        preparingDia = new AlertDialog.Builder(mFragment.getContext())
                .setMessage("Preparing...")
                .create();
        preparingDia.setCanceledOnTouchOutside(false);
    }

    private void showUploadDia() {
        uploadDia.show();
    }

    /**
     * Replaces the uploading dialog with the success message.
     */
    public void showDone() {
        if (uploadDia.isShowing()) uploadDia.dismiss();
        doneDia.show();
    }

    /**
     * Replaces the uploading dialog with the error message.
     */
    private void showErr() {
        if (uploadDia.isShowing()) uploadDia.dismiss();
        errDia.show();
    }


    /**
     * The mode parameter here, not the field, picks the layout. U0003 and HS0003 use the same
     * camera/library/cancel layout, but U0003's cancel also dismisses uploadDia. U0009 uses the
     * award layout, and a mode outside these three shows nothing.
     */
    public void getPickDialog(final Context context, String mode) {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dia;
        View view;
        switch (mode) {
            case "U0003":
                dia = new Dialog(context);
                view = inf.inflate(R.layout.dialog_upload_avatar, null);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.setContentView(view);
                View fromCam = view.findViewById(R.id.dia_take_photo);
                View fromLib = view.findViewById(R.id.dia_library);
                CustomFontTextView nevBt = view.findViewById(R.id.dia_nev_bt);
                nevBt.setTransformationMethod(null);
                fromCam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.CAMERA);
                        dia.dismiss();
                    }
                });
                fromLib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.LIBRARY);
                        dia.dismiss();
                    }
                });
                nevBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadDia.dismiss();
                        dia.dismiss();
                    }
                });
                dia.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dia.getWindow().getAttributes());
                // The same 15/16 screen-width sizing as the award preview dialog.
                lp.width = Utils.getScreenWidth(context) * 15 / 16;
                dia.getWindow().setAttributes(lp);
                break;
            case "HS0003":
                dia = new Dialog(context);
                view = inf.inflate(R.layout.dialog_upload_avatar, null);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.setContentView(view);
                fromCam = view.findViewById(R.id.dia_take_photo);
                fromLib = view.findViewById(R.id.dia_library);
                nevBt = view.findViewById(R.id.dia_nev_bt);
                nevBt.setTransformationMethod(null);
                fromCam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.CAMERA);
                        dia.dismiss();
                    }
                });
                fromLib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.LIBRARY);
                        dia.dismiss();
                    }
                });
                nevBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dia.dismiss();
                    }
                });
                dia.show();
                lp = new WindowManager.LayoutParams();
                lp.copyFrom(dia.getWindow().getAttributes());
                lp.width = Utils.getScreenWidth(context) * 15 / 16;
                dia.getWindow().setAttributes(lp);
                break;
            case "U0009":
                dia = new Dialog(context);
                view = inf.inflate(R.layout.dialog_add_award, null);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.setContentView(view);
                final ImageView imvThumb = view.findViewById(R.id.imvThumbail);
                fromCam = view.findViewById(R.id.imvCamera);
                fromLib = view.findViewById(R.id.imvLibrary);
                CustomFontTextView add_award = view.findViewById(R.id.dia_add_award);
                add_award.setTransformationMethod(null);
                fromCam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.CAMERA);
                        dia.dismiss();
                    }
                });
                fromLib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        processDialogPick(PhotoPickMode.LIBRARY);
                        dia.dismiss();
                    }
                });
                // The add button here only reacts when the thumbnail view is GONE, by showing the
                // pick-a-picture error; otherwise a tap does nothing in this method.
                add_award.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (imvThumb.getVisibility() == View.GONE) errPhotoDia.show();
                    }
                });
                dia.show();
                lp = new WindowManager.LayoutParams();
                lp.copyFrom(dia.getWindow().getAttributes());
                lp.width = Utils.getScreenWidth(context) * 15 / 16;
                dia.getWindow().setAttributes(lp);
                break;
            default:
                break;
        }
    }

    /**
     * Crops into a new file in the cache directory, saved as PNG and limited to 512x512. Starting
     * UCrop through the matching host fragment sends the crop result to that fragment; if there is
     * a fragment but the mode has no case, no crop starts.
     */
    private void startCrop(Uri uri) {
        Calendar cal = Calendar.getInstance();
        // The time fields are joined as numbers with no separator, giving a new file name for each
        // crop taken at a different millisecond; Calendar.MONTH is zero-based, so January adds 0.
        String unique = String.valueOf(cal.get(Calendar.YEAR))
                + cal.get(Calendar.MONTH)
                + cal.get(Calendar.DATE)
                + cal.get(Calendar.HOUR)
                + cal.get(Calendar.MINUTE)
                + cal.get(Calendar.SECOND)
                + cal.get(Calendar.MILLISECOND);
        String thumbpath = getContext().getCacheDir().getPath() + unique + ".jpg";
        Uri des = Uri.fromFile(new File(thumbpath));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        UCrop ucrop = UCrop.of(uri, des);
        ucrop.withMaxResultSize(512, 512);
        ucrop.withOptions(options);
        if (getFragment() == null) {
            ucrop.start(mActivity);
        } else {
            switch (mode) {
                case "U0009":
                    ucrop.start(getContext(), getPerFragment());
                    break;
                case "HS0003":
                    ucrop.start(getContext(), getSalonFragment());
                    break;
                case "U0003":
                    ucrop.start(getContext(), getAccInfoFragment());
                    break;
            }

        }
    }

    /**
     * Resizes the file to at most dimens px. If the output is still larger than size bytes, it
     * retries on that output with power one lower. size tells the two passes apart: 1572864 marks
     * the original pass, and 204800 marks the thumbnail pass.
     */
    private void resize(File file, final int dimens, int power, final long size) {
        showUploadDia();
        final ResizeImageToSize resizer = new ResizeImageToSize(dimens, new OnResizeImageListener() {
            @Override
            public void onSuccess(File f) {
                // Example: a 1.8 MB result on the original pass goes round again at power 99, then
                // 98, and so on until it fits under 1572864 bytes.
                if (f.length() > size) {
                    resize(f, dimens, power - 1, size);
                } else if (size == 1572864 && FileUtils.getFile(getContext(), getThumbnail()).length() > 204800) {
                    setOriginal(Uri.fromFile(f));
                    resize(FileUtils.getFile(getContext(), getThumbnail()), 512, 100, 204800);
                } else {
                    // Both files now fit, so the pass's output replaces whichever uri was being
                    // shrunk, and the mode decides whether to upload or show the award dialog.
                    switch (mode) {
                        case "U0009":
                            if (size == 1572864) {
                                setOriginal(Uri.fromFile(f));
                            } else
                                setThumbnail(Uri.fromFile(f));
                            // The uploading dialog shown at the start of resize is closed here
                            // because processAddAward takes over the screen.
                            showUploadDia();
                            processAddAward();
                            if (uploadDia.isShowing()) uploadDia.dismiss();
                            break;
                        case "HS0003":
                            if (size == 1572864) {
                                setOriginal(Uri.fromFile(f));
                            } else
                                setThumbnail(Uri.fromFile(f));
                            upload(FileUtils.getFile(getContext(), getOriginal()), FileUtils.getFile(getContext(), getThumbnail()));
                            break;
                        default:
                            if (size == 1572864) {
                                setOriginal(Uri.fromFile(f));
                            } else
                                setThumbnail(Uri.fromFile(f));
                            upload(FileUtils.getFile(getContext(), getOriginal()), FileUtils.getFile(getContext(), getThumbnail()));
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                showErr();

            }
        }, power);
        resizer.execute(file);
    }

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

    public Context getContext() {
        // Falls back to the activity when there is no host fragment.
        return mFragment == null ? mActivity : mFragment.getContext();
    }

    /**
     * These casts throw ClassCastException if the host fragment is not the type the mode expects.
     */
    public PersonalProfileFragment getPerFragment() {
        return (PersonalProfileFragment) mFragment;
    }

    public SalonProfileFragment getSalonFragment() {
        return (SalonProfileFragment) mFragment;
    }

    public AccInfoFragment getAccInfoFragment() {
        return (AccInfoFragment) mFragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public CameraHelper getCameraHelper() {
        return cameraHelper;
    }

    public void setCameraHelper(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    public GalleryHelper getGalleryHelper() {
        return galleryHelper;
    }

    public void setGalleryHelper(GalleryHelper galleryHelper) {
        this.galleryHelper = galleryHelper;
    }
}
