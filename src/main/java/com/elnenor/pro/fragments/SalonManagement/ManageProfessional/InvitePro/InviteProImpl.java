/*
 * Sends a salon invite for an email address by posting the stored OAuth token and the address to
 * invite/request, then maps the JSON reply's responseCd onto CreateSalonCallBack methods. The
 * request is enqueued, so callbacks arrive later through Retrofit. The two refusal outcomes get
 * fixed, localized messages from the app resources rather than text from the server, which is why
 * a Context is kept.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.CreateSalonCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteProImpl {
    private final String TAG = "InviteProImpl";
    private Context context;

    public InviteProImpl(Context context) {
        this.context = context;
    }

    public void salonInvite(final CreateSalonCallBack cb, String strEmail) {
        InvitePro client = RetrofitIml.getRetrofit().create(InvitePro.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                SimpleJson.getJsonSalonInvite(OauthUtil.getToken(context), strEmail));

        Call<ResponseBody> call = client.salonInvite(body);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx replies, so a null body throws
                    // here. Non-JSON text and a missing responseCd also throw, and all of these
                    // end in onFailure(null).
                    String s = response.body().string();
                    final JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");

                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else if (responseCode == 61 || responseCode == 14) {
                        cb.onProJoiningOtherSalon(context.getResources().getString(R.string.mes_pro_joining_other_salon));
                    } else if (responseCode == 68) {
                        cb.onProInviteOwner(context.getResources().getString(R.string.mes_pro_cannot_invite_owner));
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
