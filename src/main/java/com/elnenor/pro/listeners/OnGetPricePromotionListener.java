/*
 * Callback that returns one price-promotion style object on success, or the exception on failure.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.PricePromotionStyle;

public interface OnGetPricePromotionListener {
    public void onSuccess(PricePromotionStyle promotionStyle);
    public void onFailure(Exception e);
}
