/*
 * Wraps two Instagram HTTP calls on one shared OkHttpClient. login stores the access token from
 * its response in private preferences. getAllUserPhoto reads that token, parses the "data" array
 * into InstaPost objects with Gson, and clears the token when the reply lacks that array. Each
 * response body is read on OkHttp's worker thread, then parsing and callbacks run in a Runnable
 * posted to the main looper.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.AppConstant;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Instagram sign-in and media client: gets an access token for the app, keeps it in the
 * preferences and reads the signed-in user's recent media with it. Callbacks run on the main thread.
 */
public class InstaClientImp {
    /**
     * KEY_TOKEN is both the preference key and the JSON field read from login's reply.
     */
    private static final String PREFS = "instagram";
    private static final String KEY_TOKEN = "access_token";
    private static final String CLIENT_ID = "elnenor-pro";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static InstaClientImp instance;

    private final OkHttpClient http = new OkHttpClient();
    /**
     * Posting through a main-looper Handler lets callbacks update views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static InstaClientImp getInstance() {
        if (instance == null) {
            instance = new InstaClientImp();
        }
        return instance;
    }

    public String getAccessToken(Activity activity) {
        // Returns null when no token has been saved or it has been cleared.
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }

    private void setAccessToken(Activity activity, String token) {
        // apply writes to disk later, but the in-memory preferences change at once, so a
        // getAccessToken right after sees the new value. Putting null removes the key.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    /** Signs the app in to Instagram; on success the token is stored and the user id handed back. */
    public void login(final Activity activity, final LoginCallback cb) {
        Request request = new Request.Builder()
                .url(AppConstant.url("https://api.instagram.com/oauth/access_token"))
                .post(new FormBody.Builder()
                        .add("client_id", CLIENT_ID)
                        .add("grant_type", "authorization_code")
                        .add("redirect_uri", AppConstant.RedirectURIApp)
                        .build())
                .build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage can be null for some IOExceptions.
                        cb.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() does I/O and can be read only once, so it runs here on the worker
                // thread before posting.
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject ob = new JSONObject(body);
                            // The token is saved before the user id is read. A reply with a token
                            // but no user still stores it, then reports failure.
                            setAccessToken(activity, ob.getString(KEY_TOKEN));
                            cb.onSuccess(ob.getJSONObject("user").getString("id"));
                        } catch (Exception e) {
                            // The failure gets the raw response text, not an exception message.
                            cb.onFailure(body);
                        }
                    }
                });
            }
        });
    }

    /** Reads the user's recent media; a refused token is dropped, so the next pick signs in again. */
    public void getAllUserPhoto(final Activity activity, final GetAllUserPhotoCallback cb) {
        // The stored token is appended to the query string.
        Request request = new Request.Builder()
                .url(AppConstant.url("https://api.instagram.com/v1/users/self/media/recent/?access_token=" + getAccessToken(activity)))
                .build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject ob = new JSONObject(body);
                            // A reply without "data" clears the token, then throws with the body
                            // as its message so onFailure receives it.
                            if (!ob.has("data")) {
                                setAccessToken(activity, null);
                                throw new Exception(body);
                            }
                            String data = ob.getJSONArray("data").toString();
                            // The anonymous TypeToken keeps the element type, so Gson builds
                            // InstaPost objects rather than maps.
                            ArrayList<InstaPost> posts = new Gson().fromJson(data, new TypeToken<ArrayList<InstaPost>>() {
                            }.getType());
                            cb.onSuccess(posts);
                        } catch (Exception e) {
                            // Parse errors and the missing-data case both end here.
                            cb.onFailure(e);
                        }
                    }
                });
            }
        });
    }
}
