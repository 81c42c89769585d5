/*
 * Callback for loading promotion summaries: success hands over the whole list, and failure hands
 * over the exception.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.PromotionShortInfo;

import java.util.ArrayList;

public interface OnGetListPromotionListener {
    public void onSuccess(ArrayList<PromotionShortInfo> promotionList);
    public void onFailure(Exception e);
}
