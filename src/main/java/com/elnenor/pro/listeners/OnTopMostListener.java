/*
 * Retrofit service with a single POST to DB0007 that sends a raw RequestBody and returns the
 * unparsed ResponseBody.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnTopMostListener {

    @POST("DB0007")
    Call<ResponseBody> topMost(@Body RequestBody model);
}
