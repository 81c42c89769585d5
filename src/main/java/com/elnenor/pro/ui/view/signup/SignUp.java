/*
 * Sign-up contract: the view gets success, server error, failure and completion callbacks, and the
 * presenter takes the request body as a string.
 */
package com.elnenor.pro.ui.view.signup;

import com.elnenor.pro.ui.view.base.BasePresenter;
import com.elnenor.pro.ui.view.base.BaseView;

interface SignUp {
    interface SignUpView extends BaseView {
        void onSignUpSuccess();

        void onSignUpError(String error);

        void onSignUpFail(Throwable throwable);

        void onSignUpComplete();
    }

    interface SignUpPresenter extends BasePresenter<SignUpView> {
        void signUp(String data);
    }
}
