/*
 * Binds a list of ProPerformanceModel.ResultSet rows to list_row_pro_performance views in a
 * RecyclerView, filling in each row's avatar, name, rating and completed-booking count. The
 * adapter holds the list it was given and the owning fragment. The fragment supplies the context
 * for image loading and receives row taps through onItemClick, and updateData swaps in a new list
 * and redraws every row.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.List;

/**
 * One row per professional (avatar, name, rating, completed bookings); a tap opens that pro's
 * customer reviews through the fragment.
 */
public class ProPerformanceAdapter extends RecyclerView.Adapter<ProPerformanceAdapter.ViewHolder> {
    private ProPerformanceFragment fragment;
    private List<ProPerformanceModel.ResultSet> items;

    public ProPerformanceAdapter(ProPerformanceFragment fragment, List<ProPerformanceModel.ResultSet> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_pro_performance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click lambda below reports this row's data; when the holder is
        // rebound to another position, a new listener replaces the old one.
        final ProPerformanceModel.ResultSet item = items.get(position);
        holder.tvProName.setText(item.getFullNameProf());
        // The average rate goes through Utils.parserInt before setRating, so the bar gets the
        // whole number that call returns.
        holder.rbProRating.setRating(Utils.parserInt(item.getAverageRate()));
        holder.tvCompletedBooking.setText(String.valueOf(item.getCompletedBooking()));
        Utils.loadImage(fragment.getContext(), item.getAvatarProf(), holder.ivProAvatar);
        holder.itemView.setOnClickListener(v -> fragment.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so the list must not be null.
        return items.size();
    }

    public void updateData(List<ProPerformanceModel.ResultSet> items) {
        // The list is kept by reference, so changes made to it outside updateData show only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProAvatar;
        CustomFontTextView tvProName;
        RatingBar rbProRating;
        CustomFontTextView tvCompletedBooking;

        ViewHolder(View itemView) {
            super(itemView);
            ivProAvatar = itemView.findViewById(R.id.ivProAvatar);
            tvProName = itemView.findViewById(R.id.tvProName);
            rbProRating = itemView.findViewById(R.id.rbProRating);
            tvCompletedBooking = itemView.findViewById(R.id.tvCompletedBooking);
        }
    }
}
