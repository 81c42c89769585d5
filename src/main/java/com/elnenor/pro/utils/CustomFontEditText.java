/*
 * An edit text that uses the app typeface and can hide or restore its underline background.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomFontEditText extends AppCompatEditText {
    private Drawable underline;

    public CustomFontEditText(Context context) {
        super(context);
        init(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // The original background is saved here so that setHideUnderline(false) can put it back
        // after it has been cleared.
        underline = getBackground();
        // The layout editor preview skips the typeface setup.
        if (!isInEditMode()) {
            setTypeface(Utils.getTypefaceFont(context));
        }
    }

    /**
     * Read-only fields hide the edit underline; editable ones show it again.
     */
    public void setHideUnderline(boolean hide) {
        setBackground(hide ? null : underline);
    }
}
