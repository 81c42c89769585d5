/*
 * Wraps the album, portfolio, promotion, hair brand, hair type and search term requests. Each
 * public method builds a JSON body holding the session token from OauthUtil, enqueues the call
 * through the NetworkApi, and turns the reply into listener callbacks. Replies share one envelope,
 * read the same way: responseCd 0 hands the parsed ResultSet to onSuccess, 7 (where handled) calls
 * onEmpty, 8 sends the user back to sign-in through the stored Activity, and any other value fails
 * with responseMsg. The calls run asynchronously, so results arrive later through the listener
 * rather than as return values.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib;

import android.app.Activity;
import android.util.Log;

import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnCreateAlbumListener;
import com.elnenor.pro.listeners.OnGetAlbumDetailListener;
import com.elnenor.pro.listeners.OnGetAlbumsListener;
import com.elnenor.pro.listeners.OnGetHairBrandListener;
import com.elnenor.pro.listeners.OnGetHairBrandOther;
import com.elnenor.pro.listeners.OnGetPortfoliosListener;
import com.elnenor.pro.listeners.OnGetSearchTermListener;
import com.elnenor.pro.listeners.OnGetTypeOfHairListener;
import com.elnenor.pro.models.Album;
import com.elnenor.pro.models.AlbumDetail;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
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

/**
 * Both fields are set once in the constructor and only read after that. Each call keeps its own
 * body and listener, so one instance can start several requests at once.
 */
public class PhotoLibClientIml {
    /**
     * Source of the Call objects; every public method gets its request from here rather than
     * building one by hand.
     */
    private NetworkApi client;
    /**
     * Used to read the token for request bodies and as the context for Utils.backToSignIn when a
     * reply carries responseCd 8.
     */
    private Activity mActivity;
    public PhotoLibClientIml(Activity activity, NetworkApi networkApi) {
        client = networkApi;
        mActivity = activity;
    }

    /**
     * The responseCd in the server reply decides the outcome. An HTTP error status has no body and
     * is reported as a failure.
     */
    public void deletePhotoAlbum(int id, final OnCallApiListener ls) {

        // A fresh JSONObject is built for each call, so concurrent calls never share a body.
        JSONObject ob = new JSONObject();
        try {
            // The token is read on every call rather than stored in a field.
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("style_hair_id", id);
            String json = ob.toString();
            // The media type carries no charset, so OkHttp encodes the string as UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.deletePhotoAlbum(body);
            // enqueue returns at once; the callback runs later, when the reply or a transport
            // error arrives.
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    readReply(response, ls);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Reached for transport problems such as no connection or a timeout, not for
                    // HTTP error statuses; the Throwable is wrapped so that listeners always
                    // receive an Exception.
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, for example from JSONObject.put or the
            // token lookup. In that case ls runs synchronously, before this method returns,
            // instead of the exception reaching the caller.
            ls.onFailure(e);
        }
    }

