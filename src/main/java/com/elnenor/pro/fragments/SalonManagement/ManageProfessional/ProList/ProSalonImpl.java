/*
 * Sends the list and delete requests and maps the server's responseCd onto the caller's callbacks.
 * Each call builds a JSON body from the stored auth token and sends it asynchronously. Code 0
 * means success and 8 means the token expired. Other codes, network errors and parsing errors go
 * to the failure or error path. The list call relies on the converter to build ProSalonModel,
 * while the delete call reads the raw body and parses responseCd itself.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.DeleteProCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProSalonImpl {
    private final String TAG = "ProSalonImpl";
    /**
     * Used to read the stored token and the error string resources.
     */
    private Context context;

    public ProSalonImpl(Context context) {
        this.context = context;
    }

    public void getSalonListProfessional(BaseCallBack cb) {
        ProSalon client = RetrofitIml.getRetrofit().create(ProSalon.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(context)));
        Call<ProSalonModel> call = client.getSalonListProfessional(body);
        // Callbacks run after the reply arrives; on Android, Retrofit delivers them on the main
        // thread, so callers may touch views.
        call.enqueue(new Callback<ProSalonModel>() {
            @Override
            public void onResponse(Call<ProSalonModel> call, Response<ProSalonModel> response) {
                try {
                    // A null body, as Retrofit gives for a non-2xx reply, throws here and lands in
                    // the catch as onFailure(null).
                    int responseCode = response.body().getResponseCd();
                    if(responseCode ==0) {
                        cb.onSuccess(response.body());
                    } else if (responseCode == 8) {
                        cb.onTokenExpired();
                    } else {
                        // Unknown codes are wrapped with the model's toString as the message; the
                        // fragment's onFailure ignores this argument.
                        cb.onFailure(new Exception(new Throwable(response.body().toString())));
                    }
                    Log.v(TAG,response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ProSalonModel> call, Throwable t) {
                cb.onFailure(null);
            }
        });
    }

    public void deleteProfessional(String userId, DeleteProCallback ls) {
        DeletePro client = RetrofitIml.getRetrofit().create(DeletePro.class);
        RequestBody body;
        body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonRemovePro(OauthUtil.getToken(context), userId));
        Call<ResponseBody> call = client.deletePro(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once, so its text is kept in s for parsing.
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if(responseCode ==0) {
                        ls.onDeleteProSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else if (responseCode == 62) {
                        ls.onDeleteProError(ob.getString("responseMsg"));
                    } else {
                        ls.onDeleteProError(context.getResources().getString(R.string.error_delete_pro));
                    }
                } catch (Exception e) {
                    // Covers a null body, non-JSON text or a missing responseCd key.
                    ls.onDeleteProError(context.getResources().getString(R.string.error_delete_pro));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onDeleteProError(context.getResources().getString(R.string.error_delete_pro));
            }
        });
    }
}
