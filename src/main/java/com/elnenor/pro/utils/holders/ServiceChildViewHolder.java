/*
 * Holds the text and check image of one child row in an expandable list; both views are looked up
 * once in the constructor so binding code can set them directly.
 */
package com.elnenor.pro.utils.holders;

import android.view.View;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServiceChildViewHolder extends AbstractExpandableItemViewHolder {

    public CustomFontTextView tvItemChild;
    public ImageView cbItemChild;

    public ServiceChildViewHolder(View v) {
        super(v);
        tvItemChild = (CustomFontTextView) v.findViewById(R.id.tvItemChild);
        cbItemChild = (ImageView) v.findViewById(R.id.cbItemChild);
    }
}
