/*
 * Adds a payment card in three asynchronous steps: fetch the Stripe publishable key from the
 * backend, tokenise the card with the Stripe SDK, then post the resulting token with the OAuth
 * token to the backend. Each step starts the next one from its success callback, and failures at
 * any step are shown with activity.showError. The key travels between steps through the static
 * AppConstant.STRIPE_PUBLIC_KEY, and final success closes the activity with result code 200.
 */
package com.elnenor.pro.activities.presenter.payment;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.activities.AddCreditCardActivity;
import com.elnenor.pro.fragments.LinkBank.PaymentClientImpl;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCreditCardPresenter {
    AddCreditCardActivity activity;
    public AddCreditCardPresenter(AddCreditCardActivity activity) {
        this.activity = activity;
    }

    /**
     * The card is held by the callback and passed unchanged to addCard once the key is known.
     */
    public void getStripePublicKeyAndAddCard(final Card card){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(activity)));
        PaymentClientImpl paymentIml = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
        Call<ResponseBody>call = paymentIml.getPublicKeyStripe(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resultResponse = response.body().string();
                    JSONObject resultObj = new JSONObject(resultResponse);
                    int responseCd = resultObj.getInt("responseCd");
                    // A non-zero responseCd shows responseMsg; optString avoids a JSONException
                    // when that field is absent.
                    if (responseCd==0)
                    {
                        JSONObject resultSet = resultObj.getJSONObject("ResultSet");
                        String publicKey = resultSet.getString("stripe_public_key");

                        // Stored before addCard because addCard reads the key from this static
                        // field rather than from a parameter.
                        AppConstant.STRIPE_PUBLIC_KEY = publicKey;

                        addCard(activity, card);
                    } else {
                        activity.showError(new Exception(resultObj.optString("responseMsg")));
                    }
                }
                catch (Exception e){
                    activity.showError(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.showError(new Exception(t));
            }
        });
    }

    private void addCard(Context context, Card card) {
        try {
            Stripe stripe = new Stripe(context, AppConstant.STRIPE_PUBLIC_KEY);
            // Tokenisation runs asynchronously; a failure reported by Stripe goes to onError,
            // while an exception thrown while starting it is caught below.
            stripe.createToken(
                    card,
                    new TokenCallback() {
                        @Override
                        public void onSuccess(Token token) {
                            // Appending an empty string turns the id into text, so a null id would
                            // be sent as the string null.
                            connectCustomerToPlatform(token.getId()+"");
                        }
                        @Override
                        public void onError(Exception error) {
                            activity.showError(error);
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            activity.showError(e);
        }
    }

    private void connectCustomerToPlatform(String stripeToken){
        try {
            // Built by hand as an object with token and stripeToken keys, then serialised through
            // the string concatenation below, which calls toString.
            JSONObject obj = new JSONObject();
            obj.put("token", OauthUtil.getToken(activity));
            obj.put("stripeToken", stripeToken);
            String json = ""+obj;
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            PaymentClientImpl iml = RetrofitIml.getRetrofit().create(PaymentClientImpl.class);
            Call<ResponseBody> call = iml.addBankAccount(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String result = response.body().string();
                        JSONObject objResult = new JSONObject(result);
                        if (objResult.getInt("responseCd") == 0) {
                            // Result code 200 followed by finish hands the outcome to whichever
                            // activity started this one for a result.
                            activity.setResult(200);
                            activity.finish();
                        } else {
                            // Unlike the key step, getString here throws if responseMsg is
                            // missing, and the catch then shows that JSONException instead.
                            activity.showError(new Exception(objResult.getString("responseMsg")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showError(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("AddCreditCard", String.valueOf(t));
                    activity.showError(new Exception(t));
                }
            });
        } catch (Exception e) {
            // This outer catch covers only the building of the request, such as a failing
            // JSONObject.put, and just prints it without telling the activity.
            e.printStackTrace();
        }
    }
}
