/*
 * Shows a shareable link made of the unique_url string plus an id, and lets the user copy it, send
 * it by SMS, email or Facebook, post a fixed message through the Twitter app, or save a square
 * snapshot of an image area and open it in a viewer. onCreateView must run in order: Facebook
 * share plumbing first, then the presenter, the views, the image sizing, a data refresh and
 * finally the click handlers. widthImage is set once there and sizes both the background image and
 * every snapshot bitmap. Facebook dialog results come back through onActivityResult, which
 * forwards them to callbackManager.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Nav.Presenter.GrowClientPresenter;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.CustomFontAdvancedTextView;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class GrowClientFragment extends BaseFragment {

    private CustomFontAdvancedTextView mLink2;
    private CustomFontTextView mCopy;
    private CustomFontAdvancedTextView mLink;
    private ImageButton mBtnSMS, mBtnMail, mBtnFace, mBtnTwitter;
    private ClipboardManager clipboardManager;
    private int widthImage;
    private RelativeLayout layoutImage;
    private ImageView imagebackground;

    private Dialog loading;
    /**
     * Receives the activity results forwarded from onActivityResult and routes them to the share
     * dialog callback, so it must exist before any share dialog returns.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    @Override
    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    /**
     * Null until onCreateView creates it, which is why refreshData checks it first.
     */
    GrowClientPresenter presenter;


    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_grow_client;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The SDK is initialised before the ShareDialog is constructed on the next lines.
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        presenter = new GrowClientPresenter(this, getNetworkApi());

        // All three callbacks are empty, so a share that succeeds, is cancelled or fails gives the
        // user no feedback here.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        initView(rootView);
        // The presenter supplies one side length that is used for both width and height, so the
        // background is square; FIT_XY stretches the picture to fill that square whatever its
        // aspect ratio.
        widthImage = GrowClientPresenter.widthImage(getContext());
        imagebackground.setScaleType(ImageView.ScaleType.FIT_XY);
        imagebackground.setLayoutParams(new LinearLayout.LayoutParams(widthImage, widthImage));
        // Runs after the presenter was assigned above, so the null check in refreshData passes.
        refreshData();
        setClickButton();
        return rootView;
    }

    private void initView(View rootView) {
        imagebackground = rootView.findViewById(R.id.image_background);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        mLink = (CustomFontAdvancedTextView) rootView.findViewById(R.id.tvLink);
        mLink2 = (CustomFontAdvancedTextView) rootView.findViewById(R.id.tvLink_image);
        mCopy = (CustomFontTextView) rootView.findViewById(R.id.tvCopy);
        mBtnSMS = (ImageButton) rootView.findViewById(R.id.img_btn_sms);
        mBtnFace = (ImageButton) rootView.findViewById(R.id.img_btn_facebook);
        mBtnTwitter = (ImageButton) rootView.findViewById(R.id.img_btn_twitter);
        mBtnMail = (ImageButton) rootView.findViewById(R.id.img_btn_mail);
        layoutImage = (RelativeLayout) rootView.findViewById(R.id.layout_image);

        mCopy.setTypeface(Utils.getTypefaceFont(getContext()), Typeface.BOLD);

    }

    /**
     * Allocates a widthImage by widthImage ARGB_8888 bitmap (4 bytes per pixel, so a side of 500
     * costs 1,000,000 bytes) and draws the view from its own top-left corner. A larger view is cut
     * off at the square's edges. widthImage must already be set by onCreateView, since a zero size
     * makes createBitmap throw.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(widthImage, widthImage, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Delegates to the presenter and does nothing if onCreateView has not run yet.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    /**
     * Both link views get the same text: the unique_url prefix followed by id, so an id of "42"
     * yields the prefix plus "42".
     */
    public void setLink(String id) {
        mLink.setText(getResources().getString(R.string.unique_url) + id);
        mLink2.setText(getResources().getString(R.string.unique_url) + id);
    }

    private void setClickButton() {
        // Read once, when the handlers are set up, from the cache key "UNIQUEID". SMS, email and
        // Facebook use this captured value, while the copy button uses whatever mLink shows at tap
        // time, so the two can differ if setLink is called later with another id.
        String linkUniqueId = getResources().getString(R.string.unique_url) + CacheUtil.read(getContext(), "UNIQUEID");
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is only a description attached to the clip; the pasted text is the
                // link view's current text.
                ClipData clip = android.content.ClipData.newPlainText("COPY_LINK_HABFIT", mLink.getText());
                clipboardManager.setPrimaryClip(clip);
                Utils.showSnack(getResources().getString(R.string.copy_to_clipboard), getView());
            }
        });

        mBtnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is the two strings joined by a space, with the link on the following
                // line.
                String title = getResources().getString(R.string.great_new) + " " + getResources().getString(R.string.now_booking);
                Utils.shareViaSMS(getContext(), title + "\n" + linkUniqueId);
            }
        });

        mBtnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = getResources().getString(R.string.great_new) + " " + getResources().getString(R.string.now_booking);
                Utils.shareViaEmail(getContext(), subject, linkUniqueId);
            }
        });
        mBtnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mess = getResources().getString(R.string.mess_twitter);
                Intent tweetIntent = new Intent();
                tweetIntent.setType("text/plain");
                tweetIntent.putExtra(Intent.EXTRA_TEXT, (mess));
                // Lists the installed activities that can handle a text/plain intent; any whose
                // package starts with the Twitter app's package name is chosen and launched with
                // the message.
                List<ResolveInfo> matches = getActivity().getPackageManager()
                        .queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean isTwitterFound = false;
                for (ResolveInfo info : matches) {
                    String p = info.activityInfo.packageName;
                    if (p != null && p.startsWith("com.twitter.android")) {
                        tweetIntent.setPackage(p);
                        startActivity(tweetIntent);
                        isTwitterFound = true;
                    }
                }

                // With no matching app, a toast is shown and the Twitter website is opened in a
                // browser instead.
                if (!isTwitterFound) {
                    Utils.showToast(getContext(), getString(R.string.err_not_found_twitter));
                    String url = "http://twitter.com/";
                    Intent browseTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browseTwitter);
                }
            }
        });
        mBtnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the dialog cannot show link content, the tap does nothing at all.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(linkUniqueId))
                            .setContentDescription(getString(R.string.share_facebook_content))
                            .setQuote(linkUniqueId)
                            .build();

                    shareDialog.show(content);
                }
            }
        });

        layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Only the last folder level is created; mkdir returns false without throwing
                    // if it cannot create it, and the later file write then fails into the catch.
                    String sourceImage = Environment.getExternalStorageDirectory() +
                            "/" + Environment.DIRECTORY_DCIM + "/HaBfit";
                    File checkFolder = new File(sourceImage);
                    if (!checkFolder.exists()) {
                        checkFolder.mkdir();
                    }

                    // The current time in milliseconds is the file name, so every tap writes a new
                    // file instead of overwriting the last one.
                    String mPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/HaBfit/" + new Date().getTime() + ".jpg";
                    Bitmap bitmap = screenShot(layoutImage);
                    File imageFile = new File(mPath);

                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 100;
                    // 100 is the highest JPEG quality, giving the largest file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setDataAndType(uri, "image/*");

                    startActivity(intent);
                } catch (Throwable e) {
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwarding to callbackManager is what delivers share dialog results to the callback
     * registered in onCreateView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
