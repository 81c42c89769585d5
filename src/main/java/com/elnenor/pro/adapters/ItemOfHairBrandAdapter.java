/*
 * Shows a list of hair brands as rows with a name and a check icon, bound to the HairBrand objects
 * handed in by the hosting MainServMenuFragment. The fragment's public enable flag decides both
 * which icon marks a checked brand and whether the icon gets a tap handler. A tap flips the
 * brand's check flag in place and redraws that icon at once, without rebinding the list.
 */
package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ItemOfHairBrandAdapter extends RecyclerView.Adapter<ItemOfHairBrandAdapter.MyViewHolder> {

    /**
     * Stored without copying, so toggles made here change the same HairBrand objects the caller
     * passed in.
     */
    public List<HairBrand> mHairbrands;
    public MainServMenuFragment fragment;

    public ItemOfHairBrandAdapter(MainServMenuFragment fragment, List<HairBrand> hairbrands) {
        this.fragment = fragment;
        mHairbrands = hairbrands;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service_hairbrand, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final HairBrand child = mHairbrands.get(position);
        // getName takes the fragment's Context, so the fragment must be attached whenever rows are
        // bound.
        holder.tvName.setText(child.getName(fragment.getContext()));

        // Checked brands use a different icon when editing is off, so a read-only selection looks
        // distinct; unchecked brands use the same icon in both modes.
        if (fragment.enable) {
            if (child.isCheck()) {
                holder.cbItem.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }
        } else {
            if (child.isCheck()) {
                holder.cbItem.setImageResource(R.drawable.manserv_main_checked);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }
        }

        holder.tvName.setTextColor(fragment.getResources().getColor(R.color.darkerFonts));

        holder.cbItem.setEnabled(fragment.enable);
        // Only rows bound while enable is true get a click listener.
        if (fragment.enable) holder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model first and the icon is then picked from the new
                // value, e.g. an unchecked brand becomes checked and shows manserv_check_item.
                child.setCheck(!child.isCheck());
                if (child.isCheck()) {
                    holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                } else {
                    holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        return mHairbrands.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView tvName;
        public ImageView cbItem;
        public RelativeLayout lnMain;

        public MyViewHolder(View view) {
            super(view);
            lnMain = (RelativeLayout) view.findViewById(R.id.lnMainHairbrand);
            tvName = (CustomFontTextView) view.findViewById(R.id.tvNameHaiBrand);
            cbItem = (ImageView) view.findViewById(R.id.cbHairBrandNew);


        }
    }
}
