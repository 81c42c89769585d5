package com.elnenor.pro.fragments.ManServ.MainServices.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints relative to the base URL set in RetrofitIml; only HB0001 is a GET with no
 * body.
 */
public interface MainServClient {

    //use in MainService
    @POST("SM0001")
    Call<ResponseBody> getManServ(@Body RequestBody body);

    //use in MainService
    @POST("SM0002")
    Call<ResponseBody> updateManageService(@Body RequestBody body);

    //use in MainService
    @GET("HB0001")
    Call<ResponseBody> getHaircareBrand();

    //use in MainService
    @POST("HB0002")
    Call<ResponseBody> updateOrInsertHaicareBrand(@Body RequestBody body);

    //use in MainService
    @POST("HB0003")
    Call<ResponseBody> getHaicareOther(@Body RequestBody body);



}
