/*
 * Shows a list of reviews and offers three ways to share a personal link: by e-mail, through an
 * installed Twitter client with a web fallback, or through the Facebook share dialog. The link is
 * a string resource followed by the cached "UNIQUEID" value. onCreateView creates the
 * ReviewPresenter, giving it this fragment and the same layout manager that reviewView uses, and
 * sets the presenter's adapter on the list. setAdapter and setEmptyData switch the screen between
 * the list and an empty-state layout, but nothing in this class calls them. Facebook share results
 * reach the registered callback only because onActivityResult forwards them to the
 * CallbackManager.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.AccInfo.AccInfoPresenters.ReviewPresenter;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.util.List;

public class ReviewFragment extends BaseFragment {
    public static final String TAG = "ReviewFragment";
    @BindView(R.id.user_review)
    RecyclerView reviewView;
    /**
     * Empty-state layout. setEmptyData and setAdapter always leave exactly one of llReview and
     * reviewView visible.
     */
    @BindView(R.id.llReview)
    View llReview;
    @BindView(R.id.img_btn_facebook)
    ImageView mBtnFace;
    @BindView(R.id.img_btn_twitter)
    ImageView mBtnTwitter;
    @BindView(R.id.img_btn_mail)
    ImageView mBtnMail;
    /**
     * One instance is both set on reviewView and handed to ReviewPresenter. Replacing it on only
     * one side would leave them working with different layout managers.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * A quarter of the screen width as returned by Utils.getScreenWidth (for example 1080 / 4 =
     * 270, with integer division). It is only passed to the presenter.
     */
    private int maxWidth;
    /**
     * Receives activity results from onActivityResult and dispatches them to the FacebookCallback
     * registered on shareDialog.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private ReviewPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must stay first: this method returns rootView and immediately uses the @BindView fields,
        // so it depends on the superclass having set them up here.
        super.onCreateView(inflater, container, savedInstanceState);

        //to support view when keyboard show
        //dung de hien thi layout khi dang mo mac ban phim
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs before setClickButton, which installs a listener that calls ShareDialog.canShow,
        // and before the CallbackManager and ShareDialog below are built.
        FacebookSdk.sdkInitialize(getContext());
        // The share link is read once here, so a later change to the cached "UNIQUEID" value is
        // not seen until the view is created again.
        setClickButton();
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        maxWidth = (Utils.getScreenWidth(getContext())) / 4;
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The trailing 10 is the same count that refreshData later passes to
        // presenter.refreshData.
        presenter = new ReviewPresenter(this, linearLayoutManager, maxWidth, 10);

        // A successful share only logs the post id and an error only logs the exception. A cancel
        // does nothing, and none of the three changes the screen.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "onSuccess: " + result.getPostId());

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError: " + error.toString());
            }
        });

        reviewView.setLayoutManager(linearLayoutManager);
        reviewView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is set here once, and setAdapter sets the presenter's adapter again when it
        // is called.
        reviewView.setAdapter(presenter.getAdapter());
        return rootView;
    }


    /**
     * Ignored while presenter is still null, that is, before onCreateView has run. After that it
     * always asks for 10.
     */
    public void refreshData() {
        Log.d(TAG, "refreshData: ");
        if (presenter != null) {
            presenter.refreshData(10);
        }
    }

    /**
     * The reverse of setAdapter: hides the list and shows the empty-state layout.
     */
    public void setEmptyData(){
        llReview.setVisibility(View.VISIBLE);
        reviewView.setVisibility(View.GONE);
    }

    private void setClickButton() {


        // Built by plain string concatenation. If CacheUtil.read yields null, Java appends the
        // text "null" to the prefix.
        final String linkUniqueId = getResources().getString(R.string.unique_url) + CacheUtil.read(getContext(), "UNIQUEID");

        mBtnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject is two string resources joined by a space, and the body is just the
                // link.
                String subject = getResources().getString(R.string.great_new) + " " + getResources().getString(R.string.now_booking);
                Utils.shareViaEmail(getContext(), subject, linkUniqueId);
            }
        });

        mBtnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent tweetIntent = new Intent();
                tweetIntent.setType("text/plain");
                tweetIntent.putExtra(Intent.EXTRA_TEXT, linkUniqueId);

                PackageManager manager = getContext().getPackageManager();
                // Lists every activity that can handle this text/plain intent. The loop pins the
                // intent to the first match whose package name starts with "com.twitter.android",
                // so with several matching clients only the first in the returned order is
                // started.
                List<ResolveInfo> matches = manager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean resolved = false;
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName != null && info.activityInfo.packageName.startsWith("com.twitter.android")) {
                        tweetIntent.setPackage(info.activityInfo.packageName);
                        startActivity(tweetIntent);
                        resolved = true;
                        break;
                    }
                }
                // No match: a toast is shown, then the site URL is opened by whatever app handles
                // ACTION_VIEW for it.
                if (!resolved) {
                    Utils.showToast(getContext(), getString(R.string.err_not_found_twitter));
                    String url = "http://twitter.com/";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        mBtnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When canShow is false the click does nothing and shows no message.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The link is used both as the content URL and as the quote; only the
                    // description comes from a string resource.
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(linkUniqueId))
                            .setContentDescription(ReviewFragment.this.getString(R.string.share_facebook_content))
                            .setQuote(linkUniqueId)
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, share results would never reach the FacebookCallback registered
        // in onCreateView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setAdapter(){
        // Attaches the presenter's scroll listener, shows the list over the empty-state layout,
        // and turns off nested scrolling so the list does not scroll on its own inside a scrolling
        // parent.
        reviewView.addOnScrollListener(presenter.scrollListener);
        reviewView.setVisibility(View.VISIBLE);
        llReview.setVisibility(View.GONE);
        reviewView.setNestedScrollingEnabled(false);
        reviewView.setAdapter(presenter.getAdapter());
    }

    /**
     * Returns the networkApi field inherited from BaseFragment unchanged; getWaitingDialog does
     * the same with waitingDialog.
     */
    @Override
    public NetworkApi getNetworkApi() {
        return networkApi;
    }

    //region ----------------- default override ------------------
    @Override
    protected int getRootLayoutId() {
        // This layout must contain every id bound to the @BindView fields above.
        return R.layout.fragment_review;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    //endregion


}
