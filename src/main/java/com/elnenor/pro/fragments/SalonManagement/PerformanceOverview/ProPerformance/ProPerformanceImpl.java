/*
 * Builds and sends the professional performance request, then turns the reply into one call on a
 * BaseCallBack. The body is JSON holding the stored token, plus the start and end dates when both
 * are given. The call runs asynchronously through Retrofit, and the callback is invoked when it
 * completes.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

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

public class ProPerformanceImpl {
    private final String TAG = "ProPerformanceImpl";
    private Context context;

    public ProPerformanceImpl(Context context) {
        this.context = context;
    }

    public void getPerformancePro(final BaseCallBack cb, String startFrom, String startTo) {

        ProPerformance clint = RetrofitIml.getRetrofit().create(ProPerformance.class);
        RequestBody data;
        // Null and empty strings both count as missing, so the nulls passed by the one-argument
        // overload select the token-only body.
        if (!TextUtils.isEmpty(startFrom) && !TextUtils.isEmpty(startTo))
            data = RequestBody.create(MediaType.parse("application/json"),
                    SimpleJson.getJsonPerformance(OauthUtil.getToken(context), startFrom, startTo));
        else
            data = RequestBody.create(MediaType.parse("application/json"),
                    SimpleJson.getJsonToken(OauthUtil.getToken(context)));
        Call<ProPerformanceModel> call = clint.getPerformancePro(data);
        call.enqueue(new Callback<ProPerformanceModel>() {
            @Override
            public void onResponse(Call<ProPerformanceModel> call, Response<ProPerformanceModel> response) {
                try {
                    // Response code 0 goes to onSuccess, 8 goes to onTokenExpired, and any other
                    // code goes to onFailure wrapping the server message. A missing body throws
                    // here and ends in onFailure(null).
                    int responseCode = response.body().getResponseCd();
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        cb.onFailure(new Exception(new Throwable(response.body().getResponseMsg())));
                    }
                    // This runs after the callback, so any exception thrown inside the callback is
                    // caught below and reported as onFailure(null).
                    Log.v(TAG, response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ProPerformanceModel> call, Throwable t) {
                // Network or parsing errors reach the caller as onFailure with null, without the
                // throwable.
                cb.onFailure(null);
            }
        });
    }

    public void getPerformancePro(final BaseCallBack cb) {
        getPerformancePro(cb, null, null);
    }

    private ProPerformanceModel createDataTest() {
        ProPerformanceModel temp = new ProPerformanceModel();
        temp.setResponseCd(0);
        temp.setResponseMsg("");
        for (int i=0;i<AppConstant.listImages.length;i++) {
            temp.getResultSet().add(new ProPerformanceModel.ResultSet(String.valueOf(i+1), AppConstant.listImages[i],
                    "Full name " + i, String.valueOf(Utils.getRandomNumber(0,5)),
                    Utils.getRandomNumber(0,10)));
        }
        return temp;
    }
}
