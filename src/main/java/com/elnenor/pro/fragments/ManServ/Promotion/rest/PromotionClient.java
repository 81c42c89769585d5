/*
 * Retrofit interface for the two promotion endpoints; each posts a caller-built JSON body and
 * returns the raw response body without parsing it.
 */
package com.elnenor.pro.fragments.ManServ.Promotion.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromotionClient {

    @POST("SM0005")
    Call<ResponseBody> getListServPromotion(@Body RequestBody jsonReq);

    @POST("SM0009")
    Call<ResponseBody> deletePro(@Body RequestBody jsonReq);
}
