/*
 * Retrofit service with four POST endpoints for package listing, balance lookup and two
 * package-charge calls; each takes a JSON RequestBody the caller builds and returns the raw
 * ResponseBody for the caller to parse.
 */
package com.elnenor.pro.fragments.BuyPackage;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BuyPackageImpl {

    @POST("get_package")
    Call<ResponseBody> getPackage(
            @Body RequestBody body);

    @POST("BL002")
    Call<ResponseBody> getBalanceImage(
            @Body RequestBody body);

    @POST("stripe_user_pro_package_charge")
    Call<ResponseBody> chargePackage(
            @Body RequestBody body);
    @POST("stripe_user_pro_package_charge_google")
    Call<ResponseBody> chargePackageGoogle(
            @Body RequestBody body);
}
