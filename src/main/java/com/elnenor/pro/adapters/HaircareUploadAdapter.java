/*
 * Lists hair care brands as checkable rows in a RecyclerView, each with a name and a check icon. A
 * tap flips the brand's own check flag and redraws the icon from it, so the selection lives in the
 * HairBrand objects rather than in the views. When the host upload activity is reviewing a photo
 * that is already published, the icon is disabled and touches on it are consumed.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class HaircareUploadAdapter extends RecyclerView.Adapter<HaircareUploadAdapter.HairCareItem> {

    public LayoutInflater inf;

    /**
     * Must be non-null, since the item count reads its size directly.
     */
    public ArrayList<HairBrand> mData;

    public ServiceUploadViewFragment mFragment;

    public HaircareUploadAdapter(ServiceUploadViewFragment fr, ArrayList<HairBrand> data) {
        mFragment = fr;
        mData = data;
        // The inflater comes from the fragment's context at construction, so the fragment must
        // already have one.
        inf = (LayoutInflater) fr.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public HaircareUploadAdapter.HairCareItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inf.inflate(R.layout.item_hair_care_brand, parent, false);
        return new HairCareItem(v);
    }

    @Override
    public void onBindViewHolder(final HaircareUploadAdapter.HairCareItem holder, int position) {
        if (mData != null) {
            // Fetched once at the holder's adapter position and kept final so the click listener
            // below toggles this same brand.
            final HairBrand data = mData.get(holder.getAdapterPosition());
            holder.name.setText(data.getName(mFragment.getContext()));
            if (data.isCheck()) {
                holder.check.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.check.setImageResource(R.drawable.manserv_no_check_item);
            }

            UploadPhotoActivity ac = mFragment.getUploadActivity();

            // Read-only only when purpose is reviewphoto and the published value is 1; any other
            // pair makes the icon a toggle.
            if (ac.getPurpose().equals("reviewphoto") && ac.getIspublished().equals("1")) {
                holder.check.setEnabled(false);
                // swallow touches so a published photo's selection stays read-only
                holder.check.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            } else {
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flipping the model flag first and drawing from it keeps the icon
                        // matching the stored choice.
                        data.setCheck(!data.isCheck());
                        if (data.isCheck()) {
                            holder.check.setImageResource(R.drawable.manserv_check_item);
                        } else {
                            holder.check.setImageResource(R.drawable.manserv_no_check_item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class HairCareItem extends RecyclerView.ViewHolder {

        public CustomFontTextView name;
        public CustomFontTextView desc;
        public ImageView check;

        public HairCareItem(View itemView) {
            // The desc field is not looked up here, so only the check icon and name views are
            // bound.
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.cbHairBrandUpload);
            name = (CustomFontTextView) itemView.findViewById(R.id.tvNameHaiBrandUpload);
        }
    }

}
