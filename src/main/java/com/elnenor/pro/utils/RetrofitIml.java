package com.elnenor.pro.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit the app's own Retrofit interfaces are created from: JSON bodies in and out, paths
 * relative to the app's server. Built on each call, so it follows the server setting.
 */
public class RetrofitIml {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppConstant.url("https://api.fitness-app.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
