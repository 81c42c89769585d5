/*
 * Lists hair types as rows with a name and a check icon for the photo upload screen, reading and
 * changing the TypeOfHair objects passed in. Each bind picks the icon from the item's checked
 * flag, then asks the fragment's upload activity whether the photo is a published one under
 * review. If so the icon is disabled; otherwise a tap flips the flag in place and swaps the icon.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.PhotoLib.ServiceUploadViewFragment;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class ItemOfTypeOfHairAdapter extends RecyclerView.Adapter<ItemOfTypeOfHairAdapter.TypeOfHairItem> {
    private ArrayList<TypeOfHair> mData;
    private ServiceUploadViewFragment serviceUploadViewFragment;
    private LayoutInflater inflater;

    public ItemOfTypeOfHairAdapter(ServiceUploadViewFragment fr, ArrayList<TypeOfHair> data){
        mData = new ArrayList<>();
        serviceUploadViewFragment = fr;
        mData = data;
        // The inflater comes from the fragment's Context, so the fragment must be attached when
        // the adapter is built.
        inflater=(LayoutInflater)fr.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final TypeOfHairItem holder, int position) {
        Log.d("Type of hair", "onBindViewHolder: "+position);
        if(mData!=null){
            final TypeOfHair data= mData.get(holder.getAdapterPosition());
            Log.d("Type of hair", "onBindViewHolder: "+data.getName(serviceUploadViewFragment.getContext()));
            holder.tvName.setText(mData.get(holder.getAdapterPosition()).getName(serviceUploadViewFragment.getContext()));
            if(data.isChecked()){
                holder.cbType.setImageResource(R.drawable.manserv_check_item);
            }else{
                holder.cbType.setImageResource(R.drawable.manserv_no_check_item);
            }

            // Both getPurpose and getIspublished must return non-null strings, since equals is
            // called on them; only the pair "reviewphoto" and "1" locks the row.
            if (serviceUploadViewFragment.getUploadActivity().getPurpose().equals("reviewphoto") && serviceUploadViewFragment.getUploadActivity().getIspublished().equals("1")) {
                holder.cbType.setEnabled(false);
            } else {
                holder.cbType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling writes straight to the TypeOfHair held in mData, so the
                        // selection lives in the caller's list and a later rebind shows the same
                        // state.
                        data.setChecked(!data.isChecked());
                        if(data.isChecked()){
                            holder.cbType.setImageResource(R.drawable.manserv_check_item);
                        }else{
                            holder.cbType.setImageResource(R.drawable.manserv_no_check_item);
                        }
                    }
                });
            }



        }
    }

    @Override
    public TypeOfHairItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater cached in the constructor rather than one taken from the parent's
        // context.
        View itemView= inflater.inflate(R.layout.list_item_type_of_hair, parent, false);
        return new TypeOfHairItem(itemView);
    }

    public class TypeOfHairItem extends RecyclerView.ViewHolder{
        public CustomFontTextView tvName;
        public ImageView cbType;

        public TypeOfHairItem(View itemView) {
            super(itemView);
            tvName=(CustomFontTextView)itemView.findViewById(R.id.tvTypeOfHairName);
            cbType=(ImageView)itemView.findViewById(R.id.cbTypeOfHair);

        }
    }
}
