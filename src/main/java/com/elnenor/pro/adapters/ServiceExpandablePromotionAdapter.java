/*
 * Feeds a list of Service parents, each holding ServiceChild children, into an expandable
 * RecyclerView for the promotion screen. The library superclass receives the parent list in the
 * constructor. One inflater, built from the activity, creates the parent and child rows from their
 * layouts. All binding is handed to the view holders, and the activity is passed along to both.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.holders.ServiceParentViewHolder;
import com.elnenor.pro.utils.holders.ServicePromotionChildViewHolder;

import java.util.List;

public class ServiceExpandablePromotionAdapter
        extends ExpandableRecyclerAdapter<Service, ServiceChild, ServiceParentViewHolder, ServicePromotionChildViewHolder> {

    /**
     * Kept so each bind call can pass the activity to the view holders, which receive it on every
     * bind.
     */
    private ServiceAddPromotionActivity activity;
    public ItemChildServicePromotionAdapter adapter;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    public ServiceExpandablePromotionAdapter(ServiceAddPromotionActivity activity, @NonNull List<Service> parentServiceList) {
        super(parentServiceList);
        this.activity = activity;
        // Built once from the activity so every row created later inflates with the activity's
        // context and theme.
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    @NonNull
    public ServiceParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup,int viewType) {
        // Passing false inflates the row with the RecyclerView's layout params but leaves
        // attaching it to the RecyclerView, which adds rows itself.
        View servicePromotionParentView = inflater.inflate(R.layout.list_item_service_parent, parentViewGroup, false);
        return new ServiceParentViewHolder(servicePromotionParentView);
    }

    @Override
    @NonNull
    public ServicePromotionChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup,int viewType) {
        View servicePromotionChildView = inflater.inflate(R.layout.list_item_service_promotion_child, childViewGroup, false);
        return new ServicePromotionChildViewHolder(servicePromotionChildView);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ServiceParentViewHolder parentViewHolder,
                                       int parentPosition,
                                       @NonNull Service parent) {

        // The parent holder takes the model first and the activity second; the child holder below
        // takes them in the opposite order.
        parentViewHolder.bind(parent, activity);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ServicePromotionChildViewHolder childViewHolder,
                                      int parentPosition,
                                      int childPosition,
                                      @NonNull ServiceChild child) {
        // The activity goes first here, the reverse of the parent bind above.
        childViewHolder.bind(activity, child);
    }

}
