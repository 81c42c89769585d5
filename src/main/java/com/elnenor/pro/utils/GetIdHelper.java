/*
 * Resolves the chat user for the signed-in account and hands it to a CallbackGetIdUser as a
 * QBUser. getIdUser answers at once from the user stored in chat shared preferences, refreshing
 * its full name. Otherwise getUserIdForChat posts the OAuth token as JSON through Retrofit and
 * builds the user from the returned id and a fixed password, so in that case the result arrives
 * asynchronously.
 */
package com.elnenor.pro.utils;

import android.util.Log;

import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.activities.presenter.ChatPresenter.InboxClient;
import com.elnenor.pro.listeners.CallbackGetIdUser;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.quickblox.users.model.QBUser;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIdHelper {

    public static void getIdUser(final CallbackGetIdUser callbackGetIdUser) {
        if (!SharedPrefsChatUtils.hasQbUser(HabfitApplication.getAppContext())) {
            getUserIdForChat(callbackGetIdUser);
        } else {
            QBUser user = SharedPrefsChatUtils.getQbUser(HabfitApplication.getAppContext());
            user.setFullName(OauthUtil.getUserName(HabfitApplication.getAppContext()));
            callbackGetIdUser.onSuccess(user);
        }
    }

    private static void getUserIdForChat(final CallbackGetIdUser callbackGetIdUser) {
        final InboxClient client = RetrofitIml.getRetrofit().create(InboxClient.class);
        // The body is the token wrapped by SimpleJson and sent with an application/json media
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(HabfitApplication.getAppContext())));
        Call<ResponseBody> call = client.getUserIdForChat(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    Log.e("onSuccess", "" + obj);

                    // A missing ResultSet or user_id, or an unparseable body, throws into the
                    // catch below, and then neither callback method runs.
                    String login = obj.getJSONObject("ResultSet").getString("user_id");
                    Log.d("login", login);
                    QBUser user = new QBUser(login, AppConstant.QB_PASSWORD);
                    user.setFullName(OauthUtil.getUserName(HabfitApplication.getAppContext()));
                    callbackGetIdUser.onSuccess(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callbackGetIdUser.onFailure();
            }
        });
    }
}
