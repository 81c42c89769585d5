/*
 * Listener for loading hair brands. It receives the brand list, or an exception, or an empty
 * signal.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.HairBrand;

import java.util.ArrayList;

public interface OnGetHairBrandListener {

    void onSuccess(ArrayList<HairBrand> listHairBrand);
    void onFailure(Exception e);
    void onEmpty();
}
