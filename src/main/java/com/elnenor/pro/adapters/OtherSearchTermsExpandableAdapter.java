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
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.OtherSearchTermsParent;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

/**
 * Expandable list with one parent, titled with the other-search-term string, whose children are
 * check-toggled search terms.
 */
public class OtherSearchTermsExpandableAdapter
        extends ExpandableRecyclerAdapter<OtherSearchTermsParent, OtherSearchTermsChild, OtherSearchTermsExpandableAdapter.OtherSearchTermsParentViewHolder, OtherSearchTermsExpandableAdapter.OtherSearchTermsChildViewHolder> {
    private LayoutInflater inflater;
    private ServiceUploadViewFragment fragment;

    public OtherSearchTermsExpandableAdapter(ServiceUploadViewFragment fragment, @NonNull List<OtherSearchTermsParent> parentList) {
        super(parentList);
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @NonNull
    @Override
    public OtherSearchTermsParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_service_upload_parent, parentViewGroup, false);
        return new OtherSearchTermsParentViewHolder(view);
    }

    @NonNull
    @Override
    public OtherSearchTermsChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_of_search_term, childViewGroup, false);
        return new OtherSearchTermsChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(
            @NonNull OtherSearchTermsParentViewHolder parentViewHolder, int parentPosition, @NonNull OtherSearchTermsParent parent) {

        // The title always comes from a fixed string resource; the parent model's data is not
        // shown.
        parentViewHolder.mServiceTitleTextView.setText(fragment.getResources().getString(R.string.other_search_term));
    }

    @Override
    public void onBindChildViewHolder(
            @NonNull OtherSearchTermsChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull OtherSearchTermsChild child) {
        childViewHolder.bind(fragment, child);

    }

    /**
     * Parent ViewHolder for the parent.  Expanding and collapsing is driven by click listeners on
     * the parent layout and on the drop down arrow, which is rotated to show the current state.
     */
    public class OtherSearchTermsParentViewHolder extends ParentViewHolder {

        /**
         * Arrow rotation in degrees: 0 when collapsed, 180 when expanded.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;

        /**
         * The title TextView in the parent item.
         */
        public CustomFontTextView mServiceTitleTextView;

        /**
         * The drop down arrow ImageView in the parent item used to indicate if the parent is
         * expanded or collapsed.
         */
        public ImageView mParentDropDownArrow;
        public LinearLayout rlItem;

        public OtherSearchTermsParentViewHolder(View itemView) {
            super(itemView);
            mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
            mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
            rlItem = (LinearLayout) itemView.findViewById(R.id.layoutParent);
            // The row and the arrow each toggle expansion and set the arrow rotation, because
            // default item-view toggling is turned off below.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rotation is only set on click, so a recycled parent keeps whatever rotation
                    // it last had.
                    if (isExpanded()) {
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

        /**
         * Disables the default toggle on item view clicks.
         * @return false - The expanding/collapsing is handled by the click listeners set in the
         * constructor.
         */
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return false;
        }
    }

    /**
     * Child ViewHolder for a child.  There is nothing special here other than a TextView and an
     * ImageView which are set to the corresponding bound data from the bind() method.
     */
    public class OtherSearchTermsChildViewHolder extends ChildViewHolder {

        /**
         * Fields hold the last bound child and fragment so the click listener acts on the current
         * item.
         */
        public OtherSearchTermsChild child;
        public ServiceUploadViewFragment fragment;
        /**
         * The name TextView in the child item.
         */
        public CustomFontTextView tvName;
        public ImageView cbItem;

        public OtherSearchTermsChildViewHolder(View itemView) {
            super(itemView);
            tvName = (CustomFontTextView) itemView.findViewById(R.id.tvNameOtherSearchTerms);
            cbItem = (ImageView) itemView.findViewById(R.id.cbOtherSearchTerms);
        }

        /**
         * Bind method which will allow each child ViewHolder to bind data to the item View
         * @param fr - the fragment hosting the list
         * @param child - the child item to show
         */

        public void bind(ServiceUploadViewFragment fr, OtherSearchTermsChild child) {
            this.fragment = fr;
            this.child = child;
            tvName.setText(child.getName(fragment.getContext()));
            // A null name becomes an empty string so no text is left over from a recycled row.
            if (child.getName(fragment.getContext()) != null) {
                tvName.setText(child.getName(fragment.getContext()));
            } else {
                tvName.setText("");
            }
            if (child.isCheck()) {
                cbItem.setImageResource(R.drawable.manserv_check_item);

            } else {
                cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }
            tvName.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));

            // A published photo under review makes the terms read-only; the check image is
            // disabled instead of given a listener.
            if (fragment.getUploadActivity().getPurpose().equals("reviewphoto") && fragment.getUploadActivity().getIspublished().equals("1")) {
                cbItem.setEnabled(false);
            } else {
                // The listener reads the child field, so after rebinding it toggles the new item
                // rather than the one first bound.
                cbItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Model is flipped first, then the image is set from the new state.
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
}
