/*
 * Retrofit service with one POST to U0001, which is the same path SignInApi.login uses. It sends a
 * raw RequestBody and returns the unparsed ResponseBody.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnLoginFacebookListener {

    @POST("U0001")
    Call<ResponseBody> LoginFacebook(@Body RequestBody model);
}
