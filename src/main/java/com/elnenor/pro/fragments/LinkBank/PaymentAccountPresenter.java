/*
 * Sends the payment-account requests and turns each JSON reply into a callback. Every request
 * posts a JSON body built from the OAuth token stored for the context, through a Retrofit service
 * created per call. Status checks go through check, which yields the reply's ResultSet; removals
 * go through remove, which yields its responseCd. Requests are queued with enqueue, so results
 * reach the callbacks later, after the public method has returned.
 */
package com.elnenor.pro.fragments.LinkBank;

import android.content.Context;
import android.util.AndroidException;

import com.elnenor.pro.fragments.RemoveBank.CallBackRemovePayment;
import com.elnenor.pro.fragments.RemoveBank.RemovePaymentImpl;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentAccountPresenter {
    Context context;

    public PaymentAccountPresenter(Context context) {
        this.context = context;
    }


    public void checkAddedBankAccount(final CallBackPayment cb) {
        PaymentClientImpl client = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json")
                , SimpleJson.getJsonToken(OauthUtil.getToken(context)));
        check(client.checkAddedBankAccount(body), cb);
    }

    /**
     * Success needs responseCd 0 and an integer ResultSet: a reply {"responseCd":0,"ResultSet":1}
     * gives onSuccess(1), while any other responseCd gives onFailure with an AndroidException.
     */
    private void check(Call<ResponseBody> call, final CallBackPayment cb) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for non-2xx replies, so the NullPointerException from
                    // string() also ends in onFailure through the catch.
                    String resBody = response.body().string();
                    JSONObject result = new JSONObject(resBody);
                    if (result.getInt("responseCd") == 0) {
                        int check = result.getInt("ResultSet");
                        cb.onSuccess(check);
                    } else {
                        cb.onFailure(new AndroidException(""));
                    }
                } catch (Exception e) {
                    cb.onFailure(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures arrive here and are wrapped with the Throwable as
                // cause.
                cb.onFailure(new Exception(t));
            }
        });
    }

    public void checkHadAccountStripe(final CallBackPayment cb) {
        check(RetrofitIml.getRetrofit().create(PaymentClientImpl.class).checkConnectedStripe(tokenBody()), cb);
    }

    public void removeBank(final CallBackRemovePayment cb) {
        remove(RetrofitIml.getRetrofit().create(RemovePaymentImpl.class).removeBankCard(tokenBody()), cb);
    }

    public void removeStripe(final CallBackRemovePayment cb) {
        remove(RetrofitIml.getRetrofit().create(RemovePaymentImpl.class).removeStripeCard(tokenBody()), cb);
    }

    /**
     * Reports the reply's responseCd through cb; 0 means removed.
     */
    private void remove(Call<ResponseBody> call, final CallBackRemovePayment cb) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, bad JSON or a missing responseCd goes to onFailure; any
                    // parsed code, zero or not, goes to onSuccess.
                    cb.onSuccess(new JSONObject(response.body().string()).getInt("responseCd"));
                } catch (Exception e) {
                    cb.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Reads the stored token at call time, so each request carries the token current when it is
     * built.
     */
    private RequestBody tokenBody() {
        return RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(context)));
    }
}
