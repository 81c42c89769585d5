/*
 * Retrofit declarations for reading and updating availability slots; both POST a prepared JSON
 * body and return the raw response for manual parsing.
 */
package com.elnenor.pro.fragments.ManServ.Availability.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AvailClient {
    @POST("SM0006")
    Call<ResponseBody> getTimeAvail(@Body RequestBody jsonObject);

    @POST("SM0007")
    Call<ResponseBody> postUpdateTimeAvail(@Body RequestBody jsonObject);


}
