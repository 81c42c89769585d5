/*
 * Shows the photos of one portfolio album as a grid. Each cell shows the image, its formatted
 * creation date, a publish-state icon and a delete button. Tapping delete opens a confirmation
 * dialog; confirming passes the photo's numeric id to the hosting AlbumDetailsActivity's
 * presenter. Tapping the cell itself goes to the AdapterView listener given by the caller. Both
 * handlers look up the photo by the holder's adapter position when tapped, so they act on whatever
 * item is at that position at that moment.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.elnenor.pro.activities.AlbumDetailsActivity;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class GridViewImageDetailAlbumsAdapter extends RecyclerView.Adapter<GridViewImageDetailAlbumsAdapter.AlbumItem> {

    /**
     * Holds the caller's list itself, as assigned in the constructor.
     */
    private ArrayList<Portfolio> mData = new ArrayList<>();
    private boolean isEditMode = false;
    private int imageWidth;
    private Activity mActivity;
    LayoutInflater inflater;
    AdapterView.OnItemClickListener ls;

    public GridViewImageDetailAlbumsAdapter(Activity activity, ArrayList<Portfolio> filePaths, int imageWidth, AdapterView.OnItemClickListener l) {
        this.mActivity = activity;
        this.mData = filePaths;
        this.imageWidth = imageWidth;
        inflater = (LayoutInflater) mActivity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ls = l;
    }

    public void toggleEditMode() {
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public AlbumItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the root layout parameters from the XML are not applied. The
        // holder sizes the image explicitly instead.
        View gridView = inflater.inflate(R.layout.item_gridview_detail_albums, null);
        return new AlbumItem(gridView);
    }


    @Override
    public void onBindViewHolder(final AlbumItem holder, int position) {
        if (mData != null) {
            // The stored creation date string is parsed to a date first, then formatted for
            // display using the activity's context.
            String dateFormatted = Utils.getFormatStringFromDate(mActivity,
                    Utils.getDateFromString(mData.get(position).getCreateDate()));
            holder.tvDate.setText(dateFormatted);
            holder.dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity must be an AlbumDetailsActivity. Any other activity makes
                    // this cast throw as soon as delete is tapped.
                    final AlbumDetailsActivity ac = (AlbumDetailsActivity) mActivity;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.AlertDialogTheme));

                    View dialogView = mActivity.getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    CustomFontTextView tvInfo = dialogView.findViewById(R.id.tvInfor);
                    CustomFontTextView tvBtnOk = dialogView.findViewById(R.id.tvbtnOK);
                    CustomFontTextView tvBtnCancel = dialogView.findViewById(R.id.tvbtnCancel);

                    // A transparent window background leaves only the custom dialog layout
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    // The width is applied after show(). The current window attributes are copied
                    // first, so only the width changes to the dimension resource.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = (int) mActivity.getResources().getDimension(R.dimen.width_arletdialog);
                    dialog.getWindow().setAttributes(lp);
                    tvInfo.setText(R.string.photo_delete_portfolio);
                    tvBtnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the id is not numeric, parseInt throws. In that case dismiss() is
                            // never reached and the dialog stays open.
                            ac.getPresenter().deletePhoto(Integer.parseInt(mData.get(holder.getAdapterPosition()).getStyleHairId()));
                            dialog.dismiss();
                        }
                    });
                    tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
            // A publish flag of "1" shows the info icon; any other number shows the edit icon. A
            // non-numeric flag throws.
            if (Integer.parseInt(mData.get(holder.getAdapterPosition()).is_publish) == 1) {
                holder.imvTopLeft.setImageResource(R.drawable.ic_photo_info);
            } else {
                holder.imvTopLeft.setImageResource(R.drawable.btn_edit_portfolio);
            }
            // The image URL is the base URL plus the photo's thumbnail path. The placeholder stays
            // until loading finishes, then the image fades in.
            Glide.with(mActivity).load(AppConstant.url("http://api.app-resources.example/") + mData.get(holder.getAdapterPosition()).getThumbPath()).asBitmap().centerCrop().atMost().placeholder(R.drawable.logo_background).animate(R.anim.fade_in).into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the albums grid, the tapped cell view itself is passed to the
                    // listener. The parent is null and the id is -1.
                    ls.onItemClick(null, v, holder.getAdapterPosition(), -1);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // When the list is null, one cell is still counted, but onBindViewHolder binds nothing in
        // that case, so the cell stays as inflated.
        return (mData == null) ? 1 : mData.size();
    }

    public class AlbumItem extends RecyclerView.ViewHolder {
        public ImageView imvTopLeft;
        public ImageView imageView;
        public CustomFontTextView tvDate;
        public ImageView dele;

        public AlbumItem(View gridView) {
            super(gridView);
            imvTopLeft = gridView.findViewById(R.id.imvTopLeftDetailAlbum);
            imageView = gridView.findViewById(R.id.imvDetailAlbumImage);
            tvDate = gridView.findViewById(R.id.tvDetailAlbumDate);
            dele = gridView.findViewById(R.id.imvDetailAlbumDelete);
            // Only the image view is sized, to imageWidth by imageWidth*16/15 with integer
            // division: a width of 150 gives 160.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 16 / 15));

        }
    }
}
