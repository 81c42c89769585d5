/*
 * Shows a list of Portfolio items, passed in the arguments under "images" with a start index under
 * "position", as a full-screen swipeable dialog with one page per image, each loaded with Glide
 * from the API base URL plus the item's image path. Whenever a page becomes current,
 * displayMetaInfo rebinds the shared toolbar (like count, publish icon, back, share and Facebook
 * share buttons) to that item and builds a new presenter for it, and the page index is written to
 * CacheUtil. The static isDone flag lets other code ask onResume to switch the publish icon to its
 * review image once.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.PhotoLib.presenters.FullScreenViewWithSwipePresenter;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class FullScreenSwipeView extends DialogFragment  {

    /**
     * Cache key under which onPageSelected stores the index of the page now shown, as a decimal
     * string.
     */
    public static final String CURRENT_POSITION = "currentpositionfullscreen";
    public static final String TAG = FullScreenSwipeView.class.getSimpleName();
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ArrayList<Portfolio> images=new ArrayList<>();
    private CustomFontTextView like;
    private ImageView back, publish,share,shareFB;
    private ShareDialog shareDialog;
    /**
     * Static, so every instance shares it; onResume reads it, swaps the publish icon to the review
     * image when it is set, and clears it so the swap happens once per setting.
     */
    public static boolean isDone=false;
    public static boolean isDone() {
        return isDone;
    }

    public static void setIsDone(boolean isDone) {
        FullScreenSwipeView.isDone = isDone;
    }

    /**
     * Replaced on each displayMetaInfo call, so the share and publish buttons act on the item of
     * the page last displayed.
     */
    FullScreenViewWithSwipePresenter presenter;
    private String image_url;
    public Bitmap bitmap;
    View rootView;
    /**
     * Only page selection is handled: it refreshes the toolbar for the new item and saves its
     * index, while the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
            CacheUtil.write(getContext(), CURRENT_POSITION,String.valueOf(position));
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private int selectedPosition=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_fullscreen_image_slider, container, false);
        viewPager =  (ViewPager) rootView.findViewById(R.id.viewpager);
        // The arguments must hold a serializable ArrayList under "images" and an int under
        // "position"; a missing "position" reads as 0, and an index outside the list makes the log
        // line below throw IndexOutOfBoundsException.
        images= (ArrayList<Portfolio>) getArguments().getSerializable("images");
        selectedPosition=getArguments().getInt("position");
        Log.d(TAG, "onCreateView: "+images.get(selectedPosition).getImgPath());
        myViewPagerAdapter = new MyViewPagerAdapter();
        // The adapter is set before setCurrentItem so the pager has pages to jump to.
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Jumps without animation and fills the toolbar for the start item by calling
        // displayMetaInfo directly rather than leaving it to the page listener.
        setCurrentItem(selectedPosition);
        // Bound to this fragment and reused by the Facebook button for every page.
        shareDialog=new ShareDialog(this);
        return rootView;
    }

    /**
     * Closes the viewer by popping the top entry of the activity's fragment back stack.
     */
    public  void onBackPressed() { getActivity().getSupportFragmentManager().popBackStack(); }

    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(position);
    }

    private void displayMetaInfo(int position) {
        // The shared link is the unique_url string resource followed by the cached "UNIQUEID"
        // value; the Facebook click listener below captures it.
        String linkUniqueId= getResources().getString(R.string.unique_url)+ CacheUtil.read(getContext(),"UNIQUEID");
        presenter = new FullScreenViewWithSwipePresenter(this, images.get(position));
        image_url=images.get(position).getImgPath();
        // Views are looked up again and every listener is set again on each page change; each
        // setOnClickListener replaces the previous listener, so only those for the current item
        // stay attached.
        back = (ImageView) rootView.findViewById(R.id.back);
        publish = (ImageView) rootView.findViewById(R.id.publish);
        like=(CustomFontTextView)rootView.findViewById(R.id.like);
        share=(ImageView)rootView.findViewById(R.id.btn_share);
        shareFB=(ImageView)rootView.findViewById(R.id.btn_shareFb);
        // A null like count is shown as "0".
        like.setText(images.get(position).getNumber_like()==null?"0":images.get(position).getNumber_like());
        // is_publish holds a number as a string: 1 shows the review icon and any other number the
        // edit icon, while a null or non-numeric value makes parseInt throw NumberFormatException.
        if(Integer.parseInt(images.get(position).is_publish)==1){
            publish.setImageResource(R.drawable.ic_review);
        }else{
            publish.setImageResource(R.drawable.btn_edit_portfolio);

        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {//share external
            @Override
            public void onClick(View v) {
                    presenter.shareImage();
            }
        });
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    presenter.publish();
                Log.d(TAG, "onClick: ");
            }
        });

        shareFB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share runs only when the Facebook SDK reports it can show link content;
                // otherwise the tap does nothing.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The image URL joins the API base URL from AppConstant.url to the image path
                    // saved when this page was displayed, and the unique link serves as both the
                    // content URL and the quote.
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(linkUniqueId))
                            .setImageUrl(Uri.parse(AppConstant.url("http://api.sample-host.example/")+image_url))
                            .setContentDescription(
                                    getString(R.string.share_facebook_content))
                            .setQuote(linkUniqueId)
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent full-screen theme with no title bar makes the dialog cover the screen
        // without the default white background.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);//removes background white
    }
    @Override
    public void onResume() {
        super.onResume();
        // publish was found in displayMetaInfo during onCreateView, which runs before onResume.
        if(isDone){
            publish.setImageResource(R.drawable.ic_review);
            setIsDone(false);
        }
    }
    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched again from the activity each time a page is created.
         */
        private LayoutInflater layoutInflater;
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            final Portfolio image = images.get(position);
            // thumbnail(0.5f) shows a half-resolution version first, and crossFade blends into the
            // full image.
            Glide.with(getContext()).load(AppConstant.url("http://api.sample-host.example/") + image.getImgPath())
                    .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Both callbacks only hide the spinner and return false, so Glide
                            // still handles the result itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .thumbnail(0.5f)
                    .crossFade()
                    .into(imageViewPreview);

            // The adapter must add the page view to the container itself; the same view is
            // returned as the key that isViewFromObject compares by identity.
            container.addView(view);
            Log.d(TAG, "instantiateItem: "+image.getImgPath());
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == ((View) obj);
        }
        /**
         * Removes the page view that instantiateItem added, once the pager drops that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
            Log.d(TAG, "destroyItem: ");
        }

        /**
         * The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
         * rather than recreating them.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }
}
