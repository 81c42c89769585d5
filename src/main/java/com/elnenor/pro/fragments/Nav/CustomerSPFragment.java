/*
 * Validates a three-field message form (address, subject, body) locally, then hands the values to
 * CustomerSPPresenter and shows the outcome in a custom dialog. The checks run in the order email,
 * subject, content, and only the first one that fails is reported, as a snackbar; nothing is sent
 * until all three pass. The waiting dialog is shown just before the presenter call and is
 * dismissed in either callback. Result dialogs appear only while the fragment is still added. The
 * OK button of a success dialog clears all three fields.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.CustomerSP.CustomerSPCallback;
import com.elnenor.pro.fragments.CustomerSP.presenter.CustomerSPPresenter;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

/**
 * Contact form. The constants are the result codes that CustomerSPCallback can report and that
 * buildResultDialog maps to messages.
 */
public class CustomerSPFragment extends Fragment {

    public static final String EMAIL_KEY = "email";
    public static final String SUBJECT_KEY = "subject";
    public static final String CONTENT_KEY = "content";
    public static final int SUCCESS = 0;
    public static final int EMAIL_ERROR = 1;
    public static final int SUBJECT_ERROR = 2;
    public static final int CONTENT_ERROR = 3;
    /**
     * Any other code reaches buildResultDialog with no matching case, so the dialog appears with an
     * empty description.
     */
    public static final int GENERAL_ERROR = -1;

    private CustomFontEditText edtMail;
    private CustomFontEditText edtSubject;
    private CustomFontEditText edtContent;
    private LinearLayout btnSend;
    private Dialog loading;
    private View rootView;
    private CustomerSPPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because the validation snackbars anchor to it.
        rootView = inflater.inflate(R.layout.content_customer_sp,container,false);
        loading = Utils.getWaitingDialog(getActivity());
        edtMail = (CustomFontEditText) rootView.findViewById(R.id.edtEmailTo);
        edtSubject = (CustomFontEditText) rootView.findViewById(R.id.edtSubjectEmail);
        edtContent = (CustomFontEditText) rootView.findViewById(R.id.edtContentMail);
        btnSend = (LinearLayout) rootView.findViewById(R.id.btnSendEmail);
        presenter = new CustomerSPPresenter(this);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        return rootView;
    }

    public void sendEmail(){
        String email , subject, content;
        // Validation stops at the first failure, so an invalid address with an empty subject
        // reports only the address error.
        if(!Utils.isEmailValid(String.valueOf(edtMail.getText()))){
            Utils.showSnack(getResources().getString(R.string.msg_error_email),rootView);
        }
        else if(edtSubject.getText().length() == 0){
            Utils.showSnack(getResources().getString(R.string.msg_error_subject),rootView);
        }
        else if(edtContent.getText().length() == 0){
            Utils.showSnack(getResources().getString(R.string.msg_error_content),rootView);
        }
        else{
            // Shown only once all three checks pass, so a validation error never leaves the dialog
            // up.
            loading.show();
            // Concatenating with an empty string takes a plain String snapshot of each field at
            // send time.
            email = edtMail.getText()+"";
            subject = edtSubject.getText() +"";
            content = edtContent.getText()+"";
            presenter.sendEmail(email,subject,content, new CustomerSPCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    // The callback can arrive after the fragment is detached; building the dialog
                    // needs getContext and getActivity, so it is skipped then, while the waiting
                    // dialog is still dismissed.
                    if (isAdded()) {
                        Dialog dia = buildResultDialog(SUCCESS);
                        dia.show();
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (isAdded()) {
                        Dialog dia = buildResultDialog(errorCode);
                        dia.show();
                    }
                    loading.dismiss();
                }
            });
        }
    }

    /**
     * Maps a result code to a message and a title visibility. Code 2, for example, shows the title
     * with msg_error_subject, while SUCCESS hides the title. An unmatched code such as 5 also
     * leaves the title's visibility as the layout sets it.
     */
    public Dialog buildResultDialog(final int errorCode){
        final Dialog dia = new Dialog(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.result_register_dialog, null);
        LinearLayout lnMain = (LinearLayout) v.findViewById(R.id.lnMainDialog);
        // The layout's background drawable is removed first, so only the plain grey color remains.
        lnMain.setBackground(null);
        lnMain.setBackgroundColor(getResources().getColor(R.color.GreyBackground));
        CustomFontTextView btnOk = (CustomFontTextView) v.findViewById(R.id.btnOkRegister);
        btnOk.setBackgroundColor(getResources().getColor(R.color.colorHaBfitBacground));
        btnOk.setTextColor(getResources().getColor(R.color.white_text));
        CustomFontTextView tvTitle = (CustomFontTextView) v.findViewById(R.id.tvTitleResultRegister);
        CustomFontTextView tvDescription = (CustomFontTextView) v.findViewById(R.id.tvDescriptionResultRegister);
        CustomFontTextView viewSeparate = (CustomFontTextView) v.findViewById(R.id.viewSeparate);
        String msgError = "";
        // The separator is hidden for every code.
        viewSeparate.setVisibility(View.GONE);
        switch (errorCode){
            case SUCCESS:
                tvTitle.setVisibility(View.GONE);
                msgError = getResources().getString(R.string.msg_success);
                break;
            case EMAIL_ERROR:
                tvTitle.setVisibility(View.VISIBLE);
                msgError = getResources().getString(R.string.msg_error_email);
                break;
            case SUBJECT_ERROR:
                tvTitle.setVisibility(View.VISIBLE);
                msgError = getResources().getString(R.string.msg_error_subject);
                break;
            case CONTENT_ERROR:
                tvTitle.setVisibility(View.VISIBLE);
                msgError = getResources().getString(R.string.msg_error_content);
                break;
            case GENERAL_ERROR:
                tvTitle.setVisibility(View.VISIBLE);
                msgError = getResources().getString(R.string.msg_error_general);
                break;
        }
        tvDescription.setText(msgError);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a success clears the form; after a failure the entered text stays so it can
                // be corrected and sent again.
                if(errorCode == SUCCESS){
                    edtMail.setText("");
                    edtSubject.setText("");
                    edtContent.setText("");
                    dia.dismiss();

                }
                else{
                    dia.dismiss();
                }
            }
        });
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(v);
        // A touch outside does not close the dialog; only the OK button does.
        dia.setCanceledOnTouchOutside(false);
        dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of zero leaves the screen behind the dialog undarkened, and together with
        // the transparent window only the inflated layout is visible.
        dia.getWindow().setDimAmount(0.0f);
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dia;
    }
}
