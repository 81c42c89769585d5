/*
 * Callback that passes the whole list of service price entries rather than a total, so the
 * receiver works out any sum itself.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.PriceServicePromotionUploadPhoto;

import java.util.ArrayList;

public interface OnTotalPriceChanged {
    public void onPriceChanged(ArrayList<PriceServicePromotionUploadPhoto> listService);
}
