/*
 * Lists social-media categories (SocialParent) that expand into SocialChild rows, each with an
 * icon, a title and an editable text field, for the salon profile fragment. The check flag decides
 * whether the fields accept input. It is read when a row is bound, so a change made through
 * setCheck shows only on rows bound after the change. Text typed into a field is written back to
 * that row's SocialChild content by a TextWatcher. Parent rows turn off the library's item-click
 * toggle and handle expansion with their own click listeners on the row layout and on the arrow.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.models.SocialChild;
import com.elnenor.pro.models.SocialParent;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class SocialMediaAdapter extends ExpandableRecyclerAdapter<SocialParent, SocialChild, SocialMediaAdapter.SocialMediaAdapterParent, SocialMediaAdapter.SocialMediaAdapterChild> {

    private SalonProfileFragment fragment;
    private LayoutInflater inflater;
    /**
     * Makes every child text field enabled or disabled; read by SocialMediaAdapterChild.bind.
     */
    private boolean check;

    public SocialMediaAdapter(SalonProfileFragment fragment, @NonNull List<SocialParent> parentList, boolean check) {
        super(parentList);
        this.fragment = fragment;
        // The fragment must be attached at construction because its context is taken here.
        inflater = LayoutInflater.from(fragment.getContext());
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Rows that are already bound keep their enabled state until they are bound again.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    @NonNull
    public SocialMediaAdapterParent onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // Reuses the upload screen's parent layout, so that layout must contain the title, arrow
        // and layoutParent IDs that SocialMediaAdapterParent looks up.
        View socialParentView = inflater.inflate(R.layout.list_item_service_upload_parent, parentViewGroup, false);
        return new SocialMediaAdapterParent(socialParentView);
    }

    @Override
    @NonNull
    public SocialMediaAdapterChild onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View socialChildView = inflater.inflate(R.layout.list_item_social_child, childViewGroup, false);
        return new SocialMediaAdapterChild(socialChildView);
    }

    @Override
    public void onBindParentViewHolder(@NonNull SocialMediaAdapterParent parentViewHolder,
                                       int parentPosition,
                                       @NonNull SocialParent parent) {
        // Only the title is bound. The arrow keeps whatever rotation its click listener last set.
        parentViewHolder.mServiceTitleTextView.setText(parent.getTitle());
    }

    @Override
    public void onBindChildViewHolder(@NonNull SocialMediaAdapterChild childViewHolder,
                                      int parentPosition,
                                      int childPosition,
                                      @NonNull SocialChild child) {
        childViewHolder.bind(fragment, child);
    }

    /**
     * Declared as an inner (non-static) class, which ties each holder to an adapter instance.
     */
    public class SocialMediaAdapterParent extends ParentViewHolder {
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;

        public CustomFontTextView mServiceTitleTextView;
        public LinearLayout rlItem;

        public ImageView mParentDropDownArrow;

        /**
         * Returning false stops the library from toggling expansion when the whole item view is
         * tapped; the listeners below handle the toggle instead.
         */
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return false;
        }

        public SocialMediaAdapterParent(View itemView) {
            super(itemView);
            mServiceTitleTextView = (CustomFontTextView) itemView.findViewById(R.id.parent_list_item_service_title_text_view);
            mParentDropDownArrow = (ImageView) itemView.findViewById(R.id.parent_list_item_expand_arrow);
            rlItem = (LinearLayout) itemView.findViewById(R.id.layoutParent);
            // Tapping the row layout or the arrow runs the same toggle, so both must exist in the
            // inflated layout or findViewById returns null here.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses an open group and points the arrow down; opens a closed group and
                    // turns the arrow 180 degrees.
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
    }

    /**
     * Inner class so bind can read the adapter's check flag.
     */
    public class SocialMediaAdapterChild extends ChildViewHolder {
        private final String TAG = SocialMediaAdapterChild.class.getSimpleName();

        public CustomFontEditText edtSocial;
        public ImageView imvSocial;
        public CustomFontTextView tvSocialTitle;

        public SalonProfileFragment fragment;
        public SocialChild child;

        public SocialMediaAdapterChild(View itemView) {
            super(itemView);

            tvSocialTitle = (CustomFontTextView)itemView.findViewById(R.id.tvSocial);
            edtSocial = (CustomFontEditText) itemView.findViewById(R.id.edtSocial);
            imvSocial = (ImageView) itemView.findViewById(R.id.imvSocial);

            // The border background is set once, when the holder is created, and stays the same
            // for every row bound to this holder.
            edtSocial.setBackgroundResource(R.drawable.edit_text_border);
        }
        /**
         * Keeps the fragment and model on the holder so the text listener writes into the row
         * currently shown.
         */
        public void bind(SalonProfileFragment fr, SocialChild child) {
            fragment = fr;
            this.child = child;

            tvSocialTitle.setText(child.getTitle());
            edtSocial.setText(child.getContent());
            imvSocial.setImageResource(child.getImage());
            // Reads the adapter's current check value, so this row becomes editable only if check
            // was true when it was bound.
            edtSocial.setEnabled(check);
            edtSocial.setHint(child.getDefaultHintText());

            // Each bind adds a new watcher to the same EditText; every watcher added remains
            // registered.
            edtSocial.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the full current text into the model after each edit. For example,
                    // typing "ab" stores "a" and then "ab".
                    child.setContent(s.toString());
                }
            });
        }
    }
}
