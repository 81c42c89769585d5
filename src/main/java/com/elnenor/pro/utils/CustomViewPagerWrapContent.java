/*
 * A lockable pager whose height is set by its tallest page, not by its parent.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A lockable ViewPager as tall as its tallest page, for pages inside a scrolling screen.
 */
public class CustomViewPagerWrapContent extends CustomViewPagerNonWrapContent {

    public CustomViewPagerWrapContent(Context context) {
        super(context);
    }

    public CustomViewPagerWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with no height limit to find its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Pages of 200 and 340 px make the pager exactly 340 px tall; with no child pages the
        // height is 0. Only pages currently attached are counted.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
