/*
 * Parent row of the promotion screen's expandable service list. It shows the service name and tags
 * treatment children in the same way as ServiceParentAbsViewHolder. It also handles expansion
 * itself: a tap on the row layout toggles the group and turns the arrow, while the base class's
 * own item-view toggle is switched off.
 */
package com.elnenor.pro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServiceParentViewHolder extends ParentViewHolder {

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    private ImageView mParentDropDownArrow;
    private CustomFontTextView mServiceTitleTextView;
    private RelativeLayout rlItem;

    public ServiceParentViewHolder(View itemView) {
        super(itemView);

        mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
        mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
        rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItemServiceParent);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read before toggling. A collapsed group is expanded and its arrow
                // turned to 180 degrees; an expanded one is collapsed and its arrow set back to 0.
                if (isExpanded()) {
                    mParentDropDownArrow.setRotation(INITIAL_POSITION);
                    collapseView();
                } else {
                    mParentDropDownArrow.setRotation(ROTATED_POSITION);
                    expandView();
                }
            }
        });
    }

    /**
     * When the name equals the treatment string ignoring case, every child's description is set to
     * that string, which ServicePromotionChildViewHolder.bind later checks to pick its layout.
     */
    public void bind(Service parent, ServiceAddPromotionActivity activity) {
        mServiceTitleTextView.setText(parent.getName(activity));
        if (parent.getName(activity).toLowerCase().equalsIgnoreCase(activity.getResources().getString(R.string.treatment))) {
            for (ServiceChild item : parent.getChildren()) {
                item.setDescription(activity.getResources().getString(R.string.treatment));
            }
        }
    }


    /**
     * Returning false stops the base class from toggling on item-view clicks. That leaves rlItem's
     * listener as the only toggle, so arrow rotation and expansion state change together.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}
