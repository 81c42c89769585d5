/*
 * Asks the user to confirm removing a salon and shows a message and the salon avatar. No is wired
 * in the constructor to just dismiss the dialog. Yes does nothing until the caller supplies a
 * listener, and the message and avatar are set afterwards through setters.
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

public class RemoveDialog extends BaseDialog {
    private CustomFontTextView btnNo;
    private CustomFontTextView btnYes;
    private CustomFontTextView tvMessage;
    private CircleImageView civSalonAvatar;

    public RemoveDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_remove_salon_pro_confirmation);

        btnNo = (CustomFontTextView) findViewById(R.id.btnNo);
        btnYes = (CustomFontTextView) findViewById(R.id.btnYes);
        tvMessage = (CustomFontTextView) findViewById(R.id.tvMessage);
        civSalonAvatar = (CircleImageView) findViewById(R.id.civSalonAvatar);

        // The No button needs no caller code, because it only closes the dialog.
        btnNo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });



        setCanceledOnTouchOutside(true);

    }

    /**
     * The caller's listener is the only handler on Yes, so it decides whether and when the dialog
     * closes.
     */
    public void setBtnYesClickListener(android.view.View.OnClickListener btnYesClickListener) {
        this.btnYes.setOnClickListener(btnYesClickListener);
    }

    public void setMessage(String _message) {
        tvMessage.setText(_message);
    }

    /**
     * The avatar address is the base address from AppConstant.url plus the given path. The image
     * is cropped to fill the circle, with the placeholder shown until it arrives.
     */
    public void setSalonAvatar(String _salonAvatarUrl) {
        Glide.with(getContext())
                .load(AppConstant.url("http://api.salonapp.example/") + _salonAvatarUrl)
                .placeholder(R.drawable.logo_background)
                .centerCrop()
                .animate(R.anim.fade_in)
                .into(civSalonAvatar);


    }


}
