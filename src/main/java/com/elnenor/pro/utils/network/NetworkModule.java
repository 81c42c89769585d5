/*
 * Builds the app's Retrofit client on OkHttp with a disk cache in the given file. Call provideCall
 * first and pass its result to providesNetworkService to get the NetworkApi.
 */
package com.elnenor.pro.utils.network;

import com.elnenor.pro.utils.AppConstant;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the NetworkApi of an activity or fragment, with an OkHttp cache in the given file.
 */
public class NetworkModule {
    private static final String BASE_URL = "https://api.fitness-app.example/";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private File cacheFile;

    public NetworkModule(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public Retrofit provideCall() {
        // Each call builds a new client with a new Cache object on the same file.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(cacheFile, CACHE_SIZE))
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConstant.url(BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public NetworkApi providesNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkApi.class);
    }
}
