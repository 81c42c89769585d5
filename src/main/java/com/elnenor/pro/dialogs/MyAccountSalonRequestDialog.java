/*
 * Shows a one-button account notice whose OK handler is bound through ButterKnife. Tapping OK
 * dismisses the dialog and then releases the binding.
 */
package com.elnenor.pro.dialogs;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.baseview.BaseDialog;

public class MyAccountSalonRequestDialog extends BaseDialog {

    private Unbinder unbinder;

    public MyAccountSalonRequestDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_my_account_salon_request);

        unbinder = ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.btnOk)
    public void onClickOk() {
        this.dismiss();
        // Unbinding clears the OK listener, so later taps on the button do nothing.
        unbinder.unbind();
    }
}
