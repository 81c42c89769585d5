/*
 * Runs a screen that either publishes a new hairstyle photo with its service, price and optional
 * promotion details, or shows an existing one for review or re-publishing, chosen by string extras
 * of the launching Intent. onCreate binds the views, builds the presenter and branches on the
 * purpose and published extras into one of three init methods, which wire the publish and draft
 * buttons. A button press passes through validation, either isConditionValid or the lighter draft
 * checks. JsonParserUtil then builds a JSON body from values read from the service fragment,
 * promotion fragment, presenter and text fields, and the presenter creates or updates the style
 * with it. The promotion switch, currentPromotionStatus and the price adapter's promo state are
 * kept in step through setPromotionStatus and changePromoState.
 */
package com.elnenor.pro.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.ChatPresenter.LinearLayoutManagerWithSmoothScroller;
import com.elnenor.pro.activities.presenter.UploadPhotoPresenter;
import com.elnenor.pro.fragments.PhotoLib.PromotionUploadPhotoFragment;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.JsonParserUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseActivity;
import com.elnenor.pro.utils.network.NetworkApi;

import java.io.File;
import java.util.ArrayList;

/**
 * Every getter for an Intent extra calls getIntent() each time, so it reads the activity's current
 * Intent rather than a copy taken in onCreate.
 */
public class UploadPhotoActivity extends BaseActivity {

    /**
     * Keys for the Intent extras read below. The key held by PURPOSE is the string "propose", so a
     * launching screen must use this constant rather than a literal of its own.
     */
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String ALBUM_ID = "albumid";
    /**
     * Values of the PURPOSE extra: UPLOADPHOTO leads to initViewPublish, and REVIEWPHOTO leads to
     * one of the two review branches.
     */
    public static final String UPLOADPHOTO = "uploadphoto";
    public static final String REVIEWPHOTO = "reviewphoto";
    public static final String PURPOSE = "propose";
    /**
     * ISPUBLISHED and HASPROMOTION carry the strings "1" or "0" and are compared as strings, not
     * parsed as booleans or numbers.
     */
    public static final String ISPUBLISHED = "ispublished";
    public static final String HASPROMOTION = "haspromotion";
    public static final String HAIRSTYTEID = "hairstyleid";
    public static final String URITHUMBNAIL = "urithumbnail";
    public static final String URIORIGINAL = "urioriginal";
    /**
     * FROM_MODE holds one of FROM_FILE, FROM_URI or FROM_URL and picks the image source in
     * loadThumbnail.
     */
    public static final String FROM_MODE = "frommode";

