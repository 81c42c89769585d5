package com.elnenor.pro.utils;

import android.content.Context;

/**
 * The support library's list divider, under the name the lists use.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * orientation is the list's VERTICAL or HORIZONTAL, as the support class takes it.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
