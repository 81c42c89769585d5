/*
 * Retrofit interface for calls from the booking detail view. Each method posts a raw body and
 * returns the unparsed response.
 */
package com.elnenor.pro.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DetailBookingApi {

	@POST("DB0002")
	Call<ResponseBody> detailDashBoard(@Body RequestBody body);

	@POST("DB0004")
	Call<ResponseBody> statusBooking(@Body RequestBody body);

	/**
	 * This call shares the CT prefix of the contact endpoints even though it is declared with the
	 * booking calls.
	 */
	@POST("CT0010")
	Call<ResponseBody> addContactFromDetail(@Body RequestBody body);
}
