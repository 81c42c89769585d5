/*
 * Runs the promotion requests for a PromotionFragment through a Retrofit PromotionClient.
 * getListPromotion posts the user's token, parses the JSON reply and hands the parsed list to the
 * fragment. deleteItemPromotion posts the token and a promotion id and reports the outcome through
 * a SimpleCallBackResponse. Both requests use enqueue, so their results arrive in callbacks rather
 * than as return values. Both paths treat a responseCd of 0 in the body as success. The list path
 * hides the fragment's waiting dialog on every outcome; the delete path does not touch the dialog.
 */
package com.elnenor.pro.fragments.ManServ.Promotion.PromotionPresenter;

import android.util.Log;

import com.elnenor.pro.fragments.ManServ.Promotion.PromotionFragment;
import com.elnenor.pro.fragments.ManServ.Promotion.rest.PromotionClient;
import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.utils.JsonParserUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleCallBackResponse;
import com.elnenor.pro.utils.SimpleJson;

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

public class PromotionPresenterImpl implements PromotionPresenter {

    private PromotionFragment promotionFragment;
    private PromotionClient client;
    /**
     * Holds the last parsed list; each successful load replaces it rather than appending to it.
     */
    public List<Promotion> dailies = new ArrayList<>();
    /**
     * Holds the responseCd of the most recent delete reply; every delete on this presenter shares
     * this one field.
     */
    int check=0;
    /**
     * The fragment must be non-null because both requests read its context for the token; the
     * client is created once and reused for every call.
     */
    public PromotionPresenterImpl(PromotionFragment fragment){
        promotionFragment = fragment;
        client = RetrofitIml.getRetrofit().create(PromotionClient.class);
    }

    @Override
    public void getListPromotion() {
        // The token is read again on each call, so a refreshed token is picked up on the next
        // load.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json") , SimpleJson.getJsonToken(OauthUtil.getToken(promotionFragment.getContext())));
        Call<ResponseBody> call= client.getListServPromotion(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies; the resulting exception
                    // falls into the catch below, which still hides the dialog.
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    // Any other code is only logged, so the fragment keeps showing whatever data
                    // it had before.
                    if(obj.getInt("responseCd") == 0){
                        handleJsonFromPromotion(obj);
                    }
                    else{
                        Log.e("PromotionPresenterImpl", String.valueOf(obj.getInt("responseCd")));
                    }
                    // Hidden after both branches, so a rejected reply also ends the wait.
                    promotionFragment.hideWaitingDialog();
                }
                catch (Exception e){
                    promotionFragment.hideWaitingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the dialog; the fragment's data is left unchanged
                // and no message is shown.
                promotionFragment.hideWaitingDialog();
            }
        });
    }

    private void handleJsonFromPromotion(JSONObject obj){
        try {
            // If ResultSet is missing or is not an array, refreshData is skipped and the dialog is
            // hidden here, then hidden again by the caller.
            JSONArray arrObj = obj.getJSONArray("ResultSet");
            dailies=Promotion.getAllPromotion(arrObj);
            promotionFragment.refreshData(dailies);
        }
        catch (Exception e){
            promotionFragment.hideWaitingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void deleteItemPromotion(int proId, final SimpleCallBackResponse cb) {
        // JsonParserUtil builds the body from the token and the id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json") , JsonParserUtil.prepareJsonToDeletePromotion(OauthUtil.getToken(promotionFragment.getContext()),proId));
        Call<ResponseBody> call1 = client.deletePro(requestBody);
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    // Kept in the field as well as tested, so the last code stays readable after
                    // the callback returns.
                    check = obj.getInt("responseCd");
                    if (check == 0) {
                        cb.onSuccess();

                    } else {
                        // A rejected delete becomes an Exception whose message is the code as
                        // text; responseCd 3, for example, gives the message "3".
                        cb.onFailure(new Exception(check + ""));
                    }
                }catch (Exception e) {
                    // Null bodies and parse errors reach the same failure path as a rejected code.
                    cb.onFailure(e);
                    e.printStackTrace();
                }
            }

            // On a network failure cb.onFailure is called with the cause wrapped.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(new Exception(t));
            }
        });
    }
}
