/*
 * Builds two Retrofit clients over OkHttp and hands out RxJava Observables for the account calls
 * (login, password reset, registration, activation resend) and a terms-of-service fetch. Both
 * clients log request and response lines at BASIC level and give up after 20 seconds on connect or
 * read. Only the client behind the account calls forces a JSON Content-Type header. Request bodies
 * and replies are raw strings, so callers build the JSON text themselves and parse the reply, for
 * example into ApiMessage. Both proxies are created once in the constructor and reused by every
 * getter.
 */
package com.elnenor.pro.model;

import com.elnenor.pro.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public class ApiService {
    /**
     * Account endpoints on the first base address; each posts a caller-built string body and emits
     * the raw response text. The paths are relative, so they resolve against the base address
     * given to this interface's Retrofit builder.
     */
    private interface HabfitApi {
        @POST("U0001")
        Observable<String> login(@Body String body);

        @POST("U0021")
        Observable<String> resetPassword(@Body String body);

        @POST("U0002")
        Observable<String> register(@Body String body);

        @POST("resend_active_email")
        Observable<String> resendActivationCode(@Body String body);
    }

    /**
     * Single GET endpoint, served from the second base address through the client that has no
     * header override.
     */
    private interface HabfitWebApi {
        @GET("get_term_of_service")
        Observable<String> termsOfService();
    }

    private HabfitApi habfitApi;
    private HabfitWebApi habfitWebApi;

    public ApiService() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addNetworkInterceptor(chain -> {
                    // Runs as a network interceptor, after OkHttp has already set Content-Type
                    // from the request body, so header() here replaces that value; the scalars
                    // converter would otherwise label a String body as text/plain.
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("Content-Type", "application/json");
                    return chain.proceed(builder.build());
                })
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Second client without the header interceptor; its only call is a GET with no body, so
        // there is no Content-Type to rewrite.
        OkHttpClient habfitWebOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Scalars is registered before Gson, and Retrofit uses the first converter that accepts a
        // type, so String bodies and replies pass through unchanged instead of being JSON-quoted
        // by Gson.
        habfitApi = new Retrofit.Builder()
                .baseUrl(AppConstant.url("https://api.fitness-app.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(HabfitApi.class);
        habfitWebApi = new Retrofit.Builder()
                .baseUrl(AppConstant.url("http://legacy.fitness-app.example/api/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(habfitWebOkHttpClient)
                .build()
                .create(HabfitWebApi.class);
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and each subscription issues a
     * fresh request.
     */
    public Observable<String> getObservableTermsOfService() {
        return habfitWebApi.termsOfService();
    }

    /**
     * body must already be the complete JSON text the endpoint expects; it is sent exactly as
     * given.
     */
    public Observable<String> getObservableLogin(String body) {
        return habfitApi.login(body);
    }
    public Observable<String> getObservableResetPassword(String body) {
        return habfitApi.resetPassword(body);
    }
    public Observable<String> getObservableRegister(String body) {
        return habfitApi.register(body);
    }
    public Observable<String> getObservableResendActivationCode(String body) {
        return habfitApi.resendActivationCode(body);
    }
}
