/*
 * Retrofit endpoint that posts a request body to invite/remove and returns the raw response body
 * unparsed.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeletePro {
    @POST("invite/remove")
    Call<ResponseBody> deletePro(@Body RequestBody body);
}
