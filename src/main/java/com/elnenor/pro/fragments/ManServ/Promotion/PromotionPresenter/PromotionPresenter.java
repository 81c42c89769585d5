/*
 * Contract for loading the promotion list and deleting one promotion by id.
 */
package com.elnenor.pro.fragments.ManServ.Promotion.PromotionPresenter;

import com.elnenor.pro.utils.SimpleCallBackResponse;

public interface PromotionPresenter {

    void getListPromotion ();

    void deleteItemPromotion(int proId, SimpleCallBackResponse cb);
}
