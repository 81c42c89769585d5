package com.elnenor.pro.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's Retrofit for the API paths (U/DB/CT/CS..., APIPayment/, salon/, invite/,
 * performance/); bodies go in as RequestBody or JSON strings and come back raw or through Gson.
 */
public class RetrofitIml {
    private static final String BASE_URL = "https://api.fitness-app.example/";

    /**
     * Builds a new Retrofit on each call, so it picks up the current server setting. Scalars comes
     * first, so String bodies go through raw instead of being JSON-quoted by Gson.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppConstant.url(BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
