/*
 * Retrofit service with two POST calls, DB0005 and DB0006, that share one shape. Each sends a raw
 * RequestBody and returns an unparsed ResponseBody, and the caller chooses the path by method and
 * parses the reply itself.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnSaleOverviewListener {

    @POST("DB0005")
    Call<ResponseBody> SaleOverMonthListener(@Body RequestBody model);

    @POST("DB0006")
    Call<ResponseBody> SaleOverYearListener(@Body RequestBody model);


}
