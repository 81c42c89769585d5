/*
 * Retrofit endpoint declarations for Stripe-linked payment accounts, relative to the base URL of
 * the Retrofit instance that creates them. All but getRedirectUrl POST a caller-built body, and
 * each returns the raw ResponseBody for the caller to parse.
 */
package com.elnenor.pro.fragments.LinkBank;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PaymentClientImpl {
    @GET("stripe_connect_pro_url_redirect")
    Call<ResponseBody> getRedirectUrl();

    @POST("stripe_connect_pro_url")
    Call<ResponseBody> getUrl(@Body RequestBody payload);

    @POST("stripe_connect_user")
    Call<ResponseBody> addBankAccount(@Body RequestBody payload);

    @POST("stripe_check_user")
    Call<ResponseBody> checkAddedBankAccount(@Body RequestBody payload);

    @POST("stripe_public_key")
    Call<ResponseBody> getPublicKeyStripe(@Body RequestBody payload);

    @POST("check_stripe_user_pro")
    Call<ResponseBody> checkConnectedStripe(@Body RequestBody payload);
}
