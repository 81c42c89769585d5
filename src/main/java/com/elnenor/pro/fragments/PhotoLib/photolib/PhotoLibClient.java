/*
 * Declares the Retrofit endpoints for the photo library requests. Each method maps one relative
 * server path to a Call that returns the raw ResponseBody, so JSON parsing and responseCd handling
 * are left to the caller.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths are relative, so Retrofit resolves them against the base URL of whichever Retrofit
 * instance creates this interface.
 */
public interface PhotoLibClient {
    /**
     * GET endpoints take no arguments and send no body; POST endpoints send the RequestBody the
     * caller built, unchanged.
     */
    @GET("HB0001")
    Call<ResponseBody> getListHairBrand();

    @POST("PL0002")
    Call<ResponseBody> getPortfolio(@Body RequestBody body);

    @POST("PL0003")
    Call<ResponseBody> getCurrentPromotion(@Body RequestBody body);

    @POST("PL0004")
    Call<ResponseBody> getPastPromotion(@Body RequestBody body);

    @GET("ST0001")
    Call<ResponseBody> getSearchTerm();

    @POST("AP0002")
    Call<ResponseBody> getAlbum(@Body RequestBody body);

    @POST("HB0003")
    Call<ResponseBody> getHairBrandOther(@Body RequestBody body);

    @POST("AP0005")
    Call<ResponseBody> deleteAlbum(@Body RequestBody body);

    @POST("HB0002")
    Call<ResponseBody> updateAndInsertHairBrandOther(@Body RequestBody body);

    @POST("AP0004")
    Call<ResponseBody> updateAlbum(@Body RequestBody body);

    @POST("AP0003")
    Call<ResponseBody> getAlbumDetail(@Body RequestBody body);

    @POST("AP0001")
    Call<ResponseBody> createAlbum(@Body RequestBody body);

    @POST("AP0006")
    Call<ResponseBody> deletePhotoAlbum(@Body RequestBody body);

    @GET("AP0010")
    Call<ResponseBody> getTypeofHair();
}
