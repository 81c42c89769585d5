/*
 * Callback for a payment-removal request: an integer status code, or the exception that stopped
 * it.
 */
package com.elnenor.pro.fragments.RemoveBank;

public interface CallBackRemovePayment {
    void onSuccess(int check);
    void onFailure(Exception ex);
}
