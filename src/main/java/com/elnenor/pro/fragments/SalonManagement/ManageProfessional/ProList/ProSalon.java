/*
 * Retrofit endpoint that posts a request body to salon/listProfessional, with the reply converted
 * into a ProSalonModel.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProSalon {

    @POST("salon/listProfessional")
    Call<ProSalonModel> getSalonListProfessional(@Body RequestBody body);
}
