/*
 * Reports the result of a support-email request: success, or failure with an error code.
 */
package com.elnenor.pro.fragments.CustomerSP;

public interface CustomerSPCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
