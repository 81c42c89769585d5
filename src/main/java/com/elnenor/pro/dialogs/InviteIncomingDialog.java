/*
 * Shows an incoming salon invitation. The constructor does everything at once: it inflates the
 * invitation layout, fills in the message, salon name and salon ID, and loads the salon avatar
 * into a circular image. The Yes and No buttons do nothing until callers attach listeners through
 * the two setters, so they must be wired before the dialog is shown. The message can be replaced
 * later without rebuilding the dialog.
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

public class InviteIncomingDialog extends BaseDialog {
    private CustomFontTextView btnNo;
    private CustomFontTextView btnYes;
    private CustomFontTextView tvMessage;
    private CircleImageView civSalon;
    private CustomFontTextView tvSalonName;
    private CustomFontTextView tvSalonId;


    public InviteIncomingDialog(final Context context, String _message, String salonID, String salonName,String urlAvatar) {
        super(context);
        setContentView(R.layout.dialog_invitation);

        // The views only exist after setContentView, so these lookups must follow it or they
        // return null.
        btnNo = (CustomFontTextView) findViewById(R.id.btnNo);
        btnYes = (CustomFontTextView) findViewById(R.id.btnYes);
        tvMessage = (CustomFontTextView) findViewById(R.id.tvMessage);
        tvSalonName = (CustomFontTextView) findViewById(R.id.tvSalonName);
        tvSalonId = (CustomFontTextView) findViewById(R.id.tvSalonId);
        civSalon = (CircleImageView) findViewById(R.id.civSalon) ;

        tvMessage.setText(_message);
        tvSalonName.setText(salonName);
        tvSalonId.setText(salonID);
        // The avatar address is AppConstant.url of the base address with urlAvatar appended
        // unchanged, so urlAvatar is expected to be a relative path. The placeholder stays until
        // the image loads.
        Glide.with(getContext()).load(AppConstant.url("http://api.salonapp.example/")+urlAvatar).placeholder(R.drawable.logo_background).animate(R.anim.fade_in).into(civSalon);

        // Tapping outside cancels the dialog without calling either button listener.
        setCanceledOnTouchOutside(true);

    }

    public void setBtnYesClickListener(View.OnClickListener btnYesClickListener) {
        this.btnYes.setOnClickListener(btnYesClickListener);
    }

    public void setBtnNoClickListener(View.OnClickListener btnNoClickListener) {
        this.btnNo.setOnClickListener(btnNoClickListener);
    }

    public void setMessage(String _message) {
        tvMessage.setText(_message);
    }


}
