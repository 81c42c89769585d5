/*
 * Retrofit endpoint with one POST to performance/salon that sends a raw JSON body and parses the
 * reply into a SalonPerformanceModel.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SalonPerformance {
    @POST("performance/salon")
    Call<SalonPerformanceModel> getPerformanceSalon(@Body RequestBody json);
}
