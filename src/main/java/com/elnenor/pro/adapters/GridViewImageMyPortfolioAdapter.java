/*
 * Shows portfolio photos in a RecyclerView grid: each cell has a thumbnail, a formatted creation
 * date, a publish-state icon and a delete button. Cell size comes from the imageWidth passed at
 * construction, and thumbnails load through Glide from a base URL joined to each item's thumb
 * path. A tap on a cell goes to the AdapterView.OnItemClickListener. A tap on delete opens a
 * confirm dialog whose OK button asks the host fragment's presenter to delete the photo. The
 * adapter keeps the list reference it is given and reads it again at bind time and at click time.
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
import com.elnenor.pro.fragments.PhotoLib.MyPortfolioFragment;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class GridViewImageMyPortfolioAdapter extends RecyclerView.Adapter<GridViewImageMyPortfolioAdapter.PortfolioHolder> {


    LayoutInflater inf;

    /**
     * Gets cell taps with a null AdapterView and an id of -1, so the receiver must rely only on
     * the view and position arguments.
     */
    AdapterView.OnItemClickListener ls;

    /**
     * The getter hands out this same list, and setmData only swaps the reference without calling
     * any notify method, so rows on screen change only after a separate notify call.
     */
    private ArrayList<Portfolio> mData = new ArrayList<>();

    private Fragment mFragment;
    /**
     * Cell image width in pixels, read by the holder when it is created; the image height is
     * derived from it.
     */
    private int imageWidth;

    public ArrayList<Portfolio> getmData() {
        return mData;
    }

    public void setmData(ArrayList<Portfolio> mData) {
        this.mData = mData;
    }

    /**
     * Reads getActivity() at once, so the fragment must already be attached when the adapter is
     * built.
     */
    public GridViewImageMyPortfolioAdapter(Fragment fr, AdapterView.OnItemClickListener ls, ArrayList<Portfolio> data, int imageWidth) {
        mFragment = fr;
        mData = data;
        this.ls = ls;
        this.imageWidth = imageWidth;
        this.inf = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PortfolioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_my_porfoli, parent, false);
        return new PortfolioHolder(v);
    }

    @Override
    public void onBindViewHolder(final PortfolioHolder holder, final int position) {
        if (mData != null) {
            // The stored date string is parsed into a date and then formatted for the activity's
            // locale context.
            String dateFormatted = Utils.getFormatStringFromDate(mFragment.getActivity(), Utils.getDateFromString(mData.get(position).getCreateDate()));
            holder.tvDate.setText(dateFormatted);
            holder.imvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host fragment must be a MyPortfolioFragment, or this cast fails as soon
                    // as delete is tapped.
                    final MyPortfolioFragment mpf = (MyPortfolioFragment) mFragment;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mFragment.getActivity(), R.style.AlertDialogTheme));
                    LayoutInflater inflater = mFragment.getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.myaccinfo_dialog, null);
                    dialogBuilder.setView(dialogView);
                    final AlertDialog dialog = dialogBuilder.create();
                    CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                    CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                    CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);
                    // A transparent window background lets only the inflated layout's own
                    // background show around the dialog.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // copyFrom keeps the window's current attributes, so the only change applied
                    // back is the width, set to four fifths of the screen; a 1080 pixel screen
                    // gives 1080 * 4 / 5 = 864.
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = Utils.getScreenWidth(mFragment.getContext()) * 4 / 5;
                    dialog.getWindow().setAttributes(lp);

                    tvInfo.setText(R.string.photo_delete_portfolio);

                    tvBtnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The item is looked up when OK is pressed, at the holder's current
                            // adapter position, so a row that moved after binding still deletes
                            // the item now shown; the id string must parse as an int or this
                            // throws NumberFormatException.
                            mpf.getPresenter().deletePorfolioPhoto(Integer.parseInt(mData.get(holder.getAdapterPosition()).getStyleHairId()));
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
            // A value of 1 shows the info icon and any other integer shows the edit icon; a value
            // that is not numeric throws here.
            if (Integer.parseInt(mData.get(holder.getAdapterPosition()).is_publish) == 1) {
                holder.imvTopLeftPoftfolio.setImageResource(R.drawable.ic_photo_info);
            } else {
                holder.imvTopLeftPoftfolio.setImageResource(R.drawable.btn_edit_portfolio);
            }
            // The placeholder stays until the bitmap arrives, then the bitmap fades in, cropped to
            // fill the cell.
            Glide.with(mFragment)
                    .load(AppConstant.url("http://api.stylegrid.example/") + mData.get(holder.getAdapterPosition()).getThumbPath())
                    .asBitmap()
                    .centerCrop().atMost()
                    .placeholder(R.drawable.logo_background)
                    .animate(R.anim.fade_in)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than taken from the bind argument,
                    // so it stays correct after items are inserted or removed.
                    ls.onItemClick(null, view, holder.getAdapterPosition(), -1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 1 : mData.size();
    }

    /**
     * An inner class rather than a static one, so every new holder can read the adapter's
     * imageWidth.
     */
    public class PortfolioHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView tvDate;
        public ImageView imageView;

        public ImageView imvDelete;

        public ImageView imvTopLeftPoftfolio;

        public PortfolioHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imvPortfolioImage);
            imvDelete = (ImageView) itemView.findViewById(R.id.imvPortfolioDelete);
            tvDate = (CustomFontTextView) itemView.findViewById(R.id.tvPortfolioDate);
            imvTopLeftPoftfolio = (ImageView) itemView.findViewById(R.id.imvTopLeftPoftfolio);
            // Fixes a 15:16 image box, for example width 300 gives height 300 * 16 / 15 = 320.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 16 / 15));
        }
    }

}
