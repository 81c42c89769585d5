/*
 * Builds a JSON request with the body, id, title and image strings plus the stored token, and
 * posts it through the shared Retrofit instance from RetrofitIml. Neither success nor failure is
 * reported back to the caller. getInstance returns a lazily created shared instance. The
 * constructor is public, and the activity passed to it is not used.
 */
package com.elnenor.pro.fragments.chat;

import android.app.Activity;
import android.content.Context;

import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PushNotificationClientIml {

	/**
	 * The Retrofit instance comes from RetrofitIml rather than being built here.
	 */
	private Retrofit retrofit;
	private PushNotificationClient client;
	private static PushNotificationClientIml instance;

	public static PushNotificationClientIml getInstance(Activity at){
		if(instance == null){
			instance = new PushNotificationClientIml(at);
		}
		return instance;
	}
	public  PushNotificationClientIml(Activity at){
		retrofit = RetrofitIml.getRetrofit();
		client = retrofit.create(PushNotificationClient.class);
	}

	public void sendPushNotificationDynamic(Context context, String
			body, String id, String title, String image){

		try {
			JSONObject s = new JSONObject();
			s.put("body",body);
			s.put("id",id);
			s.put("title",title);
			s.put("image",image);
			// The token is read from storage on each send, so the request always carries the
			// current one.
			String token = OauthUtil.getToken(context);
			s.put("token",token);
			String str = s.toString();
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), str);
			Call<ResponseBody> call =  client.sendNotificationPushDynamic(requestBody);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						String resBody = response.body().string();
						JSONObject jsonObject = new JSONObject(resBody);
						// The response code is read and then discarded. Parse errors in this block
						// are dropped without notice.
						jsonObject.getInt("responseCd");
					} catch (Exception e) {

					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
