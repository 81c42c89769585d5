/*
 * Retrofit declarations for five POST endpoints used around service promotions: adding, fetching
 * details, updating, looking up a price and deleting a poster. Each takes a request body the
 * caller builds and returns the raw response body, so callers parse the JSON themselves.
 */
package com.elnenor.pro.fragments.ManServ.AddPromotion.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddPromotionClient {
    @POST("SM0003")
    Call<ResponseBody> addNewServicePro(@Body RequestBody jsonObject);
    @POST("SM0004")
    Call<ResponseBody> getDetailPro(@Body RequestBody jsonObject);
    @POST("SM0010")
    Call<ResponseBody> updateServicePro(@Body RequestBody jsonObject);
    @POST("SM0011")
    Call<ResponseBody> getPriceService(@Body RequestBody jsonObject);
    @POST("SM0013")
    Call<ResponseBody> deletePosterPro(@Body RequestBody jsonObject);

}
