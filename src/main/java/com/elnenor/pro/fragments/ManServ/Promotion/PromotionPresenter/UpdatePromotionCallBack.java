/*
 * A success-or-failure callback pair; a failure carries an Exception.
 */
package com.elnenor.pro.fragments.ManServ.Promotion.PromotionPresenter;

public interface UpdatePromotionCallBack {
        void onSuccess();

        void onFailure(Exception e);
}