    public static final int FROM_FILE = 1, FROM_URI = 2, FROM_URL = 3;
    public static final String TAG = "UploadPhotoActivity";
    /**
     * termView and note are read as plain strings into every JSON body. They are disabled in
     * read-only review and enabled in review-and-publish.
     */
    public CustomFontEditText termView, note;
    /**
     * Price range fields, sent only by the normal create and update paths. On the upload path they
     * are validated: both must be non-empty and the from value must not exceed the to value.
     */
    private CustomFontEditText edtToPrice, edtFromPrice;
    public ImageView thumb;
    public UploadPhotoPresenter presenter;
    /**
     * bt is wired as the publish button and st as the save-as-draft button by the init methods.
     * mTitle replaces the action bar title.
     */
    public CustomFontTextView mTitle, bt, st;
    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;
    public View promotionView;
    public Switch promotionSwitch;
    public RecyclerView priceList;
    /**
     * Source of hair length, hair types, services and search terms. It must be non-null by the
     * time onCreate reaches initViewPublish or initViewReviewandPublish, and every
     * setPromotionStatus call also uses it.
     */
    public ServiceUploadViewFragment serviceFragment;
    public PromotionUploadPhotoFragment promotionFragment;
    /**
     * Promotion state kept apart from the switch's checked state. It is read by isConditionValid
     * and onResume, while the upload and draft paths read promotionSwitch.isChecked() instead.
     */
    public PromotionUploadStatus currentPromotionStatus;
    /**
     * Container that is hidden in read-only review and made visible in review-and-publish.
     */
    View rlbutton;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_upload_photo;
    }

    /**
     * Re-exposed as public so that code holding this activity, outside the class hierarchy, can
     * reach the base class's network API.
     */
    public NetworkApi getNetworkAPI() {
        return super.getNetworkAPI();
    }

    /**
     * Re-exposed as public for the same reason as getNetworkAPI, here for the base class's waiting
     * dialog.
     */
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the lower text fields
        // and buttons can still be reached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayoutUpload);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the default action bar title, because the visible title is drawn in mTitle
        // instead.
        setTitle(null);
        mTitle = (CustomFontTextView) findViewById(R.id.tvUploadPhoto);
        // The PURPOSE extra must be present because equals is called on it. REVIEWPHOTO with
        // ISPUBLISHED "1" shows "Review", any other review shows "Preview", and every other
        // purpose shows the upload title.
        if (getPurpose().equals(REVIEWPHOTO)) {
            if (getIspublished().equals("1")) {
                Utils.setTitle("Review", mTitle, UploadPhotoActivity.this);
            } else {
                Utils.setTitle("Preview", mTitle, UploadPhotoActivity.this);
            }
        } else {
            Utils.setTitle(getResources().getString(R.string.upload_photo_title), mTitle, UploadPhotoActivity.this);
        }
        thumb = (ImageView) findViewById(R.id.img);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rlbutton = findViewById(R.id.rlButton);
        presenter = new UploadPhotoPresenter(this);
        promotionView = findViewById(R.id.fragment_promotion);
        // The promotion panel starts hidden. setChecked(false) runs before the listener is
        // attached, so it does not call setPromotionStatus while the fragments may not be ready.
        promotionView.setVisibility(View.GONE);
        promotionSwitch = (Switch) findViewById(R.id.promotion_switch);
        promotionSwitch.setChecked(false);
        promotionSwitch.setTextOn("");
        // Each toggle updates currentPromotionStatus, which shows or hides the panel, then tells
        // the price adapter the new state. The switch's look comes from the on and off background
        // drawables, so they are swapped here.
        promotionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setPromotionStatus(isChecked ? PromotionUploadStatus.ON : PromotionUploadStatus.OFF);
                changePromoState();
                if (isChecked) {
                    compoundButton.setBackgroundResource(R.drawable.on);
                } else {
                    compoundButton.setBackgroundResource(R.drawable.off);
                }
            }

        });
        // Assigned directly rather than through setPromotionStatus, so
        // serviceFragment.refreshServiceIfNeeded is not called at this point.
        currentPromotionStatus = PromotionUploadStatus.OFF;
        termView = (CustomFontEditText) findViewById(R.id.term);
        termView.setBackgroundResource(R.drawable.edit_text_border);
        priceList = (RecyclerView) findViewById(R.id.price_list);
        note = (CustomFontEditText) findViewById(R.id.note);
        note.setBackgroundResource(R.drawable.edit_text_border);
        edtFromPrice = (CustomFontEditText) findViewById(R.id.edtFromPrice);
        edtToPrice = (CustomFontEditText) findViewById(R.id.edtToPrice);
        bt = (CustomFontTextView) findViewById(R.id.button);
        st = (CustomFontTextView) findViewById(R.id.button2);
        // The price list shows the presenter's total price adapter, the same adapter that
        // changePromoState toggles later.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(this);
        priceList.setLayoutManager(layoutManager);
        priceList.setItemAnimator(new DefaultItemAnimator());
        priceList.setAdapter(presenter.getTotalPriceAdapter());

        switch (getPurpose()) {
            case UPLOADPHOTO:
                initViewPublish();
                break;
            case REVIEWPHOTO:
                switch (getIspublished()) {
                    case "1":
                        initViewReview();
                        this.setOnClickOutsideKeyboard(rootLayout);
                        return;
                    case "0":
                        initViewReviewandPublish();
                        this.setOnClickOutsideKeyboard(rootLayout);
                        return;
                    default:
                        this.setOnClickOutsideKeyboard(rootLayout);
                        return;
                }

        }
        this.setOnClickOutsideKeyboard(rootLayout);
    }

    /**
     * Walks the whole view tree from the given view. Every view that is neither a
     * CustomFontEditText nor an ImageView, containers included, gets a touch listener that
     * replaces any listener it already had.
     */
    private void setOnClickOutsideKeyboard(View view) {
        // Set up touch listener for non-text box views to hide keyboard.

        if (!(view instanceof CustomFontEditText) && !(view instanceof ImageView)) {
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Utils.hideKeyboard(UploadPhotoActivity.this.getCurrentFocus(),UploadPhotoActivity.this);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // reach the view's normal handling after the keyboard is hidden.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setOnClickOutsideKeyboard(innerView);
            }
        }
    }

    /**
     * Sets up a new upload. Price changes in the service fragment are routed to the presenter, and
     * the fragment is given a preset selection (item 0, id 1) and hair length 1. The publish
     * button asks for confirmation, the draft button goes through triggerSaveDraft, and the
     * thumbnail is loaded from the FROM_MODE source.
     */
    public void initViewPublish() {
        serviceFragment.setOnTotalPriceChanged(presenter.onTotalPriceChanged);
        serviceFragment.presenter.onItemSelected(0, 1L);
        serviceFragment.setLengthOfHair(1);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ContextThemeWrapper applies AlertDialogTheme to the dialog without changing the
                // activity's own theme.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(UploadPhotoActivity.this,
                        R.style.AlertDialogTheme));
                View dialogView = getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
                builder.setView(dialogView);
                final android.support.v7.app.AlertDialog dialog = builder.create();
                CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // The window attributes are copied after show() and only the width is changed. The
                // product is taken before the division, so a 1079 px screen gives 1079*4/5 = 863
                // px, whereas dividing first would give 215*4 = 860.
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = Utils.getScreenWidth(getBaseContext()) * 4 / 5;
                dialog.getWindow().setAttributes(lp);
                tvInfo.setText(R.string.photo_upload_confirm_to_publish);

                tvBtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false marks the new-upload flow; both review-and-publish branches pass
                        // true here. The dialog is dismissed after the presenter call returns.
                        presenter.canUpload(UploadPhotoActivity.this, false);
                        dialog.dismiss();
                    }
                });
                tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSaveDraft(UploadPhotoActivity.this);
            }
        });
        loadThumbnail();
    }


    /**
     * Read-only view of a published photo, split on HASPROMOTION. Both cases lock the switch, load
     * the image from the URL extra, hide the buttons and disable all four text fields. Any other
     * value leaves the screen unchanged. The switch is never checked here; only
     * currentPromotionStatus and the background show ON, so isChecked() still reports false.
     */
    public void initViewReview() {
        switch (getHaspromotion()) {
            case "1":
                setPromotionStatus(PromotionUploadStatus.ON);
                promotionSwitch.setBackgroundResource(R.drawable.on);
                // Disabling the switch stops its listener from ever changing the promotion state
                // on this screen.
                promotionSwitch.setEnabled(false);
                Glide.with(this).load(getURL()).animate(R.anim.fade_in).into(thumb);
                rlbutton.setVisibility(View.GONE);
                termView.setEnabled(false);
                note.setEnabled(false);
                edtFromPrice.setEnabled(false);
                edtToPrice.setEnabled(false);
                break;
            case "0":
                promotionSwitch.setEnabled(false);
                setPromotionStatus(PromotionUploadStatus.OFF);
                promotionSwitch.setBackgroundResource(R.drawable.off);
                Glide.with(this).load(getURL()).animate(R.anim.fade_in).into(thumb);
                termView.setEnabled(false);
                note.setEnabled(false);
                rlbutton.setVisibility(View.GONE);
                edtFromPrice.setEnabled(false);
                edtToPrice.setEnabled(false);
                break;
        }
    }

    /**
     * Editable view of an unpublished photo. The price callback is hooked up, the switch is locked
     * to the HASPROMOTION state, and the buttons are shown. Publishing goes through the same
     * confirmation dialog with true, and the draft button updates the existing style. Any other
     * HASPROMOTION value leaves the buttons without listeners.
     */
    public void initViewReviewandPublish() {
        serviceFragment.setOnTotalPriceChanged(presenter.onTotalPriceChanged);
        switch (getHaspromotion()) {
            case "1":
                setPromotionStatus(PromotionUploadStatus.ON);
                promotionSwitch.setEnabled(false);
                promotionSwitch.setBackgroundResource(R.drawable.on);
                Glide.with(this).load(getURL()).animate(R.anim.fade_in).into(thumb);
                rlbutton.setVisibility(View.VISIBLE);
                termView.setEnabled(true);
                note.setEnabled(true);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(UploadPhotoActivity.this,
                                R.style.AlertDialogTheme));
                        View dialogView = getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
                        builder.setView(dialogView);
                        final android.support.v7.app.AlertDialog dialog = builder.create();
                        CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                        CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                        CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = Utils.getScreenWidth(getBaseContext()) * 4 / 5;
                        dialog.getWindow().setAttributes(lp);
                        tvInfo.setText(R.string.photo_upload_confirm_to_publish);

                        tvBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.canUpload(UploadPhotoActivity.this, true);
                                dialog.dismiss();
                            }
                        });
                        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                });
                // In this mode a draft updates the existing hairstyle, identified by HAIRSTYTEID,
                // instead of creating a new one.
                st.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerUpdateSaveAsDraft();
                    }
                });
                break;
            // Same wiring as the "1" case, except that the status is OFF and the off drawable is
            // used.
            case "0":
                promotionSwitch.setEnabled(false);
                setPromotionStatus(PromotionUploadStatus.OFF);
                promotionSwitch.setBackgroundResource(R.drawable.off);

                Glide.with(this).load(getURL()).animate(R.anim.fade_in).into(thumb);

                termView.setEnabled(true);
                note.setEnabled(true);
                rlbutton.setVisibility(View.VISIBLE);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(UploadPhotoActivity.this,
                                R.style.AlertDialogTheme));
                        View dialogView = getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
                        builder.setView(dialogView);
                        final android.support.v7.app.AlertDialog dialog = builder.create();
                        CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                        CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                        CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = Utils.getScreenWidth(getBaseContext()) * 4 / 5;
                        dialog.getWindow().setAttributes(lp);
                        tvInfo.setText(R.string.photo_upload_confirm_to_publish);

                        tvBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.canUpload(UploadPhotoActivity.this, true);
                                dialog.dismiss();
                            }
                        });
                        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                st.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerUpdateSaveAsDraft();
                    }
                });
                break;
        }
    }

    /**
     * Each of these getters returns null when its extra is absent. getPurpose and getIspublished
     * must be present, because both are compared with equals or used in a string switch.
     */
    public String getPurpose() {
        return getIntent().getStringExtra(PURPOSE);
    }

    public String getIspublished() {
        return getIntent().getStringExtra(ISPUBLISHED);
    }

    public String getHaspromotion() {
        return getIntent().getStringExtra(HASPROMOTION);
    }

    public String getHairstyteid() {
        return getIntent().getStringExtra(HAIRSTYTEID);
    }

    /**
     * Shows the photo from the source named by FROM_MODE. The URI mode uses the thumbnail URI, not
     * the original. Any other mode, including the default 0, loads nothing and leaves the image
     * view as it is.
     */
    public void loadThumbnail() {
        switch (getCurrentMode()) {
            case FROM_FILE:
                Glide.with(this).load(getFile()).asBitmap().atMost().animate(R.anim.fade_in).into(thumb);
                break;
            case FROM_URI:
                Glide.with(this).load(getURIThumbnail()).asBitmap().atMost().animate(R.anim.fade_in).into(thumb);
                break;
            case FROM_URL:
                Glide.with(this).load(getURL()).asBitmap().atMost().animate(R.anim.fade_in).into(thumb);
                break;
        }
    }

    /**
     * Returns null when the extra is absent, otherwise the parsed Uri. The raw string is logged at
     * error level.
     */
    public Uri getURIOriginal() {
        Uri uri = null;
        if (getIntent().getStringExtra(URIORIGINAL) != null) {
            Log.e("Uri_Original", getIntent().getStringExtra(URIORIGINAL));
            uri = Uri.parse(getIntent().getStringExtra(URIORIGINAL));

        }
        return uri;
    }

    public Uri getURIThumbnail() {
        Uri uri = null;
        if (getIntent().getStringExtra(URITHUMBNAIL) != null) {
            Log.e("Uri_Thumnail", getIntent().getStringExtra(URITHUMBNAIL));
            uri = Uri.parse(getIntent().getStringExtra(URITHUMBNAIL));
        }
        return uri;
    }

    /**
     * The PATH extra must be present, since the File constructor throws NullPointerException for a
     * null path. It is only called in FROM_FILE mode.
     */
    public File getFile() {
        return new File(getIntent().getStringExtra(PATH));
    }

    public String getURL() {
        return getIntent().getStringExtra(URL);
    }

    /**
     * When the extra is absent the default is 0, which matches none of FROM_FILE, FROM_URI or
     * FROM_URL.
     */
    public int getCurrentMode() {
        return getIntent().getIntExtra(FROM_MODE, 0);
    }

    /**
     * Publishing entry point for a new photo. It runs the full validation, then picks the
     * promotion or normal create path from the switch's checked state, with isSaveDraft false.
     */
    public void triggerUpload(Context context) {
        if (isConditionValid()) {
            if (promotionSwitch.isChecked()) {
                uploadPhotoPromotion(context, false);
            } else {
                uploadPhoto(context, false);
            }
        }
    }

    /**
     * Does nothing when the presenter has no adapter. Otherwise it passes the switch's checked
     * state on to the price adapter.
     */
    public void changePromoState() {
        if (presenter.getTotalPriceAdapter() != null)
            presenter.getTotalPriceAdapter().changePromoState(promotionSwitch.isChecked());
    }

    /**
     * Drafts skip full validation and require only a hair length, plus a chosen promotion while
     * the promotion is on. Because the prices are not
     * checked, the price fields can be sent empty.
     */
    private void triggerSaveDraft(Context context) {
        // A hair length id of 0 means no length has been chosen. This is the only check common to
        // both branches, and the promotion check below applies only while the switch is checked.
        if (getLengthHairId() == 0) {
            Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_hair_length));
        } else {
            if (promotionSwitch.isChecked() && promotionFragment.getCurrentPromotionService() == null) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_promotion));
            } else if (promotionSwitch.isChecked()) {
                uploadPhotoPromotion(context, true);
            } else {
                uploadPhoto(context, true);
            }
        }
    }

    /**
     * Updates an existing style. The path is chosen from the HASPROMOTION extra rather than the
     * switch, because the review modes never check the switch. "1".equals makes an absent extra
     * fall back to the normal update.
     */
    public void triggerUpdatePublish() {
        if (isConditionValid()) {
            if ("1".equals(getHaspromotion())) {
                updatePhotoPromotion(false);
            } else {
                updatePhotoNormal(false);
            }
        }
    }

    private void triggerUpdateSaveAsDraft() {
        if (getLengthHairId() == 0) {
            Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_hair_length));
        } else {
            // Unlike triggerUpdatePublish, this calls equals on the extra itself, so HASPROMOTION
            // must be present here.
            if (getHaspromotion().equals("1")) {
                updatePhotoPromotion(true);
            } else {
                updatePhotoNormal(true);
            }
        }
    }

    /**
     * The second argument is false and the style id is parsed from HAIRSTYTEID, where the create
     * paths pass true and 0. The publish flag is !isSaveDraft, so a draft sends false.
     * Integer.parseInt throws NumberFormatException if the extra is missing or not numeric.
     */
    private void updatePhotoNormal(boolean isSaveDraft) {
        String jsonString = JsonParserUtil.prepareJsonForCreateStyle
                (UploadPhotoActivity.this,
                        false,
                        OauthUtil.getToken(UploadPhotoActivity.this),
                        Integer.parseInt(getHairstyteid()),
                        getAlbumId(),
                        getLengthHairId(),
                        getTypeHair(),
                        getLengthOfService(),
                        getTotalPrice(),
                        getNote(),
                        getTermOfCondition(),
                        !isSaveDraft,
                        getHairBrandList(),
                        getHairBrandOther(),
                        getServiceList(), getHairColor(),
                        getInspiringHairStyle(),
                        getProfessionalHairService(),
                        getOtherSearchTerm(),
                        edtFromPrice.getText().toString(),
                        edtToPrice.getText().toString());
        // false tells the presenter that this is the non-promotion update. isSaveDraft is passed
        // on as given.
        presenter.updateHairStyle(jsonString, false, isSaveDraft);
    }

    /**
     * Promotion variant of the update. It adds the promotion price, the start and end times and
     * the promotion id, and it does not send the from and to price fields.
     */
    private void updatePhotoPromotion(boolean isSaveDraft) {
        String jsonString = JsonParserUtil.prepareJsonForCreateStylePromotion
                (UploadPhotoActivity.this,
                        false,
                        OauthUtil.getToken(UploadPhotoActivity.this),
                        Integer.parseInt(getHairstyteid()),
                        getAlbumId(),
                        getLengthHairId(),
                        getTypeHair(),
                        getLengthOfService(),
                        getTotalPrice(),
                        getTotalPricePromotion(),
                        getNote(),
                        getTermOfCondition(),
                        getPromoStartDate(),
                        getPromoEndDate(),
                        getPromoId(),
                        !isSaveDraft,
                        getHairBrandList(),
                        getHairBrandOther(),
                        getServiceList(), getHairColor(),
                        getInspiringHairStyle(),
                        getProfessionalHairService(),
                        getOtherSearchTerm());
        presenter.updateHairStyle(jsonString, true, isSaveDraft);
    }

    /**
     * Create path with promotion, using style id 0. The draft choice reaches the presenter only
     * through the publish flag inside the JSON, while the boolean argument marks the promotion
     * path.
     */
    private void uploadPhotoPromotion(Context c, boolean isSaveDraft) {
        String jsonString = JsonParserUtil.prepareJsonForCreateStylePromotion(c, true,
                OauthUtil.getToken(UploadPhotoActivity.this),
                0,
                getAlbumId(),
                getLengthHairId(),
                getTypeHair(),
                getLengthOfService(),
                getTotalPrice(),
                getTotalPricePromotion(),
                getNote(),
                getTermOfCondition(),
                getPromoStartDate(),
                getPromoEndDate(),
                getPromoId(),
                !isSaveDraft,
                getHairBrandList(),
                getHairBrandOther(),
                getServiceList(), getHairColor(),
                getInspiringHairStyle(),
                getProfessionalHairService(),
                getOtherSearchTerm());
        presenter.createStyleIdThenUpload(jsonString, true);
    }

    /**
     * Create path without promotion. It sends the raw from and to price text, which may be empty
     * when saving a draft.
     */
    private void uploadPhoto(Context c, boolean isSaveDraft) {

        String jsonString = JsonParserUtil.prepareJsonForCreateStyle(c, true,
                OauthUtil.getToken(UploadPhotoActivity.this),
                0,
                getAlbumId(),
                getLengthHairId(),
                getTypeHair(),
                getLengthOfService(),
                getTotalPrice(),
                getNote(),
                getTermOfCondition(),
                !isSaveDraft, getHairBrandList(),
                getHairBrandOther(), getServiceList(),
                getHairColor(),
                getInspiringHairStyle(),
                getProfessionalHairService(),
                getOtherSearchTerm(), edtFromPrice.getText().toString(),
                edtToPrice.getText().toString());
        presenter.createStyleIdThenUpload(jsonString, false);
    }

    /**
     * Defaults to 0 when the launching Intent carries no album id.
     */
    private int getAlbumId() {
        return getIntent().getIntExtra(ALBUM_ID, 0);
    }

    private int getLengthHairId() {
        return serviceFragment.getLengthHairId();
    }

    private ArrayList<TypeOfHair> getTypeHair() {
        return serviceFragment.getTypeHair();
    }

    private int getLengthOfService() {
        return serviceFragment.getLengthOfService();
    }

    private int getTotalPrice() {
        return presenter.getTotalPrice();
    }

    private int getTotalPricePromotion() {
        return presenter.getTotalPricePromotion();
    }

    private String getNote() {
        return note.getText().toString();
    }

    private String getTermOfCondition() {
        return termView.getText().toString();
    }

    /**
     * Returns epoch seconds: Date.getTime() is in milliseconds and integer division drops the
     * rest, so 90,500 ms becomes 90. The upload path takes the start of the currently chosen
     * promotion service's validity, and other purposes parse the start date stored in the
     * promotion fragment's detail.
     */
    private long getPromoStartDate() {
        return getPurpose().equals(UPLOADPHOTO)
                ? promotionFragment.getCurrentPromotionService().promotion.getValidateStart().getTime() / 1000
                : PromotionUploadPhotoFragment.getDay(promotionFragment.getPresenter().getDetail().getPromotion_start_date()).getTime() / 1000;
    }

    /**
     * Same conversion as getPromoStartDate, applied to the validity end or the stored end date.
     */
    private long getPromoEndDate() {
        return getPurpose().equals(UPLOADPHOTO)
                ? promotionFragment.getCurrentPromotionService().promotion.getValidateEnd().getTime() / 1000
                : PromotionUploadPhotoFragment.getDay(promotionFragment.getPresenter().getDetail().getPromotion_end_date()).getTime() / 1000;
    }

    /**
     * Either purpose parses the id of getCurrentPromotionInfo(), which throws
     * NumberFormatException if the id is not numeric.
     */
    private int getPromoId() {
        return getPurpose().equals(UPLOADPHOTO)
                ? Integer.parseInt(promotionFragment.getCurrentPromotionInfo().getId())
                : Integer.parseInt(promotionFragment.getCurrentPromotionInfo().getId());
    }

    private ArrayList<HairBrand> getHairBrandList() {
        return serviceFragment.getCurrentHairBrands();
    }

    private HairBrandOther getHairBrandOther() {
        return serviceFragment.getHairBrandOther();
    }

    private ArrayList<Service> getServiceList() {
        return serviceFragment.getCurrentServices();
    }

    public ArrayList<HairColorChild> getHairColor() {
        return serviceFragment.getHairColor();
    }

    public ArrayList<InspiringHairStylesChild> getInspiringHairStyle() {
        return serviceFragment.getInspiringHairStyle();
    }

    public ArrayList<ProfessionalHairServiceChild> getProfessionalHairService() {
        return serviceFragment.getProfessionalHairService();
    }

    public ArrayList<OtherSearchTermsChild> getOtherSearchTerm() {
        return serviceFragment.getOtherSearchTerm();
    }

    public PromotionUploadStatus getCurrentPromotionStatus() {
        return currentPromotionStatus;
    }

    /**
     * Stores the state and shows or hides the promotion panel; ON also asks promotionFragment to
     * show itself. Every call ends with serviceFragment.refreshServiceIfNeeded, so both fragments
     * must exist before it is used.
     */
    public void setPromotionStatus(PromotionUploadStatus s) {
        currentPromotionStatus = s;
        switch (s) {
            case ON:
                promotionView.setVisibility(View.VISIBLE);
                promotionFragment.show();
                break;
            case OFF:
                promotionView.setVisibility(View.GONE);
                break;
            default:
                promotionView.setVisibility(View.GONE);
                break;
        }
        serviceFragment.refreshServiceIfNeeded();
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast before false is
     * returned. The review path skips the promotion and price checks. The upload path first needs
     * a promotion when the status is ON, then non-empty prices with from <= to, for example "50"
     * and "30" fail while "30" and "30" pass. Both paths then check length, hair type, search
     * terms, services and a non-zero service length.
     */
    public boolean isConditionValid() {
        boolean flag = false;
        if (getPurpose().equals(REVIEWPHOTO)) {
            if (getLengthHairId() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_hair_length));
            } else if (checkTypeOfHair() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_type_of_hair));
            } else if (checkSearchTerms() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_search_terms));
            } else if (checkServices() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_services));
            } else if (getLengthOfService() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_time_too_short));
            } else {
                flag = true;
            }
        } else {
            // Uses currentPromotionStatus rather than the switch, and returns false straight away
            // so the price toast cannot overwrite this one.
            if (getCurrentPromotionStatus() == PromotionUploadStatus.ON
                    && promotionFragment.getCurrentPromotionService() == null) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_promotion));
                return flag;
            }
            if (edtFromPrice.getText().length() == 0 || edtToPrice.getText().length() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_price_empty));
            } else if (Integer.valueOf(edtFromPrice.getText().toString()) > Integer.valueOf(edtToPrice.getText().toString())) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_price_invalid));
            } else if (getLengthHairId() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_hair_length));
            } else if (checkTypeOfHair() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_type_of_hair));
            } else if (checkSearchTerms() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_search_terms));
            } else if (checkServices() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_not_choose_services));
            } else if (getLengthOfService() == 0) {
                Utils.showToast(UploadPhotoActivity.this, getResources().getString(R.string.photo_upload_time_too_short));
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * Counts hair types that are checked and have a non-empty id; entries with an empty id are
     * skipped even when checked. Callers only test the count against zero.
     */
    public int checkTypeOfHair() {
        int hairtype = 0;
        for (TypeOfHair typeOfHair : getTypeHair()) {
            if (!typeOfHair.getType_of_hair_id().isEmpty() && typeOfHair.isChecked()) {
                hairtype += 1;
            }
        }
        return hairtype;
    }

    /**
     * Adds up checked entries with non-empty ids across four lists: colours, inspiring styles,
     * professional services and other terms. For example, 2 colours plus 1 other term gives 3, and
     * one entry in any list is enough to pass.
     */
    public int checkSearchTerms() {
        int count = 0;
        for (HairColorChild hairColorChild : getHairColor()) {
            if (!hairColorChild.getHair_color_id().isEmpty() && hairColorChild.isCheck()) {
                count += 1;
            }
        }
        for (InspiringHairStylesChild inspiringHairStylesChild : getInspiringHairStyle()) {
            if (!inspiringHairStylesChild.getInspriring_hair_style_id().isEmpty() && inspiringHairStylesChild.isCheck()) {
                count += 1;
            }
        }
        for (ProfessionalHairServiceChild professionalHairServiceChild : getProfessionalHairService()) {
            if (!professionalHairServiceChild.getProfessional_hair_service_id().isEmpty() && professionalHairServiceChild.isCheck()) {
                count += 1;
            }
        }
        for (OtherSearchTermsChild otherSearchTermsChild : getOtherSearchTerm()) {
            if (!otherSearchTermsChild.getOther_id().isEmpty() && otherSearchTermsChild.isCheck()) {
                count += 1;
            }
        }
        Log.d(TAG, "checkSearchTerms: " + count);
        return count;
    }

    /**
     * Counts checked child types across every service, then its children, then their types. Null
     * child types are skipped, but the child lists themselves are used without a null check.
     */
    public int checkServices() {
        int count = 0;
        for (Service svc : getServiceList()) {
            for (ServiceChild sc : svc.getChildren()) {
                for (ServiceChildType svctype : sc.getChildTypes()) {
                    if (svctype != null && svctype.getShort_checked() == true) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * onResume also runs right after onCreate, so a review screen whose status is already ON
     * refreshes its promotion on first display as well as on return from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getCurrentPromotionStatus() == PromotionUploadStatus.ON) {
            promotionFragment.refreshPromotion();
        }
    }

    /**
     * The toolbar's navigation listener calls this method, so up and back behave the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public CustomFontEditText getTermView() {
        return termView;
    }

    public CustomFontEditText getNoteView() {
        return note;
    }

    /**
     * Public so that code holding the activity can fill the term and note fields, for example when
     * showing an existing style.
     */
    public void setTextTermNote(String term, String no) {
        termView.setText(term);
        note.setText(no);
    }

    /**
     * Fills the price range fields that isConditionValid and the normal create and update paths
     * read back as text.
     */
    public void setPrices(String fromPrice, String toPrice) {
        edtFromPrice.setText(fromPrice);
        edtToPrice.setText(toPrice);
    }

    public UploadPhotoPresenter getPresenter() {
        return presenter;
    }

    /**
     * Only ON makes setPromotionStatus show the promotion panel; OFF hides it.
     */
    public enum PromotionUploadStatus {ON, OFF}

}
