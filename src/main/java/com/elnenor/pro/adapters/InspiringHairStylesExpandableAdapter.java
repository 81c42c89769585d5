/*
 * Builds an expandable list of parent rows, each carrying one fixed title, whose children are
 * named entries with a check image. The child's checked state lives in the model, so bind repaints
 * it correctly on recycled holders. The fragment supplies the context, resources and upload
 * activity. Its purpose and published values decide whether checks can be changed. Expansion is
 * driven only by explicit listeners on the parent's layout and arrow, because item-view clicks are
 * switched off.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.InspiringHairStylesParent;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

/**
 * Expandable adapter binding {@link InspiringHairStylesParent} items to
 * {@link InspiringHairStylesExpandableAdapter.InspiringHairStylesParentViewHolder} and {@link InspiringHairStylesChild} items to
 * {@link InspiringHairStylesExpandableAdapter.InspiringHairStylesChildViewHolder}.
 */
public class InspiringHairStylesExpandableAdapter extends ExpandableRecyclerAdapter<InspiringHairStylesParent, InspiringHairStylesChild,
        InspiringHairStylesExpandableAdapter.InspiringHairStylesParentViewHolder, InspiringHairStylesExpandableAdapter.InspiringHairStylesChildViewHolder> {

    /**
     * Source of the context for inflation, of resources for the title and colors, and of the
     * upload activity read when binding children.
     */
    private ServiceUploadViewFragment fragment;

    private LayoutInflater inflater;

    public InspiringHairStylesExpandableAdapter(ServiceUploadViewFragment fragment, @NonNull List<InspiringHairStylesParent> parentList) {
        super(parentList);
        this.fragment = fragment;

        // The inflater is built once from the fragment's context, so the fragment must already
        // have a context when the adapter is created.
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @NonNull
    @Override
    public InspiringHairStylesParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {

        View view = inflater.inflate(R.layout.list_item_service_upload_parent, parentViewGroup, false);
        return new InspiringHairStylesParentViewHolder(view);
    }

    @NonNull
    @Override
    public InspiringHairStylesChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {

        // Child rows reuse the search-term item layout; the child holder looks up its name and
        // check views by that layout's ids.
        View view = inflater.inflate(R.layout.list_item_of_search_term, childViewGroup, false);

        return new InspiringHairStylesChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull final InspiringHairStylesParentViewHolder parentViewHolder, int parentPosition, @NonNull InspiringHairStylesParent parent) {

        // Every parent gets the same string resource, whatever the parent model holds.
        parentViewHolder.mServiceTitleTextView.setText(fragment.getResources().getString(R.string.inspiring_hair_styles));

        // A parent with no children has both its row and its arrow disabled, so neither click
        // listener can expand it.
        if ( parent.getSizeChild() == 0)
        {
            parentViewHolder.rlItem.setEnabled(false);
            parentViewHolder.mParentDropDownArrow.setEnabled(false);
        }
    }

    @Override
    public void onBindChildViewHolder(@NonNull InspiringHairStylesChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull InspiringHairStylesChild child) {

        childViewHolder.bind(fragment, child);
    }

    /**
     * ViewHolder for the child items.
     */
    public class InspiringHairStylesChildViewHolder extends ChildViewHolder {

        public ServiceUploadViewFragment fragment;
        public InspiringHairStylesChild child;

        public CustomFontTextView tvName;
        public ImageView cbItem;

        public InspiringHairStylesChildViewHolder(View itemView) {

            super(itemView);

            tvName = (CustomFontTextView) itemView.findViewById(R.id.tvNameOtherSearchTerms);
            cbItem = (ImageView) itemView.findViewById(R.id.cbOtherSearchTerms);
        }

        /**
         * Stores the fragment and child on the holder; the click listener below toggles the child
         * passed in, so each rebind targets the newly bound model.
         */
        public void bind(ServiceUploadViewFragment fr, InspiringHairStylesChild child) {
            fragment = fr;
            this.child = child;

            tvName.setText(child.getName(fragment.getContext()));
            // The name is fetched again with the fragment's context; a null name leaves the text
            // empty instead of keeping a recycled row's text.
            if (child.getName(fragment.getContext()) != null) {
                tvName.setText(child.getName(fragment.getContext()));
            } else {
                tvName.setText("");
            }

            // The image follows the model flag, so a row shows the right state after scrolling.
            if (child.isCheck()){
                cbItem.setImageResource(R.drawable.manserv_check_item);
            } else {
                cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }

            tvName.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));

            // Only when purpose is "reviewphoto" and published is "1" is the check disabled; in
            // every other case a toggle listener is attached.
            if (fragment.getUploadActivity().getPurpose().equals("reviewphoto") && fragment.getUploadActivity().getIspublished().equals("1")){
                cbItem.setEnabled(false);
            } else {
                cbItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Flips the model flag first, then picks the image from the new value,
                        // e.g. unchecked becomes checked and shows manserv_check_item.
                        child.setCheck(!child.isCheck());

                        if (child.isCheck()) {
                            cbItem.setImageResource(R.drawable.manserv_check_item);
                        } else {
                            cbItem.setImageResource(R.drawable.manserv_no_check_item);
                        }
                    }
                });
            }
        }
    }

    /**
     * ViewHolder for the parent items.
     */
    public class InspiringHairStylesParentViewHolder extends ParentViewHolder {

        /**
         * Arrow rotation in degrees: 0 while collapsed, 180 while expanded.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;

        public CustomFontTextView mServiceTitleTextView;
        public ImageView mParentDropDownArrow;

        public LinearLayout rlItem;

        public InspiringHairStylesParentViewHolder(View itemView) {

            super(itemView);
            mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
            mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
            rlItem = (LinearLayout)itemView.findViewById(R.id.layoutParent);

            // The layout and the arrow get the same toggle, so a tap on either expands or
            // collapses the row.
            rlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The state is read before toggling: an expanded row collapses and its arrow
                    // returns to 0 degrees, otherwise it expands and turns to 180.
                    if (isExpanded()){
                        collapseView();
                        mParentDropDownArrow.setRotation(INITIAL_POSITION);
                    } else {
                        expandView();
                        mParentDropDownArrow.setRotation(ROTATED_POSITION);
                    }
                }
            });

            mParentDropDownArrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            // Returning false keeps the library from toggling on item-view clicks, leaving the two
            // listeners above as the only triggers.
            return false;
        }
    }
}
