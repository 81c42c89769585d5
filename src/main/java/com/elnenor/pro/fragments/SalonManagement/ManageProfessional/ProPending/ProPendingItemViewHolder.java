/*
 * Holds the views of one pending-professional row and exposes setters that fill them. The name,
 * job title and id are set as text, the avatar loads through Glide with the stored context, and
 * accept and reject get click handlers.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;

/**
 * 待审核的专业人员VIEWHOLDER
 */
public class ProPendingItemViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView ivPro;
    private CustomFontTextView tvProName;
    private CustomFontTextView tvProJobTitle;
    private CustomFontTextView tvProId;
    private CustomFontTextView tvReject;
    private CustomFontTextView tvAccept;

    /**
     * The layout must contain every id looked up here; a missing one leaves its field null, and
     * its setter then throws.
     */
    public ProPendingItemViewHolder(View view, final Context context) {
        super(view);
        this.context = context;
        ivPro = (ImageView) view.findViewById(R.id.ivPro);
        tvProName = (CustomFontTextView) view.findViewById(R.id.tvProName);
        tvProJobTitle = (CustomFontTextView) view.findViewById(R.id.tvProJobTitle);
        tvProId = (CustomFontTextView) view.findViewById(R.id.tvProId);
        tvReject = (CustomFontTextView) view.findViewById(R.id.tvReject);
        tvAccept = (CustomFontTextView) view.findViewById(R.id.tvAccept);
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

    public void setProImageUrl(String imageUrl) {
        // Crops the image to fill a 100 by 100 target, shows the logo background until it arrives,
        // then fades it in.
        Glide.with(context).load(imageUrl)
                .centerCrop()
                .override(100, 100)
                .placeholder(R.drawable.logo_background)
                .animate(android.R.anim.fade_in)
                .into(ivPro);
    }

    /**
     * Each call replaces the listener set before, so a recycled holder never keeps the previous
     * row's handler.
     */
    public void setAcceptListener(View.OnClickListener listener) {
        tvAccept.setOnClickListener(listener);
    }

    public void setRejectListener(View.OnClickListener listener) {
        tvReject.setOnClickListener(listener);
    }

}
