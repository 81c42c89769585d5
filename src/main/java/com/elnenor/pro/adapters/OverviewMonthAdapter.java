/*
 * Fills one row per month with the month number, its booking count and its revenue, taken from a
 * list of MonthValue objects kept without copying. The row count is read from that list's current
 * size on every call.
 */
package com.elnenor.pro.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.models.MonthValue;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class OverviewMonthAdapter extends RecyclerView.Adapter<OverviewMonthAdapter.MyViewHolder> {
    private List<MonthValue> monthValues;

    public OverviewMonthAdapter(List<MonthValue> monthValues) {
        this.monthValues = monthValues;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_month, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        MonthValue monthValue = monthValues.get(position);

        // Revenue is shown in thousands with the currency suffix, e.g. 250 becomes "250 k"
        // followed by the suffix.
        myViewHolder.tvMonthMoney.setText(monthValue.getRevenue() + " k VN\u0110");
        // Wrapping numeric values in String.valueOf keeps setText from treating them as string
        // resource ids.
        myViewHolder.tvMonthValue.setText(String.valueOf(monthValue.getBooking()));
        myViewHolder.tvMonth.setText(String.valueOf(monthValue.getMonth()));

    }

    @Override
    public int getItemCount() {
        return monthValues.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView tvMonth, tvMonthMoney, tvMonthValue;

        public MyViewHolder(View view) {
            super(view);
            tvMonthMoney = (CustomFontTextView) view.findViewById(R.id.tvMonthMoney);
            tvMonth = (CustomFontTextView) view.findViewById(R.id.tvMonth);
            tvMonthValue = (CustomFontTextView) view.findViewById(R.id.tvMonthValue);
        }
    }
}
