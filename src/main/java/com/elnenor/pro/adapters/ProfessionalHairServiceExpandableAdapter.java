/*
 * Shows one expandable parent row and its child rows, where each child is a name with a check
 * image that flips the child's check flag. The adapter inflates both row layouts through one
 * inflater made from the fragment's context. It passes child binding to the child holder, which
 * stores the fragment and the bound child. Expansion happens only through the parent row's layout
 * and arrow clicks, because the parent holder turns off the library's whole-row toggle. Check
 * changes are written straight onto the model objects from the list given to the constructor, so
 * anything holding those objects sees the selections.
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
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.ProfessionalHairServiceParent;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ProfessionalHairServiceExpandableAdapter extends ExpandableRecyclerAdapter<ProfessionalHairServiceParent,
        ProfessionalHairServiceChild, ProfessionalHairServiceExpandableAdapter.ProfessionalHairServiceParentViewHolder,
        ProfessionalHairServiceExpandableAdapter.ProfessionalHairServiceChildViewHolder> {

    /**
     * Supplies the context, resources and upload activity used while binding; the inflater below
     * is built from its context once, so the fragment must already have a context when the adapter
     * is created.
     */
    private ServiceUploadViewFragment fragment;
    private LayoutInflater inflater;

    public ProfessionalHairServiceExpandableAdapter(ServiceUploadViewFragment fr, @NonNull List<ProfessionalHairServiceParent>
            professionalHairServiceParentList) {
        // The library keeps this parent list and builds its flattened parent-and-child rows from
        // it.
        super(professionalHairServiceParentList);
        fragment = fr;
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @NonNull
    @Override
    public ProfessionalHairServiceParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View professionalHairServiceParentView = inflater.inflate(R.layout.list_item_service_upload_parent, parentViewGroup, false);
        return new ProfessionalHairServiceParentViewHolder(professionalHairServiceParentView);
    }

    @NonNull
    @Override
    public ProfessionalHairServiceChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View professionalHairServiceChildView = inflater.inflate(R.layout.list_item_of_search_term, childViewGroup, false);
        return new ProfessionalHairServiceChildViewHolder(professionalHairServiceChildView);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ProfessionalHairServiceParentViewHolder parentViewHolder, int parentPosition, @NonNull ProfessionalHairServiceParent parent) {
        // Every parent row gets the same title string, whatever the parent object or position is,
        // so the parent model's data is not read here.
        parentViewHolder.mServiceTitleTextView.setText(fragment.getResources().getString(R.string.prof_hair_services));
    }


    @Override
    public void onBindChildViewHolder(@NonNull ProfessionalHairServiceChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull ProfessionalHairServiceChild child) {
        childViewHolder.bind(fragment, child);
    }

    public class ProfessionalHairServiceParentViewHolder extends ParentViewHolder {
        public CustomFontTextView mServiceTitleTextView;
        public ImageView mParentDropDownArrow;
        public LinearLayout rlItem;

        /**
         * Arrow rotation in degrees: 0 marks the collapsed state and 180 the expanded (flipped)
         * arrow.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;


        public ProfessionalHairServiceParentViewHolder(View itemView) {
            super(itemView);
            mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
            mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
            rlItem = (LinearLayout) itemView.findViewById(R.id.layoutParent);

            // The layout listener and the arrow listener run the same toggle; the rotation is set
            // after collapseView or expandView, so the arrow matches the new state.
            rlItem.setOnClickListener(new View.OnClickListener() {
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
         * Returning false stops the library from toggling when the whole item view is clicked,
         * which leaves the two listeners above as the only way to expand or collapse.
         */
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return false;
        }
    }

    /**
     * The fragment and child fields are reassigned on every bind, so a recycled holder always
     * refers to the row it currently shows.
     */
    public class ProfessionalHairServiceChildViewHolder extends ChildViewHolder {
        public ServiceUploadViewFragment fragment;
        public CustomFontTextView tvName;
        public ImageView cbItem;
        public ProfessionalHairServiceChild child;

        public ProfessionalHairServiceChildViewHolder(View itemView) {
            super(itemView);
            tvName = (CustomFontTextView) itemView.findViewById(R.id.tvNameOtherSearchTerms);
            cbItem = (ImageView) itemView.findViewById(R.id.cbOtherSearchTerms);

        }

        /**
         * The holder keeps the child model so the click listener flips the item currently bound
         * to this row.
         */
        public void bind(ServiceUploadViewFragment fr, ProfessionalHairServiceChild child) {
            fragment = fr;
            this.child = child;
            tvName.setText(child.getName(fragment.getContext()));
            // A null name from the model is replaced by an empty string, so a recycled row never
            // keeps the previous child's text.
            if (child.getName(fragment.getContext()) != null)
                tvName.setText(child.getName(fragment.getContext()));
            else tvName.setText("");
            // The image is set from the current flag on every bind, because recycled rows may
            // still show another child's state.
            if (child.isCheck())
                cbItem.setImageResource(R.drawable.manserv_check_item);
            else cbItem.setImageResource(R.drawable.manserv_no_check_item);
            tvName.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));
            // When the upload activity's purpose is "reviewphoto" and it reports published "1",
            // the check image is disabled and no listener is attached here; in all other cases a
            // tap flips the flag.
            if(fragment.getUploadActivity().getPurpose().equals("reviewphoto") && fragment.getUploadActivity().getIspublished().equals("1")){
                cbItem.setEnabled(false);
            }else {
                cbItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the bind parameter child, so it flips that model
                        // object. For example, an unchecked child tapped once becomes checked and
                        // shows the check drawable; a second tap reverts both.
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
