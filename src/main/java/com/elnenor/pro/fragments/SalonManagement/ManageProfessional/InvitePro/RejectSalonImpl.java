/*
 * Declines a pending salon invitation by posting the stored OAuth token to invite/reject in an
 * enqueued call. It only tests for success: a responseCd of 0 calls onSuccess(null). Any other
 * code, a parse error or a network failure calls onFailure(null).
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

public class RejectSalonImpl {

    private Context context;
    private final String TAG = RejectSalonImpl.class.getSimpleName();

    public RejectSalonImpl(Context context) {
        this.context = context;
    }

    public void proRejectInvite(final BaseCallBack2 cb) {
        RejectSalon client = RetrofitIml.getRetrofit().create(RejectSalon.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                SimpleJson.getJsonToken(OauthUtil.getToken(context)));

        Call<ResponseBody> call = client.rejectSalonInvitation(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logs the HTTP status message before the body is read, so it is recorded even
                // when parsing fails.
                Log.d("proRejectInvite", response.message());
                try {
                    if (new JSONObject(response.body().string()).getInt("responseCd") == 0) {
                        cb.onSuccess(null);
                        // Returning here stops a success from also falling through to onFailure
                        // below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for any non-zero code and after any exception caught above.
                cb.onFailure(null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(null);
            }
        });
    }
}
