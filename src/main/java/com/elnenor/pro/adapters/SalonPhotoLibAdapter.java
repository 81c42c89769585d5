/*
 * Shows the salon's photo thumbnails followed by one trailing tile for adding a photo, with every
 * cell sized from a quarter of the screen width. The kind of each position comes from mData alone:
 * positions below mData.size() are photos, and the position equal to it is the add tile. Only for
 * a salon owner, each photo shows a remove button that opens a confirm dialog and reports the
 * photo's id through onDelete. For an owner, the add tile calls onPickDialog, or shows a limit
 * dialog once the item count reaches ten. The fragment given to the constructor is both the
 * context source and the listener.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.AccInfo.SalonPhotoLibAdapterListener;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.models.SalonPhotoLib;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.holders.AddPhotoItemViewHolder;
import com.elnenor.pro.utils.holders.PhotoLibItemViewHolder;

import java.util.ArrayList;

public class SalonPhotoLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "Salon Photo Adapter";
    /**
     * Cell width in pixels is a quarter of the screen width. The height is width * 16 / 15 in
     * integer math, so a 1080 px screen gives 270 by 288.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * View type for photo cells; ITEM_ADD_PHOTO_TYPE marks the single trailing add tile.
     */
    private static final int ITEM_SALON_PHOTO_TYPE = 0;
    private static final int ITEM_ADD_PHOTO_TYPE = 1;

    private Context context;
    /**
     * Held by reference, so later changes to the caller's list show up on the next bind. A null
     * list leaves only the add tile.
     */
    private ArrayList<SalonPhotoLib> mData = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The fragment itself, which receives delete and pick requests from the cells.
     */
    private SalonPhotoLibAdapterListener ls;

    /**
     * The fragment must already have a context here, because the inflater and screen width are
     * read from it at once.
     */
    public SalonPhotoLibAdapter(SalonProfileFragment fr, ArrayList<SalonPhotoLib> mData) {
        this.context = fr.getContext();
        this.mData = mData;
        this.ls = fr;
        inflater = (LayoutInflater) fr.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageWidth = Utils.getScreenWidth(this.context) / 4;
        this.imageHeight = (this.imageWidth * 16) / 15;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_SALON_PHOTO_TYPE:
                // Each photo holder gets fixed width and height params, so every cell has the same
                // size whatever the item layout declares.
                PhotoLibItemViewHolder salonPhotoViewHolder = new PhotoLibItemViewHolder(
                        inflater.inflate(R.layout.item_photo_lib, parent, false));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                salonPhotoViewHolder.getImvPhoto().setLayoutParams(params);
                holder = salonPhotoViewHolder;
                break;
            case ITEM_ADD_PHOTO_TYPE:
                AddPhotoItemViewHolder holder1 = new AddPhotoItemViewHolder(
                        inflater.inflate(R.layout.item_add_photo, parent, false));
                holder = holder1;
                // The add tile gets the same size as a photo, so it lines up with the photos.
                holder1.getIvAddPhoto().setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position and the holder is cast to match it, so it
        // relies on onCreateViewHolder having built the holder for that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_SALON_PHOTO_TYPE:
                bindSalonPhotoItem((PhotoLibItemViewHolder) holder);
                break;
            case ITEM_ADD_PHOTO_TYPE:
                bindAddPhotoItem((AddPhotoItemViewHolder) holder);
                break;
        }
    }

    private void bindSalonPhotoItem(PhotoLibItemViewHolder holder) {
        // The item is looked up by the holder's current adapter position. Its thumbnail path is
        // appended to the base from AppConstant.url.
        String url = AppConstant.url("http://api.salonapp.example/") + mData.get(holder.getAdapterPosition()).getThumbnail();
        // Glide decodes at the cell size (width by width * 16 / 15, the same as imageHeight) and
        // center-crops to fill it, showing the placeholder until it loads.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .override(imageWidth, imageWidth * 16 / 15)
                .placeholder(R.drawable.logo_background)
                .animate(android.R.anim.fade_in)
                .into(holder.getImvPhoto());
        // Both branches set visibility because holders are recycled: a cell bound earlier for an
        // owner must not keep a visible remove button.
        if (AppSharedPrefs.isUserAsSalonOwner(holder.itemView.getContext())){
            holder.getImvRemovePhoto().setVisibility(View.VISIBLE);
            holder.getImvRemovePhoto().setOnClickListener(v -> {
                // The position is read when the button is clicked, not when the cell is bound.
                setupDialog(holder.getAdapterPosition());
            });
        } else {
            holder.getImvRemovePhoto().setVisibility(View.GONE);
        }
    }
    private void bindAddPhotoItem(AddPhotoItemViewHolder holder) {
        // As with photos, both branches set visibility so a recycled add tile can't keep its old
        // state.
        if (AppSharedPrefs.isUserAsSalonOwner(holder.itemView.getContext())){
            holder.getIvAddPhoto().setVisibility(View.VISIBLE);
            holder.getIvAddPhoto().setOnClickListener(v -> {
                // getItemCount includes the add tile, so 9 photos give a count of 10 and show the
                // error, while 8 photos give 9 and open the picker.
                if (getItemCount() >= 10) {
                    setupErrorDialog();
                } else {
                    ls.onPickDialog("HS0003");
                }
            });
        } else {
            holder.getIvAddPhoto().setVisibility(View.GONE);
        }
    }

    // one extra item at the end for the add-photo tile
    @Override
    public int getItemCount() {
        // The trailing add tile always counts, so a null or empty list still yields one item.
        return mData == null ? 1 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list every position maps to the add tile, but getItemCount then allows only
        // position 0.
        return (mData == null) || (position == mData.size()) ? ITEM_ADD_PHOTO_TYPE : ITEM_SALON_PHOTO_TYPE;
    }

    /**
     * Shows the photo-limit message with one OK button that dismisses it. Touching outside does
     * not close it.
     */
    private void setupErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogTheme)
        );
        View dialogView = inflater.inflate(R.layout.arletdialog_confirm, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
        CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
        dialog.setCanceledOnTouchOutside(false);
        tvInfo.setText(context.getResources().getString(R.string.error_max_photos));
        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // dialog at four fifths of the screen width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The width is set on a copy of the shown window's attributes, keeping the others. For
        // example, 1080 px gives 864.
        lp.width = Utils.getScreenWidth(context) * 4 / 5;
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * Asks to confirm deleting the photo at pos. OK passes that item's image id, parsed as an int,
     * to onDelete. The adapter does not remove the item from mData itself. A non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    private void setupDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogTheme)
        );
        View dialogView = inflater.inflate(R.layout.myaccinfo_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
        CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
        CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // dialog at four fifths of the screen width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int wi = Utils.getScreenWidth(context);
        lp.width = wi * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        tvInfo.setText(R.string.delete_photo_salon);
        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData.get(pos) is read when OK is pressed, so it uses whatever item sits at pos
                // at that moment.
                ls.onDelete(Integer.parseInt(mData.get(pos).hair_salon_image_id()));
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
}
