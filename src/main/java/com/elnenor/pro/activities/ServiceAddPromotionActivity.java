/*
 * Lets the user create a service promotion or edit an existing one, with its text, validity dates,
 * publish flag and per-tier prices. onCreate reads the intent to pick the mode and wires the date,
 * save and delete-poster clicks. It then shows the waiting dialog and loads either the promotion
 * together with its services (edit) or only the service price list (create). The services list is
 * shared state: loadServicesIntoView replaces it, and savePromotion serialises it with the form
 * fields through JsonParserUtil. Every request here goes through post, which closes the dialog and
 * routes the server's responseCd.
 */
package com.elnenor.pro.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ServiceExpandablePromotionAdapter;
import com.elnenor.pro.fragments.ManServ.AddPromotion.ServiceAddPromotionInterface;
import com.elnenor.pro.fragments.ManServ.AddPromotion.rest.AddPromotionClient;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionFragment;
import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.JsonParserUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a promotion (no extras) or edits one ("KEY" = PromotionFragment.UPDATE_PROMOTION_REQUEST,
 * "ID", "PUBLISH"): title, discount text, terms, dates, publish flag and the promotion price of each
 * service tier. A saved promotion returns PromotionFragment.SUCCESS_RESULT.
 */
public class ServiceAddPromotionActivity extends AppCompatActivity implements ServiceAddPromotionInterface {

