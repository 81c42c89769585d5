/*
 * Builds JSON list requests for a time range, posts them through a Retrofit OnMyDashBoardListener
 * client and reports the outcome to a CallbackDaily. Each loader gets start and end values in
 * seconds, either from ConvertTime helpers picked by a mode or period, or straight from the
 * caller. It wraps them with a page number and the login token from OauthUtil into a DailyPost,
 * serializes it with Gson and enqueues client.Daily. Every response handler maps the server's
 * responseCd the same way: 0 delivers the result set and page count, 7 delivers an empty list with
 * zero pages, 8 signals an expired login, and any other code fails with 1. A response without a
 * usable body fails with 0, and a transport failure fails with -1.
 */
package com.elnenor.pro.fragments.Main.presenter;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.elnenor.pro.listeners.CallbackDaily;
import com.elnenor.pro.listeners.OnMyDashBoardListener;
import com.elnenor.pro.models.Daily;
import com.elnenor.pro.models.DailyPost;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one Retrofit client, created in the constructor and shared by every request. Each loader
 * returns right after enqueuing, and results arrive later through the callback.
 */
public class DailyPresenter {
  private final String TAG = DailyPresenter.class.getSimpleName();
  /**
   * Mode codes read by the switch in getDataOfDaily; each selects the ConvertTime helper pair that
   * bounds the period around the given date.
   */
  public static final int MODE_HOUR_IN_DAILY = 0;
  public static final int MODE_DAY_IN_DAILY = 1;
  public static final int MODE_WEEK_IN_DAILY = 2;
  public static final int MODE_MONTH_IN_DAILY = 3;
  public static final int MODE_YEAR_IN_DAILY = 4;
  OnMyDashBoardListener client;
  /**
   * Set only by the one-argument constructor and read only by getDataOfThreeMonth. The other
   * loaders take their own ls parameter, which shadows this field inside them.
   */
  CallbackDaily ls;

  /**
   * Leaves ls unset, so an instance built this way suits the loaders that take a callback
   * argument.
   */
  public DailyPresenter() {
    client = RetrofitIml.getRetrofit().create(OnMyDashBoardListener.class);
  }

  public DailyPresenter(CallbackDaily ls) {
    client = RetrofitIml.getRetrofit().create(OnMyDashBoardListener.class);
    this.ls = ls;
  }

  /**
   * Requests one page of entries for the period around date that mode selects. For a mode outside
   * 0..4 no case matches, and both bounds stay 0.
   */
  public void getDataOfDaily(Activity activity, Date date, int mode, int page,
      final CallbackDaily ls) {
    // The token is read on the calling thread before the call is enqueued, and it travels inside
    // the JSON body.
    String token = OauthUtil.getToken(activity);
    long startDate = 0;
    long endDate = 0;
    switch (mode) {
      case MODE_HOUR_IN_DAILY:
        startDate = ConvertTime.getStartTimeOfHourSecond(date);
        endDate = ConvertTime.getEndTimeOfHourSecond(date);
        break;
      case MODE_DAY_IN_DAILY:
        startDate = ConvertTime.getStartTimeOfDateSecond(date);
        endDate = ConvertTime.getEndTimeOfDateSecond(date);
        break;
      case MODE_WEEK_IN_DAILY:
        startDate = ConvertTime.getStartTimeOfWeekSecond(date);
        endDate = ConvertTime.getEndTimeOfWeekSecond(date);
        break;
      case MODE_MONTH_IN_DAILY:

        break;
      case MODE_YEAR_IN_DAILY:
        startDate = ConvertTime.getStartDateOfYearSecond(date);
        endDate = ConvertTime.getEndDateOfYearSecond(date);
        break;
    }
    // Bounds are sent as decimal strings, e.g. 1700000000 becomes "1700000000". The page comes
    // from the caller, and the second argument is fixed at 20 here.
    DailyPost dailyPost =
        new DailyPost(page, 20, String.valueOf(startDate), String.valueOf(endDate), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    // With no charset in the media type, OkHttp encodes the JSON string as UTF-8.
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    // enqueue returns at once; the anonymous Callback runs when the call completes.
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ArrayList<Daily> list = new ArrayList<>();
        try {
          // Only 2xx responses are parsed; any other status reports onFailure(0) without reading
          // the error body.
          if (response.isSuccessful()) {
            // string() reads and closes the body, so it can be consumed only once. An IOException
            // while reading lands in the catch below.
            String res = response.body().string();
            Log.d("ss", "onResponse: "+res);
            // Gson maps the JSON onto DailyResponse, and its responseCd picks which callback
            // method runs.
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                // Code 7 becomes a successful empty result with zero pages, not a failure.
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Reached when the call ends without an HTTP response, such as a network error; reported
        // as -1.
        ls.onFailure(-1);
      }
    });
  }

