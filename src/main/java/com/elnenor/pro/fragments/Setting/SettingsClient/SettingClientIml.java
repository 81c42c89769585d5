/*
 * Makes the notification settings calls asynchronously through one shared instance that has its
 * own Retrofit client. Each reply is parsed as JSON and its responseCd is read. A value of 0 means
 * success, 8 sends the user back to sign-in without calling the listener, and any other value
 * turns responseMsg into a failure. JSON errors and transport errors also reach the listener's
 * onFailure.
 */
package com.elnenor.pro.fragments.Setting.SettingsClient;

import android.app.Activity;
import android.util.Log;

import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetPushNotificationsListener;
import com.elnenor.pro.models.NotificationResponse;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingClientIml {

	public static final String TAG = "SettingsClientIml";
	private Retrofit retrofit;
	private SettingClient client;
	private Activity mActivity;
	/**
	 * The activity given to the first getInstance call is kept and used for every later request.
	 */
	private static SettingClientIml instance;

	private SettingClientIml(Activity at){
		retrofit = new Retrofit.Builder()
				.baseUrl(AppConstant.url("https://api.trainer-app.example/"))
				.build();

		client = retrofit.create(SettingClient.class);
		mActivity = at;
	}

	  /**
	   * The argument matters only on the first call. Later calls return the existing instance and
	   * ignore the activity passed in.
	   */
	  public static SettingClientIml getInstance(Activity at){
		  if(instance == null){
			  instance = new SettingClientIml(at);
		  }
		  return  instance;
	  }

	public void getPush(final OnGetPushNotificationsListener ls){
		// The request body is whatever SimpleJson.getJsonToken builds from the stored token.
		String token = SimpleJson.getJsonToken(OauthUtil.getToken(mActivity));
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), token);
		Call<ResponseBody> c = client.getPush(body);
		// On Android, Retrofit runs these callbacks on the main thread.
		c.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// Retrofit's body() is null for a non-2xx response. That null raises an
					// exception here, which the catch passes to onFailure.
					String s = response.body().string();
					JSONObject ob = new JSONObject(s);
					int responseCode = ob.getInt("responseCd");
					if (responseCode == 0) {
						JSONArray arr = ob.getJSONArray("ResultSet");
						ArrayList<NotificationResponse> ret = NotificationResponse.getAllSettingResponse(arr);
						ls.onSuccess(ret);
					} else if (responseCode == 8) {
						// 8: login expired
						Utils.backToSignIn(mActivity);
					} else {
						// If responseMsg is missing, getString throws, and the catch reports that
						// exception instead.
						ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
					}
				} catch (Exception e) {
					ls.onFailure(e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ls.onFailure(new Exception(t));
			}
		});
	}

	public void updatePush(String json, final OnCallApiListener ls){
		Log.d(TAG, "update Notifications");
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
		Call<ResponseBody> c = client.updatePush(body);
		c.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

				try {
					String s = response.body().string();
					JSONObject ob = new JSONObject(s);
					// The full raw reply is logged before its code is checked.
					Log.d(TAG, "update push -------: " + s);
					int responseCode = ob.getInt("responseCd");
					if (responseCode == 0) {
						ls.onSuccess();
					} else if (responseCode == 8) {
						// 8: login expired
						Utils.backToSignIn(mActivity);
					} else {
						ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
					}
				} catch (Exception e) {
					ls.onFailure(e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ls.onFailure(new Exception(t));
			}
		});
	}
}