    /**
     * Read by the price rows: false shows the prices of a published promotion without letting them
     * change.
     */
    public boolean isEdit = true;
    /**
     * Set once in onCreate. It chooses the detail load there and the update route in
     * savePromotion, and it is passed to the JSON builder on save.
     */
    private boolean update;
    /**
     * Taken from the "ID" extra and null when it is absent. The detail and delete-poster requests
     * run it through Integer.parseInt, so there it must hold an integer string.
     */
    private String promotionId;
    private AddPromotionClient client;
    /**
     * Starts empty, so a save before any load finishes sends no tiers. The list is replaced by
     * reference on each load, and the adapter gets that same object, so savePromotion serialises
     * whatever the list holds when the user saves.
     */
    private List<Service> services = new ArrayList<>();
    /**
     * Shown before each request and dismissed in both of post's callbacks.
     */
    private Dialog loading;
    private EditText edtTitle, edtDiscount, edtTerm;
    private TextView tvStart, tvEnd, btnSave, btnDeletePoster;
    private CheckBox cbPublish;
    private ImageView imgPoster;
    private RecyclerView rvServices;
    /** Epoch seconds as strings, as the promotion routes take them. */
    private String startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add_promotion);
        edtTitle = (EditText) findViewById(R.id.edtPromotionTitle);
        edtDiscount = (EditText) findViewById(R.id.edtPromotionDiscount);
        edtTerm = (EditText) findViewById(R.id.edtPromotionTerm);
        tvStart = (TextView) findViewById(R.id.tvPromotionStart);
        tvEnd = (TextView) findViewById(R.id.tvPromotionEnd);
        cbPublish = (CheckBox) findViewById(R.id.cbPromotionPublish);
        imgPoster = (ImageView) findViewById(R.id.imgPromotionPoster);
        btnDeletePoster = (TextView) findViewById(R.id.btnDeletePoster);
        btnSave = (TextView) findViewById(R.id.btnSavePromotion);
        rvServices = (RecyclerView) findViewById(R.id.rvServicePromotion);
        // A RecyclerView lays out nothing without a layout manager, so this is set before any
        // adapter arrives.
        rvServices.setLayoutManager(new LinearLayoutManager(this));
        loading = Utils.getWaitingDialog(this);
        // The dialog and the Retrofit service must exist before the first post at the end of
        // onCreate.
        client = RetrofitIml.getRetrofit().create(AddPromotionClient.class);

        // A missing KEY reads as 0.
        update = getIntent().getIntExtra("KEY", 0) == PromotionFragment.UPDATE_PROMOTION_REQUEST;
        promotionId = getIntent().getStringExtra("ID");
        // Only the exact string "1" turns editing off. Create mode passes no PUBLISH, so its
        // prices stay editable.
        isEdit = !"1".equals(getIntent().getStringExtra("PUBLISH"));

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePromotion();
            }
        });
        btnDeletePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePoster();
            }
        });

        // Whichever branch runs, post's callbacks dismiss this dialog.
        loading.show();
        if (update) {
            // In edit mode, ResultSet carries both the promotion fields and its "service" array.
            // The form is filled first, then the tiers. Any JSON error thrown inside onOk is
            // caught by post and shown as update_failed.
            post(client.getDetailPro(body(SimpleJson.getJsonDatailPromotion(token(), Integer.parseInt(promotionId)))), new Reply() {
                @Override
                public void onOk(JSONObject obj) throws Exception {
                    JSONObject res = obj.getJSONObject("ResultSet");
                    loadPromotionIntoView(Promotion.getPromotion(res));
                    loadServicesIntoView(Service.getAllService(res.getJSONArray("service")));
                }
            });
        } else {
            // In create mode, only the token is sent and only the price list comes back.
            post(client.getPriceService(body(SimpleJson.getJsonToken(token()))), new Reply() {
                @Override
                public void onOk(JSONObject obj) throws Exception {
                    loadServicesIntoView(Service.getAllService(obj.getJSONObject("ResultSet").getJSONArray("service")));
                }
            });
        }
    }

    @Override
    public void loadServicesIntoView(List<Service> services) {
        this.services = services;
        // A fresh adapter is built on every load, bound to the same list that the services field
        // now holds.
        rvServices.setAdapter(new ServiceExpandablePromotionAdapter(this, services));
    }

    @Override
    public void loadPromotionIntoView(Promotion promotion) {
        edtTitle.setText(promotion.getName());
        edtDiscount.setText(promotion.getDiscount());
        edtTerm.setText(promotion.getTermOfCondition());
        // The server's values are stored as they come: epoch seconds as strings. showDate parses
        // them with Long.parseLong, so a null or non-numeric date throws, and post turns that into
        // the update_failed dialog.
        startDate = promotion.getStringValidDateStart();
        endDate = promotion.getStringValidDateEnd();
        showDate(tvStart, startDate);
        showDate(tvEnd, endDate);
        // Checked only for "1", matching the "1"/"0" that savePromotion writes.
        cbPublish.setChecked("1".equals(promotion.getIsPublish()));
        // A null or empty image URL hides both the poster and its delete button.
        boolean hasPoster = !TextUtils.isEmpty(promotion.getImage_promotion());
        imgPoster.setVisibility(hasPoster ? View.VISIBLE : View.GONE);
        btnDeletePoster.setVisibility(hasPoster ? View.VISIBLE : View.GONE);
        if (hasPoster) {
            Utils.loadImage(this, promotion.getImage_promotion(), imgPoster);
        }
    }

    /**
     * The children of the treatment group, whose first one carries the treatment header.
     */
    public List<ServiceChild> getListServiceChildTreatment() {
        // Matches each group's name against the localised treatment string, ignoring case. The
        // first match wins, and when nothing matches the caller gets a new empty list rather than
        // null.
        for (Service s : services) {
            if (s.getName().equalsIgnoreCase(getResources().getString(R.string.treatment))) {
                return s.getChildren();
            }
        }
        return new ArrayList<>();
    }

    private void pickDate(final boolean start) {
        Calendar c = Calendar.getInstance();
        // The picker opens on the date already chosen for that end, or on today when none is set
        // yet.
        String current = start ? startDate : endDate;
        if (current != null) {
            // Seconds to milliseconds, e.g. "1700000000" becomes 1700000000000.
            c.setTimeInMillis(Long.parseLong(current) * 1000);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the hour, minute and second fields, so the stored value is local
                // midnight of the picked day. Picking the same day for start and end therefore
                // gives equal values, which savePromotion accepts as a one-day promotion.
                picked.clear();
                // The month arrives 0-based from DatePicker, the same convention Calendar.set
                // uses, so it is not shifted.
                picked.set(year, month, day);
                // Milliseconds back to seconds, e.g. 1700000000000 becomes "1700000000".
                String seconds = String.valueOf(picked.getTimeInMillis() / 1000);
                if (start) {
                    startDate = seconds;
                    showDate(tvStart, seconds);
                } else {
                    endDate = seconds;
                    showDate(tvEnd, seconds);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDate(TextView tv, String seconds) {
        // DateFormat.format accepts a Number as milliseconds. The pattern gives an abbreviated
        // month, a comma, a two-digit day and the year, in the default locale.
        tv.setText(new SimpleDateFormat("MMM,dd yyyy").format(Long.parseLong(seconds) * 1000));
    }

    private void savePromotion() {
        String title = edtTitle.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces counts as empty.
        if (title.isEmpty()) {
            Utils.ErrorDialog(getString(R.string.promotion_error_title), this);
            return;
        }
        // Both dates are required. An end earlier than the start is refused (start 100, end 99
        // fails), while equal values pass.
        if (startDate == null || endDate == null || Long.parseLong(endDate) < Long.parseLong(startDate)) {
            Utils.ErrorDialog(getString(R.string.promotion_error_date), this);
            return;
        }
        // The publish flag is written as "1" or "0", and discount and terms are trimmed like the
        // title.
        Promotion p = new Promotion(promotionId, title, 0, 0, edtDiscount.getText().toString().trim(), startDate, endDate,
                cbPublish.isChecked() ? "1" : "0", edtTerm.getText().toString().trim());
        // The body combines the token, the form's promotion, the current services list, the mode,
        // and this activity.
        String json = JsonParserUtil.prepareForEditServicePromotion(token(), p, services, update, this);
        loading.show();
        // The same JSON goes to the update route in edit mode and to the add route otherwise.
        post(update ? client.updateServicePro(body(json)) : client.addNewServicePro(body(json)), new Reply() {
            @Override
            public void onOk(JSONObject obj) {
                // The success result is set only on responseCd 0. Any other outcome shows an error
                // and leaves the screen open.
                setResult(PromotionFragment.SUCCESS_RESULT);
                finish();
            }
        });
    }

    /**
     * The poster and its button are hidden only after the server confirms the deletion.
     */
    private void deletePoster() {
        loading.show();
        post(client.deletePosterPro(body(SimpleJson.getJsonDatailPromotion(token(), Integer.parseInt(promotionId)))), new Reply() {
            @Override
            public void onOk(JSONObject obj) {
                imgPoster.setVisibility(View.GONE);
                btnDeletePoster.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The token is read again for each request rather than cached.
     */
    private String token() {
        return OauthUtil.getToken(this);
    }

    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * onOk may throw, and post catches anything it throws.
     */
    private interface Reply {
        void onOk(JSONObject obj) throws Exception;
    }

    /**
     * Runs the call; responseCd 0 goes to the reply, 8 (token expired) back to sign-in, any other
     * code or a failure shows the server's message or update_failed.
     */
    private void post(Call<ResponseBody> call, final Reply reply) {
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so every path, including exceptions, closes the
                // dialog.
                loading.dismiss();
                try {
                    // For a non-2xx reply Retrofit's body() is null. The resulting exception lands
                    // in the catch and shows update_failed, as does a missing responseCd.
                    JSONObject obj = new JSONObject(response.body().string());
                    int code = obj.getInt("responseCd");
                    if (code == 0) {
                        reply.onOk(obj);
                    } else if (code == 8) {
                        Utils.backToSignIn(ServiceAddPromotionActivity.this);
                    } else {
                        // Falls back to update_failed when the reply has no responseMsg.
                        Utils.ErrorDialog(obj.optString("responseMsg", getString(R.string.update_failed)), ServiceAddPromotionActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ErrorDialog(getString(R.string.update_failed), ServiceAddPromotionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
                Utils.ErrorDialog(getString(R.string.update_failed), ServiceAddPromotionActivity.this);
            }
        });
    }
}
