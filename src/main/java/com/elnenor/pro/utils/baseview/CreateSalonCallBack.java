/*
 * Adds two outcome cases to the base callback, each passing a single string.
 */
package com.elnenor.pro.utils.baseview;

public interface CreateSalonCallBack extends BaseCallBack {
    void onProInviteOwner(String message);
    void onProJoiningOtherSalon(String owner);
}
