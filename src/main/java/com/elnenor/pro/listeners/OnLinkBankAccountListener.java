/*
 * Retrofit service declaring two POST calls, U0024 and U0025, resolved against the Retrofit base
 * URL. Each sends a raw RequestBody and returns the unparsed ResponseBody, so callers build the
 * request and parse the reply themselves.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnLinkBankAccountListener {

    @POST("U0024")
    Call<ResponseBody> GetBankAccount(@Body RequestBody model);

    @POST("U0025")
    Call<ResponseBody> SetBankAccount(@Body RequestBody model);
}
