/*
 * Builds the price table for a photo upload: one row per priced service, followed by one extra row
 * holding the totals, so the list has one more row than the data. Position decides the decoration,
 * with the title on the first row and the divider on the totals row. The isPromo flag, switched
 * through changePromoState, shows or hides the promotion column on every row. Totals are summed
 * afresh from mData each time the last row is bound.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.models.PriceServicePromotionUploadPhoto;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class PriceTotalAdapter extends RecyclerView.Adapter<PriceTotalAdapter.PriceItemViewHolder> {
    public static final String TAG = PriceTotalAdapter.class.getSimpleName();
    UploadPhotoActivity activity;
    LayoutInflater inf;
    ArrayList<PriceServicePromotionUploadPhoto> mData;

    /**
     * Defaults to false, so the promotion column stays hidden until changePromoState(true) is
     * called.
     */
    private boolean isPromo;

    public PriceTotalAdapter(UploadPhotoActivity at, ArrayList<PriceServicePromotionUploadPhoto> data) {
        this.mData=data;
        activity=at;
        inf=(LayoutInflater)at.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PriceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inf.inflate(R.layout.item_price_upload, parent, false);
        return new PriceItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PriceItemViewHolder holder, int position) {
        // With two items there are three rows: position 0 shows the title, 1 shows neither title
        // nor divider, and 2 is the totals row with the divider. With an empty list, position 0 is
        // also the totals row but takes this first branch, so it shows the title and no divider.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
        } else if (position == mData.size()) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
        }

        // the extra last row shows the totals
        if(position!=mData.size()){
            PriceServicePromotionUploadPhoto item=mData.get(position);
            // Services without a positive price keep their name but hide the price block.
            if(item.getPrice()>0){
                holder.pricesContainer.setVisibility(View.VISIBLE);
            }else{
                holder.pricesContainer.setVisibility(View.GONE);
            }
            holder.name.setText(item.getName());
            holder.price.setText(item.getPrice()+" "+ activity.getResources().getString(R.string.price_unit));
            if (item.promoPrice!=0){
                holder.promo.setText(item.getPromoPrice()+" "+ activity.getResources().getString(R.string.price_unit));
            }else{
                holder.promo.setText("0"+" "+ activity.getResources().getString(R.string.price_unit));
            }
        }else{
            holder.pricesContainer.setVisibility(View.VISIBLE);
            holder.name.setText(activity.getResources().getText(R.string.photo_upload_total));
            holder.price.setText(getTotalPrice()+" "+ activity.getResources().getString(R.string.price_unit));
            holder.promo.setText(getTotalPricePromotion()+" "+ activity.getResources().getString(R.string.price_unit));

        }

        // Applied after the content, so it sets promo visibility the same way for item rows and
        // the totals row.
        if(isPromo){
            holder.title_promotion.setVisibility(View.VISIBLE);
            holder.promo.setVisibility(View.VISIBLE);
        }else{
            holder.title_promotion.setVisibility(View.GONE);
            holder.promo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the totals row; an empty list still yields 1.
        return mData.size()+1;
    }

    public class PriceItemViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView title_promotion, title_price, name, price, promo;
        RelativeLayout pricesContainer;
        public View title, divider;

        public PriceItemViewHolder(View itemView) {
            super(itemView);

            title_promotion=(CustomFontTextView)itemView.findViewById(R.id.title_promotion_price_total);
            title_price=(CustomFontTextView)itemView.findViewById(R.id.title_price_total);
            name=(CustomFontTextView)itemView.findViewById(R.id.price_name);
            price=(CustomFontTextView)itemView.findViewById(R.id.price_among);
            promo=(CustomFontTextView)itemView.findViewById(R.id.price_promo_among);
            title=itemView.findViewById(R.id.item_title);
            divider=itemView.findViewById(R.id.item_divider);
            pricesContainer=(RelativeLayout) itemView.findViewById(R.id.pricesContainer);
        }
    }

    /**
     * Sums getPrice over all items with plain int addition, e.g. prices 100 and 50 give 150; an
     * empty list gives 0.
     */
    public int getTotalPrice(){
        int ret=0;
        for(PriceServicePromotionUploadPhoto p:mData){
            ret+=p.getPrice();
            Log.d(TAG, "getTotalPrice: "+p.getPrice());
        }
        return ret;
    }

    /**
     * Sums getPromoPrice the same way, recomputed on each call rather than cached.
     */
    public int getTotalPricePromotion(){
        int ret=0;
        for(PriceServicePromotionUploadPhoto p:mData){
            ret+=p.getPromoPrice();
            Log.d(TAG, "getTotalPricePromotion: "+p.getPromoPrice());
        }
        return ret;
    }

    public void changePromoState(boolean isPromo){
        this.isPromo=isPromo;
        // A full rebind is needed because the flag affects every row, the totals row included.
        notifyDataSetChanged();
    }
}
