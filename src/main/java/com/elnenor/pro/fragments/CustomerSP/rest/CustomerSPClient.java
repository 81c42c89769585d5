/*
 * Declares the Retrofit endpoint that posts a caller-built request body to the customer support
 * call.
 */
package com.elnenor.pro.fragments.CustomerSP.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerSPClient {

  @POST("CS0001")
  Call<ResponseBody> postCustomerSupport(@Body RequestBody requestBody);
}
