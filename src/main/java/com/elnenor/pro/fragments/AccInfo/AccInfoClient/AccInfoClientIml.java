/*
 * Sends JSON requests through the NetworkApi held in client and turns each reply into calls on a
 * listener. Every request method wraps a JSON string as an application/json body, enqueues the
 * call asynchronously and returns at once. The callback reads the body as text, parses it with
 * org.json and branches on the integer responseCd, where 0 means success and 8 means the token has
 * expired. Other codes either map to method-specific listener calls or become a failure carrying
 * the server's responseMsg. Transport errors and parse exceptions also end in the listener's
 * failure path, and no request state is kept between calls.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoClient;

import android.content.Context;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnChangePasswordListener;
import com.elnenor.pro.listeners.OnGetPersonalProfileListener;
import com.elnenor.pro.listeners.OnGetReviewListener;
import com.elnenor.pro.listeners.OnGetSalonPhotoLib;
import com.elnenor.pro.listeners.OnGetSalonProfileListener;
import com.elnenor.pro.listeners.OnGetUserAwardListener;
import com.elnenor.pro.listeners.OnGetUserUniqueIDListener;
import com.elnenor.pro.listeners.OnUpdateUniqueID;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.Review;
import com.elnenor.pro.models.SalonPhotoLib;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.models.UserAward;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BaseApiIml;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.BaseCallBack2;
import com.elnenor.pro.utils.network.NetworkApi;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccInfoClientIml extends BaseApiIml {

    /**
     * Service that performs every request. Each request method dereferences it, so it must come
     * from the one-argument constructor. The no-argument constructor leaves it null, and any
     * request would then throw NullPointerException before a call is enqueued.
     */
    private NetworkApi client;

    public AccInfoClientIml() {
    }

    public AccInfoClientIml(NetworkApi client) {
        this.client = client;
    }

    /**
     * Fetches the account ID string. On responseCd 0 it reads personal_account_id from the
     * ResultSet object and hands it to onSuccess, 8 goes to onTokenExpired and 18 goes to onEmpty.
     */
    public void getUserUniqueID(String jsonRequest, final OnGetUserUniqueIDListener ls) {
        // The media type names no charset, so OkHttp encodes the string as UTF-8 and adds that
        // charset to the Content-Type header. The text is otherwise sent as given, so jsonRequest
        // must already be the complete request object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        // This only builds the Call; no network I/O happens until enqueue.
        Call<ResponseBody> c = client.getUserUniqueID(body);
        // enqueue runs the call off the calling thread and returns immediately, so the result only
        // ever reaches the caller through ls.
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every listener call sits inside this try, so an exception thrown by the
                // listener's own onSuccess is caught below and reported back to the same listener
                // through onFailure.
                try {
                    // For a non-2xx HTTP status Retrofit's body() is null, so this throws
                    // NullPointerException and the catch reports it through onFailure. string()
                    // also consumes the stream, so the body text can be read only once.
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    // getInt throws JSONException when responseCd is absent or not numeric, and
                    // that also lands in the catch. A reply such as
                    // {"responseCd":0,"ResultSet":{"personal_account_id":"A1"}} passes A1 to
                    // onSuccess.
                    int responseCode = ob.getInt("responseCd");
                    // Any code outside 0, 8 and 18 becomes an Exception wrapping a Throwable whose
                    // message is responseMsg. If responseMsg is missing, getString throws and the
                    // catch reports that JSONException instead.
                    if (responseCode == 0) {
                        JSONObject obResultSet = ob.getJSONObject("ResultSet");
                        String ret = obResultSet.getString("personal_account_id");
                        ls.onSuccess(ret);
                    } else if (responseCode == 8) {
                        // Code 8 goes to onTokenExpired rather than onFailure, so no message text
                        // is read for it.
                        ls.onTokenExpired();
                    } else if (responseCode == 18) {
                        ls.onEmpty();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    // Catches JSON errors, a null body and exceptions thrown by the listener, and
                    // passes the original exception to onFailure.
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures from Retrofit arrive here and are wrapped, so
                // this listener always receives an Exception with the original Throwable as its
                // cause.
                ls.onFailure(new Exception(t));
            }
        });
    }


    /**
     * Sends a new account ID. Besides 0 and 8 it maps 18 to onEmpty and 19 to onExisted, so a
     * reply {"responseCd":19} reaches onExisted without responseMsg being read.
     */
    public void updateUserUniqueID(String jsonRequest, final OnUpdateUniqueID ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.updateUserUniqueID(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As in getUserUniqueID, a non-2xx reply makes body() null, and the resulting
                    // NullPointerException goes to onFailure.
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else if (responseCode == 18) {
                        ls.onEmpty();
                    } else if (responseCode == 19) {
                        ls.onExisted();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Loads the personal profile, built by PersonalProfile.getPersonalProfile from the ResultSet
     * object. There is no onEmpty branch here, so every code other than 0 and 8 becomes onFailure
     * with responseMsg.
     */
    public void getPersonalProfile(String jsonRequest, final OnGetPersonalProfileListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getPersonalProfile(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        // getJSONObject throws if ResultSet is missing or is an array, so a reply
                        // with the wrong shape ends in onFailure. Any exception thrown while
                        // building the model goes there as well.
                        JSONObject arr = ob.getJSONObject("ResultSet");
                        PersonalProfile ret = PersonalProfile.getPersonalProfile(arr);
                        ls.onSuccess(ret);
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Posts account changes and reports only success, token expiry or failure; nothing from
     * ResultSet is read on success.
     */
    public void updateAccountInfo(String jsonRequest, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.updateAccountInfo(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    // Only responseCd decides the outcome and the HTTP status is never checked. A
                    // 2xx reply with a nonzero code still reaches onFailure, while a non-2xx reply
                    // fails through the null body.
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Loads the award list from a ResultSet array, converted by UserAward.getAllUserAward. Code 7,
     * not 18 as in the ID methods, maps to onEmpty here.
     */
    public void getUserAward(String jsonRequest, final OnGetUserAwardListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getUserAward(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        // getJSONArray throws when ResultSet is an object or absent, so onSuccess
                        // runs only when the array shape is present.
                        JSONArray arr = ob.getJSONArray("ResultSet");
                        ArrayList<UserAward> ret = UserAward.getAllUserAward(arr);
                        ls.onSuccess(ret);
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else if (responseCode == 7) {
                        ls.onEmpty();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Deletes an award with the same three outcomes as updateAccountInfo. The item to delete is
     * identified only by what jsonRequest contains.
     */
    public void deleteAward(String jsonRequest, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.deleteAward(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * The only method here that checks response.isSuccessful() first and takes a Context. A
     * non-2xx HTTP status becomes onFailure with the localized mes_cannot_connect_to_server
     * string, not a NullPointerException from a null body.
     */
    public void getReview(String jsonRequest, final OnGetReviewListener ls, final Context context) {
        Log.d("ReviewPresenter", "getReview: ");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getReview(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0) {
                            // Code 0 requires ResultSet to be an array for Review.getAllReview,
                            // and code 7 maps to onEmpty as in getUserAward.
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            ArrayList<Review> ret = Review.getAllReview(arr);
                            ls.onSuccess(ret);
                        } else if (responseCode == 8) {
                            ls.onTokenExpired();
                        } else if (responseCode == 7) {
                            ls.onEmpty();
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                } else {
                    // context is read only here, inside the callback, so it must still resolve
                    // resources when the reply arrives.
                    ls.onFailure(new Exception(new Throwable(context.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Loads one salon profile, built by SalonProfile.getSalonProfile from the ResultSet object.
     * Code 7 goes to onEmpty, 8 to onTokenExpired and any other code to onFailure with
     * responseMsg.
     */
    public void getSalonProfile(String jsonRequest, final OnGetSalonProfileListener lsn) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getSalonProfile(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        JSONObject arr = ob.getJSONObject("ResultSet");
                        SalonProfile ret = SalonProfile.getSalonProfile(arr);
                        lsn.onSuccess(ret);
                    } else if (responseCode == 7) {
                        lsn.onEmpty();
                    }else if (responseCode == 8) {
                        lsn.onTokenExpired();
                    } else
                        lsn.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    lsn.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lsn.onFailure(new Exception(t));
            }
        });
    }
    /**
     * Parses exactly as getSalonProfile does, with the same listener type and the same 7 and 8
     * branches, but sends the request through getSalonJoinedOfProProfile on client.
     */
    public void getSalonJoinedOfProProfile(String jsonRequest, final OnGetSalonProfileListener lsn) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getSalonJoinedOfProProfile(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        JSONObject arr = ob.getJSONObject("ResultSet");
                        SalonProfile ret = SalonProfile.getSalonProfile(arr);
                        lsn.onSuccess(ret);
                    } else if (responseCode == 7) {
                        lsn.onEmpty();
                    }else if (responseCode == 8) {
                        lsn.onTokenExpired();
                    } else
                        lsn.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    lsn.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lsn.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Deletes a salon photo; success, token expiry and failure are the only outcomes, and
     * ResultSet is not read.
     */
    public void deleteSalonPhoto(String jsonRequest, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.deleteSalonPhoto(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Posts salon account changes. ResultSet is ignored, and any code other than 0 or 8 reaches
     * onFailure with responseMsg.
     */
    public void updateSalonAccountInfo(String jsonRequest, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.updateSalonAccountInfo(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Loads the salon photo library as a list built by SalonPhotoLib.getAllSalonPhotoLib from a
     * ResultSet array. Code 7 means onEmpty.
     */
    public void getSalonPhotoLib(String jsonRequest, final OnGetSalonPhotoLib lsn) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.getSalonPhotoLib(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        JSONArray arr = ob.getJSONArray("ResultSet");
                        ArrayList<SalonPhotoLib> ret = SalonPhotoLib.getAllSalonPhotoLib(arr);
                        lsn.onSuccess(ret);
                    } else if (responseCode == 8) {
                        lsn.onTokenExpired();
                    } else if (responseCode == 7) {
                        lsn.onEmpty();
                    } else
                        lsn.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    lsn.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lsn.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Changes the password using the JSON the caller builds. As in updateAccountInfo, only codes 0
     * and 8 get their own listener calls.
     */
    public void changePassword(final String jsonRequest, final OnChangePasswordListener lsn) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.changePassword(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        lsn.onSuccess();
                    } else if (responseCode == 8) {
                        lsn.onTokenExpired();
                    } else
                        lsn.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    lsn.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lsn.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Builds its own request, unlike most methods here. SimpleJson.getJsonProRequestJoinSalon
     * combines the token from OauthUtil.getToken(mContext) with salon_code, so callers pass the
     * salon code rather than a JSON string.
     */
    public void requestJoinSalon(final Context mContext, String salon_code, final BaseCallBack2 ls) {
        // The token is read when the request is built, not when the reply arrives.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonProRequestJoinSalon(OauthUtil.getToken(mContext), salon_code));
        Call<ResponseBody> c = client.proInviteRequest(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    int responseCd = json.getInt("responseCd");
                    // Code 0 passes response.body() itself, not parsed data. Codes 59 and 61 go to
                    // onError with localized strings from mContext. Other codes use
                    // response.message(), the HTTP reason phrase, instead of the JSON responseMsg.
                    if (responseCd == 0)
                        ls.onSuccess(response.body());
                    else if (responseCd == 8)
                        ls.onTokenExpired();
                    else if (responseCd == 59)
                        ls.onError(mContext.getResources().getString(R.string.error_request_join_salon));
                    else if (responseCd == 61)
                        ls.onError(mContext.getResources().getString(R.string.error_request_join_salon_sent_request));
                    else
                        ls.onFailure(new Exception(new Throwable(response.message())));

                } catch (Exception e) {
                    // This catch passes null, so the listener gets no exception or cause and must
                    // not dereference its argument.
                    ls.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are reduced to null as well, and the Throwable t is dropped.
                ls.onFailure(null);
            }
        });

    }

    /**
     * Cancels a pending join request using the JSON the caller builds, with the same callback
     * style as requestJoinSalon. onSuccess gets the ResponseBody, codes other than 0 and 8 fail
     * with the HTTP reason phrase, and both exception paths pass null.
     */
    public void requestCancelJoinSalon(final Context mContext, String json, final BaseCallBack2 ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> c = client.proCancelRequest(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject jsonObject = new JSONObject(s);
                    int responseCode = jsonObject.getInt("responseCd");
                    if (responseCode == 0)
                        ls.onSuccess(response.body());
                    else if (responseCode == 8)
                        ls.onTokenExpired();
                    else ls.onFailure(new Exception(new Throwable(response.message())));
                } catch (Exception e) {
                    ls.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(null);
            }
        });
    }

    /**
     * Deletes the salon account with the same outcomes as updateSalonAccountInfo: onSuccess,
     * onTokenExpired, or onFailure with responseMsg.
     */
    public void deleteSalonAccount(String jsonRequest, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRequest);
        Call<ResponseBody> c = client.deleteSalonAccount(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess();
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Creates a salon. On code 0 the new salon_id string from the ResultSet object goes to
     * onSuccess, so BaseCallBack receives that ID as its result.
     */
    public void createSalon(String json, final BaseCallBack ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> c = client.createSalon(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        JSONObject resultSet = ob.getJSONObject("ResultSet");
                        // A reply like {"responseCd":0,"ResultSet":{"salon_id":"12"}} yields
                        // onSuccess("12"). getString also returns a numeric salon_id in its string
                        // form.
                        ls.onSuccess(resultSet.getString("salon_id"));
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Leaves the current salon. On code 0 onSuccess gets null because nothing is read from
     * ResultSet. Code 64 sends the server's responseMsg text to onError rather than onFailure.
     */
    public void leaveSalon(String json, final BaseCallBack2 ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> c = client.leaveSalon(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    JSONObject ob = new JSONObject(s);
                    int responseCode = ob.getInt("responseCd");
                    if (responseCode == 0) {
                        ls.onSuccess(null);
                    } else if (responseCode == 8) {
                        ls.onTokenExpired();
                    } else if (responseCode == 64) {
                        ls.onError(ob.getString("responseMsg"));
                    } else
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                } catch (Exception e) {
                    // Unlike requestJoinSalon, this catch and the transport failure below keep the
                    // exception, so the listener receives the cause.
                    ls.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }
}
