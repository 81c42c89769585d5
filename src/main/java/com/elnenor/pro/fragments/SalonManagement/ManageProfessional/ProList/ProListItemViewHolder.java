/*
 * Holds one professional row's views, looked up once when the row is created. It exposes setters
 * the adapter uses to fill the text, load the avatar and wire the delete area.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;

public class ProListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used only for Glide; the adapter passes the fragment's activity.
     */
    private Context context;
    private ImageView ivPro;
    private CustomFontTextView tvProName;
    private CustomFontTextView tvProJobTitle;
    private CustomFontTextView tvProId;
    private SwipeLayout swipe;
    private LinearLayout lnRightDelete;

    public ProListItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ivPro = (ImageView) itemView.findViewById(R.id.ivPro);
        tvProName = (CustomFontTextView) itemView.findViewById(R.id.tvProName);
        tvProJobTitle = (CustomFontTextView) itemView.findViewById(R.id.tvProJobTitle);
        tvProId = (CustomFontTextView) itemView.findViewById(R.id.tvProId);
        swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
        lnRightDelete = (LinearLayout) itemView.findViewById(R.id.lnRight_delete);
    }

    public void setProName(String proName) {
        tvProName.setText(proName);
    }

    public void setProJobTitle(String proJobTitle) {
        tvProJobTitle.setText(proJobTitle);
    }

    public void setProId(String proId) {
        tvProId.setText(proId);
    }

    public void setProImageUrl(String proImageUrl) {
        // The avatar value is appended to a fixed base from AppConstant.url. The image is scaled
        // to 100 by 100 pixels and center-cropped, with the logo background shown until it loads.
        Glide.with(this.context)
                .load(AppConstant.url("http://api.proapp.example/") + proImageUrl)
                .centerCrop()
                .override(100, 100)
                .placeholder(R.drawable.logo_background)
                .animate( android.R.anim.fade_in )
                .into(ivPro);
    }

    /**
     * The adapter passes PullOut for every row.
     */
    public void setSwipeMode(SwipeLayout.ShowMode mode) {
        swipe.setShowMode(mode);
    }

    /**
     * Each bind replaces the previous listener, so a recycled row never keeps another item's
     * handler.
     */
    public void setOnRemoveItemClick(View.OnClickListener onClickListener) {
        lnRightDelete.setOnClickListener(onClickListener);
    }
}
