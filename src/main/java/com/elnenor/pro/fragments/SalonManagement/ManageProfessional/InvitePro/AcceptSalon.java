/*
 * Retrofit service that declares a POST to invite/accept, sends a request body built by the caller
 * and returns the raw response body.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcceptSalon {

    @POST("invite/accept")
    Call<ResponseBody> acceptSalon(@Body RequestBody requestBody);
}
