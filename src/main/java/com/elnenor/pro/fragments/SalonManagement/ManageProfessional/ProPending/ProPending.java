/*
 * Declares the Retrofit endpoints for a salon's pending professionals. Each endpoint takes a
 * prebuilt JSON body: one lists the pending requests, one accepts a request and one rejects it.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProSalonModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 待审核的专业人员INTERFACE
 */

public interface ProPending {
    /**
     * The list reply is parsed into ProSalonModel. Accept and reject return the raw body, so the
     * caller reads the response code itself.
     */
    @POST("salon/listPending")
    Call<ProSalonModel> getSalonListPending(@Body RequestBody body);

    @POST("invite/accept")
    Call<ResponseBody> salonAcceptProRequest(@Body RequestBody body);

    @POST("invite/reject")
    Call<ResponseBody> salonRejectProRequest(@Body RequestBody body);

}
