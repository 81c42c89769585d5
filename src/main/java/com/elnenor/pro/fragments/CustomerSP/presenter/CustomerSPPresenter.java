/*
 * Checks and sends a customer-support email request, reporting the result through
 * CustomerSPCallback. sendEmail runs testValid first, and only input that passes every check is
 * built into JSON with the user's token and posted. A local validation failure returns that
 * field's code, while server, network and parse failures all report GENERAL_ERROR. Response code 8
 * also sends the user back to sign-in.
 */
package com.elnenor.pro.fragments.CustomerSP.presenter;

import android.text.TextUtils;

import com.elnenor.pro.fragments.CustomerSP.CustomerSPCallback;
import com.elnenor.pro.fragments.CustomerSP.rest.CustomerSPClient;
import com.elnenor.pro.fragments.Nav.CustomerSPFragment;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSPPresenter {
    private CustomerSPClient client;
    private CustomerSPFragment fragment;

    public CustomerSPPresenter(CustomerSPFragment fragment) {
        this.client = RetrofitIml.getRetrofit().create(CustomerSPClient.class);
        this.fragment = fragment;
    }

    /**
     * The validation code goes unchanged to onFailure, so the caller learns which field failed.
     */
    public void sendEmail(String email, String subject, String content, final CustomerSPCallback callback) {
        int validationResult = testValid(email,subject, content);
        if (validationResult != CustomerSPFragment.SUCCESS) {
            callback.onFailure(validationResult);
        } else {
            String obj = createJsonForSendEmail(email,subject, content);
            if (obj == null) {
                callback.onFailure(CustomerSPFragment.GENERAL_ERROR);
            } else {
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj);
                Call<ResponseBody> call = client.postCustomerSupport(body);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String res = response.body().string();
                            JSONObject obj = new JSONObject(res);
                            int code = obj.getInt("responseCd");
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(CustomerSPFragment.GENERAL_ERROR);
                                // Code 8 reports the failure first, then sends the activity back
                                // to the sign-in screen.
                                if (code == 8) {
                                    Utils.backToSignIn(fragment.getActivity());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onFailure(CustomerSPFragment.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFailure(CustomerSPFragment.GENERAL_ERROR);
                    }
                });
            }
        }

    }

    /**
     * If any put throws, the error is only printed and the partly filled object is still returned
     * as a string.
     */
    private String createJsonForSendEmail(String email, String subject, String content) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("subject", subject);
            obj.put("content", content);
            obj.put("token", OauthUtil.getToken(fragment.getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj.toString();
    }

    // 1: invalid email, 2: invalid subject, 3: invalid content, 0: valid
    public int testValid(String email, String subject, String content) {
        if (!isValidEmail(email)) {
            return CustomerSPFragment.EMAIL_ERROR;
        } else if (!isValicSubject(subject)) {
            return CustomerSPFragment.SUBJECT_ERROR;
        } else if (!isValidContent(content)) {
            return CustomerSPFragment.CONTENT_ERROR;
        }
        return CustomerSPFragment.SUCCESS;
    }

    private boolean isValidEmail(String text) {
        boolean valid = false;
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("@")) {
                String[] splitEmail = text.split("@");
                if (splitEmail.length == 2) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Only null or zero-length text fails; a subject of spaces passes.
     */
    private boolean isValicSubject(String text) {
        if (!TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as the subject check: only null or zero-length content is rejected.
     */
    private boolean isValidContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }
}
