/*
 * Shows a parent row of the expandable hair-color list with a title and an arrow; clicking the row
 * layout expands or collapses its children.
 */
package com.elnenor.pro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;

public class HairColorParentViewHolder extends ParentViewHolder {

    public CustomFontTextView mServiceTitleTextView;
    public ImageView mParentDropDownArrow;
    public RelativeLayout rlItem;

    /**
     * Rotation of the arrow in degrees, 0 when collapsed and 180 when expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    public HairColorParentViewHolder(View itemView) {
        super(itemView);
        mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
        mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
        rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItemServiceParent);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click asks the library whether the row is expanded, switches to the other
                // state, and turns the arrow to match.
                if (isExpanded()) {
                    collapseView();
                    mParentDropDownArrow.setRotation(INITIAL_POSITION);
                } else {
                    expandView();
                    mParentDropDownArrow.setRotation(ROTATED_POSITION);
                }
            }
        });
    }

    /**
     * False disables the library's own click handling on the item view, so only rlItem's listener
     * changes expansion.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }


}
