/*
 * Retrofit declarations for four parameterless GET endpoints, each returning the raw response body
 * so callers parse the JSON themselves.
 */
package com.elnenor.pro.fragments.FAQ;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FAQClient {


  @GET("get_faqs")
  Call<ResponseBody> getFAQ();

  @GET("get_term_of_service")
  Call<ResponseBody> getTermofService();

  @GET("get_service_guidelines")
  Call<ResponseBody> getServiceGuidelines();


  @GET("get_privacy_policy")
  Call<ResponseBody> getPrivacyPolicy();


}
