/*
 * Sends two token-authenticated requests through the NetworkApi passed to the constructor. logOut
 * posts the OAuth token, interprets the responseCd field of the reply and reports back through an
 * OnCallApiListener, clearing the cached token on success. checkIsPendingInvitationRequest posts
 * the same body and just logs the outcome. Both calls are enqueued, so their results arrive later
 * in Retrofit callbacks.
 */
package com.elnenor.pro.activities.presenter.MainClient;

import android.app.Activity;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.network.NetworkApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainClientIml {
    private Activity mActivity;
    private NetworkApi client;

    public MainClientIml(Activity at, NetworkApi api) {
        mActivity = at;
        client = api;
    }

    /**
     * responseCd 0 means success, 8 means the token expired, and any other code becomes onFailure
     * with the cannot-connect message; parse errors and transport failures also end in onFailure.
     */
    public void logOut(final OnCallApiListener ls) {
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(mActivity));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> c = client.logOut(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    int responseCode = new JSONObject(s).getInt("responseCd");
                    if (responseCode == 0) {
                        // The cached token is replaced with null before onSuccess runs, so
                        // listener code already sees it cleared.
                        CacheUtil.write(mActivity, mActivity.getString(R.string.pref_Token), null);
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));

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

    public void checkIsPendingInvitationRequest(){
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(mActivity));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> c = client.checkIsPendingCreateSalonRequest(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // response.message() is the HTTP reason phrase, not the JSON body, which is never
                // read here.
                Log.d("isPending", response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
