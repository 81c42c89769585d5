/*
 * Sends the salon performance request and turns its outcome into BaseCallBack calls. Each request
 * builds a JSON body from the stored token, plus the date range when one is given, posts it
 * through the Retrofit client for SalonPerformance and returns without waiting. The response code
 * in the body picks the callback: success, expired token or failure. Transport errors and
 * responses that cannot be read also end in onFailure.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonPerformanceImpl {

    /**
     * Used only to look up the token each time a request body is built.
     */
    private Context context;
    private final String TAG = SalonPerformanceImpl.class.getSimpleName();

    public SalonPerformanceImpl(Context context) {
        this.context = context;
    }

    public void getPerformanceSalon(final BaseCallBack cb, String startFrom, String startTo) {
        SalonPerformance client = RetrofitIml.getRetrofit().create(SalonPerformance.class);
        RequestBody body;
        // The range body needs both dates; if either is null or empty the body carries just the
        // token. Dates are passed through as given, so their format is set by the caller.
        if (!TextUtils.isEmpty(startFrom) && !TextUtils.isEmpty(startTo)) {
            body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonPerformance(OauthUtil.getToken(context), startFrom, startTo));
        } else {
            body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(context)));
        }

        Call<SalonPerformanceModel> call = client.getPerformanceSalon(body);
        // enqueue returns at once, and cb hears about the result later from onResponse or
        // onFailure below.
        call.enqueue(new Callback<SalonPerformanceModel>() {
            @Override
            public void onResponse(Call<SalonPerformanceModel> call, Response<SalonPerformanceModel> response) {
                try {
                    // A response without a body makes this throw, and the catch reports it as
                    // onFailure(null); the same catch also receives anything thrown inside the
                    // callback calls.
                    int responseCode = response.body().getResponseCd();
                    // Code 0 means success and 8 an expired token. Any other code becomes
                    // onFailure with an Exception whose cause is a Throwable holding the server's
                    // responseMsg.
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        cb.onFailure(new Exception(new Throwable(response.body().getResponseMsg())));
                    }
                    Log.v(TAG, response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<SalonPerformanceModel> call, Throwable t) {
                // Transport failures reach cb with null, so callers cannot count on receiving an
                // exception.
                cb.onFailure(null);
            }
        });
    }

    /**
     * Requests the summary without a date range, through the token-only body.
     */
    public void getPerformanceSalon(BaseCallBack cb) {
        getPerformanceSalon(cb, null, null);
    }

    private SalonPerformanceModel createDataTest() {
        SalonPerformanceModel temp = new SalonPerformanceModel();
        temp.setResponseCd(0);
        temp.setResponseMsg("");
        temp.setResultSet(new SalonPerformanceModel.ResultSet());
        for (int i = 0; i < AppConstant.listImages.length; i++) {
            temp.getResultSet().setAverageRate(String.valueOf(Utils.getRandomNumber(0, 5)));
            temp.getResultSet().setTotalBooking(Utils.getRandomNumber(0, 10));

            temp.getResultSet().setTopBooked(new SalonPerformanceModel.TopModel(
                    String.valueOf(Utils.getRandomNumber(0, 10)),
                    String.valueOf(i),
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)],
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)]));

            temp.getResultSet().setTopBooked(new SalonPerformanceModel.TopModel(
                    String.valueOf(Utils.getRandomNumber(0, 10)),
                    String.valueOf(i),
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)],
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)]));

            temp.getResultSet().setTopViewed(new SalonPerformanceModel.TopModel(
                    String.valueOf(Utils.getRandomNumber(0, 10)),
                    String.valueOf(i),
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)],
                    AppConstant.listImages[Utils.getRandomNumber(0, AppConstant.listImages.length - 1)]));
        }
        return temp;
    }
}
