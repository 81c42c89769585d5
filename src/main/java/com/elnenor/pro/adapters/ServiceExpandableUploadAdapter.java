/*
 * Shows each Service as a group row and its ServiceChild items as tickable rows in an expandable
 * list on the photo-upload screen. Group and child counts are read from the list passed to the
 * constructor on each call, so the adapter reflects any change made to that list after a refresh.
 * Tapping a child's tick flips the checked flag on the child's first ServiceChildType, notifies
 * the optional listener and redraws the icon. Ticks are disabled when the upload activity's
 * purpose is "reviewphoto" and its published flag is "1". The group arrow's rotation follows the
 * expand-state flags the library puts on the holder.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.IntRange;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.listeners.OnServiceChoosedUpdateListener;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.holders.ServiceChildViewHolder;
import com.elnenor.pro.utils.holders.ServiceParentAbsViewHolder;

import java.util.List;

public class ServiceExpandableUploadAdapter extends AbstractExpandableItemAdapter<ServiceParentAbsViewHolder,
                                                                                 AbstractExpandableItemViewHolder> {
    /**
     * Changed only through updatePromoState.
     */
    private boolean isPromo = false;
    public ServiceUploadViewFragment mFragment;
    private LayoutInflater mInflator;

    /**
     * Arrow rotations in degrees: pointing down when collapsed, turned half a circle when
     * expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    /**
     * May be null; the tick click handler checks for null before calling it.
     */
    public OnServiceChoosedUpdateListener serviceStateChangeListener;

    private List<Service> services;

    public ServiceExpandableUploadAdapter(ServiceUploadViewFragment fm, List<Service> parentServiceList,OnServiceChoosedUpdateListener ls) {

        // Uses the fragment's context, so the fragment must already be attached when the adapter
        // is built.
        mInflator=LayoutInflater.from(fm.getContext());
        serviceStateChangeListener = ls;
        mFragment= fm;
        // The given list is stored as is, so the adapter and its caller share the same Service
        // objects and checked flags.
        services = parentServiceList;

        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        // Recomputed on every call, so the group count follows the current size of the shared
        // list.
        return services.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Each Service must have a non-null child list; an empty list gives a group with no rows.
        return  services.get(groupPosition).getChildList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group's position doubles as its stable ID, so group 0 has ID 0 and group 3 has ID 3.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position within its group is used as its ID; for example, the second child
        // of any group returns 1.
        return childPosition;
    }

    @Override
    public ServiceParentAbsViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        View serviceParentView = mInflator.inflate(R.layout.list_item_service_upload_parent, parent, false);
        return new ServiceParentAbsViewHolder(serviceParentView);
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        return new ServiceChildViewHolder(mInflator.inflate(R.layout.list_row_list_item_of_child_of_service_upload, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(ServiceParentAbsViewHolder groupHolder,
                                      int groupPosition,
                                      @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Group names are resolved through the fragment's context.
        groupHolder.mServiceTitleTextView.setText(services.get(groupPosition).getName(mFragment.getContext()));
        final int expandState = groupHolder.getExpandStateFlags();

        // Top bit: expand state was updated; bit 4: group is expanded.
        if ((expandState & 0x80000000) != 0) {
            if ((expandState & 4) != 0) {
                // An expanded group shows the arrow turned 180 degrees; a collapsed one shows it
                // at 0.
                groupHolder.getmParentDropDownArrow().setRotation(ROTATED_POSITION);
            } else {
                groupHolder.getmParentDropDownArrow().setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder childHolder,
                                      int groupPosition,
                                      int childPosition,
                                      @IntRange(from = -8388608L, to = 8388607L) int viewType) {

        // onCreateChildViewHolder always returns a ServiceChildViewHolder, so this check passes
        // for every child row.
        if(childHolder instanceof ServiceChildViewHolder){
            final ServiceChild child = services.get(groupPosition).getChildList().get(childPosition);
            // Only the first child type drives the tick, so each child must have at least one
            // ServiceChildType.
            final ServiceChildType type = child.getChildTypes().get(0);
            ((ServiceChildViewHolder)childHolder).tvItemChild.setText(child.getName(mFragment.getContext()));

            // Recycled holders keep their old icon, so the icon is set again from the model on
            // every bind.
            if (type.getShort_checked()) {
                ((ServiceChildViewHolder)childHolder).cbItemChild.setImageResource(R.drawable.manserv_check_item);
            } else {
                ((ServiceChildViewHolder)childHolder).cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
            }

            // Both getters must return non-null strings because equals is called on them.
            if (mFragment.getUploadActivity().getPurpose().equals("reviewphoto") && mFragment.getUploadActivity().getIspublished().equals("1")){
                ((ServiceChildViewHolder)childHolder).cbItemChild.setEnabled(false);
            } else {
                // A final reference lets the click handler redraw this holder's icon.
                final ServiceChildViewHolder holder = (ServiceChildViewHolder)childHolder;
                ((ServiceChildViewHolder)childHolder).cbItemChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored flag, so a checked item becomes unchecked and an
                        // unchecked item becomes checked. The icon below is then redrawn from the
                        // new value.
                        boolean val = !type.getShort_checked();
                        type.setShort_checked(val);
                        if (serviceStateChangeListener != null) {
                            serviceStateChangeListener.onServiceStateChanged();
                        }
                        if (type.getShort_checked()) {
                            holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                        } else {
                            holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ServiceParentAbsViewHolder holder,
                                                   int groupPosition,
                                                   int x,
                                                   int y,
                                                   boolean expand) {
        // Every group may expand or collapse wherever the tap lands; the tap coordinates are not
        // checked.
        return true;
    }

    public void updatePromoState (boolean isPromo) {
        this.isPromo = isPromo;
    }

}
