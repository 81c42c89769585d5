/*
 * Contract between the resend-activation screen and its presenter: the presenter takes an email,
 * and the view receives a success or error callback.
 */
package com.elnenor.pro.ui.view.resend_activation_code;

import com.elnenor.pro.ui.view.base.BasePresenter;
import com.elnenor.pro.ui.view.base.BaseView;

public interface ResendActivationCode {
    interface ResendActivationCodeView extends BaseView {
        void onResendSuccess();

        void onResendError();
    }

    interface ResendActivationCodePresenter extends BasePresenter<ResendActivationCodeView> {
        void resend(String email);
    }
}
