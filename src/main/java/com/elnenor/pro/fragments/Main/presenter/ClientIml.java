/*
 * Sends the contact-related requests through a Retrofit ClientApi and reports each reply to a
 * caller-supplied listener. Every method except addContactByQbId reads the saved token through
 * OauthUtil, puts it into a request model or JSON string, sends that as an application/json body
 * and enqueues the call. The reply's integer responseCd decides the outcome: 0 is success, 8 is an
 * expired login, and in the list and search calls 7 means no results. Any other code is a failure.
 * Results arrive asynchronously on Retrofit's callbacks. The only shared state is the single
 * ClientApi instance, so the methods can be called in any order.
 */
package com.elnenor.pro.fragments.Main.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.listeners.CallbackAddContact;
import com.elnenor.pro.listeners.CallbackListContact;
import com.elnenor.pro.listeners.CallbackListSearchContact;
import com.elnenor.pro.listeners.CallbackUpdateContact;
import com.elnenor.pro.listeners.ClientApi;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.models.ListContactPost;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.models.ListUserPost;
import com.elnenor.pro.models.SearchContactPost;
import com.elnenor.pro.models.SearchContactResponse;
import com.elnenor.pro.models.UpdateContactLikePost;
import com.elnenor.pro.models.UpdateContactPost;
import com.elnenor.pro.models.UpdateContactResponse;
import com.elnenor.pro.models.UserContact;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientIml {
    /**
     * Created once for each ClientIml from the instance that RetrofitIml provides; every request
     * method below sends through it.
     */
    private ClientApi client = RetrofitIml.getRetrofit().create(ClientApi.class);
    private static final String TAG = "CLIENT_CONTACT";

    public ClientIml() {
    }

    public void getListContact(final Context context, final CallbackListContact ls) {
        // Paging is fixed to the first page of 100, so one call brings back at most 100 contacts
        // and no further pages are requested.
        int per_page = 100;
        int curPage = 1;
        String token = OauthUtil.getToken(context);
        ListContactPost jsonPost = new ListContactPost(token, curPage, per_page);
        String js = new Gson().toJson(jsonPost);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), js);
        // The body is the Gson form of ListContactPost, which holds the token, the page and the
        // page size.
        Call<ResponseBody> call = client.ListContact(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx status reaches the JSON parsing. Any other status, and any transport
                // error in onFailure below, gives the same generic exception.
                if (response.isSuccessful()) {
                    try {
                        // The reply is parsed by hand with org.json. A missing responseCd or
                        // ResultSet throws JSONException, and the catch below turns that into
                        // onFailure.
                        JSONObject ob = new JSONObject(response.body().string());
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0) {
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            // For code 0, ListContactResponse.getAllContacts turns the ResultSet
                            // array into ListResult objects, and that list goes to onSuccess.
                            ArrayList<ListContactResponse.ListResult> results = ListContactResponse.getAllContacts(arr);
                            ls.onSuccess(results);
                        } else if (responseCode == 7) {
                            // Code 7 goes to onEmpty and code 8 to onLoginExpied. Any other code
                            // wraps the server's responseMsg in the failure exception.
                            ls.onEmpty();
                        } else if (responseCode == 8) {
                            ls.onLoginExpied();
                        } else ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    } catch (Exception e) {
                        // The catch also covers an IOException while reading the body and a 2xx
                        // reply with no body, because body() is used without a null check.
                        ls.onFailure(e);
                        e.printStackTrace();
                    }
                } else {
                    ls.onFailure(new Exception(new Throwable("Retrofit is not working")));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(new Throwable("Retrofit is not working")));
            }
        });
    }

    /**
     * Unlike getListContact, the caller picks the page and ten results are asked for per page. The
     * whole SearchContactResponse, not just a list, is passed to onSuccess.
     */
    public void getListSearchContact(final Activity activity, String search_text, int page, final CallbackListSearchContact ls) {
        int per_page = 10;
        String token = OauthUtil.getToken(activity);
        SearchContactPost jsonPost = new SearchContactPost(token, search_text, page, per_page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonPost));
        Call<ResponseBody> call = client.SearchContact(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the body is checked, not the status. Retrofit gives a null body for a
                // non-2xx reply, so such replies end in the else branch with the cannot-connect
                // message.
                if (response.body() != null) {
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for an empty reply string, and the next check reports
                        // that as a connection failure.
                        SearchContactResponse searchContactResponse = gson.fromJson(response.body().string(), SearchContactResponse.class);
                        Log.d("response", "" + searchContactResponse);
                        if (searchContactResponse == null) {
                            ls.onFailure(new Exception(new Throwable(activity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                            return;
                        }
                        int resCode = searchContactResponse.getResponseCd();
                        if (resCode == 0) {
                            ls.onSuccess(searchContactResponse);
                        } else if (resCode == 7) {
                            ls.onEmpty();
                        } else if (resCode == 8) {
                            ls.onLoginExpied();
                        } else ls.onFailure(new Exception(new Throwable(searchContactResponse.getResponseMsg())));
                    } catch (IOException e) {
                        // A read error is only printed here, so no listener method runs in that
                        // case.
                        e.printStackTrace();
                    }
                } else {
                    ls.onFailure(new Exception(new Throwable(activity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport error passes the original Throwable on as the cause, unlike
                // getListContact's fixed message.
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Sends every editable field together with is_like in one UpdateContactPost. The integer given
     * to onFailure is 0 for a missing body or an empty parse, 1 for a server code other than 0 or
     * 8, and -1 for a transport error.
     */
    public void updateContact(final Activity activity, String contact_id, String contact_name, String mobile_number, String home_number, String email, String is_like, final CallbackUpdateContact ls) {
        String token = OauthUtil.getToken(activity);
        final UpdateContactPost updateContactPost = new UpdateContactPost(token, contact_id, contact_name, mobile_number, home_number, email, is_like);
        // api call

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(updateContactPost));
        Call<ResponseBody> call = client.UpdateContact(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        UpdateContactResponse updateContactResponse = gson.fromJson(response.body().string(), UpdateContactResponse.class);
                        if (updateContactResponse == null) {
                            ls.onFailure(0);
                            return;
                        }
                        // There is no case for code 7 here, so it falls through to default and is
                        // reported as failure 1.
                        switch (updateContactResponse.getResponseCd()) {
                            case 0:
                                ls.onSuccess();
                                break;
                            case 8:
                                ls.onLoginExpied();
                                break;
                            default:
                                Log.d("check failed", "" + updateContactResponse.getResponseCd());
                                ls.onFailure(1);
                        }
                    } else ls.onFailure(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(-1);
            }
        });
    }

    /**
     * Results map to the listener exactly as in updateContact. The body holds only the token, the
     * contact id and is_like, and responseCd is read with org.json instead of Gson.
     */
    public void updateContactLike(final Activity activity, String contact_id, String is_like, final CallbackUpdateContact ls) {
        String token = OauthUtil.getToken(activity);
        final UpdateContactLikePost updateContactPost = new UpdateContactLikePost(token, contact_id, is_like);

        // api call
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(updateContactPost));
        Call<ResponseBody> call = client.UpdateContactLike(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        int responseCd = new JSONObject(res).getInt("responseCd");
                        switch (responseCd) {
                            case 0:
                                ls.onSuccess();
                                break;
                            case 8:
                                ls.onLoginExpied();
                                break;
                            default:
                                ls.onFailure(1);
                        }

                    } else ls.onFailure(0);
                } catch (IOException e) {
                    // Read and JSON errors are only printed, so the listener is not called when
                    // the reply cannot be read or parsed.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(-1);
            }
        });
    }

    /**
     * The request JSON comes from SimpleJson.getJsonDeleteContact rather than a Gson-serialized
     * model. The reply maps to the same 0, 1 and -1 failure codes as in updateContactLike.
     */
    public void deleteContact(final Activity activity, String contact_id, final CallbackUpdateContact ls) {
        String token = OauthUtil.getToken(activity);
        // api call
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonDeleteContact(token, contact_id));
        Call<ResponseBody> call = client.DeleteContact(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        int responseCd = new JSONObject(res).getInt("responseCd");
                        switch (responseCd) {
                            case 0:
                                ls.onSuccess();
                                break;

                            case 8:
                                ls.onLoginExpied();
                                break;
                            default:
                                Log.d("check failed", "" + responseCd);
                                ls.onFailure(1);
                        }

                    } else ls.onFailure(0);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    // As in updateContactLike, a malformed reply leaves the listener without any
                    // call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(-1);
            }
        });
    }

    /**
     * Posts the whole contact list in one ListUserPost. CallbackAddContact's onFailure takes no
     * argument, so every path that is not success or code 8 calls the same onFailure(). That
     * includes read and parse errors.
     */
    public void addContact(final Activity activity, ArrayList<UserContact> contactArrayList, final CallbackAddContact ls) {
        String token = OauthUtil.getToken(activity);
        final ListUserPost addContactPost = new ListUserPost(token, contactArrayList);

        // api call
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(addContactPost));
        Call<ResponseBody> call = client.AddContact(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        // The raw reply is logged before parsing, so it is visible even when
                        // responseCd turns out to be missing.
                        Log.d("checkjsonOK", res);
                        int responseCd = new JSONObject(res).getInt("responseCd");
                        switch (responseCd) {
                            case 0:
                                // onSuccess receives null, so nothing from the reply body is
                                // passed back to the caller.
                                ls.onSuccess(null);
                                break;
                            case 8:
                                ls.onLoginExpied();
                                break;
                            default:
                                ls.onFailure();

                        }

                    } else ls.onFailure();
                } catch (IOException e) {
                    ls.onFailure();
                    e.printStackTrace();
                } catch (JSONException e) {
                    ls.onFailure();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure();
            }
        });
    }




    /**
     * The caller supplies the complete request JSON, and no token is read from OauthUtil in this
     * method.
     */
    public void addContactByQbId(final Activity activity, String json, final OnCallApiListener ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> call = client.addContactByQbId(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx response reports a failure to the listener.
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        int resCode = new JSONObject(result).getInt("responseCd");
                        if (resCode == 0) {
                            ls.onSuccess();
                        } else if (resCode == 8) {
                            // Code 8 sends the user back to sign-in through Utils.backToSignIn
                            // instead of calling the listener, so ls gets no callback in that
                            // case.
                            Utils.backToSignIn(activity);
                        } else ls.onFailure(new Exception(new Throwable("FAILLL")));
                    } else ls.onFailure(new Exception(new Throwable("Retrofit is not working")));
                } catch (Exception e) {
                    // This catch also covers a 2xx reply with a null body and any JSON error.
                    ls.onFailure(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

}
