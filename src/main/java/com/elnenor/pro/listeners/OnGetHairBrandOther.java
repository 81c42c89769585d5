/*
 * Listener that receives a single HairBrandOther, or an exception, or an empty signal.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.HairBrandOther;

public interface OnGetHairBrandOther {

    void onSuccess(HairBrandOther hairBrandOther);
    void onFailure(Exception e);
    void onEmpty();
}
