/*
 * Wraps a set of Retrofit calls that create, read, price, update and publish hair-style photo
 * entries and that read promotion lists and details, turning each server reply into model objects
 * handed to a listener. Every public method builds a JSON request body, usually with the token
 * that OauthUtil.getToken reads through the stored Activity, enqueues it on the UploadPhotoClient
 * proxy and returns at once; the result arrives later through the listener. Each callback checks
 * the HTTP status first, then the envelope field responseCd, where 0 means success and other
 * values lead to failure or, in some methods, to a sign-in redirect or an empty result. The
 * Activity in mActivity is shared by every call, and getInstance replaces it, so pending callbacks
 * use whichever Activity was set last.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto;

import android.app.Activity;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.requestutils.GetPromotionDetailRequest;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.requestutils.TokenRequestClass;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetCreateStyleHairListener;
import com.elnenor.pro.listeners.OnGetHairStyleDetailListener;
import com.elnenor.pro.listeners.OnGetHairStyleDetailPromotion;
import com.elnenor.pro.listeners.OnGetIsPublishListener;
import com.elnenor.pro.listeners.OnGetListPromotionListener;
import com.elnenor.pro.listeners.OnGetNumberListener;
import com.elnenor.pro.listeners.OnGetPricePromotionListener;
import com.elnenor.pro.listeners.OnGetPromotionDetailListener;
import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.HairStyleDetail;
import com.elnenor.pro.models.HairStyleDetailPromotion;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.PricePromotionStyle;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.PromotionService;
import com.elnenor.pro.models.PromotionShortInfo;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.TypeOfHair;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UploadPhotoClientIml {
    /**
     * Built once per instance while fields initialize, before the constructor body runs. No
     * converter factory is added, so bodies stay as OkHttp RequestBody and ResponseBody, and
     * replies are parsed by hand with org.json. The base address comes from AppConstant.url
     * applied to a fixed string.
     */
    Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstant.url("https://api.salonbook.example/")).build();
    /**
     * Retrofit generates a proxy that implements UploadPhotoClient; each method below picks one of
     * its endpoints and enqueues the Call it returns.
     */
    UploadPhotoClient client = retrofit.create(UploadPhotoClient.class);
    /**
     * Used for the token lookup, string resources and the sign-in redirect. Because getInstance
     * can swap it after construction, the field is read at the moment each request or callback
     * runs rather than captured when the request is made.
     */
    Activity mActivity;
    /**
     * Log tag for the debug output in priceWhenCreateStyle and getNumberTotalPhoto.
     */
    private static final String TAG = "UploadPhotoClientIml";

    /**
     * Stores the Activity only; the Retrofit fields are already set by their initializers when
     * this body runs.
     */
    public UploadPhotoClientIml(Activity at) {
        mActivity = at;
    }
    /**
     * A shared instance held in a static field. Each call to getInstance returns the same object
     * and points it at the Activity passed in that call. The constructor stays public, so callers
     * can also make their own instances.
     */
    public static UploadPhotoClientIml instance;
    public static UploadPhotoClientIml getInstance(Activity at) {
        if (instance == null) {
            instance = new UploadPhotoClientIml(at);
        } else {
            instance.mActivity = at;
        }
        return instance;
    }

    /**
     * Sends style_hair_id and token through a JSONObject, so the token text is escaped as a JSON
     * string. ls.onSuccess runs only when the HTTP status is 2xx and responseCd is 0. A nonzero
     * code, a malformed reply, a transport error or a failure while building the request each end
     * in ls.onFailure.
     */
    public void publishHairStyle(int styleId, final OnCallApiListener ls){
        JSONObject ob = new JSONObject();
        try {
            ob.put("style_hair_id", styleId);
            ob.put("token", OauthUtil.getToken(mActivity));
            String json = ob.toString();
            // With a media type that names no charset, OkHttp encodes the string as UTF-8 and adds
            // charset=utf-8 to the Content-Type header.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.publishHairStyle(body);
            // enqueue returns immediately, and onResponse or onFailure runs after publishHairStyle
            // has returned, so callers must wait for ls to learn the outcome.
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be read only once. When a 2xx reply has no content, Retrofit
                            // gives a null body, and the resulting NullPointerException lands in
                            // the catch below as a failure.
                            String s = response.body().string();
                            // A new local inside the callback, separate from the request object of
                            // the same name in the enclosing method.
                            JSONObject ob = new JSONObject(s);
                            // getInt throws JSONException if responseCd is missing or not numeric,
                            // and the catch turns that into onFailure.
                            int responseCode = ob.getInt("responseCd");
                            if (responseCode == 0) {
                                // This call sits inside the try, so an exception thrown by the
                                // listener's own onSuccess is caught and passed to its onFailure
                                // as well.
                                ls.onSuccess();
                            } else {
                                // The server text becomes the cause, and the outer Exception's
                                // message is the cause's toString. For a responseMsg of "Not
                                // found", getMessage() returns "java.lang.Throwable: Not found".
                                ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        } catch (Exception e) {
                            ls.onFailure(e);
                        }

                    } else {
                        // Reached for any HTTP status outside 200 to 299. The body is not read,
                        // and the listener gets the app's mes_cannot_connect_to_server string
                        // instead of anything the server sent.
                        ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Retrofit calls this for network errors or unexpected errors while making the
                    // request or handling the reply; t becomes the cause of the wrapping
                    // Exception.
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // Covers a JSONException from put; the token lookup and body creation also run inside
            // this try.
            ls.onFailure(e);
        }
    }

    /**
     * The body text comes from TokenRequestClass.getJSONRequestString and is built outside any
     * try, so an exception while building it propagates to the caller instead of reaching ls. On
     * success, PromotionShortInfo.getAllPromotionShortInfo converts the ResultSet array and the
     * list is delivered in one call. A ResultSet that is not an array makes getJSONArray throw,
     * and the reply goes to onFailure.
     */
    public void listPromotionAvailable(final OnGetListPromotionListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), TokenRequestClass.getJSONRequestString(OauthUtil.getToken(mActivity)));
        Call<ResponseBody> c = client.listPromotionAvailable(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);

                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0) {
                            JSONArray arr = ob.getJSONArray("ResultSet");
                            ArrayList<PromotionShortInfo> ret = PromotionShortInfo.getAllPromotionShortInfo(arr);
                            ls.onSuccess(ret);
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Asks the promotionDetail endpoint about one users_manager_promotion_id, with the body built
     * by GetPromotionDetailRequest outside any try, as in listPromotionAvailable. Here ResultSet
     * must be a JSON object, not an array; PromotionService's constructor turns it into the single
     * result.
     */
    public void getPromotionDetail(int users_manager_promotion_id, final OnGetPromotionDetailListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GetPromotionDetailRequest.getJSONString(OauthUtil.getToken(mActivity), users_manager_promotion_id));
        Call<ResponseBody> c = client.promotionDetail(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);

                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0) {
                            JSONObject arr = ob.getJSONObject("ResultSet");
                            PromotionService ret = new PromotionService(arr);
                            ls.onSuccess(ret);
                        } else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    } catch (Exception e) {
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Requests a price for a hair length under a given promotion. The body is a hand-written
     * format string rather than a JSONObject: length_of_hair_id goes in as a bare number, while
     * the token and users_manager_promotion_id are placed inside quotes as raw text. For example,
     * token abc, length 3 and promotion "15" give fields reading "token": "abc",
     * "length_of_hair_id": 3 and "users_manager_promotion_id": "15".
     */
    public void pricePromotionWhenCreateStyle(int lengthHairId,
                                              String users_manager_promotion_id,
                                              final OnGetPricePromotionListener ls){


        // Locale.US keeps %d in ASCII digits whatever the device locale is, so the number stays
        // valid JSON; the newlines and spaces only affect layout.
        String s = String.format(Locale.US, "{\n" +
                "  \"token\": \"%s\",\n" +
                "   \"length_of_hair_id\": %d,\n" +
                "   \"users_manager_promotion_id\": \"%s\"\n" +
                "}", OauthUtil.getToken(mActivity),lengthHairId, users_manager_promotion_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);


        Call<ResponseBody> c = client.pricePromotionWhenCreateStyle(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0){
                            JSONObject arr = ob.getJSONObject("ResultSet");
                            // PricePromotionStyle.getItem converts the ResultSet object.
                            // priceWhenCreateStyle below delivers the same type through the same
                            // listener interface.
                            PricePromotionStyle ret = PricePromotionStyle.getItem(arr);
                            ls.onSuccess(ret);
                        }else{
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }




                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Same flow as pricePromotionWhenCreateStyle but without a promotion id: the body carries only
     * the token and length_of_hair_id, and a length of 5 produces "length_of_hair_id":5. The
     * chosen length is written to the debug log before the request is sent.
     */
    public void priceWhenCreateStyle(int lengthHairId, final OnGetPricePromotionListener ls){


        String s = String.format(Locale.US, "{\n" +
                "   \n" +
                "  \"token\":\"%s\",\n" +
                "  \"length_of_hair_id\":%d\n" +
                "  \n" +
                "}"
                , OauthUtil.getToken(mActivity),lengthHairId);
        Log.d(TAG, "priceWhenCreateStyle: length_of_hair_id="+lengthHairId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);


        Call<ResponseBody> c = client.priceWhenCreateStyle(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        // The raw reply is logged only after it has parsed as JSON and carried a
                        // numeric responseCd, so malformed replies never reach the log.
                        Log.d(TAG, "onResponse: "+s);
                        if (responseCode == 0){
                            JSONObject arr = ob.getJSONObject("ResultSet");
                            PricePromotionStyle ret = PricePromotionStyle.getItem(arr);
                            ls.onSuccess(ret);
                        }else{
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }




                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Posts caller-built JSON unchanged. Nothing here adds the token, so the caller's string must
     * already contain whatever the endpoint needs. On responseCd 0, only style_hair_id from
     * ResultSet is passed on, as an int. getInt also accepts a numeric string and throws on
     * anything else, which ends in onFailure.
     */
    public void createStyleHair(String json, final OnGetCreateStyleHairListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        Call<ResponseBody> c = client.createStyleHair(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0){
                            JSONObject resultSet = ob.getJSONObject("ResultSet");

                            int ret = resultSet.getInt("style_hair_id");
                            ls.onSuccess(ret);

                        }else{
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Same handling as createStyleHair, sent to the createStyleByPromotion endpoint; the reply
     * must likewise carry ResultSet.style_hair_id.
     */
    public void createStyleHairByPromotion(String json, final OnGetCreateStyleHairListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        Call<ResponseBody> c = client.createStyleByPromotion(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0){
                            JSONObject resultSet = ob.getJSONObject("ResultSet");

                            int ret = resultSet.getInt("style_hair_id");
                            ls.onSuccess(ret);

                        }else{
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Loads everything needed to show or edit one normal hair style and passes it to ls.onSuccess
     * in one call with eleven values. Besides 0, responseCd 8 calls Utils.backToSignIn with no
     * listener callback, and 7 calls ls.onEmpty. Other codes go to onFailure with the server
     * message. If building the request throws, the exception is only printed and ls receives
     * nothing.
     */
    public void getHairStyleDetail(int style_hair_id, final OnGetHairStyleDetailListener ls){
        JSONObject ob = new JSONObject();
        try {
            ob.put("style_hair_id", style_hair_id);
            ob.put("token", OauthUtil.getToken(mActivity));
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getHairStyleDetail(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);
                            int responseCode = ob.getInt("responseCd");

                            if (responseCode == 0) {
                                // Every key read from here on is required. A single missing key or
                                // wrong type throws JSONException, the whole reply is rejected
                                // through onFailure, and none of the parts already parsed are
                                // delivered.
                                JSONObject resultSet = ob.getJSONObject("ResultSet");
                                JSONObject service = resultSet.getJSONObject("service");
                                JSONObject search_term = resultSet.getJSONObject("search_term");
                                ArrayList<HairBrand> hairBrand = HairBrand.getAllHairBrand(resultSet.getJSONArray("hairbrand"));
                                ArrayList<HairBrandOther> hairBrandsOther = HairBrandOther.getAllHairBrandOther(resultSet.getJSONArray("hairbrand_other"));
                                // All fields except is_publish are read with getString, which in
                                // org.json also turns numbers into their text, so 12 arrives as
                                // "12". is_publish must be a number or a numeric string for getInt
                                // to succeed.
                                HairStyleDetail hairStyleDetail = new HairStyleDetail(service.getString("length_of_hair_id"),
                                        service.getString("length_of_service"),

                                        service.getString("total_price"),

                                        service.getString("noted"),

                                        service.getString("thumbnail"),
                                        service.getString("image"),
                                        service.getString("number_like"),
                                        service.getInt("is_publish"),
                                        service.getString("term_of_condition"),
                                        service.getString("is_promotion")

                                       );
                                // The price range sits on ResultSet itself, beside service rather
                                // than inside it.
                                String from_price = resultSet.getString("from_price");
                                String to_price = resultSet.getString("to_price");

                                // The service list is an array nested inside the service object
                                // under the same key name.
                                List<Service> services = Service.getAllService(service.getJSONArray("service"));
                                ArrayList<TypeOfHair> typeOfHairs = TypeOfHair.getAllTypeOfHair(resultSet.getJSONArray("type_of_hair"));
                                // All four search-term lists come from the search_term object, and
                                // their key names, including inspriring_hair_style, must match the
                                // reply exactly.
                                ArrayList<HairColorChild> hairColors = HairColorChild.getAllHairColor(search_term.getJSONArray("hair_color"));
                                ArrayList<InspiringHairStylesChild> inspiringHairStyles = InspiringHairStylesChild.getAllInspiringHairStyle(search_term.getJSONArray("inspriring_hair_style"));
                                ArrayList<ProfessionalHairServiceChild> professionalHairServices = ProfessionalHairServiceChild.getAllProfessionalHairService(search_term.getJSONArray("professional_hair_service"));
                                ArrayList<OtherSearchTermsChild> otherSearchTerms = OtherSearchTermsChild.getAllOtherSearchTerm(search_term.getJSONArray("other"));
                                ls.onSuccess(typeOfHairs, hairBrand,hairBrandsOther, hairStyleDetail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms,from_price,to_price);
                            } else if (responseCode == 8) {
                                Utils.backToSignIn(mActivity);
                            }else if (responseCode == 7){
                                ls.onEmpty();
                            } else {
                                ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        } catch (Exception e) {
                            ls.onFailure(e);
                        }

                    } else {
                        ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends caller-built JSON as is and reports only success or failure; nothing from ResultSet is
     * read. Unlike the detail reads, this method has no sign-in handling for responseCd 8, so that
     * code ends in onFailure like any other nonzero code.
     */
    public void updateHairStyle(String json,final OnCallApiListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        Call<ResponseBody> c = client.updateHairStyle(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0){
                            ls.onSuccess();
                        }else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Promotion counterpart of getHairStyleDetail. The reply is parsed the same way, but the
     * service object must also carry promotion_start_date, promotion_end_date,
     * users_manager_promotion_id and total_price_promotion. is_promotion and the from/to price
     * range are not read. Every nonzero responseCd, including 7 and 8, goes to onFailure, and
     * onSuccess receives nine values.
     */
    public void getHairStyleDetailPromotion(int style_hair_id, final OnGetHairStyleDetailPromotion ls){
        JSONObject ob = new JSONObject();
        try {
            ob.put("style_hair_id", style_hair_id);
            ob.put("token", OauthUtil.getToken(mActivity));
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getHairStyleDetailPromotion(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);
                            if (ob.getInt("responseCd") == 0) {

                                JSONObject resultSet = ob.getJSONObject("ResultSet");
                                JSONObject service = resultSet.getJSONObject("service");
                                JSONObject search_term = resultSet.getJSONObject("search_term");
                                ArrayList<HairBrand> hairBrand = HairBrand.getAllHairBrand(resultSet.getJSONArray("hairbrand"));
                                ArrayList<HairBrandOther> hairBrandsOther = HairBrandOther.getAllHairBrandOther(resultSet.getJSONArray("hairbrand_other"));

                                HairStyleDetailPromotion hairStyleDetail = new HairStyleDetailPromotion(
                                        service.getString("length_of_hair_id"),
                                        service.getString("length_of_service"),
                                        service.getString("total_price"),
                                        service.getString("noted"),
                                        service.getString("thumbnail"),
                                        service.getString("image"),
                                        service.getString("number_like"),
                                        service.getInt("is_publish"),
                                        service.getString("promotion_start_date"),
                                        service.getString("promotion_end_date"),
                                        service.getString("users_manager_promotion_id"),
                                        service.getString("term_of_condition"),
                                        service.getString("total_price_promotion"));
                                List<Service> services = Service.getAllService(service.getJSONArray("service"));
                                ArrayList<TypeOfHair> typeOfHairs = TypeOfHair.getAllTypeOfHair(resultSet.getJSONArray("type_of_hair"));
                                ArrayList<HairColorChild> hairColors = HairColorChild.getAllHairColor(search_term.getJSONArray("hair_color"));
                                ArrayList<InspiringHairStylesChild> inspiringHairStyles = InspiringHairStylesChild.getAllInspiringHairStyle(search_term.getJSONArray("inspriring_hair_style"));
                                ArrayList<ProfessionalHairServiceChild> professionalHairServices = ProfessionalHairServiceChild.getAllProfessionalHairService(search_term.getJSONArray("professional_hair_service"));
                                ArrayList<OtherSearchTermsChild> otherSearchTerms = OtherSearchTermsChild.getAllOtherSearchTerm(search_term.getJSONArray("other"));
                                ls.onSuccess(typeOfHairs, hairBrand,hairBrandsOther, hairStyleDetail, services, hairColors, inspiringHairStyles, professionalHairServices, otherSearchTerms);
                            } else {
                                ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        } catch (Exception e) {
                            ls.onFailure(e);
                        }

                    } else {
                        ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ls.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // As in getHairStyleDetail, a failure while building the request is only printed, and
            // the listener gets no callback.
            e.printStackTrace();

        }
    }

    /**
     * Same as updateHairStyle but posted to the promotion update endpoint; any nonzero responseCd
     * ends in onFailure.
     */
    public void updateHairStylePromotion(String json,final OnCallApiListener ls){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        Call<ResponseBody> c = client.updateHairStylePromotion(body);
        c.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject ob = new JSONObject(s);
                        int responseCode = ob.getInt("responseCd");
                        if (responseCode == 0){
                            ls.onSuccess();
                        }else {
                            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                        }
                    }catch (Exception e){
                        ls.onFailure(e);
                    }

                } else {
                    ls.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ls.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Calls the same getHairStyleDetail endpoint as the full detail read but keeps only
     * service.is_publish, passed as a string; getString turns a numeric 1 into "1". Because only
     * this one field is read, a reply missing the other detail keys still succeeds here.
     * responseCd 8 triggers Utils.backToSignIn with no callback, and 7 is treated as an ordinary
     * failure.
     */
    public void getPublishNormal(int style_hair_id, final OnGetIsPublishListener isPublishListener){
        JSONObject ob = new JSONObject();
        try {
            ob.put("style_hair_id", style_hair_id);
            ob.put("token", OauthUtil.getToken(mActivity));
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getHairStyleDetail(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);
                            int responseCode = ob.getInt("responseCd");

                            if (responseCode == 0) {
                                JSONObject resultSet = ob.getJSONObject("ResultSet");
                                JSONObject service = resultSet.getJSONObject("service");
                               isPublishListener.onSuccess(service.getString("is_publish"));
                            } else if (responseCode == 8) {
                                Utils.backToSignIn(mActivity);
                            }else {
                                isPublishListener.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        } catch (Exception e) {
                            isPublishListener.onFailure(e);
                        }

                    } else {
                        isPublishListener.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isPublishListener.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads is_publish the same way as getPublishNormal, but from the getHairStyleDetailPromotion
     * endpoint. Here responseCd 8 triggers the sign-in redirect, which getHairStyleDetailPromotion
     * does not do.
     */
    public void getPublishPromotion(int style_hair_id, final OnGetIsPublishListener isPublishListener){
        JSONObject ob = new JSONObject();
        try {
            ob.put("style_hair_id", style_hair_id);
            ob.put("token", OauthUtil.getToken(mActivity));
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getHairStyleDetailPromotion(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);

                            int responseCode = ob.getInt("responseCd");
                            if (responseCode == 0) {
                                JSONObject resultSet = ob.getJSONObject("ResultSet");
                                JSONObject service = resultSet.getJSONObject("service");
                                isPublishListener.onSuccess(service.getString("is_publish"));
                            } else if (responseCode == 8) {
                                Utils.backToSignIn(mActivity);
                            } else {
                                isPublishListener.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        } catch (Exception e) {
                            isPublishListener.onFailure(e);
                        }

                    } else {
                        isPublishListener.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isPublishListener.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends only the token. On responseCd 0, it calls numberListener.onSuccess with no arguments,
     * so nothing from the reply reaches the listener. Code 8 redirects to sign-in without a
     * callback, and other codes fail with the server message.
     */
    public void getNumberTotalPhoto(final OnGetNumberListener numberListener){
        JSONObject ob = new JSONObject();
        try {
            ob.put("token", OauthUtil.getToken(mActivity));
            Log.d(TAG, "getNumberTotalPhoto");
            String json = ob.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<ResponseBody> c = client.getNumberTotalPhoto(body);
            c.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String s = response.body().string();
                            JSONObject ob = new JSONObject(s);
                            int responseCode = ob.getInt("responseCd");
                            if (responseCode == 0){
                                numberListener.onSuccess();
                            } else if (responseCode == 8) {
                                Utils.backToSignIn(mActivity);
                            } else{
                                numberListener.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
                            }
                        }catch (Exception e){
                            numberListener.onFailure(e);
                        }
                    } else {
                        numberListener.onFailure(new Exception(new Throwable(mActivity.getResources().getString(R.string.mes_cannot_connect_to_server))));
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    numberListener.onFailure(new Exception(t));
                }
            });
        } catch (Exception e) {
            // Only a failure while building the request reaches this catch; it is printed, and
            // numberListener is not called.
            e.printStackTrace();

        }
    }
}
