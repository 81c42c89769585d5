/*
 * Callback that hands back the JSON reply plus an int error code on success, or the exception on
 * failure.
 */
package com.elnenor.pro.listeners;

import org.json.JSONObject;

public interface OnLoginListener {
    public void onSuccess(JSONObject jsonObject, int errorCode);
    public void onFailure(Exception exception);
}
