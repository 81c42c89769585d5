/*
 * Signs the current app user into QuickBlox chat and loads their dialogs. getKeyQB posts the OAuth
 * token to the backend, copies the returned QuickBlox settings into static AppConstant fields,
 * initialises QBSettings and then calls loginForChat. loginForChat reuses a QBUser saved by
 * SharedPrefsChatUtils when there is one. Otherwise getUserIdForChat asks the backend for a user
 * id and builds a QBUser with AppConstant.QB_PASSWORD, and login falls back to trySignup when the
 * QuickBlox login fails. A user is saved only after a successful login or signup, and most failure
 * paths end in activity.retryLoginForChat.
 */
package com.elnenor.pro.activities.presenter.ChatPresenter;

import android.os.Bundle;

import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.fragments.DialogInbox.SimpleCallBackChat;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.chat.ChatHelper;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIdPresenter {
    public static final String TAG = GetIdPresenter.class.getSimpleName();
    private MainActivity activity;
    private QBRequestGetBuilder requestBuilder;
    private InboxClient client;
    public GetIdPresenter(MainActivity activity) {
        this.activity = activity;
        requestBuilder = new QBRequestGetBuilder();
        client = RetrofitIml.getRetrofit().create(InboxClient.class);
    }

    public void loginForChat() {
        // A stored user exists only after login or trySignup succeeded earlier, so this branch
        // skips the backend round trip for the user id.
        if (!SharedPrefsChatUtils.hasQbUser(activity)) {
            getUserIdForChat();
        } else {
            QBUser user = SharedPrefsChatUtils.getQbUser(activity);
            ChatHelper.getInstance().login(user, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    loadDialogs();
                }

                @Override
                public void onError(QBResponseException e) {
                    e.printStackTrace();
                    activity.retryLoginForChat();
                }
            });
        }
    }

    public void getUserIdForChat() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(activity)));
        Call<ResponseBody> call = client.getUserIdForChat(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx reply Retrofit's body() is null, so the NullPointerException
                    // goes to the catch below and asks the activity to retry.
                    String res = response.body().string();
                    // The backend's user_id becomes the QuickBlox login; for example, a ResultSet
                    // with user_id 42 gives the login 42.
                    String login = new JSONObject(res).getJSONObject("ResultSet").getString("user_id");

                    // The password comes from AppConstant.QB_PASSWORD, which setupQB fills when
                    // getKeyQB succeeds.
                    QBUser user = new QBUser(login, AppConstant.QB_PASSWORD);
                    user.setFullName(OauthUtil.getUserName(activity));
                    login(user);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.retryLoginForChat();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Logs in with a freshly built user. Success persists it, so the next loginForChat takes the
     * stored-user branch, and any login error is treated as a missing account and passed to
     * trySignup.
     */
    private void login(final QBUser user){
        ChatHelper.getInstance().login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                SharedPrefsChatUtils.saveQbUser(activity, user);
            }

            @Override
            public void onError(QBResponseException e) {
               trySignup(user);
            }
        });
    }

    /**
     * Registers the user with QuickBlox. On success it saves the user, then starts loadDialogs and
     * login without waiting for either, and each finishes through its own callback; a signup error
     * goes straight to retryLoginForChat.
     */
    private void trySignup(final QBUser user) {
        ChatHelper.getInstance().signup(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                SharedPrefsChatUtils.saveQbUser(activity, user);
                loadDialogs();
                login(user);
            }

            @Override
            public void onError(QBResponseException e) {
                activity.retryLoginForChat();
            }
        });
    }

    public void loadDialogs() {
        ChatHelper.getInstance().loadDialog(new SimpleCallBackChat() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception e) {
                activity.retryLoginForChat();
            }
        });
    }

    public void getKeyQB(){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(activity)));
        Call<ResponseBody> call = client.getKeyForChat(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    // Only responseCd 0 continues. Any other code ends the call silently, and
                    // parse errors are printed in the catch, so the SDK stays uninitialised in
                    // both cases.
                    int resultCode = obj.getInt("responseCd");

                    if (resultCode== 0){
                        // Server supplies the QuickBlox credentials; initialise the SDK before logging in
                        JSONObject objKey = obj.getJSONObject("ResultSet");
                        // setupQB must run before init because the next two lines read the
                        // AppConstant fields it writes.
                        setupQB(objKey);
                        QBSettings.getInstance().init(activity, AppConstant.QB_APP_ID, AppConstant.QB_AUTH_KEY, AppConstant.QB_AUTH_SECRET);
                        QBSettings.getInstance().setAccountKey(AppConstant.QB_ACCOUNT_KEY);
                        loginForChat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * All five fields are read in one try block, so a missing key stops at that field. If
     * qb_account_key is absent, QB_APP_ID and QB_AUTH_KEY are updated while the last three keep
     * their old values, and getKeyQB still goes on to init.
     */
    private void setupQB(JSONObject obj) {
        try {
            AppConstant.QB_APP_ID = String.valueOf(obj.getInt("qb_app_id"));
            AppConstant.QB_AUTH_KEY = obj.getString("qb_auth_key");
            AppConstant.QB_ACCOUNT_KEY = obj.getString("qb_account_key");
            AppConstant.QB_AUTH_SECRET = obj.getString("qb_auth_secret");
            AppConstant.QB_PASSWORD = obj.getString("qb_password");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
