/*
 * Declares Retrofit POST endpoints whose request bodies are RequestBody objects built by the
 * caller and whose replies come back as the raw ResponseBody, so JSON parsing and response-code
 * handling stay with the code that executes each Call. Each relative path is resolved against the
 * base URL of the Retrofit instance that creates the implementation.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccInfoClient {

    @POST("U0026")
    Call<ResponseBody> getUserUniqueID(@Body RequestBody param);

    @POST("U0027")
    Call<ResponseBody> updateUserUniqueID(@Body RequestBody param);

    @POST("U0006")
    Call<ResponseBody> getPersonalProfile(@Body RequestBody param);

    @POST("U0007")
    Call<ResponseBody> updateAccountInfo(@Body RequestBody param);

    @POST("U0011")
    Call<ResponseBody> getUserAward(@Body RequestBody param);

    @POST("U0010")
    Call<ResponseBody> deleteAward(@Body RequestBody param);

    @POST("RV001")
    Call<ResponseBody> getReview(@Body RequestBody param);

    @POST("HS0001")
    Call<ResponseBody> getSalonProfile(@Body RequestBody param);

    @POST("HS0004")
    Call<ResponseBody> deleteSalonPhoto(@Body RequestBody param);

    @POST("HS0002")
    Call<ResponseBody> updateSalonAccountInfo(@Body RequestBody param);

    @POST("HS0005")
    Call<ResponseBody> getSalonPhotoLib(@Body RequestBody param);
}
