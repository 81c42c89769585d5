/*
 * Retrofit service with a single POST to DB0001 that sends a raw RequestBody and returns the
 * unparsed ResponseBody for the caller to read.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnMyDashBoardListener {

    @POST("DB0001")
    Call<ResponseBody> Daily(@Body RequestBody model);
}
