/*
 * Retrofit interface for contact calls. Each method posts a raw body to a short coded endpoint and
 * returns the unparsed response, so callers parse the JSON themselves.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClientApi {

	/**
	 * The endpoint codes do not follow the order of the methods. For example, delete uses CT0003
	 * and search uses CT0007, so match each call by its annotation, not by its position.
	 */
	@POST("CT0002")
	Call<ResponseBody> ListContact(@Body RequestBody body);

	@POST("CT0001")
	Call<ResponseBody> AddContact(@Body RequestBody body);

	@POST("CT0005")
	Call<ResponseBody>  UpdateContact(@Body RequestBody body);

	@POST("CT0007")
	Call<ResponseBody> SearchContact(@Body RequestBody body);

	@POST("CT0003")
	Call<ResponseBody> DeleteContact(@Body RequestBody body);

	@POST("CT0008")
	Call<ResponseBody> UpdateContactLike(@Body RequestBody body);

	@POST("CT0012")
	Call<ResponseBody> addContactByQbId(@Body RequestBody body);

}
