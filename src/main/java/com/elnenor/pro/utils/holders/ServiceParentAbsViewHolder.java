/*
 * Holds one parent service row of an expandable list and exposes its title, drop-down arrow and
 * row layout as public fields for the adapter to use. Its bind method also marks the service's
 * children as treatment children when the service itself is the treatment service.
 */
package com.elnenor.pro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServiceParentAbsViewHolder extends AbstractExpandableItemViewHolder {

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    public CustomFontTextView mServiceTitleTextView;
    public ImageView mParentDropDownArrow;
    public RelativeLayout rlItem;

    public ServiceParentAbsViewHolder(View itemView) {
        super(itemView);

        mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);

        mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
        rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItemServiceParent);
    }

    public ImageView getmParentDropDownArrow() {
        return mParentDropDownArrow;
    }

    /**
     * The fragment supplies both the context for the name and the resources for the treatment
     * string. A name equal to that string in any letter case makes every child's description the
     * treatment string. This changes the model, not only the row, and
     * ServicePromotionChildViewHolder.bind compares against that description.
     */
    public void bind(Service parent, MainServMenuFragment fragment) {
        mServiceTitleTextView.setText(parent.getName(fragment.getContext()));
        if (parent.getName(fragment.getContext()).toLowerCase().equalsIgnoreCase(fragment.getResources().getString(R.string.treatment))) {
            for (ServiceChild item : parent.getChildren()) {
                item.setDescription(fragment.getResources().getString(R.string.treatment));
            }
        }


    }


}
