/*
 * Callback that returns one promotion service object on success, or the exception on failure.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.PromotionService;

public interface OnGetPromotionDetailListener {
    public void onSuccess(PromotionService promotionService);
    public void onFailure(Exception error);
}
