/*
 * Fetches two values that drive a Stripe account registration web flow. getClientId posts the
 * OAuth token and passes the returned url to activity.loadUrl, with every failure path calling
 * onErrorLoadWeb. getRedirectUrl sends no body and stores stripe_redirect_url in the static
 * AppConstant.RedirectURIApp. The two calls are independent and may complete in either order.
 */
package com.elnenor.pro.activities.presenter.payment;

import com.elnenor.pro.activities.RegisterAccountStripeActivity;
import com.elnenor.pro.fragments.LinkBank.PaymentClientImpl;
import com.elnenor.pro.utils.AppConstant;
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

public class RegistryAccountStripePresenter {
    RegisterAccountStripeActivity activity;
    public RegistryAccountStripePresenter(RegisterAccountStripeActivity activity) {
        this.activity = activity;
    }

    public void getClientId(){
        PaymentClientImpl client = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(activity)));
        Call<ResponseBody> call = client.getUrl(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject resObj = new JSONObject(res);
                    // Only responseCd 0 with ResultSet.url loads the page; a non-zero code, a
                    // missing field, a null body or a transport failure all end in onErrorLoadWeb.
                    if (resObj.getInt("responseCd")==0){
                        String url = resObj.getJSONObject("ResultSet").getString("url");
                        activity.loadUrl(url);
                    }
                    else {
                        activity.onErrorLoadWeb();
                    }
                }
                catch (Exception e){
                    activity.onErrorLoadWeb();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.onErrorLoadWeb();
            }
        });
    }

    public void getRedirectUrl(){
        PaymentClientImpl client = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
        // This request has no body, so no OAuth token is sent.
        Call <ResponseBody> call = client.getRedirectUrl();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    if (obj.getInt("responseCd")== 0){
                        // Until this callback succeeds, readers of RedirectURIApp see whatever
                        // value it held before.
                        AppConstant.RedirectURIApp = obj.getJSONObject("ResultSet").getString("stripe_redirect_url");
                    }
                    else {
                        activity.onErrorLoadWeb();
                    }
                }
                catch (Exception e){
                    // Unlike a non-zero code or a transport failure, a parse error here is only
                    // printed and onErrorLoadWeb is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.onErrorLoadWeb();
            }
        });
    }
}
