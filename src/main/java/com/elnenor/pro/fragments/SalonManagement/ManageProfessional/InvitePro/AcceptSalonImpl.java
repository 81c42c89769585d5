/*
 * Accepts a pending salon invitation by posting the stored OAuth token to invite/accept and
 * routing the server's JSON reply to a BaseCallBack2. The call is enqueued through Retrofit, so
 * the callback fires later, not inside proAcceptInvite. Routing depends on the responseCd field,
 * and for a fixed set of codes the server's responseMsg is passed on.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BaseCallBack2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceptSalonImpl {

    private Context context;
    private final String TAG = AcceptSalonImpl.class.getSimpleName();

    public AcceptSalonImpl(Context context) {
        this.context = context;
    }

    public void proAcceptInvite(final BaseCallBack2 cb) {
        AcceptSalon client = RetrofitIml.getRetrofit().create(AcceptSalon.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                SimpleJson.getJsonToken(OauthUtil.getToken(context)));

        Call<ResponseBody> call = client.acceptSalon(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx replies, so a null body throws
                    // here. Non-JSON text and a missing responseCd also throw, and every one of
                    // these ends in onFailure(null).
                    String s = response.body().string();
                    final JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");

                    // Example: responseCd 62, 7 or 64 goes to onError with the server's
                    // responseMsg, 8 goes to onTokenExpired, and any other code, such as 5, goes
                    // to onFailure.
                    if (responseCode == 0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else if (responseCode == 62 || responseCode == 7 || responseCode == 64) {
                        // getString throws if responseMsg is missing, which also ends in the catch
                        // below.
                        String responseMsg = ob.getString("responseMsg");
                        cb.onError(responseMsg);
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
