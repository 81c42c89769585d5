/*
 * Talks to the manage-service endpoints through Retrofit and pushes the parsed results into the
 * owning MainServMenuFragment. loadMainServ posts the auth token and shows the returned services.
 * It then chains a request for the full haircare brand list and ticks the brands the server
 * reports as already saved. updateManageService sends the edited services and brands back and
 * shows the upload or save button depending on the outcome. getHaircareOther fills the fragment's
 * shared hairBrandOther object from the server, and updateOrInsertHaicareBrand later reads that
 * same object to send it back. Every reply handled here is a JSON envelope whose integer
 * responseCd is 0 on success.
 */
package com.elnenor.pro.fragments.ManServ.MainServices.MainServPresenter;

import android.util.Log;
import android.view.View;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.fragments.ManServ.MainServices.rest.MainServClient;
import com.elnenor.pro.listeners.OnGetHairBrandListener;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.utils.JsonParserUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainServPresenterImpl {
    /**
     * All view updates go through this fragment, and it also supplies the Context used to read the
     * token.
     */
    private MainServMenuFragment fragment;
    private MainServClient client;
    private int check = 1;
    private List<Service> result = new ArrayList<>();
    public static final String TAG = MainServPresenterImpl.class.getSimpleName();

    public MainServPresenterImpl(MainServMenuFragment fragment) {
        this.fragment = fragment;
        // One client per presenter, built from the shared Retrofit instance; the endpoint paths in
        // MainServClient resolve against that instance's base URL.
        client = RetrofitIml.getRetrofit().create(MainServClient.class);
    }

    /**
     * get manage service(01)
     */
    public void loadMainServ() {
        // The request body is only the token, wrapped as JSON by SimpleJson and sent as
        // application/json.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"),
                        SimpleJson.getJsonToken(OauthUtil.getToken(fragment.getContext())));
        Call<ResponseBody> call = client.getManServ(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx status, so string() throws here and
                    // the catch below hides the dialog.
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    // Only responseCd 0 counts as success; any other code just hides the waiting
                    // dialog without telling the user anything.
                    if (obj.getInt("responseCd") != 0) {
                        //TODO handleFailCall
                        fragment.hideWaitingDialog();
                    } else {
                        //TODO handleSuccessCall
                        handleJsonFromMainServ(obj);
                    }
                } catch (Exception e) {
                    fragment.hideWaitingDialog();
                    Log.e("Error", "onResponse: " + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "in load data from server in Main services");
                fragment.hideWaitingDialog();
            }
        });
    }

    /**
     * - After success calling we handle data
     * - parsing data from server to map with variables
     * - pass them to view
     */
    private void handleJsonFromMainServ(JSONObject obj) throws Exception {

        // Unlike HB0001, SM0001 wraps its data in a ResultSet object holding two arrays: service,
        // the offered services, and hairbrand, the brands already saved.
        JSONObject objResult = obj.getJSONObject("ResultSet");
        JSONArray arrService = objResult.getJSONArray("service");
        final ArrayList<HairBrand> savedHairBrands = HairBrand.getAllHairBrand(objResult.getJSONArray("hairbrand"));
        final List<Service> services = Service.getAllService(arrService);
        // Services are shown at once, without waiting for the brand request that follows.
        fragment.loadMainServiceIntoView(services);
        // The brands displayed come from the full list fetched by loadHairBrand; the saved list
        // here only decides which of them start checked.
        loadHairBrand(new OnGetHairBrandListener() {
            @Override
            public void onSuccess(ArrayList<HairBrand> ret) {
                // Checks each fetched brand whose id equals the id of any saved brand. For
                // example, saved ids 2 and 5 against fetched ids 1, 2, 3 and 5 check 2 and 5 and
                // leave 1 and 3 unchecked. An exception thrown in this callback happens inside
                // loadHairBrand's try and is only printed there.
                for(HairBrand source : ret){
                    for(HairBrand saved : savedHairBrands){
                        if(source.getId().equals(saved.getId())){
                            source.setCheck(true);
                        }
                    }
                }
                fragment.loadHaircareBrandIntoView(ret);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * load all Hair Brand from server
     */
    public void loadHairBrand(final OnGetHairBrandListener listener) {
        // A plain GET with no body, so no token is sent for the brand list.
        Call<ResponseBody> call = client.getHaircareBrand();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    int check = obj.getInt("responseCd");
                    if (check == 0) {
                        // Here ResultSet is an array, not an object as in the SM0001 and HB0003
                        // replies.
                        JSONArray arrHairbrand = obj.getJSONArray("ResultSet"); //array haircare
                        listener.onSuccess(HairBrand.getAllHairBrand(arrHairbrand));

                    } else {
                        // A non-zero code is only logged; the listener gets no callback, so the
                        // brand list in the view stays as it was.
                        Log.e("Haircare Brand", obj.getString("responseMsg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        // This runs as soon as the call is queued, not when it completes, so the dialog is gone
        // while the brand list is still loading.
        fragment.hideWaitingDialog();
    }

    /**
     * update Manage service (S02)
     */
    public void updateManageService(List<Service> services, List<HairBrand> hairBrandss, final boolean resume) {

        // The token and both lists are serialized together by JsonParserUtil, which defines the
        // shape of the SM0002 payload.
        String json = JsonParserUtil.prepareJsonForUpdateService(fragment.getContext(), OauthUtil.getToken(fragment.getContext()), hairBrandss, services);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> call = client.updateManageService(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    int check = obj.getInt("responseCd");
                    if (check == 0) {
                        // When resume is true the save runs silently, with no snackbar, but the
                        // buttons below are still updated.
                        if (!resume) {
                            Utils.showSnack(fragment.getResources().getString(R.string.update_successfully), fragment.getView());
                        }
                        // Success reveals the photo-upload button; each failure path (non-zero
                        // code, unreadable reply, network failure) hides it and shows the save
                        // button again.
                        fragment.btnUploadPhoto.setVisibility(View.VISIBLE);
                    } else {
                        if (!resume) {
                            Utils.showSnack(fragment.getResources().getString(R.string.update_failed), fragment.getView());
                        }
                        fragment.btnUploadPhoto.setVisibility(View.GONE);
                        fragment.btnSaveService.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (!resume) {
                        Utils.showSnack(fragment.getResources().getString(R.string.update_failed), fragment.getView());
                    }
                    fragment.btnUploadPhoto.setVisibility(View.GONE);
                    fragment.btnSaveService.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!resume) {
                    Utils.showSnack(fragment.getResources().getString(R.string.update_failed), fragment.getView());
                }
                fragment.btnUploadPhoto.setVisibility(View.GONE);
                fragment.btnSaveService.setVisibility(View.VISIBLE);
            }
        });
        // As in loadHairBrand, the dialog is hidden right after the request is queued.
        fragment.hideWaitingDialog();
    }

    /**
     * update or insert other haircare brand (HB02)
     */
    public void updateOrInsertHaicareBrand() {
        // When the fragment has no other-brand object, or it lacks a name or description, nothing
        // is sent: the dialog is dismissed and the method returns.
        if (fragment.hairBrandOther == null) {
            fragment.hideWaitingDialog();
            return;
        }
        if (fragment.hairBrandOther.getName(fragment.getContext()) == null || fragment.hairBrandOther.getDescription() == null) {
            fragment.hideWaitingDialog();
            return;
        }
        // The + "" concatenations only turn the values into Strings; the null checks above keep
        // them from becoming the text null.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), prepareJsonForHaicareBrand(OauthUtil.getToken(fragment.getContext()),
                        fragment.hairBrandOther.getName(fragment.getContext()) + "", fragment.hairBrandOther.getDescription() + "", fragment.hairBrandOther.isCheck()));
        Call<ResponseBody> call = client.updateOrInsertHaicareBrand(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    int responceCd = new JSONObject(res).getInt("responseCd");
                    // Code 0 means the brand was stored and the dialog closes; code 8 sends the
                    // top fragment's activity back to sign-in.
                    if (responceCd == 0) {
                        //add or update successfully
                        fragment.hideWaitingDialog();
                    } else if (responceCd == 8) {
                        Utils.backToSignIn(Utils.getTopFragment(fragment).getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * get haircare other(H03)
     */
    public void getHaircareOther() {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"),
                        SimpleJson.getJsonToken(OauthUtil.getToken(fragment.getContext())));
        // Same token-only body as SM0001, sent to HB0003.
        Call<ResponseBody> call = client.getHaicareOther(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    int resultCheck = obj.getInt("responseCd");
                    if (resultCheck == 0) {
                        //get successful
                        JSONObject result = obj.getJSONObject("ResultSet");
                        fragment.hairBrandOther.setName(result.getString("name"));
                        fragment.hairBrandOther.setDescription(result.getString("description"));
                        // is_checked arrives as a string; only "1", with case ignored, becomes
                        // true and anything else, including "0", becomes false, which mirrors the
                        // encoding in prepareJsonForHaicareBrand.
                        fragment.hairBrandOther.setCheck(result.getString("is_checked").equalsIgnoreCase("1") ? true : false);
                    } else {
                        Log.e("MainservPresenterImpl", "get haicareother failed");
                    }
                } catch (Exception e) {
                    Log.e("MainservPresenterImpl", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the HB0002 body: the same name goes under both name and name_vi, and the flag is
     * written as the string "1" or "0". For example, token t, name A, description B and true give
     * token=t, name=A, name_vi=A, description=B, is_checked=1.
     */
    public String prepareJsonForHaicareBrand(String token, String name, String description, Boolean isChecked) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token);
            obj.put("name", name);
            obj.put("name_vi", name);
            obj.put("description", description);
            obj.put("is_checked", isChecked ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
