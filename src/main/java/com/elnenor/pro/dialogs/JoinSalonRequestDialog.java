/*
 * Shows a notice about a pending request to join a salon, with a single OK button. Unlike the
 * invitation dialog, the constructor only looks up the views. Callers fill in the message, salon
 * name, salon ID and avatar through separate setters after construction, in any order, and attach
 * the OK listener. That listener is the only thing that gives the button behaviour.
 */
package com.elnenor.pro.dialogs;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.baseview.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class JoinSalonRequestDialog extends BaseDialog {

    private CustomFontTextView tvSalonName;
    private CustomFontTextView tvSalonId;
    private CustomFontTextView btnOk;
    private CustomFontTextView  tvMessage;
    private CircleImageView civSalon;

    public JoinSalonRequestDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pro_pending_request_notification);
        tvSalonName = (CustomFontTextView) findViewById(R.id.tvSalonName);
        tvSalonId = (CustomFontTextView) findViewById(R.id.tvSalonId);
        btnOk = (CustomFontTextView) findViewById(R.id.btnOk);
        tvMessage = (CustomFontTextView) findViewById(R.id.tvMessage);
        civSalon=(CircleImageView)findViewById(R.id.civSalon);


        setCanceledOnTouchOutside(true);
    }

    /**
     * The listener passed here is the OK button's only handler, so it must dismiss the dialog
     * itself if closing is wanted.
     */
    public void setBtnOkeClickListener(View.OnClickListener btnYesClickListener) {
        btnOk.setOnClickListener(btnYesClickListener);
    }

    public void setMessageTitle(String message) {
        this.tvMessage.setText(message);
    }

    public void setSalonName(String name) {
        this.tvSalonName.setText(name);
    }

    public void setSalonId(String id) {
        this.tvSalonId.setText(id);
    }

    /**
     * Appends url to the base address from AppConstant.url and loads the result. The image is
     * cropped to fill the circle, and the placeholder shows until loading ends.
     */
    public void setSalonImage(String url){
        Glide.with(getContext())
                .load(AppConstant.url("http://api.salonapp.example/")+url)
                .centerCrop()
                .placeholder(R.drawable.logo_background)
                .animate(android.R.anim.fade_in)
                .into(civSalon);
    }
}
