/*
 * onCreate reads the booking id and loads its details. showDetail then fills the views and builds
 * one button per status the reply allows. Loading, each status change and the add-contact action
 * post JSON through DetailBookingApi while the shared waiting dialog shows. Each maps the reply's
 * responseCd: 0 is success, 8 is an expired login, and other codes are failures. A successful
 * change records the result for the caller and reloads the booking, so the views and buttons show
 * the server's new state.
 */
package com.elnenor.pro.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.DetailBookingAdapter;
import com.elnenor.pro.fragments.Main.daily.DailyFragment;
import com.elnenor.pro.fragments.Main.presenter.ConvertTime;
import com.elnenor.pro.listeners.CallbackAddContactFromDetail;
import com.elnenor.pro.listeners.CallbackDetailBooking;
import com.elnenor.pro.listeners.CallbackStatusBooking;
import com.elnenor.pro.listeners.DetailBookingApi;
import com.elnenor.pro.models.DetailBooking;
import com.elnenor.pro.models.InfoBooking;
import com.elnenor.pro.models.StatusBooking;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One booking (extra ID_DETAIL_BOOKING): its client, time, services with prices and status. The
 * pro moves it to one of the statuses the server allows (a reschedule asks for the new day), with
 * the note typed, and adds the client to the contacts. A changed status goes back to the caller
 * as DAILY_STATUS, with the ITEM_DAILY_INDEX_CHANGED it was started with.
 */
public class DetailBookingActivity extends AppCompatActivity {
    /**
     * The status code that asks for a new day before it is sent. Every other status is sent with
     * an empty date.
     */
    private static final int RESCHEDULED = 5;

