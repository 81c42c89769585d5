/*
 * Shows a user's award images in a RecyclerView, followed by one extra tile for adding a new
 * award. The item count is the list size plus one, and getItemViewType maps the last position to
 * the add tile and the rest to thumbnails. Thumbnail rows load images with Glide and ask for
 * confirmation before passing the award's numeric id to the listener's onDelete. The add tile asks
 * the listener to start picking unless the count limit is reached, in which case an error dialog
 * is shown. The owning PersonalProfileFragment provides both the context and the
 * AwardAdapterListener.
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
import com.elnenor.pro.fragments.AccInfo.AwardAdapterListener;
import com.elnenor.pro.fragments.AccInfo.PersonalProfileFragment;
import com.elnenor.pro.models.UserAward;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.holders.AddPhotoItemViewHolder;
import com.elnenor.pro.utils.holders.PhotoLibItemViewHolder;

import java.util.ArrayList;

public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_PHOTO_AWARDS_TYPE = 0;
    private static final int ITEM_ADD_PHOTO_TYPE = 1;

    private ArrayList<UserAward> mData;
    private AwardAdapterListener listener;
    public final String TAG = "Award Adapter";
    private Context context;
    LayoutInflater inflater;
    public int imageWidth, imageHeight;

    /**
     * frag is used both as the context source and as the listener; PersonalProfileFragment
     * implements AwardAdapterListener, so it is assigned directly.
     */
    public AwardsAdapter(PersonalProfileFragment frag, ArrayList<UserAward> mData) {
        this.context = frag.getContext();
        this.mData = mData;
        this.listener = frag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tiles are a quarter of the screen wide with a 15:16 aspect; on a 1080-pixel-wide screen
        // that is 270 by 288.
        imageWidth = Utils.getScreenWidth(context) / 4;
        imageHeight = imageWidth * 16 / 15;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Would stay null only for a view type other than the two handled, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_PHOTO_AWARDS_TYPE:
                PhotoLibItemViewHolder photoAwardsViewHolder = new PhotoLibItemViewHolder(inflater.inflate(R.layout.item_photo_lib, parent, false));
                // Both tile kinds get the same fixed size, so thumbnails and the add tile line up.
                photoAwardsViewHolder.getImvPhoto().setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                holder = photoAwardsViewHolder;
                break;
            case ITEM_ADD_PHOTO_TYPE:
                AddPhotoItemViewHolder addPhotoViewHolder = new AddPhotoItemViewHolder(inflater.inflate(R.layout.item_add_photo, parent, false));
                holder = addPhotoViewHolder;
                addPhotoViewHolder.getIvAddPhoto().setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_PHOTO_AWARDS_TYPE:
                bindPhotoAwardsItem((PhotoLibItemViewHolder) holder);
                break;
            case ITEM_ADD_PHOTO_TYPE:
                bindAddPhotoItem((AddPhotoItemViewHolder) holder);
                break;
        }
    }

    private void bindPhotoAwardsItem(final PhotoLibItemViewHolder holder) {
        // The thumbnail path is appended to the base URL from AppConstant, using the holder's
        // position at bind time.
        final String url = AppConstant.url("http://api.trainer-app.example/") + mData.get(holder.getAdapterPosition()).getThumbnail();

        // override decodes the image at the tile size, and the placeholder shows while it loads.
        Glide.with(context).load(url)
                .placeholder(R.drawable.logo_background)
                .centerCrop()
                .animate(R.anim.fade_in)
                .override(imageWidth, imageHeight)
                .into(holder.getImvPhoto());
        holder.getImvRemovePhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation dialog built from a custom layout; the transparent window
                // background leaves only the layout's own drawing visible.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
                View dialogView = inflater.inflate(R.layout.myaccinfo_dialog, null);

                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();

                CustomFontTextView tvInfo, tvBtnOk, tvBtnCancel;

                tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);
                tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnCancel);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                lp.copyFrom(dialog.getWindow().getAttributes());
                // Set after show() to 4/5 of the screen width; the other window attributes are
                // copied first, so only the width changes.
                lp.width = Utils.getScreenWidth(context) * 4 / 5;
                dialog.getWindow().setAttributes(lp);

                tvInfo.setText(R.string.delete_award);


                tvBtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again when OK is tapped, so the id matches the row
                        // even if items moved since binding. The id must be a numeric string, or
                        // parseInt throws.
                        listener.onDelete(Integer.parseInt(mData.get(holder.getAdapterPosition()).getUserAwardId()));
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
    }

    private void bindAddPhotoItem(AddPhotoItemViewHolder holder) {
        holder.getIvAddPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count includes the add tile, so 9 awards already give 10 and show the error
                // instead of the picker.
                if (getItemCount() >= 10) {
                    setupErrorDialog();
                } else {
                    // The code string is passed to the listener unchanged.
                    listener.onPickDialog("U0009");
                }
            }
        });
    }

    private void setupErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
        View dialogView = inflater.inflate(R.layout.arletdialog_confirm, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        CustomFontTextView tvInfo, tvBtnOk;

        tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
        tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvbtnOK);

        // Tapping outside also closes this dialog, besides the OK button.
        dialog.setCanceledOnTouchOutside(true);

        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvInfo.setText(context.getResources().getString(R.string.error_max_photos));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();


        lp.copyFrom(dialog.getWindow().getAttributes());
        Utils.getScreenWidth(context);
        lp.width = Utils.getScreenWidth(context) * 4 / 5;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list still yields one item, the add tile.
        return mData != null ? mData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size, or any position with a null list, is the add tile;
        // e.g. with 3 awards, positions 0 to 2 are thumbnails and 3 is the add tile.
        return (mData != null && position != mData.size()) ? ITEM_PHOTO_AWARDS_TYPE : ITEM_ADD_PHOTO_TYPE;
    }

    /**
     * Swaps the list without notifying, so callers must call a notify method for the RecyclerView
     * to redraw.
     */
    public void setmData(ArrayList<UserAward> mData) {
        this.mData = mData;
    }
}
