/*
 * Shows the salon's professionals as swipeable rows and turns a tap on a row's delete area into a
 * confirmation dialog. The adapter draws the list object it is given and never edits it itself.
 * Confirming the dialog only passes the row's ProItem to the registered RemoveProListener, which
 * does the actual removal.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.dialogs.RemoveDialog;

import java.util.List;

public class ProListAdapter extends RecyclerSwipeAdapter<ProListItemViewHolder> {

    /**
     * Held by reference, not copied, so the fragment can remove a deleted item from this same list
     * and then notify.
     */
    private List<ProItem> proItems;
    private ProListFragment context;
    private LayoutInflater inflater;
    private RemoveProListener removeProListener;

    public ProListAdapter(ProListFragment context, List<ProItem> proItems) {
        this.context = context;
        this.proItems = proItems;
        this.inflater = LayoutInflater.from(context.getActivity());
    }

    public void setRemoveProListener(RemoveProListener removeProListener) {
        this.removeProListener = removeProListener;
    }

    @Override
    public ProListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProListItemViewHolder(inflater.inflate(R.layout.list_row_pro_list, parent, false), context.getActivity());
    }

    @Override
    public void onBindViewHolder(ProListItemViewHolder holder, int position) {
        final ProItem proItem = proItems.get(position);
        bindData(holder, proItem, position);
    }

    private void bindData(ProListItemViewHolder holder, final ProItem proItem, int pos) {

        holder.setProId(String.format(context.getResources().getString(R.string.mes_pro_id), proItem.getUsername()));
        holder.setProJobTitle(proItem.getJobType());
        holder.setProName(proItem.getFullname());
        holder.setProImageUrl(proItem.getAvatar());
        holder.setSwipeMode(SwipeLayout.ShowMode.PullOut);

        // Opens a confirmation dialog instead of deleting at once; the row's ProItem is captured
        // for the confirm button.
        holder.setOnRemoveItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemoveDialog dialog = new RemoveDialog(context.getActivity());
                dialog.setMessage(context.getResources().getString(R.string.remove_pro_salon_message));
                dialog.setSalonAvatar(proItem.getAvatar());
                dialog.setBtnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a registered listener, confirming only closes the dialog and
                        // nothing is removed.
                        if (removeProListener != null) {
                            removeProListener.onRemoveProItemClicked(proItem);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Lets the library's item manager track this row's swipe state by position, using the id
        // from getSwipeLayoutResourceId.
        mItemManger.bindView(holder.itemView, pos);
    }

    /**
     * Swaps the list reference and redraws every row; the list must not be null, since
     * getItemCount reads its size.
     */
    public void updateData(List<ProItem> proItems) {
        this.proItems = proItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return proItems.size();
    }

    public interface RemoveProListener {
        public void onRemoveProItemClicked(ProItem proItem);
    }

    /**
     * Must match the id of the SwipeLayout inside list_row_pro_list, the same id the view holder
     * looks up.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