    private DetailBookingApi client = RetrofitIml.getRetrofit().create(DetailBookingApi.class);
    /**
     * 0 when the extra is missing, in which case every request carries id 0.
     */
    private long idBooking;
    /**
     * The booking's start in seconds, as stored by showDetail. pickNewDate multiplies it by 1000
     * to get milliseconds.
     */
    private long startDate;
    /**
     * One dialog shared by every request. Each callback path dismisses it, directly or through
     * cannotConnect or loginExpired.
     */
    private Dialog loading;
    /**
     * Backs mAdapter. It is refilled in place, so the adapter keeps the same list object.
     */
    private List<InfoBooking> services = new ArrayList<>();
    private DetailBookingAdapter mAdapter;
    private CustomFontTextView tvName, tvTime, tvStatus, tvTotal;
    private EditText edtNote;
    private LinearLayout llStatus;
    private Button btnAddContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_booking);
        idBooking = getIntent().getLongExtra("ID_DETAIL_BOOKING", 0);
        loading = Utils.getWaitingDialog(this);
        tvName = (CustomFontTextView) findViewById(R.id.tvDetailName);
        tvTime = (CustomFontTextView) findViewById(R.id.tvDetailTime);
        tvStatus = (CustomFontTextView) findViewById(R.id.tvDetailStatus);
        tvTotal = (CustomFontTextView) findViewById(R.id.tvDetailTotal);
        edtNote = (EditText) findViewById(R.id.edtDetailNote);
        llStatus = (LinearLayout) findViewById(R.id.llDetailStatus);
        btnAddContact = (Button) findViewById(R.id.btnDetailAddContact);
        RecyclerView rvServices = (RecyclerView) findViewById(R.id.rvDetailServices);
        rvServices.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DetailBookingAdapter(services, this);
        rvServices.setAdapter(mAdapter);
        btnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        loading.show();
        getDetail(new CallbackDetailBooking() {
            @Override
            public void onSuccess(DetailBooking detail) {
                loading.dismiss();
                showDetail(detail);
            }

            @Override
            public void onFailure() {
                cannotConnect();
            }

            @Override
            public void onLoginExpired() {
                loginExpired();
            }
        });
    }

    /**
     * Runs again after each successful status change, so every view here is rewritten, not added
     * to.
     */
    private void showDetail(DetailBooking detail) {
        startDate = detail.getStart_date();
        tvName.setText(detail.getFullname_user());
        // The raw numbers are passed as text and shown as "date start - end", with the date taken
        // from the start only.
        tvTime.setText(ConvertTime.getDate(detail.getStart_date() + "") + " " + ConvertTime.getHourFormat(detail.getStart_date() + "")
                + " - " + ConvertTime.getHourFormat(detail.getEnd_date() + ""));
        tvStatus.setText(detail.getStatus_name());
        tvTotal.setText(detail.getFinal_price() + " " + getString(R.string.price_unit));
        edtNote.setText(detail.getNoted());
        services.clear();
        // The rows come from each service's children, not from the services themselves. A null
        // services list leaves the table empty.
        if (detail.getServices() != null) {
            for (DetailBooking.Service service : detail.getServices()) {
                for (DetailBooking.Service.Child child : service.getChild()) {
                    services.add(new InfoBooking(child.getName(), child.getPrice() + " " + getString(R.string.price_unit)));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Shown only when the reply's is_in_contact is 0.
        btnAddContact.setVisibility(detail.getIs_in_contact() == 0 ? View.VISIBLE : View.GONE);
        // The old buttons are cleared first; otherwise each reload would add another set.
        llStatus.removeAllViews();
        for (final DetailBooking.LitStatusAvailable status : detail.getList_status_available()) {
            Button button = new Button(this);
            button.setText(status.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reschedule status asks for a day first. Every other status is sent at
                    // once with no date.
                    if (status.getStatus() == RESCHEDULED) {
                        pickNewDate(status);
                    } else {
                        changeStatus(status, "");
                    }
                }
            });
            llStatus.addView(button);
        }
    }

    /**
     * The booking keeps its time of day on the day picked.
     */
    private void pickNewDate(final DetailBooking.LitStatusAvailable status) {
        final Calendar calendar = Calendar.getInstance();
        // Converts seconds to milliseconds, so the picker opens on the booking's current day.
        calendar.setTimeInMillis(startDate * 1000);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change; the hour and minute stay those of the booking.
                // The sent text is the date as yyyy-MM-dd, a space, then the time in
                // ConvertTime.format24hPure.
                calendar.set(year, month, dayOfMonth);
                changeStatus(status, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime())
                        + " " + ConvertTime.format24hPure.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void changeStatus(final DetailBooking.LitStatusAvailable status, String rescheduledDate) {
        loading.show();
        // The note is read at the moment of the change, so whatever is in the field is sent with
        // the status.
        StatusBooking statusBooking = new StatusBooking(idBooking, OauthUtil.getToken(this), status.getStatus(), rescheduledDate, edtNote.getText().toString());
        sendStatus(statusBooking, new CallbackStatusBooking() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                Intent data = new Intent();
                data.putExtra(DailyFragment.DAILY_STATUS, status.getName());
                // Echoes the index this activity was started with, or 0 if there was none.
                data.putExtra(DailyFragment.ITEM_DAILY_INDEX_CHANGED, getIntent().getIntExtra(DailyFragment.ITEM_DAILY_INDEX_CHANGED, 0));
                // The activity stays open after setting the result. If several changes are made,
                // the caller receives the data from the last one.
                setResult(RESULT_OK, data);
                // Reloading shows the new status and the buttons now allowed for it.
                loadDetail();
            }

            @Override
            public void onFailure(Exception e) {
                cannotConnect();
            }

            @Override
            public void onLoginExpired() {
                loginExpired();
            }

            @Override
            public void onChangeFailed() {
                // Reached when a readable reply has a code other than 0 or 8. A missing or
                // unreadable reply goes to onFailure instead.
                loading.dismiss();
                Utils.notificationDialog(getString(R.string.mes_change_status_failed), DetailBookingActivity.this);
            }
        });
    }

    private void addContact() {
        loading.show();
        addContactFromDetail(0, new CallbackAddContactFromDetail() {
            @Override
            public void onSuccess(int action) {
                loading.dismiss();
                // Hidden at once, without reloading the booking.
                btnAddContact.setVisibility(View.GONE);
                Utils.showToast(DetailBookingActivity.this, getString(R.string.mes_added_to_contacts));
            }

            @Override
            public void onFailure(int action) {
                cannotConnect();
            }

            @Override
            public void onLoginExpired() {
                loginExpired();
            }
        });
    }

    /**
     * Every failure path dismisses the waiting dialog here before showing the message.
     */
    private void cannotConnect() {
        loading.dismiss();
        Utils.notificationDialog(getString(R.string.mes_cannot_connect_to_server), this);
    }

    private void loginExpired() {
        loading.dismiss();
        Utils.backToSignIn(this);
    }

    private RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * The reply code of a call, or -1 when there is no readable reply.
     */
    private int code(Response<ResponseBody> response, JSONObject[] reply) {
        try {
            // Fills reply[0] for a caller that needs the ResultSet. A null body, non-JSON text or
            // a missing responseCd throws, and the method then returns -1.
            reply[0] = new JSONObject(response.body().string());
            return reply[0].getInt("responseCd");
        } catch (Exception e) {
            return -1;
        }
    }

    private void getDetail(final CallbackDetailBooking cb) {
        client.detailDashBoard(json(SimpleJson.getJsonDatailBooking(OauthUtil.getToken(this), idBooking))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject[] reply = new JSONObject[1];
                int code = code(response, reply);
                // Here -1 is treated like any other failure code.
                if (code == 0) {
                    // ResultSet is read as text and then parsed by Gson into DetailBooking.
                    cb.onSuccess(new Gson().fromJson(reply[0].optString("ResultSet"), DetailBooking.class));
                } else if (code == 8) {
                    cb.onLoginExpired();
                } else {
                    cb.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure();
            }
        });
    }

    private void sendStatus(StatusBooking statusBooking, final CallbackStatusBooking cb) {
        client.statusBooking(json(new Gson().toJson(statusBooking))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unlike getDetail, this tells an unreadable reply (-1) apart from a server
                // refusal.
                int code = code(response, new JSONObject[1]);
                if (code == 0) {
                    cb.onSuccess();
                } else if (code == 8) {
                    cb.onLoginExpired();
                } else if (code == -1) {
                    cb.onFailure(new Exception("No reply"));
                } else {
                    cb.onChangeFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are wrapped in an Exception for the callback.
                cb.onFailure(new Exception(t));
            }
        });
    }

    /**
     * The action value is not used in the request; it only travels back to whichever callback
     * fires.
     */
    private void addContactFromDetail(final int action, final CallbackAddContactFromDetail cb) {
        // Sends the same token-and-booking-id body as getDetail.
        client.addContactFromDetail(json(SimpleJson.getJsonDatailBooking(OauthUtil.getToken(this), idBooking))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = code(response, new JSONObject[1]);
                if (code == 0) {
                    cb.onSuccess(action);
                } else if (code == 8) {
                    cb.onLoginExpired();
                } else {
                    cb.onFailure(action);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onFailure(action);
            }
        });
    }
}
