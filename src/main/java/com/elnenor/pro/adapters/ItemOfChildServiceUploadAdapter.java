/*
 * Lists the ServiceChildType entries under one item name, showing each price and, when promotions
 * are on, its promotion price, with a check image the user can toggle. Each toggle flips the
 * type's checked flag and then calls the listener's onServiceStateChanged. The promotion column is
 * controlled by isPromo, which changePromoState sets before rebinding every row. Toggling is not
 * wired when the upload activity's purpose is "reviewphoto" and its published flag is "1".
 */
package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.listeners.OnServiceChoosedUpdateListener;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ItemOfChildServiceUploadAdapter extends RecyclerView.Adapter<ItemOfChildServiceUploadAdapter.MyViewHolder> {
    public ServiceUploadViewFragment fragment;

    public List<ServiceChildType> types;
    private String itemName;
    public OnServiceChoosedUpdateListener stateChangeLs;
    /**
     * Promotion column starts hidden until changePromoState(true) is called.
     */
    private boolean isPromo = false;

    public ItemOfChildServiceUploadAdapter(ServiceUploadViewFragment fr, List<ServiceChildType> types, String name, OnServiceChoosedUpdateListener stateChangeLs) {
        this.types = types;
        this.itemName = name;
        this.stateChangeLs = stateChangeLs;
        this.fragment = fr;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView tvItemChild;
        CustomFontTextView edtItemChildPrice;
        CustomFontTextView edtItemChildPromo;
        CustomFontTextView tvPrice;
        CustomFontTextView tvPromo;

        ImageView cbItemChild;

        /**
         * Looks up the title, check image, price, promotion and label views of the row.
         */
        public MyViewHolder(View view) {
            super(view);
            tvItemChild = (CustomFontTextView) view.findViewById(R.id.tvItemChild);
            cbItemChild = (ImageView) view.findViewById(R.id.cbItemChild);
            edtItemChildPrice = (CustomFontTextView) view.findViewById(R.id.edtItemChildPrice);
            edtItemChildPromo = (CustomFontTextView) view.findViewById(R.id.edtItemChildPromo);
            tvPrice = (CustomFontTextView) view.findViewById(R.id.tvPrice);
            tvPromo = (CustomFontTextView) view.findViewById(R.id.tvPromo);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_list_item_of_child_of_service_upload, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Reads the type at the holder's adapter position rather than the position argument.
        final ServiceChildType type = types.get(holder.getAdapterPosition());
        // Only the first child type shows the price label; INVISIBLE keeps its space so the rows
        // stay aligned.
        holder.tvPrice.setVisibility(type.getFirstChildType() ? View.VISIBLE : View.INVISIBLE);
        holder.tvItemChild.setText(itemName);
        holder.edtItemChildPrice.setText(type.getShort_price() + " " + fragment.getResources().getString(R.string.price_unit));

        if (isPromo) {
            holder.edtItemChildPromo.setVisibility(View.VISIBLE);
            holder.tvPromo.setVisibility(type.getFirstChildType() ? View.VISIBLE : View.INVISIBLE);
            // A promotion of 0 or less shows the normal price instead; for example, promo 0 and
            // price 80 show "80" followed by the price unit.
            if (type.getPromo() <= 0) {
                holder.edtItemChildPromo.setText(type.getShort_price() + " " + fragment.getResources().getString(R.string.price_unit));
            } else {
                holder.edtItemChildPromo.setText(type.getPromo() + " " + fragment.getResources().getString(R.string.price_unit)
                );
            }
        } else {
            // GONE removes the promotion column's space entirely when promotions are off.
            holder.edtItemChildPromo.setVisibility(View.GONE);
            holder.tvPromo.setVisibility(View.INVISIBLE);
        }
        if (type.getShort_checked()) {
            holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
        } else {
            holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
        }

        // For a published photo under review the check image is disabled and no click listener is
        // attached here.
        if(fragment.getUploadActivity().getPurpose().equals("reviewphoto") && fragment.getUploadActivity().getIspublished().equals("1")){
            holder.cbItemChild.setEnabled(false);
        }else{
            holder.cbItemChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type.setShort_checked(!type.getShort_checked());
                    // The listener is told after the flag has flipped, so it sees the new checked
                    // state.
                    stateChangeLs.onServiceStateChanged();
                    if (type.getShort_checked()) {
                        holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
                    }
                }
            });
        }


    }

    // return the number of types in your list
    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Rebinds every row so each picks up the new isPromo value.
     */
    public void changePromoState(boolean state) {
        isPromo = state;
        notifyDataSetChanged();
    }
}
