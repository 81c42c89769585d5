/*
 * Shows promotion photos in a RecyclerView grid built from Portfolio items, using the same cell
 * layout as the portfolio grid: a thumbnail, a creation date, a publish-state icon and a delete
 * button. Each cell is sized from the imageWidth given at construction, and the top-left icon is
 * scaled to a fifth of that width. Cell taps go to the supplied AdapterView.OnItemClickListener.
 * Delete opens a confirm dialog whose OK button asks the host PromotionFragment's presenter to
 * delete the photo by its style hair id. The list reference can be swapped through setmData and is
 * read again at bind and click time.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.PhotoLib.PromotionFragment;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class GridViewImagePromotionAdapter extends RecyclerView.Adapter<GridViewImagePromotionAdapter.PromotionHolder> {

    private ArrayList<Portfolio> mData = new ArrayList<>();

    private Fragment mFragment;
    private int imageWidth;
    LayoutInflater inf;

    /**
     * Gets cell taps with a null AdapterView and an id of -1, so only the view and position
     * arguments carry data.
     */
    AdapterView.OnItemClickListener ls;

    /**
     * Calls getActivity() right away, so the fragment must be attached before the adapter is
     * built.
     */
    public GridViewImagePromotionAdapter(Fragment fr, AdapterView.OnItemClickListener ls, ArrayList<Portfolio> data, int imageWidth) {
        mFragment = fr;
        mData = data;
        this.ls = ls;
        this.imageWidth = imageWidth;
        this.inf = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the portfolio cell layout, so the holder below looks up the portfolio view ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_my_porfoli, parent, false);
        return new PromotionHolder(v);
    }

    @Override
    public void onBindViewHolder(final PromotionHolder holder, final int position) {
        if (mData != null) {
            String dateFormatted = Utils.getFormatStringFromDate(mFragment.getActivity(), Utils.getDateFromString(mData.get(position).getCreateDate()));
            holder.tvDate.setText(dateFormatted);
            holder.imvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete works only when the host fragment is a PromotionFragment; any other
                    // fragment makes this cast throw on the first tap.
                    final PromotionFragment mpf = (PromotionFragment) mFragment;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mFragment.getActivity(), R.style.AlertDialogTheme));
                    LayoutInflater inflater = mFragment.getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.myaccinfo_dialog, null);
                    dialogBuilder.setView(dialogView);
                    final AlertDialog dialog = dialogBuilder.create();

                    CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                    CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                    CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);

                    // The transparent window background leaves the custom dialog layout to draw
                    // its own shape.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // Copying the current attributes first means only the width changes when they
                    // are set back: four fifths of the screen, so 1080 pixels gives 864.
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = Utils.getScreenWidth(mFragment.getContext()) * 4 / 5;
                    dialog.getWindow().setAttributes(lp);

                    tvInfo.setText(R.string.photo_delete_portfolio);

                    tvBtnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The item is read at the holder's current adapter position when OK is
                            // tapped, not at bind time; its style hair id must be an integer
                            // string or parsing throws.
                            mpf.getPresenter().deletePortfolioPhoto(Integer.parseInt(mData.get(holder.getAdapterPosition()).getStyleHairId()));
                            dialog.dismiss();
                        }
                    });

                    tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

            // The flag string 1 gives the info icon and any other integer gives the edit icon; a
            // non-numeric value throws.
            if (Integer.parseInt(mData.get(holder.getAdapterPosition()).is_publish) == 1) {
                holder.imvTopLeftPromotion.setImageResource(R.drawable.ic_photo_info);
            } else {
                holder.imvTopLeftPromotion.setImageResource(R.drawable.btn_edit_portfolio);
            }

            // Loads the thumbnail from the base URL plus the item's thumb path, showing the
            // placeholder until it is ready and then fading it in.
            Glide.with(mFragment)
                    .load(AppConstant.url("http://api.stylegrid.example/") + mData.get(holder.getAdapterPosition()).getThumbPath())
                    .asBitmap()
                    .atMost().centerCrop()
                    .placeholder(R.drawable.logo_background)
                    .animate(R.anim.fade_in)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position at tap time, which stays correct after the list shifts.
                    ls.onItemClick(null, view, holder.getAdapterPosition(), -1);
                }
            });
        }
    }

    public ArrayList<Portfolio> getmData() {
        return mData;
    }

    public void setmData(ArrayList<Portfolio> mData) {
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        // With a non-null list, this reports exactly its size.
        return mData == null ? 1 : mData.size();
    }

    /**
     * Not static, so a holder can read the adapter's imageWidth when it sizes its views.
     */
    public class PromotionHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView tvDate;
        public ImageView imageView;

        public ImageView imvDelete;

        public ImageView imvTopLeftPromotion;

        public PromotionHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imvPortfolioImage);
            imvDelete = (ImageView) itemView.findViewById(R.id.imvPortfolioDelete);
            tvDate = (CustomFontTextView) itemView.findViewById(R.id.tvPortfolioDate);
            imvTopLeftPromotion = (ImageView) itemView.findViewById(R.id.imvTopLeftPoftfolio);
            // The icon box is a fifth of the cell width and 11/10 as tall, with integer division
            // at each step: width 300 gives 60 by 60 * 11 / 10 = 66.
            imvTopLeftPromotion.setLayoutParams(new LinearLayout.LayoutParams(imageWidth / 5, imageWidth / 5 * 11 / 10));
            // The image box has a 15:16 ratio, so width 300 gives height 320.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 16 / 15));
        }
    }

}
