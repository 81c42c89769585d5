/*
 * Retrofit interface for a single POST that sends a push notification request with a raw JSON
 * body.
 */
package com.elnenor.pro.fragments.chat;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushNotificationClient {
    @POST("send_notification_dymanic")
    Call<ResponseBody> sendNotificationPushDynamic(@Body RequestBody body);
}
