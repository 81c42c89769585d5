/*
 * Retrofit declarations of the two chat endpoints used by GetIdPresenter, each posting a raw JSON
 * body and returning the unparsed response.
 */
package com.elnenor.pro.activities.presenter.ChatPresenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InboxClient {
    @POST("CT0006")
    Call<ResponseBody> getUserIdForChat(@Body RequestBody body);

    @POST("CH0001")
    Call<ResponseBody> getKeyForChat(@Body RequestBody body);
}
