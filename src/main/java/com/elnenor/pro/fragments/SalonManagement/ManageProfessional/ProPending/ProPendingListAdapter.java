/*
 * Feeds a list of ProItem into RecyclerView rows backed by ProPendingItemViewHolder. Binding fills
 * the job title and name, and builds an avatar URL from a base address plus the item's avatar
 * path. It wires accept and reject taps to a JoinSalonRequestListener with the row's bound
 * position. The adapter keeps the list reference it is given rather than a copy, so outside
 * changes appear after updateData or a notify call.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProItem;

import java.util.List;

/**
 * 待审核的专业人员ADAPTER
 */
public class ProPendingListAdapter extends RecyclerView.Adapter<ProPendingItemViewHolder> {
    private Context context;
    private List<ProItem> proItems;
    private LayoutInflater inflater;
    /**
     * Optional; taps do nothing while it is null.
     */
    private JoinSalonRequestListener joinSalonRequestListener;

    public ProPendingListAdapter(Context context, List<ProItem> proItems) {
        this.context = context;
        this.proItems = proItems;
        this.inflater = LayoutInflater.from(context);
    }

    public void setJoinSalonRequestListener(JoinSalonRequestListener listener) {
        joinSalonRequestListener = listener;
    }

    /**
     * Swaps in the new list and redraws every row; no per-item change events are sent.
     */
    public void updateData(List<ProItem> proItems) {
        this.proItems = proItems;
        notifyDataSetChanged();
    }

    @Override
    public ProPendingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_row_pro_pending_list, parent, false);
        return new ProPendingItemViewHolder(view, context);

    }

    @Override
    public void onBindViewHolder(ProPendingItemViewHolder holder, final int position) {
        final ProItem proItem = proItems.get(position);
        bindData(holder, proItem, position);
    }

    private void bindData(final ProPendingItemViewHolder holder,
                          final ProItem proItem, final int position) {
        holder.setProJobTitle(proItem.getJobType());
        holder.setProName(proItem.getFullname());
        // The avatar path is appended directly to the base from AppConstant.url, with no separator
        // added between them.
        holder.setProImageUrl(AppConstant.url("http://api.salon-pro.example/") + proItem.getAvatar());
        // position is the index at bind time, captured by the handler and passed on as is.
        holder.setAcceptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinSalonRequestListener != null) {
                    joinSalonRequestListener.onAcceptClick(position);
                }
            }
        });
        holder.setRejectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinSalonRequestListener != null) {
                    joinSalonRequestListener.onRejectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, since size() is called on it directly.
        return proItems.size();
    }

    /**
     * Implemented by the owner to act on a tap; the position indexes the list last given to this
     * adapter.
     */
    public interface JoinSalonRequestListener {
        void onAcceptClick(int position);
        void onRejectClick(int position);
    }
}
