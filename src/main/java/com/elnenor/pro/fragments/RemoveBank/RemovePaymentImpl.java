/*
 * Retrofit endpoints that POST a prebuilt request body to delete a Stripe customer or a Stripe
 * account, returning the raw response body.
 */
package com.elnenor.pro.fragments.RemoveBank;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemovePaymentImpl {
    @POST("APIPayment/stripeDeleteCustomer")
    Call<ResponseBody> removeBankCard(@Body RequestBody body);
    @POST("APIPayment/stripeDeleteAccount")
    Call<ResponseBody> removeStripeCard(@Body RequestBody body);
}
