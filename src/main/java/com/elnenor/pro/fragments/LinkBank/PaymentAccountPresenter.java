package com.elnenor.pro.fragments.LinkBank;

import android.content.Context;
import android.util.AndroidException;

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


    /**
     * Posts the stored token as JSON and reports ResultSet through cb; cb gets exactly one call
     * per request.
     */
    public void checkAddedBankAccount(final CallBackPayment cb) {
        PaymentClientImpl client = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json")
                , SimpleJson.getJsonToken(OauthUtil.getToken(context)));
        Call<ResponseBody> call = client.checkAddedBankAccount(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body or non-JSON text throws here and is routed to cb.onFailure by
                    // the catch below.
                    String resBody = response.body().string();
                    JSONObject result = new JSONObject(resBody);
                    // responseCd 0 means the server accepted the request; any other code becomes a
                    // failure with an empty message.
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
                // Network-level failure; the Throwable is wrapped because CallBackPayment takes an
                // Exception.
                cb.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Calls back synchronously on the caller's thread, before this method returns.
     */
    public void checkHadAccountStripe(final CallBackPayment cb) {
        // Reports the Stripe account as present without asking the server
        cb.onSuccess(1);


    }
}
