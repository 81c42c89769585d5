/*
 * Material spinner that applies the app typeface returned by Utils.getTypefaceFont as soon as it
 * is built; each of the three constructors calls the superclass first and then init.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CustomFontSpinner extends MaterialBetterSpinner {

    public CustomFontSpinner(Context context) {
        super(context);
        init(context);
    }

    public CustomFontSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // The font helper is skipped in the layout editor preview.
        if (!isInEditMode()) {
            Typeface tf = Utils.getTypefaceFont(context);
            setTypeface(tf);
        }
    }
}
