/*
 * Row holder for a pending professional with name, job title, avatar and accept and reject
 * buttons, but no id text. Each click listener it is given is kept in a field as well as attached
 * to its button. Avatars load through Glide using the stored context.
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
public class ProPendingListItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivPro;
    private CustomFontTextView tvProName, tvProJobTitle, tvAccept, tvReject;
    private Context context;
    private View.OnClickListener onAcceptClick, onRejectClick;

    /**
     * Views are found once by id; the layout must provide all four text ids and ivPro.
     */
    public ProPendingListItemViewHolder(View view, final Context context) {
        super(view);
        this.context = context;
        ivPro = (ImageView) view.findViewById(R.id.ivPro);
        tvProName = (CustomFontTextView) view.findViewById(R.id.tvProName);
        tvProJobTitle = (CustomFontTextView) view.findViewById(R.id.tvProJobTitle);
        tvAccept = (CustomFontTextView) view.findViewById(R.id.tvAccept);
        tvReject = (CustomFontTextView) view.findViewById(R.id.tvReject);
    }

    /**
     * Sets the field and the button's listener together, so the two always match.
     */
    public void setOnAcceptClick(View.OnClickListener listener) {
        onAcceptClick = listener;
        tvAccept.setOnClickListener(onAcceptClick);
    }

    public void setOnRejectClick(View.OnClickListener listener) {
        onRejectClick = listener;
        tvReject.setOnClickListener(onRejectClick);
    }

    public void setProName(String proName) {
        tvProName.setText(proName);
    }

    public void setProJobTitle(String proJobTitle) {
        tvProJobTitle.setText(proJobTitle);
    }

    public void setProImageUrl(String imageUrl) {
        // Crops the image to fill a 100 by 100 target, with the logo background shown until
        // loading finishes.
        Glide.with(context).load(imageUrl)
                .centerCrop()
                .override(100, 100)
                .placeholder(R.drawable.logo_background)
                .animate(android.R.anim.fade_in)
                .into(ivPro);
    }

}
