/*
 * Retrofit service with two POST calls, U0001 and U0021, each sending a raw RequestBody and
 * returning an unparsed ResponseBody. OnLoginFacebookListener also declares U0001.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SignInApi {
    @POST("U0001")
    Call<ResponseBody> login(@Body RequestBody model);
    @POST("U0021")
    Call<ResponseBody> resetPassword(@Body RequestBody model);
}
