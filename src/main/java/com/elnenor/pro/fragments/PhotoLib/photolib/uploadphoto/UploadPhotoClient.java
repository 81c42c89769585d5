/*
 * Retrofit service interface in which each method POSTs a request body built by the caller to a
 * relative endpoint path. Retrofit resolves each path against its base URL, and each method
 * returns the raw response body for the caller to parse. The methods are independent of one
 * another: they share no state and need no particular call order.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadPhotoClient {

    /**
     * Each method returns an unexecuted Call, so nothing is sent until the caller invokes execute
     * or enqueue on it.
     */
    @POST("AP0007")
    Call<ResponseBody> createStyleHair(@Body RequestBody body);

    @POST("AP0011")
    Call<ResponseBody> updateHairStyle(@Body RequestBody body);

    @POST("AP0012")
    Call<ResponseBody> getHairStyleDetail(@Body RequestBody body);

    @POST("AP0013")
    Call<ResponseBody> priceWhenCreateStyle(@Body RequestBody body);

    @POST("AP0017")
    Call<ResponseBody> updateHairStylePromotion(@Body RequestBody body);

    @POST("AP0016")
    Call<ResponseBody> getHairStyleDetailPromotion(@Body RequestBody body);

    @POST("AP0018")
    Call<ResponseBody> listPromotionAvailable(@Body RequestBody body);

    @POST("AP0014")
    Call<ResponseBody> pricePromotionWhenCreateStyle(@Body RequestBody body);

    @POST("AP0015")
    Call<ResponseBody> createStyleByPromotion(@Body RequestBody body);

    @POST("SM0004")
    Call<ResponseBody> promotionDetail(@Body RequestBody body);

    @POST("SH0007")
    Call<ResponseBody> publishHairStyle(@Body RequestBody body);

    @POST("BL002")
    Call<ResponseBody> getNumberTotalPhoto(@Body RequestBody body);


}
