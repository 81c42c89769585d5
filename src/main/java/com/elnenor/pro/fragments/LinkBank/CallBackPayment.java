/*
 * Callback for a payment check: an int result on success, otherwise the exception.
 */
package com.elnenor.pro.fragments.LinkBank;

public interface CallBackPayment {
    void onSuccess(int check);

    void onFailure(Exception e);
}
