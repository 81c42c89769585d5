/*
 * Fetches four text documents (FAQ, terms of service, service guidelines, privacy policy) from a
 * remote JSON API and hands the text to an OnGetFAQListener. Each public method enqueues a
 * Retrofit call, reads the body as a string and branches on the numeric responseCd field: 0 yields
 * the ResultSet string, 8 sends the user back to sign-in, and any other value becomes a failure
 * carrying responseMsg. The four methods share one Retrofit client and differ only in the endpoint
 * they call, so a change to response handling has to be made in all four.
 */
package com.elnenor.pro.fragments.FAQ;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.elnenor.pro.listeners.OnGetFAQListener;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FAQClientIml {

  private static FAQClientIml instance;
  private Activity mActivity;
  private Fragment mFragment;


  /**
   * Activity-based construction; leaves mFragment unset.
   */
  public FAQClientIml(Activity at){
    mActivity = at;
  }

  /**
   * Fragment-based construction used by the presenters; the sign-in redirect for response code 8
   * takes its activity from this fragment.
   */
  public FAQClientIml(Fragment fr){
    mFragment = fr;
  }

  /**
   * Field initializers run before either constructor body, so every instance builds its own
   * Retrofit; it has no converter, which is why the interface returns ResponseBody.
   */
  private Retrofit retrofit =
      new Retrofit.Builder()
          .baseUrl(AppConstant.url("http://legacy.service.example/api/"))
          .build();

  private FAQClient client = retrofit.create(FAQClient.class);

  /**
   * Callbacks arrive asynchronously, on the main thread under Retrofit's Android default. For
   * response code 8 neither listener method is called.
   */
  public void getFAQ(final OnGetFAQListener ls) {
    Call<ResponseBody> c = client.getFAQ();
    c.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          // For a non-2xx HTTP status Retrofit gives a null body, so this line throws and the
          // catch below reports it through onFailure.
          String s = response.body().string();
          JSONObject ob = new JSONObject(s);
          int responseCode = ob.getInt("responseCd");
          // Example: responseCd 0 with ResultSet "abc" calls onSuccess("abc"); responseCd 3 with
          // responseMsg "x" calls onFailure with an Exception whose message is
          // "java.lang.Throwable: x", because the message is wrapped as a cause.
          if (responseCode == 0) {
            String ret = ob.getString("ResultSet");
            ls.onSuccess(ret);
            Log.d("Url", "onResponse: "+ret);
          } else if (responseCode == 8) {
            Utils.backToSignIn(mFragment.getActivity());
          } else {
            ls.onFailure(new Exception(new Throwable(ob.getString("responseMsg"))));
          }
        } catch (Exception e) {
          ls.onFailure(e);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures such as no connection, a timeout or cancellation arrive here; the
        // Throwable is wrapped so the listener only deals with Exception.
        ls.onFailure(new Exception(t));
      }
    });
  }

  /**
   * Same flow and response-code handling as getFAQ, against the terms-of-service endpoint.
   */
  public void getTermofService(final OnGetFAQListener ls){
    Call<ResponseBody> c = client.getTermofService();
    c.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          String s = response.body().string();
          JSONObject ob = new JSONObject(s);
          int responseCode = ob.getInt("responseCd");
          if (responseCode == 0) {
            String ret = ob.getString("ResultSet");
            ls.onSuccess(ret);
            Log.d("Url", "onResponse: "+ret);
          } else if (responseCode == 8) {
            Utils.backToSignIn(mFragment.getActivity());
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
   * Same flow and response-code handling as getFAQ, against the service-guidelines endpoint.
   */
  public void getServiceGuidelines(final OnGetFAQListener ls){
    Call<ResponseBody> c = client.getServiceGuidelines();
    c.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          String s = response.body().string();
          JSONObject ob = new JSONObject(s);
          int responseCode = ob.getInt("responseCd");
          if (responseCode == 0) {
            String ret = ob.getString("ResultSet");
            ls.onSuccess(ret);
            Log.d("Url", "onResponse: "+ret);
          } else if (responseCode == 8) {
            Utils.backToSignIn(mFragment.getActivity());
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
   * Same flow and response-code handling as getFAQ, against the privacy-policy endpoint.
   */
  public void getPrivacyPolicy(final OnGetFAQListener ls){
    Call<ResponseBody> c = client.getPrivacyPolicy();
    c.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          String s = response.body().string();
          JSONObject ob = new JSONObject(s);
          int responseCode = ob.getInt("responseCd");
          if (responseCode == 0) {
            String ret = ob.getString("ResultSet");
            ls.onSuccess(ret);
            Log.d("Url", "onResponse: "+ret);
          } else if (responseCode == 8) {
            Utils.backToSignIn(mFragment.getActivity());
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



}
