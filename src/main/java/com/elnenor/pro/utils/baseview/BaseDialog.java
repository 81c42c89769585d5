/*
 * Base dialog that gives all subclasses one look. It has no title bar, a transparent window
 * background, a custom window animation style, and a soft keyboard that neither resizes nor pans
 * the window.
 */
package com.elnenor.pro.utils.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.elnenor.pro.R;

public class BaseDialog extends Dialog {

    protected final String TAG = getClass().getName();
    protected Context mContext;
    protected Resources res;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        res = mContext.getResources();
        // Must run before any content view is set, because window features are fixed once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation_Window;
    }
}
