/*
 * Runs the three pending-professional requests asynchronously and reports each reply to a
 * BaseCallBack. Each method builds a fresh Retrofit client and wraps the saved OAuth token in a
 * JSON body, adding a user id for accept and reject, then enqueues the call. Replies are sorted by
 * response code: 0 goes to onSuccess, 8 to onTokenExpired, and any other code to onFailure with
 * the body text. A network failure, or any exception while handling the reply, reaches onFailure
 * with null.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList.ProSalonModel;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BaseCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待审核的专业人员ACTION
 */

public class ProPendingImpl {
    private final String TAG = "ProPendingImpl";
    /**
     * Used only to read the saved token when a request is built, so each call picks up the token
     * current at that moment.
     */
    private Context context;

    public ProPendingImpl(Context context) {
        this.context = context;
    }

    /**
     * 取得待审核的专业人员
     */
    public void getSalonListPending(final BaseCallBack cb) {
        ProPending client = RetrofitIml.getRetrofit().create(ProPending.class);

        // SimpleJson builds a body holding only the token, and the media type marks it as JSON.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                SimpleJson.getJsonToken(
                        OauthUtil.getToken(context)
                ));

        Call<ProSalonModel> call = client.getSalonListPending(body);
        // enqueue returns at once and the callback runs later, so results are never available when
        // this method returns.
        call.enqueue(new Callback<ProSalonModel>() {
            @Override
            public void onResponse(Call<ProSalonModel> call, Response<ProSalonModel> response) {
                try {
                    // The list reply is already parsed, so the code is read from the model. A null
                    // body throws here and ends in the catch, giving onFailure(null).
                    int responseCode = response.body().getResponseCd();
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        // Any code other than 0 or 8 counts as a failure, with the body's toString
                        // wrapped as the message.
                        cb.onFailure(new Exception(new Throwable(response.body().toString())));
                    }
                    Log.v(TAG, response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ProSalonModel> call, Throwable t) {
                // Transport errors such as a timeout or no connection drop the Throwable and
                // report null.
                cb.onFailure(null);
            }
        });
    }

    /**
     * 接受专业人员加入
     * @param userId id
     * @param cb cb
     */
    public void acceptRequestByPro(String userId, final BaseCallBack cb) {
        ProPending client = RetrofitIml.getRetrofit().create(ProPending.class);

        // Same as the list body, plus the id of the professional whose request is accepted.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                SimpleJson.getJsonAcceptPro(
                        OauthUtil.getToken(context),
                        userId
                ));

        Call<ResponseBody> call = client.salonAcceptProRequest(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // This endpoint is typed as ResponseBody, so the JSON is read as text and
                    // parsed by hand.
                    String s = response.body().string();
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws if responseCd is missing or not a number, which also ends in
                    // onFailure(null).
                    int responseCode = jsonObject.getInt("responseCd");
                    if (responseCode == 0) {
                        // onSuccess receives the ResponseBody object, not the parsed JSON.
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        cb.onFailure(new Exception(new Throwable(response.body().toString())));
                    }
                    Log.v(TAG, response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(null);
            }
        });
    }

    /**
     * 拒绝专业人员加入
     * @param userId id
     * @param cb cb
     */
    public void removeRequestByPro(String userId, final BaseCallBack cb) {
        ProPending client = RetrofitIml.getRetrofit().create(ProPending.class);

        // Body holds the token and the id of the professional whose request is rejected.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                SimpleJson.getJsonRemovePro(
                        OauthUtil.getToken(context),
                        userId
                ));

        Call<ResponseBody> call = client.salonRejectProRequest(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject jsonObject = new JSONObject(s);
                    // Reject uses the same code mapping as accept: 0 success, 8 expired token,
                    // anything else failure.
                    int responseCode = jsonObject.getInt("responseCd");
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        cb.onFailure(new Exception(new Throwable(response.body().toString())));
                    }
                    Log.v(TAG, response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(null);
            }
        });
    }
}
