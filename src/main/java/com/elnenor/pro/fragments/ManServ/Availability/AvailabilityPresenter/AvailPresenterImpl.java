/*
 * Fetches and saves availability slots through two Retrofit calls and reports the results to
 * AvailabilityFragment. Both requests put the stored OAuth token into a JSON body, and each
 * response is accepted only when its responseCd is 0. A successful save calls loadData, so the
 * list on screen is read again from the server. The fragment's waiting dialog is dismissed at the
 * end of each path, either directly or through that reload.
 */
package com.elnenor.pro.fragments.ManServ.Availability.AvailabilityPresenter;

import android.util.Log;

import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityFragment;
import com.elnenor.pro.fragments.ManServ.Availability.rest.AvailClient;
import com.elnenor.pro.models.TimeAvail;
import com.elnenor.pro.utils.JsonParserUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailPresenterImpl implements AvailPresenter {
    /**
     * Typed as the concrete fragment rather than AvailabilityInterface, because the callbacks
     * reach its public loading field.
     */
    private AvailabilityFragment availabilityFragment;
    private AvailClient client;
    /**
     * Holds the last list parsed from the server.
     */
    private List<TimeAvail> timeAvails;

    public AvailPresenterImpl(AvailabilityFragment context) {
        this.availabilityFragment = context;
        client = RetrofitIml.getRetrofit().create(AvailClient.class);
    }

    @Override
    public void loadData() {
        // The body is just the token wrapped by SimpleJson; getContext needs the fragment to still
        // be attached when this runs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(availabilityFragment.getContext())));
        Call<ResponseBody> call = client.getTimeAvail(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx responses, so this line throws in
                    // that case; the catch swallows the error and the dismiss after the try still
                    // runs.
                    String res = response.body().string();
                    JSONObject obj= new JSONObject(res);

                    int check=obj.getInt("responseCd");

                    // For example, {"responseCd":0,"ResultSet":[...]} is parsed and shown, while a
                    // responseCd of 3 is only logged and the list on screen stays as it was.
                    if (check==0){
                        JSONArray arr = obj.getJSONArray("ResultSet");

                        timeAvails = TimeAvail.getAllTimeAvail(arr);
                        availabilityFragment.refreshData(timeAvails);
                    }
                    else{
                        Log.e("AvailPresenterImpl", "responseCd of load Availability time " + String.valueOf(check));

                        availabilityFragment.loading.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch on every response, so success, a nonzero code and a
                // parse failure all close the dialog.
                availabilityFragment.loading.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                availabilityFragment.loading.dismiss();
            }
        });
    }

    /**
     * Posts the fragment's list, which holds the edits.
     */
    @Override
    public void postUpdateTimeAvail(List<TimeAvail> timeAvails) {
        // JsonParserUtil combines the token and the whole list into one JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonParserUtil.prepareForUpdateTimeAvail(OauthUtil.getToken(availabilityFragment.getContext()), timeAvails));
        Call<ResponseBody> call = client.postUpdateTimeAvail(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj= new JSONObject(res);

                    int check=obj.getInt("responseCd");

                    if (check==0){
                        // Reloads instead of dismissing the dialog, so the dialog closes when the
                        // reload answers and the list then shows the server's state.
                        loadData();
                    }
                    else{
                        availabilityFragment.loading.dismiss();
                    }
                } catch (Exception e) {
                    // Parse errors and null bodies close the dialog here, because no reload is
                    // started on this path.
                    availabilityFragment.loading.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                availabilityFragment.loading.dismiss();
            }
        });
    }
}
