package com.elnenor.pro.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app font's text view for longer texts (review bodies, share links).
 */
public class CustomFontAdvancedTextView extends CustomFontTextView {

    /**
     * No behaviour of its own. The font comes from CustomFontTextView.init through each super
     * constructor.
     */
    public CustomFontAdvancedTextView(Context context) {
        super(context);
    }

    public CustomFontAdvancedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontAdvancedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
