/*
 * A text view that switches to the app typeface while keeping whatever style its attributes set.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        if (!isInEditMode()) {
            // The current style is passed along so that bold or italic from XML survives the swap;
            // with no typeface yet, style 0 (normal) is used.
            setTypeface(Utils.getTypefaceFont(context), getTypeface() == null ? 0 : getTypeface().getStyle());
        }
    }
}
