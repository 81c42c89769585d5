/*
 * Runs the upload and edit flow for a hair style photo and its price list. createStyleIdThenUpload
 * creates a style record, passes the new id to prepareToUpload, which may shrink the original
 * through resizeOriginal, and then uploadPhotoToServer sends both images. If the photo step fails,
 * the new style record is removed with deleteStyle. Three dialogs built once in the constructor
 * are shared: uploadDia opens at the start and is replaced by doneDia or errDia, and both of those
 * finish the activity when OK is pressed. Price rows live in one list shared with
 * PriceTotalAdapter.
 */
package com.elnenor.pro.activities.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.adapters.PriceTotalAdapter;
import com.elnenor.pro.fragments.PhotoLib.FullScreenSwipeView;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.UploadPhotoClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetCreateStyleHairListener;
import com.elnenor.pro.listeners.OnGetNumberListener;
import com.elnenor.pro.listeners.OnResizeImageListener;
import com.elnenor.pro.listeners.OnTotalPriceChanged;
import com.elnenor.pro.models.PriceServicePromotionUploadPhoto;
import com.elnenor.pro.utils.FileUtils;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.ResizeImageToSize;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.network.UploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoPresenter {
    public static final String TAG = UploadPhotoPresenter.class.getSimpleName();
    private UploadPhotoActivity mActivity;
    private PriceTotalAdapter totalAdapter;
    /**
     * This is the same list object handed to PriceTotalAdapter, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old rows.
     */
    private ArrayList<PriceServicePromotionUploadPhoto> mPrice;
    private UploadPhotoClientIml client;
    private AlertDialog errDia, uploadDia, doneDia;
    private PhotoLibClientIml photoLibClient;
    /**
     * Starts as the activity's original Uri and is replaced by the resized file's Uri after
     * resizeOriginal, so later calls to getOriginal read the smaller file.
     */
    private Uri original;
    private Uri thumbnail;
    private Boolean checkSizeOriginal;
    private Boolean checkSizeThumbnail;
    int currentPhoto, totalPhoto;
    boolean canUpload;
    private Dialog waitingDialog;

    public UploadPhotoPresenter(UploadPhotoActivity activity) {
        this.mActivity = activity;
        client = UploadPhotoClientIml.getInstance(mActivity);
        photoLibClient = new PhotoLibClientIml(mActivity, mActivity.getNetworkAPI());
        mPrice = new ArrayList<>();
        totalAdapter = new PriceTotalAdapter(mActivity, mPrice);
        original = activity.getURIOriginal();
        thumbnail = activity.getURIThumbnail();
        // setupDialog must run after mActivity is set and before any show method, because every
        // dialog is built from mActivity and the show methods use the dialogs without null checks.
        setupDialog();
        checkSizeOriginal = false;
        checkSizeThumbnail = false;
        waitingDialog = activity.getWaitingDialog();
        currentPhoto = 0;
        totalPhoto = 0;
        
    }

    /**
     * The promotion flag only selects the client endpoint. A failure here shows errDia without
     * deleting anything, because no style id exists yet.
     */
    public void createStyleIdThenUpload(String json, boolean havePromotion) {
        Log.d(TAG, "createStyleIdThenUpload: ");
        showUploadDia();
        if (havePromotion) {
            client.createStyleHairByPromotion(json, new OnGetCreateStyleHairListener() {
                @Override
                public void onSuccess(int styleId) {
                    prepareToUpload(styleId);

                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    showErr();
                }
            });
        } else {
            client.createStyleHair(json, new OnGetCreateStyleHairListener() {
                @Override
                public void onSuccess(int styleId) {

                    prepareToUpload(styleId);

                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    showErr();
                }
            });
        }
    }

    /**
     * Sends the edited style without uploading any photo. A non-draft success sets
     * FullScreenSwipeView's done flag before the success dialog opens. Only the non-promotion
     * branch hides the keyboard, and in both branches an expired token returns the user to
     * sign-in.
     */
    public void updateHairStyle(String json, boolean havePromotion, final boolean isDraft) {
        
        showUploadDia();
        if (havePromotion) {
            client.updateHairStylePromotion(json, new OnCallApiListener() {
                @Override
                public void onSuccess() {
                    if (isDraft == false) {
                        FullScreenSwipeView.setIsDone(true);
                    }
                    if (mActivity != null) {
                        showDone();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    if (mActivity != null) {
                        showErr();
                    }
                    e.printStackTrace();
                }

                @Override
                public void onTokenExpired() {
                    Utils.backToSignIn(mActivity);
                }
            });
        } else {
            client.updateHairStyle(json, new OnCallApiListener() {
                @Override
                public void onSuccess() {
                    if (isDraft == false) {
                        FullScreenSwipeView.setIsDone(true);
                    }
                    if (mActivity != null) {
                        showDone();
                        Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
                    }


                }

                @Override
                public void onFailure(Exception e) {
                    if (mActivity != null) {
                        showErr();
                        Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
                        e.printStackTrace();

                    }

                }

                @Override
                public void onTokenExpired() {
                    Utils.backToSignIn(mActivity);
                }
            });
        }

    }

    /**
     * Chooses between resizing and a direct upload. A 1,000,000 byte file that is 3000 px on its
     * longest side passes the size check, but 3000 > 2048, so it is resized. An 800 KB file at
     * 1600 px is uploaded as is, together with the unchanged thumbnail.
     */
    private void prepareToUpload(int styleId) {
        Log.d(TAG, "prepareToUpload: ");
        File original = FileUtils.getFile(mActivity, getOriginal());
        // Originals above 1.5 MB or 2048 px are shrunk before uploading
        if (original.length() > 1572864) {
            // Resizing starts at quality 100, and resizeOriginal lowers it one step at a time.
            resizeOriginal(styleId, FileUtils.getFile(mActivity, getOriginal()), 100);
        } else {
            if (com.elnenor.pro.utils.photolib.Utils.getMaxDimens(FileUtils.getFile(mActivity, getOriginal())) > 2048) {
                resizeOriginal(styleId, FileUtils.getFile(mActivity, getOriginal()), 100);
            } else {
                uploadPhotoToServer(styleId, FileUtils.getFile(mActivity, getOriginal()), FileUtils.getFile(mActivity, getThumbnail())
                );
            }
        }
        Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
    }

    /**
     * Builds a multipart request with the token, the style id and the user name as fields, plus
     * both image files. A failure reported by the listener deletes the style that was just created
     * so it is not left without a photo.
     */
    private void uploadPhotoToServer(final int styleId, File original, File thumbnail) {
        Log.d(TAG, "uploadPhotoToServer: ");

        try {
            UploadHelper.Builder(AppConstant.url("https://api.photo-upload.example/AP0008"))
                    .addField("token", OauthUtil.getToken(mActivity))
                    .addField("style_hair_id", String.valueOf(styleId))
                    .addField("watermark_name", OauthUtil.getUserName(mActivity))
                    .addFile("imageThumbnail", thumbnail)
                    .addFile("imageBase64", original)
                    .execute(new UploadHelper.OnExecuteListener() {
                        @Override
                        public void onSuccess(List<String> response) {
                            showDone();
                            Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
                            deleteStyle(styleId);
                            e.printStackTrace();
                            showErr();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showErr();
            Utils.hideKeyboard(mActivity.getCurrentFocus(),mActivity);
        }
    }

    /**
     * Replaces the contents of the shared list and then tells the adapter to redraw, so the totals
     * it reports match the new rows.
     */
    public void setNewPrice(ArrayList<PriceServicePromotionUploadPhoto> p) {
        mPrice.clear();
        mPrice.addAll(p);
        totalAdapter.notifyDataSetChanged();

    }

    /**
     * Public hook through which other components push a new price list, which is routed to
     * setNewPrice.
     */
    public OnTotalPriceChanged onTotalPriceChanged = new OnTotalPriceChanged() {
        @Override
        public void onPriceChanged(ArrayList<PriceServicePromotionUploadPhoto> data) {
            setNewPrice(data);
        }
    };

    /**
     * errDia and doneDia both close the screen on OK. uploadDia has no button and ignores taps
     * outside, so only showDone, showErr or canUpload's callbacks dismiss it.
     */
    private void setupDialog() {
        errDia = new AlertDialog.Builder(mActivity)
                .setMessage("Upload error")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errDia.dismiss();
                        mActivity.finish();
                    }
                }).create();
        errDia.setCanceledOnTouchOutside(false);
        uploadDia = new AlertDialog.Builder(mActivity)
                .setMessage(mActivity.getResources().getString(R.string.uploading))
                
                .create();
        uploadDia.setCanceledOnTouchOutside(false);
        doneDia = new AlertDialog.Builder(mActivity)
                .setMessage(mActivity.getResources().getString(R.string.upload_success))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doneDia.dismiss();
                        mActivity.finish();
                    }
                }).create();
        doneDia.setCanceledOnTouchOutside(false);
    }

    private void showUploadDia() {
        uploadDia.show();
    }

    /**
     * Dismisses the progress dialog only if it is showing, so this works both after a plain update
     * and after a photo upload.
     */
    private void showDone() {
        if (uploadDia.isShowing()) {
            uploadDia.dismiss();
        }
        doneDia.show();
    }

    private void showErr() {
        if (uploadDia.isShowing()) {
            uploadDia.dismiss();
        }
        errDia.show();
    }

    public int getTotalPrice() {
        return totalAdapter.getTotalPrice();

    }
    public int getTotalPricePromotion() {
        return totalAdapter.getTotalPricePromotion();

    }

    public PriceTotalAdapter getTotalPriceAdapter() {
        return totalAdapter;
    }

    /**
     * Resizes to at most 2048 px at quality p, with results arriving through the listener. If the
     * result is still over 1572864 bytes, it resizes that output again at p - 1. For example, 100
     * gives 2 MB, 99 gives 1.4 MB, and then the upload runs. Only the original is replaced; the
     * thumbnail Uri is kept.
     */
    private void resizeOriginal(final int style_id, File f, int p) {
        ResizeImageToSize task = new ResizeImageToSize(2048, new OnResizeImageListener() {
            @Override
            public void onSuccess(File f) {
                if (f.length() > 1572864) {
                    resizeOriginal(style_id, f, p - 1);
                } else {

                    setOriginal(Uri.fromFile(f));
                    uploadPhotoToServer(style_id, FileUtils.getFile(mActivity, getOriginal()), FileUtils.getFile(mActivity, getThumbnail()));
                }
            }

            // A failed resize removes the created style, just as a failed upload does.
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                deleteStyle(style_id);
                showErr();
            }
        }, p);
        task.execute(f);
    }

    /** Removes a style record whose photo could not be sent, so no entry is left without a photo. */
    private void deleteStyle(int styleId) {
        // The outcome is only logged, because the error dialog has already been chosen by the
        // caller. An expired token still sends the user back to sign-in.
        photoLibClient.deletePhotoAlbum(styleId, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ");

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mActivity);
            }
        });
    }

    private Uri getOriginal() {
        return original;
    }

    /**
     * Private, so the original Uri can only be changed by the resize path inside this class.
     */
    private void setOriginal(Uri original) {
        this.original = original;
    }


    public Uri getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Uri thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Both size flags start false in the constructor and change only through their setters.
     */
    public Boolean getCheckSizeOriginal() {
        return checkSizeOriginal;
    }

    public void setCheckSizeOriginal(Boolean checkSizeOriginal) {
        this.checkSizeOriginal = checkSizeOriginal;
    }

    public Boolean getCheckSizeThumbnail() {
        return checkSizeThumbnail;
    }

    public void setCheckSizeThumbnail(Boolean checkSizeThumbnail) {
        this.checkSizeThumbnail = checkSizeThumbnail;
    }

    /**
     * Checks the photo count with the client before publishing. On success it closes the progress
     * dialog and continues with either the update-publish path or the upload path, depending on
     * fromEdit. On failure it treats the request as over the portfolio limit, shows that dialog
     * and sets canUpload to false.
     */
    public void canUpload(final Context context, final boolean fromEdit) {
        showUploadDia();
        client.getNumberTotalPhoto(new OnGetNumberListener() {
            @Override
            public void onSuccess() {
                uploadDia.dismiss();
                if (fromEdit) {
                    mActivity.triggerUpdatePublish();
                } else {
                    mActivity.triggerUpload(context);
                }
            }

            @Override
            public void onFailure(Exception e) {
                uploadDia.dismiss();
                getCanUploadDialog().show();
                canUpload = false;
                e.printStackTrace();
                
            }
        });
    }

    /**
     * Builds a new dialog on every call. Unlike errDia, its OK button only dismisses the dialog
     * and leaves the activity open.
     */
    public AlertDialog getCanUploadDialog() {
        AlertDialog dia = new AlertDialog.Builder(mActivity)
                .setMessage("Cannot publish right now. Your portfolios exceed the limit. Please buy more portfolio package. ")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create();
        return dia;
    }

}
