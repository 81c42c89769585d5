/*
 * Retrofit interface that posts a caller-built body to the professional performance endpoint and
 * parses the reply as ProPerformanceModel.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProPerformance {

    @POST("performance/professional")
    Call<ProPerformanceModel> getPerformancePro(@Body RequestBody data);
}
