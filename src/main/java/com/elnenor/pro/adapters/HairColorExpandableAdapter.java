/*
 * Shows hair colour options in an expandable RecyclerView, with HairColorParent groups as headers
 * and HairColorChild items as checkable rows under them. Each parent header carries the same
 * coloring title, and its arrow turns 180 degrees while the group is open. Child rows show a name
 * and a check icon. Tapping the icon flips the child's own check flag, so the choice stays in the
 * model when rows are rebound. Rows become read-only when the host upload activity is reviewing a
 * photo that is already published.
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
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.HairColorParent;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

/**
 * Uses the expandable list library's adapter, which turns the parent list into header and child
 * rows and calls the matching create and bind methods for each.
 */
public class HairColorExpandableAdapter extends ExpandableRecyclerAdapter<HairColorParent, HairColorChild, HairColorExpandableAdapter.HairColorParentViewHolder, HairColorExpandableAdapter.HairColorChildViewHolder> {

    private LayoutInflater inflater;

    private ServiceUploadViewFragment fragment;

    public HairColorExpandableAdapter(ServiceUploadViewFragment fragment, @NonNull List<HairColorParent> parentList) {
        super(parentList);
        this.fragment = fragment;
        // A single inflater is taken from the fragment's context at construction and reused for
        // every header and row.
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @NonNull
    @Override
    public HairColorParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_service_upload_parent, parentViewGroup, false);
        return new HairColorParentViewHolder(view);
    }

    @NonNull
    @Override
    public HairColorChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        // Child rows reuse the search-term item layout, which is why the holder looks up
        // search-term view ids.
        View view = inflater.inflate(R.layout.list_item_of_search_term, childViewGroup, false);
        return new HairColorChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull HairColorParentViewHolder parentViewHolder, int parentPosition, @NonNull HairColorParent hairColorParent) {
        // The title is the same coloring string for every header, whatever the parent object or
        // position.
        parentViewHolder.mServiceTitleTextView.setText(fragment.getResources().getString(R.string.coloring));
    }

    @Override
    public void onBindChildViewHolder(@NonNull HairColorChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull HairColorChild hairColorChild) {
        childViewHolder.bind(fragment, hairColorChild);
    }

    public class HairColorParentViewHolder extends ParentViewHolder {

        private static final float INITIAL_POSITION = 0.0f;
        /**
         * Arrow rotation in degrees for the expanded state; collapsed uses zero.
         */
        private static final float ROTATED_POSITION = 180f;

        public CustomFontTextView mServiceTitleTextView;
        public ImageView mParentDropDownArrow;

        public LinearLayout rlItem;

        public HairColorParentViewHolder(View itemView) {
            super(itemView);

            mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
            mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);

            rlItem = (LinearLayout) itemView.findViewById(R.id.layoutParent);

            // Tapping the header layout or the arrow does the same toggle, and the arrow rotation
            // is set right after each expand or collapse so it matches the new state.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {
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
         * Returning false keeps the library from toggling on taps of the whole item view, leaving
         * expansion to the two listeners above so one tap toggles only once.
         */
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return false;
        }
    }


    public class HairColorChildViewHolder extends ChildViewHolder {

        public CustomFontTextView tvName;
        public ImageView cbItem;

        public ServiceUploadViewFragment fragment;

        public HairColorChild child;

        public HairColorChildViewHolder(View itemView) {
            super(itemView);

            tvName = (CustomFontTextView) itemView.findViewById(R.id.tvNameOtherSearchTerms);
            cbItem = (ImageView) itemView.findViewById(R.id.cbOtherSearchTerms);
        }

        /**
         * Stores the fragment and child, shows the name (empty when null), sets the check icon
         * from the child's flag, and adds a toggle listener unless the photo is read-only.
         */
        public void bind(ServiceUploadViewFragment fr, HairColorChild child) {
            fragment = fr;
            this.child = child;

            tvName.setText(child.getName(fragment.getContext()));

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

            // The text colour is set on every bind so every row gets the same dark font.
            tvName.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));

            // Only the pair purpose reviewphoto with published value 1 disables the icon; in every
            // other case a toggle listener is attached.
            if (fragment.getUploadActivity().getPurpose().equals("reviewphoto") && fragment.getUploadActivity().getIspublished().equals("1")) {
                cbItem.setEnabled(false);
            } else {
                cbItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model flag is flipped first and the icon is then redrawn from it, so
                        // the picture always shows the stored state.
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
