/*
 * An expandable list of services built on advrecyclerview. Each group is a Service, and its
 * children come from getChildList, cast to ServiceChild. A child whose description matches the
 * localized "treatment" string, ignoring case, uses the treatment layout and holder; every other
 * child uses the normal one. Group holders bind themselves with the fragment. Their arrow turns
 * 180 degrees when expanded, but only when the expand state flags report a change.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.IntRange;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.holders.ServiceChildAbsViewHolder;
import com.elnenor.pro.utils.holders.ServiceParentAbsViewHolder;
import com.elnenor.pro.utils.holders.TreatmentServiceChildViewHolder;

import java.util.List;

public class ServiceAdapter extends AbstractExpandableItemAdapter<ServiceParentAbsViewHolder, AbstractExpandableItemViewHolder> {


    private List<Service> services;
    private MainServMenuFragment fragment;

    /**
     * Child view types that getChildItemViewType returns and onCreateChildViewHolder switches on.
     */
    private static final int CHILD_NORMAL = 1;
    private static final int CHILD_TREATMENT = 2;

    /**
     * Arrow rotation in degrees: 0 when collapsed and 180 when expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    public ServiceAdapter(MainServMenuFragment mainServMenuFragment, List<Service> services) {
        this.fragment = mainServMenuFragment;
        this.services = services;
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return services.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return services.get(groupPosition).getChildList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position, so it shifts if services are inserted, removed or
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public ServiceParentAbsViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.list_item_service_parent, parent, false);
        return new ServiceParentAbsViewHolder(view);
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {

        AbstractExpandableItemViewHolder holder;

        // The default case also builds a treatment holder, so any type other than CHILD_NORMAL
        // gets the treatment layout.
        switch (viewType) {
            case CHILD_NORMAL:
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.list_item_service_child, parent, false);
                holder = new ServiceChildAbsViewHolder(view);
                break;
            case CHILD_TREATMENT:
            default:
                View view1 = LayoutInflater.from(fragment.getContext()).inflate(R.layout.list_item_service_treatment_child, parent, false);
                holder = new TreatmentServiceChildViewHolder(view1);
                break;
        }

        return holder;
    }

    @Override
    public void onBindGroupViewHolder(ServiceParentAbsViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607) int viewType) {
        holder.bind(services.get(groupPosition), this.fragment);

        // Rotation is only touched when STATE_FLAG_IS_UPDATED is set; otherwise the arrow keeps
        // its current rotation.
        int expandState = holder.getExpandStateFlags();
        if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            boolean expanded = (expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
            if (expanded) {
                holder.getmParentDropDownArrow().setRotation(ROTATED_POSITION);
            } else {

                holder.getmParentDropDownArrow().setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // The holder's class picks the bind call. The treatment holder also gets childPosition;
        // the normal one gets only the child.
        if (holder instanceof TreatmentServiceChildViewHolder) {
            ((TreatmentServiceChildViewHolder) holder).bind(fragment, (ServiceChild) services.get(groupPosition).getChildList().get(childPosition), childPosition);
        } else if (holder instanceof ServiceChildAbsViewHolder) {
            ((ServiceChildAbsViewHolder) holder).bind(fragment, ((ServiceChild) services.get(groupPosition).getChildList().get(childPosition)));
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ServiceParentAbsViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any group may expand or collapse wherever the tap lands.
        return true;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Every child must be a ServiceChild with a non-null description. Otherwise the cast or
        // toLowerCase throws.
        ServiceChild serviceChild = (ServiceChild) services.get(groupPosition).getChildList().get(childPosition);

        return serviceChild.getDescription().toLowerCase().equalsIgnoreCase(fragment.getResources().getString(R.string.treatment)) ? CHILD_TREATMENT : CHILD_NORMAL;

    }
}