  /**
   * @param activity : activity used to read the login token
   * @param startDate : start of the range, in seconds
   * @param endDate : end of the range, in seconds
   * @param mode : not used
   * @param page : page to load
   * @param ls : callback interface
   */
  public void getDataOfTime(Activity activity, long startDate, long endDate, int mode, int page,
      final CallbackDaily ls) {
    // The bounds are used exactly as given, with no rounding to period edges, so the caller
    // controls the whole range.
    String token = OauthUtil.getToken(activity);
    long start = startDate;
    long end = endDate;

    DailyPost dailyPost =
        new DailyPost(page, 20, String.valueOf(start), String.valueOf(end), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ArrayList<Daily> list = new ArrayList<>();
        String res = null;
        try {
          // Retrofit leaves body() null for non-2xx responses, so this check sends those to
          // onFailure(0), as isSuccessful does in getDataOfDaily.
          if (response.body() != null) {
            res = response.body().string();
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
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
   * Loads page 1 for a span covering the month before, the month of and the month after date, and
   * reports through the ls field; mode is not read. The instance must therefore come from the
   * one-argument constructor.
   */
  public void getDataOfThreeMonth(Activity activity, Date date, int mode){
    String token = OauthUtil.getToken(activity);
    long startDate = ConvertTime.getStartDateOfMonthSecond(date);
    long endDate = ConvertTime.getEndDateOfMonthSecond(date);
    // Both calendars use the default time zone and locale. Their initial current time is discarded
    // when they are set from the month bounds below.
    Calendar theMonthBefore = Calendar.getInstance();
    Calendar theMonthAfter = Calendar.getInstance();
    // Bounds are in seconds, so they are scaled to milliseconds for Calendar and scaled back
    // afterwards; dividing by 1000 drops any sub-second part.
    theMonthBefore.setTimeInMillis(startDate*1000);
    // Moves the start back one calendar month and keeps its day and time of day.
    theMonthBefore.add(Calendar.MONTH,-1);
    theMonthAfter.setTimeInMillis(endDate*1000);
    theMonthAfter.add(Calendar.MONTH,1);
    // Adding a month clamps the day when the target month is shorter but never extends it, so the
    // day is forced to that month's last. Example: a month ending on day 30, plus one month, lands
    // on day 30 of a 31-day month, and this line moves it to day 31.
    theMonthAfter.set(Calendar.DAY_OF_MONTH, theMonthAfter.getActualMaximum(Calendar.DAY_OF_MONTH));
    startDate = theMonthBefore.getTimeInMillis()/1000;
    endDate =  theMonthAfter.getTimeInMillis()/1000;
    // Only page 1 is requested, with 100 as the second argument.
    DailyPost dailyPost =
        new DailyPost(1, 100, String.valueOf(startDate), String.valueOf(endDate), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ArrayList<Daily> list = new ArrayList<>();
        String res = null;
        try {
          if (response.body() != null) {
            res = response.body().string();
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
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
   * Loads the data of the month containing the given date.
   *
   * @param activity : activity used to read the login token
   * @param date     : input date
   * @param ls       : callback interface
   */

  public void getDataOfMonth(Activity activity, Date date, final CallbackDaily ls) {
    String token = OauthUtil.getToken(activity);
    long startDate = ConvertTime.getStartDateOfMonthSecond(date);
    long endDate = ConvertTime.getEndDateOfMonthSecond(date);
    // Requests page 1 with 1000 as the second argument. getDataOfDay and getDataOfWeek send the
    // same pair and differ only in the ConvertTime helpers that set the range.
    DailyPost dailyPost =
        new DailyPost(1, 1000, String.valueOf(startDate), String.valueOf(endDate), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String res = response.body().string();
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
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
   * Loads the calendar day containing date as page 1 and reports to the given callback; response
   * handling matches getDataOfMonth.
   */
  public void getDataOfDay(Activity activity, Date date, final CallbackDaily ls) {
    String token = OauthUtil.getToken(activity);
    long startDate = ConvertTime.getStartTimeOfDateSecond(date);
    long endDate = ConvertTime.getEndTimeOfDateSecond(date);
    DailyPost dailyPost =
        new DailyPost(1, 1000, String.valueOf(startDate), String.valueOf(endDate), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String res = response.body().string();
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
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
   * Same flow as getDataOfDay, but the range comes from the ConvertTime week helpers, so the week
   * boundaries follow their rule.
   */
  public void getDataOfWeek(Activity activity, Date date, final CallbackDaily ls) {
    String token = OauthUtil.getToken(activity);
    long startDate = ConvertTime.getStartTimeOfWeekSecond(date);
    long endDate = ConvertTime.getEndTimeOfWeekSecond(date);
    DailyPost dailyPost =
        new DailyPost(1, 1000, String.valueOf(startDate), String.valueOf(endDate), "", token);
    Gson gson = new Gson();
    String json = gson.toJson(dailyPost);
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("application/json"), json);
    Call<ResponseBody> convertViewC = client.Daily(requestBody);
    convertViewC.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String res = response.body().string();
            DailyResponse data = new Gson().fromJson(res, DailyResponse.class);
            switch (data.getResponseCd()) {
              case 0:
                ls.onSuccess(data.getResultSet(), data.getTotalPage());
                break;
              case 7:
                ls.onSuccess(new ArrayList(), 0);
                break;
              case 8:
                ls.onLoginExpied();
                break;
              default:
                ls.onFailure(1);
                break;
            }
          } else {
            ls.onFailure(0);
          }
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
}
