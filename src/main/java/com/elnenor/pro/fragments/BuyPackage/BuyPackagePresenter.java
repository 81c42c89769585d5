/*
 * Loads the user's package list and package balance from the server into a fragment, and runs a
 * Google Play in-app purchase whose purchase token is then reported to the server. purchaseAction
 * either starts a purchase through BillingProcessor or, if the product is already owned, sends the
 * stored purchase data straight to buyPackage. For a new purchase, handleResult receives the
 * billing activity result and calls buyPackage with the remembered purchasePos. When the server
 * accepts the charge, the balance is reloaded and the product is consumed so it can be bought
 * again. A list position indexes both lstPackage and lstPurchaseId, so the server's package order
 * must line up with the three fixed product ids.
 */
package com.elnenor.pro.fragments.BuyPackage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ListRowPackageAdapter;
import com.elnenor.pro.fragments.LinkBank.PaymentAccountPresenter;
import com.elnenor.pro.fragments.Nav.BuyPackageFragment;
import com.elnenor.pro.models.Package;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPackagePresenter{
    private BuyPackageFragment fragment;
    private ListRowPackageAdapter adapter;
    /**
     * Given to the adapter at construction and only refilled in place with clear/addAll, never
     * reassigned.
     */
    private List<Package> lstPackage = new ArrayList<>();
    /**
     * Google Play product ids, looked up by the same position as lstPackage.
     */
    private List<String> lstPurchaseId = new ArrayList<>();
    private PaymentAccountPresenter presenter;
    private BillingProcessor bp;
    /**
     * Position passed to the last purchaseAction, kept for handleResult because the billing result
     * intent carries no list position.
     */
    private int purchasePos;
    public BuyPackagePresenter(BuyPackageFragment fragment) {
        this.fragment = fragment;
        adapter = new ListRowPackageAdapter(lstPackage,this);
        presenter = new PaymentAccountPresenter(fragment.getContext());
        setUpIdPurchase();
        // These handler methods do nothing; a completed purchase is acted on in handleResult
        // instead.
        bp = new BillingProcessor(getContext(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onBillingInitialized() {

            }
        });
    }

    /**
     * Order matters: index 0 is the first row's product, 1 the second, 2 the third. A position of
     * 3 or more would throw IndexOutOfBoundsException in purchaseAction and consumePurchase.
     */
    private void setUpIdPurchase() {
        lstPurchaseId.add("small_package_1");
        lstPurchaseId.add("medium_package");
        lstPurchaseId.add("large_package");
    }

    public ListRowPackageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Posts the user's token; responseCd 0 shows ResultSet after the balance label, and any other
     * code shows 0.
     */
    public void getBalanceImage() {
        BuyPackageImpl client = RetrofitIml.getRetrofit().create(BuyPackageImpl.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(fragment.getContext())));
        Call<ResponseBody> call = client.getBalanceImage(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    JSONObject obj = new JSONObject(res);
                    if (obj.getInt("responseCd") == 0) {
                        // String.valueOf accepts ResultSet whether the server sends it as a number
                        // or as a string.
                        String result = String.valueOf(obj.get("ResultSet"));
                        fragment.tvBalance.setText(fragment.getResources().getString(R.string.label_your_balance_package) + " " + result);
                    } else {

                        fragment.tvBalance.setText(fragment.getResources().getString(R.string.label_your_balance_package) + " 0");
                    }
                    // getPackage sets the companion flag, so whichever of the two requests
                    // finishes second stops the refresh. If parsing throws here, doneBalance stays
                    // false.
                    fragment.doneBalance = true;
                    if (fragment.donePackage && fragment.doneBalance) {
                        fragment.stopRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.loading.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fragment.loading.dismiss();
            }
        });
    }

    /**
     * Replaces the package list with the parsed ResultSet only when responseCd is 0; on any other
     * code or a parse error the old rows stay and the adapter is just notified.
     */
    public void getPackage() {
        BuyPackageImpl client = RetrofitIml.getRetrofit().create(BuyPackageImpl.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), SimpleJson.getJsonToken(OauthUtil.getToken(fragment.getContext())));
        Call<ResponseBody> call = client.getPackage(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject objReslut = new JSONObject(result);
                    if (objReslut.getInt("responseCd") == 0) {
                        JSONArray arr = objReslut.getJSONArray("ResultSet");
                        lstPackage.clear();
                        lstPackage.addAll(Package.getAllPackage(arr));
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
                // This sits outside the try, so it is set even when the response could not be
                // parsed. A network failure skips it.
                fragment.donePackage = true;
                if (fragment.donePackage && fragment.doneBalance) {
                    fragment.stopRefresh();
                }
                fragment.loading.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fragment.loading.dismiss();
            }
        });

    }

    /**
     * Sends the token, the package id and the purchaseToken field taken from Google's purchase
     * JSON to the Google charge endpoint. purchaseData must be JSON that contains purchaseToken.
     */
    public void buyPackage(final Package item, final int position, String purchaseData) {
        fragment.loading.show();
                Log.d("buyPackage", "buyPackageFinished: ");
                BuyPackageImpl client = RetrofitIml.getRetrofit().create(BuyPackageImpl.class);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("token", OauthUtil.getToken(fragment.getContext()));
                    obj.put("package_id", item.getId());
                    obj.put("google_charge_id", new JSONObject(purchaseData).getString("purchaseToken"));
                    String json = obj.toString();
                    Log.d("Error", "buyPackage: "+json);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

                    Call<ResponseBody> call = client.chargePackageGoogle(body);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                String result = response.body().string();
                                JSONObject objReslut = new JSONObject(result);
                                int resCode = objReslut.getInt("responseCd");
                                Log.d("Error", "onResponse: "+resCode);
                                // The server accepted the charge, so the balance is reloaded and
                                // the product at this position is consumed, which allows it to be
                                // bought again.
                                if (resCode == 0) {
                                    getBalanceImage();
                                    consumePurchase(position);
                                } else {
                                    // On a non-zero code the product is not consumed, so the next
                                    // purchaseAction on that row finds it owned and resends the
                                    // same purchase data.
                                    new AlertDialog.Builder(getContext())
                                            .setTitle(getContext().getResources().getString(R.string.confirm_error))
                                            .setMessage(getContext().getResources().getString(R.string.message_purchased_item))
                                            .setNegativeButton(getContext().getResources().getString(R.string.confirm_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            fragment.loading.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The purchase also stays unconsumed here, so a retry through
                                // purchaseAction reuses the existing purchase instead of charging
                                // again.
                                Utils.showSnack("Purchase failed, retry again", fragment.getActivity().getCurrentFocus());
                                fragment.loading.dismiss();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
    }

    public Context getContext() {
        return fragment.getContext();
    }
    /**
     * clickPos selects the product id, for example 1 consumes the second id in lstPurchaseId.
     */
    private void consumePurchase(int clickPos) {
        bp.consumePurchase(lstPurchaseId.get(clickPos));
    }
    /**
     * Must be called from the host's activity result. It acts only when BillingProcessor claims
     * the request, and a missing RESPONSE_CODE defaults to -1, which does not count as success.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (bp.handleActivityResult(requestCode, resultCode, data)) {
            Log.d("ass", "handleResultFinished: ");
            int resCode = data.getIntExtra("RESPONSE_CODE", -1);
            // 0 is the billing result code for a successful purchase
            if (resCode == 0) {
                buyPackage(lstPackage.get(purchasePos),purchasePos, data.getStringExtra("INAPP_PURCHASE_DATA"));
            }
        }
    }


    /**
     * Stores the position first for handleResult. An owned product resends its saved responseData,
     * and any other product opens the Play purchase flow.
     */
    public void purchaseAction(int position) {
        purchasePos = position;
        if (bp.isPurchased(lstPurchaseId.get(position))) {
            buyPackage(lstPackage.get(position),position, bp.getPurchaseTransactionDetails(lstPurchaseId.get(position)).purchaseInfo.responseData);
        } else {
            bp.purchase(fragment.getActivity(), lstPurchaseId.get(position));
        }
    }


}
