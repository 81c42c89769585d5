/*
 * A pager whose swipes can be switched off; while locked it ignores drags and code must change
 * pages.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked, so its pages change only through the tabs.
 */
public class CustomViewPagerNonWrapContent extends ViewPager {
    private boolean swipeLocked;

    public CustomViewPagerNonWrapContent(Context context) {
        super(context);
    }

    public CustomViewPagerNonWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked it reports the touch as unhandled, and onInterceptTouchEvent never takes
        // touches away from the pages.
        return !swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }
}
