/*
 * Callback for loading hair types: success passes the list, failure passes the exception, and
 * onEmpty carries no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.TypeOfHair;

import java.util.ArrayList;

public interface OnGetTypeOfHairListener {
    public void onEmpty();
    public void onSuccess(ArrayList<TypeOfHair> typeOfHairStyleList);
    public void onFailure(Exception e);
}
