/*
 * Retrofit interface with the POST calls that read and write notification settings. Each call
 * takes a raw body and returns the unparsed response.
 */
package com.elnenor.pro.fragments.Setting.SettingsClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SettingClient {

	@POST ("get_setting_prof")
	Call<ResponseBody> getPush(@Body RequestBody body);

	@POST("update_setting_prof")
	Call<ResponseBody> updatePush(@Body RequestBody body);
}
