/*
 * Loads sales totals for a year or a month through a Retrofit OnSaleOverviewListener client and
 * shapes them into per-month slots or per-day chart entries for the caller's callback. Both
 * loaders read the login token and send a SaleOverviewPost whose start and end come from
 * ConvertTime. They parse the reply with org.json and dispatch on responseCd: 0 fills in data, 7
 * reports zero-valued slots, 8 reports an expired login, and other codes or malformed JSON fail
 * with 1. Read or transport errors fail with -1, and a missing body fails with 0. Totals from the
 * last code-0 reply stay in fields and are reported again when code 7 arrives. getListEntry slices
 * the month's entries into blocks of ten.
 */
package com.elnenor.pro.fragments.Main.presenter;

import android.app.Activity;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.elnenor.pro.listeners.CallBackSaleOverviewMonth;
import com.elnenor.pro.listeners.CallbackSaleOverviewYear;
import com.elnenor.pro.listeners.OnSaleOverviewListener;
import com.elnenor.pro.models.SaleOverviewMonthResponse;
import com.elnenor.pro.models.SaleOverviewPost;
import com.elnenor.pro.models.SaleOverviewYearResponse;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class OverviewPresenter {
  /**
   * Chart entries from the latest month load. Each code 0 or 7 reply replaces this with a new
   * list, and that same list object goes to the callback.
   */
  private List<Entry> ent;
  /**
   * Defaults reported until a code-0 reply overwrites them; a code-7 reply reports whatever these
   * fields hold at that moment.
   */
  private String mRevenueOfMonth = "0.00";
  private String mBookingOfMonth = "0";
  private String mPendingOfMonth = "0";
  private String mRevenueOfYear = "0.00";
  private String mBookingOfYear = "0";
  private OnSaleOverviewListener client;
  /**
   * Creates the Retrofit client once; both loaders share it.
   */
  public OverviewPresenter() {
    client = RetrofitIml.getRetrofit().create(OnSaleOverviewListener.class);
  }

  public void getDataOfYear(Activity activity, Date date, CallbackSaleOverviewYear cb) {
    String token = OauthUtil.getToken(activity);
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // The year of the requested date labels each zero placeholder. Months filled from the reply
    // carry the year the server sends instead.
    String strYear = String.valueOf(cal.get(Calendar.YEAR));
    long startDate = ConvertTime.getStartDateOfYearSecond(date);
    long endDate = ConvertTime.getEndDateOfYearSecond(date);
    // Bounds are passed to SaleOverviewPost as longs, not as strings.
    SaleOverviewPost saleOverviewPost = new SaleOverviewPost(token, startDate, endDate);
    Gson gson = new Gson();
    String json = gson.toJson(saleOverviewPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.SaleOverYearListener(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ArrayList<SaleOverviewYearResponse.Year> listValue = new ArrayList<>();
        try {
          if (response.body() != null) {
            String res = response.body().string();
            Log.d("topmost1", res);
            JSONObject obj = new JSONObject(res);
            // getInt throws JSONException when responseCd is absent or not numeric; that lands in
            // the catch that reports 1.
            int responseCd = obj.getInt("responseCd");
            switch (responseCd) {
              case 0:
                JSONObject resultSet = obj.getJSONObject("ResultSet");
                // Stored in fields so that a later code-7 reply reports these same totals.
                mRevenueOfYear = String.valueOf(resultSet.getString("totalRevenue"));
                mBookingOfYear = String.valueOf(resultSet.getString("totalBooking"));
                JSONArray jsonArray = resultSet.getJSONArray("year");
                // Slots are labelled with the 0-based month (0..11), as getNameOfMonth takes it.
                for (int i = 0; i < 12; i++) {
                  SaleOverviewYearResponse.Year resultOfMonth = new SaleOverviewYearResponse.Year("0", "0", String.valueOf(i), strYear);
                  listValue.add(resultOfMonth);
                }
                // Each server month overwrites its zero placeholder at index month-1, e.g. month
                // "3" fills slot 2. Months missing from the reply keep zero totals. The month must
                // be 1..12 for the index to exist.
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject itemInArray = jsonArray.getJSONObject(i);
                  int monthResult = Integer.parseInt(itemInArray.getString("month"));
                  SaleOverviewYearResponse.Year resultOfMonth = new SaleOverviewYearResponse.Year(itemInArray.getString("totalPrice"),
                      itemInArray.getString("totalBooking"),
                      String.valueOf(monthResult - 1),
                      itemInArray.getString("year"));
                  listValue.set(monthResult-1, resultOfMonth);
                }
                cb.onSuccessLoading(mRevenueOfYear, mBookingOfYear, listValue);
                break;
              case 7:
                // Code 7 yields twelve zero slots, the same shape as a code-0 reply that lists no
                // months.
                for (int i = 0; i < 12; i++) {
                  SaleOverviewYearResponse.Year resultOfMonth = new SaleOverviewYearResponse.Year("0", "0", String.valueOf(i), strYear);
                  listValue.add(resultOfMonth);
                }
                cb.onSuccessLoading(mRevenueOfYear, mBookingOfYear, listValue);
                break;
              case 8:
                cb.onLoginExpied();
                break;
              default:
                cb.onFailLoading(1);
                break;
            }
          } else {
            cb.onFailLoading(0);
          }
        } catch (IOException e) {
          e.printStackTrace();
          cb.onFailLoading(-1);
        } catch (JSONException e) {
          e.printStackTrace();
          cb.onFailLoading(1);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        cb.onFailLoading(-1);
      }
    });
  }

  public void getDataOfMonth(Activity activity, Date date, CallBackSaleOverviewMonth cb) {
    String token = OauthUtil.getToken(activity);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // The day count of the requested date's month, 28 to 31, sizes the per-day array below.
    int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    long startDate = ConvertTime.getStartDateOfMonthSecond(date);
    long endDate = ConvertTime.getEndDateOfMonthSendToServer(date);
    SaleOverviewPost saleOverviewPost = new SaleOverviewPost(token, startDate, endDate);
    Gson gson = new Gson();
    String json = gson.toJson(saleOverviewPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.SaleOverMonthListener(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String res = response.body().string();
            JSONObject obj = new JSONObject(res);
            int responseCd = obj.getInt("responseCd");
            // count numbers the blocks of ten days (0 to 2), and countTen numbers the position
            // within a block.
            int count = 0, countTen = 0;
            switch (responseCd) {
              case 0:
                JSONObject resultSet = obj.getJSONObject("ResultSet");
                mRevenueOfMonth = String.valueOf(resultSet.getString("totalRevenue"));
                mBookingOfMonth = String.valueOf(resultSet.getString("totalBooking"));
                mPendingOfMonth = String.valueOf(resultSet.getString("totalPricePending"));
                ent = new ArrayList<>();
                JSONArray jsonArray = resultSet.getJSONArray("month");
                float[] listValue = new float[daysInMonth];
                for (int i = 0; i < daysInMonth; i++) {
                  listValue[i] = 0;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject itemInArray = jsonArray.getJSONObject(i);
                  SaleOverviewMonthResponse.Month monthResultSet = new SaleOverviewMonthResponse.Month(itemInArray.getString("totalPrice"),
                      itemInArray.getString("day"),
                      itemInArray.getString("month"),
                      itemInArray.getString("year"));
                  // Each reply day writes its total to index day-1, e.g. day 15 goes to index 14.
                  // Days missing from the reply stay 0.
                  listValue[Integer.parseInt(monthResultSet.getDay()) - 1] = Float.parseFloat(monthResultSet.getTotalPrice());
                }
                // Every day becomes one Entry, in day order, with countTen as the second argument.
                // Numbering restarts at 0 only after the 10th and 20th day, so the last block
                // keeps counting. A 31-day month gives 0..9, 0..9, then 0..10, and a 28-day month
                // ends with 0..7.
                for (int i = 0; i < daysInMonth; i++) {
                  if (count <= 2) {
                    ent.add(new Entry(listValue[i], countTen));
                    countTen++;
                    if (count < 2 && countTen == 10) {
                      countTen = 0;
                      count++;
                    }
                  }
                }
                cb.onSuccessLoading(mRevenueOfMonth, mBookingOfMonth, mPendingOfMonth, ent);
                break;
              case 7:
                ent = new ArrayList<>();
                // Same block numbering as above, but every value is zero, so code 7 yields one
                // zero Entry per day.
                for (int i = 0; i < daysInMonth; i++) {
                  if (count <= 2) {
                    ent.add(new Entry(0, countTen));
                    countTen++;
                    if (count < 2 && countTen == 10) {
                      countTen = 0;
                      count++;
                    }
                  }
                }
                cb.onSuccessLoading(mRevenueOfMonth, mBookingOfMonth, mPendingOfMonth, ent);
                break;
              case 8:
                cb.onLoginExpied();
                break;
              default:
                cb.onFailLoading(1);
                break;
            }
          } else {
            cb.onFailLoading(0);
          }
        } catch (IOException e) {
          e.printStackTrace();
          cb.onFailLoading(-1);
        } catch (JSONException e) {
          e.printStackTrace();
          cb.onFailLoading(1);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        cb.onFailLoading(-1);
      }
    });
  }

  /**
   * Returns one block of the month's entries. For count 0 or 1 it returns the ten entries starting
   * at index count*10. For count 2 it returns the ent.size()-20 entries starting at index 20, e.g.
   * 11 entries (indexes 20..30) for a 31-day month. The first two blocks need at least count*10+10
   * entries. The Entry objects are shared with ent, not copied.
   */
  public List<Entry> getListEntry(int count, List<Entry> ent) {
    List<Entry> returnList = new ArrayList<>();
    if (count < 2) {
      for (int i = 0; i < 10; i++) {
        returnList.add(ent.get(count * 10 + i));
      }
    } else {
      for (int i = 0; i < ent.size() - 20; i++) {
        returnList.add(ent.get(count * 10 + i));
      }
    }
    return returnList;
  }
}
