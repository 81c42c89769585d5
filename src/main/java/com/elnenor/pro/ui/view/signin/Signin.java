/*
 * Contract between the sign-in view and its presenter: login takes the request body as a JSON
 * string, and the view gets one callback per outcome kind plus a completion call.
 */
package com.elnenor.pro.ui.view.signin;

import com.elnenor.pro.model.pojo.Login;
import com.elnenor.pro.ui.view.base.BasePresenter;
import com.elnenor.pro.ui.view.base.BaseView;

interface Signin {
    interface SigninView extends BaseView {
        void onLoginSuccess(Login data);
        void onLoginCredentialsWrong();
        void onLoginInactiveAccount();
        void onLoginOtherReasons();
        void onLoginFail(Throwable throwable);
        void onLoginComplete();
    }

    interface SigninPresenter extends BasePresenter<SigninView> {
        void login(String info);
    }
}