    /**
     * Like deletePhotoAlbum, this reads responseCd from the reply to decide the outcome.
     */
    public void deleteAlbum(int id, final OnCallApiListener ls) {

        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            // Same envelope as deletePhotoAlbum, but the id is sent under album_photo_id instead
            // of style_hair_id.
            ob.put("album_photo_id", id);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.deleteAlbum(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    readReply(response, ls);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }
    /**
     * Integer.parseInt runs outside any try. A non-numeric id such as "abc" throws
     * NumberFormatException to the caller and ls is never called, while "12" becomes 12.
     */
    public void updateAlbum(Album album,OnCallApiListener ls){
        updateAlbum(Integer.parseInt(album.getId()),album.getName(),album.getDescription(),ls);
    }
    /**
     * Sends the id together with the full name and description. org.json drops a key whose value
     * is null, so a null name leaves the key out of the body rather than sending an empty value.
     * The reply is read by readReply.
     */
    public void updateAlbum(int id,String name,String description,final OnCallApiListener ls){
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("album_photo_id", id);
            ob.put("name", name);
            ob.put("description", description);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.updateAlbum(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    readReply(response, ls);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * Unlike the other methods, this one never checks the reply's responseCd. Success only needs
     * ResultSet to hold at least one object, and the first one is parsed into the new Album.
     */
    public void createAlbum(String name, String description, final OnCreateAlbumListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("name", name);
            ob.put("description", description);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.createAlbum(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String s = response.body().string();
                        // If the server answers with an error or sign-in code and no ResultSet
                        // array, getJSONArray throws. The listener then gets that JSONException
                        // instead of responseMsg, and no return to sign-in happens.
                        Album album =Album.getAlbum(new JSONObject(s).getJSONArray("ResultSet").getJSONObject(0));
                        ls.onSuccess(album);
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // As in the other methods, an error before enqueue reaches ls synchronously, before
            // createAlbum returns.
            ls.onFailure(e);
        }
    }

    /**
     * ResultSet here is a single object, not an array, and there is no empty case: responseCd 7
     * goes to onFailure with the server message.
     */
    public void getAlbumDetail(int album_photo_id, final OnGetAlbumDetailListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("album_photo_id", album_photo_id);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getAlbumDetail(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // HTTP error statuses also arrive in onResponse. Their null body makes
                    // body().string() throw, and the catch below reports it.
                    try {
                        String s = response.body().string();
                        // Shadows the request object of the same name; this one is the parsed
                        // reply.
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        // Only 0 counts as success, and 8 and other values are decided from the
                        // code alone, before ResultSet is touched.
                        if (responseCode == 0) {
                            JSONObject arr = ob.getJSONObject("ResultSet");
                            AlbumDetail ret = AlbumDetail.getItem(arr);
                            ls.onSuccess(ret);
                        } else if (responseCode == 8) {
                            // This path calls no listener method unless backToSignIn itself
                            // throws.
                            Utils.backToSignIn(mActivity);
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * Sends page and pageSize as given. On success the server's totalPage comes back with that
     * page's items, so the caller can tell when to stop loading.
     */
    public void getAllPastPromotion(int page, int pageSize, final OnGetPortfoliosListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("pageSize", pageSize);
            ob.put("page", page);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getPastPromotion(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        JSONObject ob = new JSONObject(res);
                        int resCode = ob.getInt("responseCd");

                        if (resCode == 0) {
                            // totalPage is read before ResultSet, so a success reply that lacks
                            // either key fails as a whole through the catch, and no partial list
                            // is delivered.
                            int totalPage = ob.getInt("totalPage");
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            ArrayList<Portfolio> ret = Portfolio.getAllPortfolio(arr);
                            ls.onSuccess(ret, totalPage);
                        } else if (resCode == 7) {
                            // Empty is a separate callback, not onSuccess with an empty list.
                            ls.onEmpty();
                        } else if (resCode == 8) {
                            Utils.backToSignIn(mActivity);
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        // Here the caught exception is wrapped twice, so the original sits at
                        // getCause().getCause(); sibling methods pass it on as is.
                        ls.onFailure(new Exception(new Throwable(e)));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Transport errors are also wrapped twice here, two getCause() steps down.
                    ls.onFailure(new Exception(new Throwable(t)));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * Same request and reply shape as getAllPastPromotion, but a parse error is passed to
     * onFailure unwrapped.
     */
    public void getAllCurrentPromotion(int page, int pageSize, final OnGetPortfoliosListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("pageSize", pageSize);
            ob.put("page", page);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getCurrentPromotion(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        JSONObject ob = new JSONObject(res);
                        int resCode = ob.getInt("responseCd");
                        if (resCode == 0) {
                            int totalPage = ob.getInt("totalPage");
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            ArrayList<Portfolio> ret = Portfolio.getAllPortfolio(arr);
                            ls.onSuccess(ret, totalPage);
                        } else if (resCode == 8) {
                            Utils.backToSignIn(mActivity);
                        } else if (resCode == 7) {
                            ls.onEmpty();
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Transport errors are wrapped twice here as well.
                    ls.onFailure(new Exception(new Throwable(t)));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * Same paging contract as the promotion methods; only the endpoint differs.
     */
    public void getAllPortfolio(int page, int pageSize, final OnGetPortfoliosListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("pageSize", pageSize);
            ob.put("page", page);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getPortfolio(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        JSONObject ob = new JSONObject(res);
                        // The body is logged after parsing, so a body that is not valid JSON
                        // throws first and never reaches the log.
                        Log.d("portfolio", "onResponse: " + res);
                        int resCode = ob.getInt("responseCd");
                        if (resCode == 0) {
                            int totalPage = ob.getInt("totalPage");
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            ArrayList<Portfolio> ret = Portfolio.getAllPortfolio(arr);
                            ls.onSuccess(ret, totalPage);
                        } else if (resCode == 8) {
                            Utils.backToSignIn(mActivity);
                        } else if (resCode == 7) {
                            ls.onEmpty();
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Unlike the two promotion methods, the transport error is wrapped only once.
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * The request body is built outside any try, so an exception from the token lookup or
     * SimpleJson.getJsonToken reaches the caller instead of ls.onFailure.
     */
    public void getAllAlbum(final OnGetAlbumsListener ls) {
        // The body comes from SimpleJson.getJsonToken with the token, in place of the hand-built
        // JSONObject that methods sending more fields use.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(mActivity)));
        Call<ResponseBody> c = client.getAlbum(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject ob = new JSONObject(res);
                    Log.d("album", "onResponse: " + res);
                    int resCode = ob.getInt("responseCd");
                    if (resCode == 0) {

                        JSONArray arr = ob.getJSONArray("ResultSet");
                        ArrayList<Album> ret = Album.getAllAlbum(arr);
                        // If ls.onSuccess throws, the catch below also calls ls.onFailure, so one
                        // reply can produce both callbacks.
                        ls.onSuccess(ret);
                    } else if (resCode == 8) {
                        Utils.backToSignIn(mActivity);
                    } else if (resCode == 7) {
                        ls.onEmpty();
                    } else {
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    }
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
     * Builds the same token body, also outside any try, as getAllAlbum. ResultSet is read as one
     * object and parsed into a single HairBrandOther.
     */
    public void getHairBrandOther(final OnGetHairBrandOther ls) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(mActivity)));
        Call<ResponseBody> c = client.getHairBrandOther(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject ob = new JSONObject(res);
                    Log.d("other hairbrand", "onResponse: " + res);
                    int resCode = ob.getInt("responseCd");
                    if (resCode == 0) {
                        JSONObject arr = ob.getJSONObject("ResultSet");
                        HairBrandOther ret = HairBrandOther.getHairBrandOther(arr);
                        ls.onSuccess(ret);
                    } else if (resCode == 8) {
                        Utils.backToSignIn(mActivity);
                    } else if (resCode == 7) {
                        ls.onEmpty();
                    } else {
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    }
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
     * Sends name and description with the token, and the listener only learns success or failure,
     * with no data back. Code 7 has no branch of its own and is treated as a failure.
     */
    public void updateAndInsertHairBrandOther(String name, String des, final OnCallApiListener ls) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            ob.put("name", name);
            ob.put("description", des);
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.updateAndInsertHairBrandOther(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        Log.d("update....", "onResponse: "+res);
                        JSONObject ob = new JSONObject(res);
                        int resCode = ob.getInt("responseCd");
                        if (resCode == 0) {
                            ls.onSuccess();

                        } else if (resCode == 8) {
                            Utils.backToSignIn(mActivity);
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }

    /**
     * A GET with no body, so no token is sent from here. Code 7 has no empty branch and ends in
     * onFailure with responseMsg.
     */
    public void getTypeOfHair(final OnGetTypeOfHairListener ls){

        Call<ResponseBody> c = client.getTypeofHair();

        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject ob = new JSONObject(res);
                    int resCode = ob.getInt("responseCd");
                    if (resCode == 0) {
                        JSONArray arr = ob.getJSONArray("ResultSet");
                        ArrayList<TypeOfHair> ret = TypeOfHair.getAllTypeOfHair(arr);
                        ls.onSuccess(ret);
                    } else if (resCode == 8) {
                        Utils.backToSignIn(mActivity);
                    } else {
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    }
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
     * Also a GET without a body, but unlike getTypeOfHair it maps code 7 to onEmpty.
     */
    public void getHairBrand(final OnGetHairBrandListener ls) {
        Call<ResponseBody> c = client.getListHairBrand();
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject ob = new JSONObject(res);
                    int resCode = ob.getInt("responseCd");
                    if (resCode == 0) {
                        JSONArray arr = ob.getJSONArray("ResultSet");
                        ArrayList<HairBrand> ret = HairBrand.getAllHairBrand(arr);
                        ls.onSuccess(ret);
                    } else if (resCode == 8) {

                        Utils.backToSignIn(mActivity);
                    } else if (resCode == 7) {
                        ls.onEmpty();
                    } else {
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    }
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
     * A GET without a body whose ResultSet is an object holding four arrays, turned into four
     * lists for a single callback.
     */
    public void getSearchTerm(final OnGetSearchTermListener ls) {
        Call<ResponseBody> c = client.getSearchTerm();
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject ob = new JSONObject(res);
                    int resCode = ob.getInt("responseCd");
                    if (resCode == 0) {
                        JSONObject resultSet = ob.getJSONObject("ResultSet");
                        // Keys are matched exactly as written. If any of the four is missing,
                        // getJSONArray throws and the whole call fails, with no partial lists
                        // delivered.
                        JSONArray arrHairColors = resultSet.getJSONArray("hair_color");
                        JSONArray arrInspiHairStyle = resultSet.getJSONArray("inspriring_hair_style");
                        JSONArray arrProHairService = resultSet.getJSONArray("professional_hair_service");
                        JSONArray arrOtherSearchTerm = resultSet.getJSONArray("other");

                        ArrayList<HairColorChild> hairColors = HairColorChild.getAllHairColor(arrHairColors);
                        ArrayList<InspiringHairStylesChild> inspiringHairStyles = InspiringHairStylesChild.getAllInspiringHairStyle(arrInspiHairStyle);
                        ArrayList<ProfessionalHairServiceChild> professionalHairServices =  ProfessionalHairServiceChild.getAllProfessionalHairService(arrProHairService);
                        ArrayList<OtherSearchTermsChild> otherSearchTermses = OtherSearchTermsChild.getAllOtherSearchTerm(arrOtherSearchTerm);

                        // All four lists are delivered together in one onSuccess call.
                        ls.onSuccess(hairColors, inspiringHairStyles, professionalHairServices, otherSearchTermses);

                    } else if (resCode == 8) {
                        Utils.backToSignIn(mActivity);
                    } else{
                        ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                    }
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
     * Reads responseCd from a reply. 0 is success; 8 returns to sign-in, and then neither listener
     * callback is called, so callers waiting on ls never hear back. Any other code fails with the
     * server message wrapped twice, so it is reached through getCause().getMessage() and not
     * through getMessage(). response.body() is null for non-2xx HTTP statuses; that, and a throw
     * from the listener's own onSuccess, are caught and reported as a failure, so both callbacks
     * can fire for one call.
     */
    private void readReply(Response<ResponseBody> response, OnCallApiListener ls) {
        // Shared by deletePhotoAlbum, deleteAlbum and updateAlbum, so changing the code handling
        // here changes all three.
        try {
            String s = response.body().string();
            JSONObject o = new JSONObject(s);
            int resCode = o.getInt("responseCd");
            if (resCode == 0) {
                ls.onSuccess();
            } else if (resCode == 8) {
                Utils.backToSignIn(mActivity);
            } else {
                ls.onFailure(new Exception(new Throwable(o.getString("responseMsg"))));
            }
        } catch (Exception e) {
            ls.onFailure(e);
        }
    }
}
