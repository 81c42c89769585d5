/*
 * Lists the services of one booking, one row per InfoBooking, showing the service name next to its
 * price. The list given to the constructor is read in place for both count and binding. A holder
 * caches the two text views once per inflated row.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.models.InfoBooking;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class DetailBookingAdapter extends RecyclerView.Adapter<DetailBookingAdapter.MyViewHolder> {

    private List<InfoBooking> serviceDetailBookingList;
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView tvServiceBooking, tvServicePrice;

        public MyViewHolder(View view) {
            super(view);

            tvServiceBooking = (CustomFontTextView) view.findViewById(R.id.tv_service_booking);
            tvServicePrice = (CustomFontTextView) view.findViewById(R.id.tv_service_price);
        }
    }

    public DetailBookingAdapter(List<InfoBooking> serviceDetailBookingList, Activity activity) {
        this.serviceDetailBookingList = serviceDetailBookingList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_service_detail_booking, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each row reads the entry at its position; this adapter never reorders or filters the
        // list.
        InfoBooking service = serviceDetailBookingList.get(position);
        holder.tvServiceBooking.setText(service.getService());
        // The price is shown exactly as the model returns it; no currency or number formatting
        // happens here.
        holder.tvServicePrice.setText(service.getPrice());
    }

    @Override
    public int getItemCount() {
        return serviceDetailBookingList.size();
    }
}
