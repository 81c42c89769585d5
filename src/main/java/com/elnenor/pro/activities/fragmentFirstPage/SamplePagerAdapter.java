/*
 * Shows three slogan pages in a pager, each a white, centered text view that is built when the
 * pager asks for a position and removed when it is released. The page view itself is returned as
 * the page key, which is why isViewFromObject compares by identity. Text size comes from the
 * screen density, read through the stored context.
 */
package com.elnenor.pro.activities.fragmentFirstPage;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.utils.CustomFontTextView;

import java.util.Random;

public class SamplePagerAdapter extends PagerAdapter {
    static public final String PAGE1 = "Go beyond the walls of your salon. Dream Big. Live Bigger.";
    static public final String PAGE2 = "Take charge of your career. Let everyone see what you’ve to offer";
    static public final String PAGE3 = "Boost your reputation, enhance your career and popularity. ";
    private final Random random = new Random();
    private int mSize;
    private Context context;

    public SamplePagerAdapter(int count) {
        mSize = count;

    }

    /**
     * Fixes the count at three, matching the three slogan cases in instantiateItem, and keeps the
     * context used for the density lookup.
     */
    public SamplePagerAdapter(Context context) {
        mSize = 3;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, so identity comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The object is the view that instantiateItem added, so this cast holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        CustomFontTextView textView = new CustomFontTextView(container.getContext());
        // Any position past 2 matches no case, so that page gets no text.
        switch (position) {
            case 0:
                textView.setText(PAGE1);
                break;
            case 1:
                textView.setText(PAGE2);
                break;
            case 2:
                textView.setText(PAGE3);

                break;

        }




        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Density is the scale factor against the 160-dpi baseline, for example 3.0 on an xxhdpi
        // screen.
        float dpi = context.getResources().getDisplayMetrics().density;

        float textSize = 16;

        Log.d("DPI", "instantiateItem: " +dpi);
        // Example: a density of 2.625 skips the first two branches and matches the 2.0 test,
        // giving 18. A density below 1.0 matches no branch and keeps the default of 16.
        if(dpi>=4.0f)
        {
            textSize = 20;
        }
        else  if(dpi>=3f && dpi<4f)
        {
            textSize = 20;

        }
        else  if(dpi>=2f)
        {
            textSize = 18;
        }
        else  if(dpi>=1.5f && dpi<2f)
        {
            textSize = 16;
        }
        else  if(dpi>=1.0f && dpi<1.5f)
        {
            textSize = 16;
        }

        textView.setTextSize(textSize);
        // The view fills the whole page and is also returned as the page key.
        container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return textView;
    }
}
