package com.elnenor.pro.fragments.Main.presenter;

import android.app.Activity;
import android.util.Log;

import com.elnenor.pro.listeners.CallbackTopMost;
import com.elnenor.pro.listeners.OnTopMostListener;
import com.elnenor.pro.models.TopMostResponse;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the three TOP lists (booking, like, view) and routes the result to a CallbackTopMost by
 * the server's responseCd.
 */
public class TopMostPresenter {

    OnTopMostListener client = RetrofitIml.getRetrofit().create(
            OnTopMostListener.class);

    /**
     * Gọi lên web service để lấy dữ liệu 3 bảng TOP
     *
     * @param activity: trang hiện tại
     * @param callback: nhận kết quả trả về
     */
    public void getDataTopMost(final Activity activity, final CallbackTopMost callback) {
        // The stored token goes into the JSON body, not a header; each call re-reads it so a token
        // refreshed after construction is used.
        String token = OauthUtil.getToken(activity);
        // request body
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), SimpleJson.getJsonToken(token));
        // call api
        Call<ResponseBody> call = client.topMost(body);
        // process response
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Declared outside the switch so every success path hands the callback non-null
                // lists, empty when the server sends no data.
                List<TopMostResponse> topLike = new ArrayList<>();
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        JSONObject obj = new JSONObject(res);
                        // getInt throws JSONException if responseCd is missing or not numeric;
                        // that lands in the catch below, which reports failure type 1.
                        int responseCd = obj.getInt("responseCd");
                        Log.d("topmost", res);

                        // danh sách rỗng khi không có dữ liệu
                        List<TopMostResponse> topBooking = new ArrayList<>();
                        List<TopMostResponse> topView = new ArrayList<>();

                        // Code 0 carries data, 7 means success with nothing to show, 8 means the
                        // session expired, and any other code is reported as failure type 1.
                        switch (responseCd) {
                            case 0:
                                // Each of the three keys must be present as an array under
                                // ResultSet; one missing key aborts the whole parse and is
                                // reported as failure type 1.
                                JSONObject resultSet = obj.getJSONObject("ResultSet");
                                topBooking = getArrayKey(resultSet, "topBooking");
                                topLike = getArrayKey(resultSet, "topLike");
                                topView = getArrayKey(resultSet, "topView");

                                // trả kết quả thành công
                                callback.onSuccess(topBooking, topLike, topView);
                                break;
                            // Reports success with three empty lists so the screen renders "no
                            // data" instead of an error.
                            case 7: //có response code nhưng không có dữ liệu
                                callback.onSuccess(topBooking, topLike, topView);
                                break;
                            case 8: //phiên làm việc hết hạn
                                callback.onLoginExpired();
                                break;
                            default:
                                callback.onFailure(1);
                        }
                    } else callback.onFailure(0);
                } catch (IOException e) {
                    // An IO error is logged and reported as a transport failure; a JSON error
                    // is logged and reported like an unknown response.
                    e.printStackTrace();
                    callback.onFailure(-1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or transport failure uses type -1, set apart from 0 (empty body) and 1
                // (unknown responseCd).
                callback.onFailure(-1);
            }
        });
    }

    /**
     * Lấy dữ liệu kiểu danh sách của một key trong phần ResultSet. value của key này phải là kiểu mảng
     *
     * @param obj:     JSON object của ResultSet
     * @param keyJSON: String key json muốn lấy dữ liệu
     * @return List<TopMostResponse>: danh sách kiểu phản hồi kiểu TOP
     * @throws JSONException
     */
    private List<TopMostResponse> getArrayKey(JSONObject obj, String keyJSON) throws JSONException {
        // Stays empty for an unknown list key, so getString("") below would throw; only the three
        // listed keys are valid.
        String key = "";
        // xác định key json
        switch (keyJSON) {
            // Each list keeps its count under its own field name, e.g. "topLike" entries carry
            // "totalLike".
            case "topBooking":
                key = "totalBooking";
                break;
            case "topLike":
                key = "totalLike";
                break;
            case "topView":
                key = "totalView";
                break;
            default:
                break;
        }
        JSONArray jsonArray = obj.getJSONArray(keyJSON);
        List<TopMostResponse> listResult = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every item needs the count field, style_hair_id and thumbnail; getString throws if
            // any is absent, failing the whole list.
            JSONObject itemInArray = jsonArray.getJSONObject(i);
            // khởi tạo một item
            TopMostResponse item = new TopMostResponse(
                    itemInArray.getString(key),
                    itemInArray.getString("style_hair_id"),
                    itemInArray.getString("thumbnail")
            );
            listResult.add(item);
        }
        return listResult;
    }
}
