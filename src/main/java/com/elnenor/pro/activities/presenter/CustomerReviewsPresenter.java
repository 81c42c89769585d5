/*
 * Fetches a professional's customer reviews for a date range. It posts a JSON body with the stored
 * token through a Retrofit API and maps the reply's response code onto a BaseCallBack. It builds
 * its own API instance from the shared Retrofit object.
 */
package com.elnenor.pro.activities.presenter;

import android.content.Context;

import com.elnenor.pro.models.CustomerReview;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.network.NetworkApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerReviewsPresenter {

    private final String TAG = "CustomerReviewsPresenter";
    private Context mContext;
    private NetworkApi networkApi;

    public CustomerReviewsPresenter(Context context) {
        mContext = context;
        networkApi = RetrofitIml.getRetrofit().create(NetworkApi.class);
    }

	public void getCustomerReviews(String userProId, String startDate, String endDate,
                                   final BaseCallBack cb) {
        // Sent as application/json so the server parses the body built by SimpleJson.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), SimpleJson.getJsonCustomerReviews(OauthUtil.getToken(mContext), userProId, startDate, endDate)
        );

        Call<CustomerReview> call = networkApi.getCustomerReviews(body);
        call.enqueue(new Callback<CustomerReview>() {
            @Override
            public void onResponse(Call<CustomerReview> call, Response<CustomerReview> response) {
                try {
                    // Code 0 is success, code 8 goes to token expiry, and any other code fails
                    // with the body's text as the cause. A null body makes this line throw, and
                    // the catch turns that into onFailure(null).
                    int responseCode = response.body().getResponseCd();
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        cb.onFailure(new Exception(new Throwable(response.body().toString())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Callers must accept a null argument in onFailure, both here and for
                    // transport errors.
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<CustomerReview> call, Throwable t) {
                // For network or conversion errors, null is passed and the Throwable is not
                // forwarded.
                cb.onFailure(null);
            }
        });

    }

}
