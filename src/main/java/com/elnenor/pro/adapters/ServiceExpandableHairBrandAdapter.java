/*
 * An expandable hair-brand list built on the bignerdranch ExpandableRecyclerAdapter. The library
 * walks parentList, asking for a parent row per HairBrandParent and a child row per
 * HairBrandChild. Parent rows reuse the service parent layout and show a title resolved with the
 * fragment's context. Child rows bind themselves with the fragment and their HairBrandChild. The
 * fragment supplies both the inflater and the context.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.HairBrandChild;
import com.elnenor.pro.models.HairBrandParent;
import com.elnenor.pro.utils.holders.HairBrandChildViewHolder;
import com.elnenor.pro.utils.holders.HairBrandParentViewHolder;

import java.util.List;

public class ServiceExpandableHairBrandAdapter extends ExpandableRecyclerAdapter<HairBrandParent, HairBrandChild, HairBrandParentViewHolder, HairBrandChildViewHolder> {

    private LayoutInflater inflater;
    private MainServMenuFragment fragment;

    public ServiceExpandableHairBrandAdapter(MainServMenuFragment fragment, @NonNull List<HairBrandParent> parentList) {
        super(parentList);
        this.fragment = fragment;
        // The fragment must already have a context, since the inflater is taken from it here.
        this.inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public HairBrandParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.list_item_service_parent, parentViewGroup, false);
        return new HairBrandParentViewHolder(view);
    }

    @Override
    @NonNull
    public HairBrandChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.item_hairbrand_main_service, childViewGroup, false);
        return new HairBrandChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull HairBrandParentViewHolder parentViewHolder, int parentPosition, @NonNull HairBrandParent parent) {
        // The title is resolved through the fragment's context at bind time rather than stored on
        // the parent.
        parentViewHolder.mServiceTitleTextView.setText(parent.getTitle(this.fragment.getContext()));
    }

    @Override
    public void onBindChildViewHolder(@NonNull HairBrandChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull HairBrandChild child) {
        // The child holder gets the fragment along with the child, so it can reach the fragment
        // during binding.
        childViewHolder.bind(this.fragment, child);
    }
}
