/*
 * Shows one editable row per TimeAvail day in a RecyclerView and writes the user's edits straight
 * back into those model objects. onBindViewHolder fills each row from its model, resets the toggle
 * icons and the enabled or visible button states through setConditionCheckBoxBreak, and attaches
 * listeners bound to that row's model. The two image toggles flip the availability flags. Each of
 * the four time buttons opens a 12-hour TimePickerDialog through changeTime, whose callback
 * updates the button text and stores an "HH:mm:00" string in the matching model field. Times are
 * shown as "hh:mmAM" or "hh:mmPM".
 */
package com.elnenor.pro.adapters;

import android.app.TimePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityFragment;
import com.elnenor.pro.models.TimeAvail;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.MyViewHolder> {
    /**
     * Supplies the Context for fonts and day labels, and the Activity that hosts each
     * TimePickerDialog.
     */
    public AvailabilityFragment fragment;
    /**
     * The constructor replaces this with the caller's list by plain assignment, so edits made in
     * the rows change the caller's TimeAvail objects.
     */
    private List<TimeAvail> timeAvails = new ArrayList<>();
    private TimePickerDialog timePickerDialog;
    /**
     * AM/PM suffix shared by every picker callback; each callback sets it before reading it.
     */
    String format = "";

    /**
     * A non-static inner class, so its constructor can reach the adapter's fragment for the
     * typeface context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;
        public ImageView cbDay;
        public ImageView cbBreakTime;
        public Button spnOpenHour;
        public Button spnCloseHour;
        public Button spnBreakTimeStart;
        public Button spnBreakTimeEnd;

        public MyViewHolder(View view) {
            super(view);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            cbDay = (ImageView) view.findViewById(R.id.cbDay);
            cbBreakTime = (ImageView) view.findViewById(R.id.cbBreakTime);
            spnOpenHour = (Button) view.findViewById(R.id.spnOpenHour);
            spnCloseHour = (Button) view.findViewById(R.id.spnCloseHour);
            spnBreakTimeStart = (Button) view.findViewById(R.id.spnBreakTimeStart);
            spnBreakTimeEnd = (Button) view.findViewById(R.id.spnBreakTimeEnd);

            // Relies on fragment being set, which the adapter constructor does before any holder
            // can be created.
            spnOpenHour.setTypeface(Utils.getTypefaceFont(fragment.getContext()));
            spnCloseHour.setTypeface(Utils.getTypefaceFont(fragment.getContext()));
            spnBreakTimeStart.setTypeface(Utils.getTypefaceFont(fragment.getContext()));
            spnBreakTimeEnd.setTypeface(Utils.getTypefaceFont(fragment.getContext()));

        }
    }

    public AvailabilityAdapter(AvailabilityFragment fragment, List<TimeAvail> timeAvails) {
        this.fragment = fragment;
        this.timeAvails = timeAvails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_time_avai, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TimeAvail timeAvail = timeAvails.get(position);
        holder.tvDay.setText(timeAvail.getName(fragment.getContext()));
        // Recycled rows still carry the icons and states of their previous day, so they are reset
        // here from this model before the listeners are attached.
        setConditionCheckBoxBreak(timeAvail, holder);

        // Model strings are 24-hour; e.g. "13:30:00" is shown as "01:30PM".
        holder.spnOpenHour.setText(timeFrom24To12(timeAvail.getStringStart_time()));
        holder.spnCloseHour.setText(timeFrom24To12(timeAvail.getStringEnd_time()));
        holder.spnBreakTimeStart.setText(timeFrom24To12(timeAvail.getStringStart_break()));
        holder.spnBreakTimeEnd.setText(timeFrom24To12(timeAvail.getStringEnd_break()));
        holder.cbDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first, then mirrors it in the view tag, so the icon and the
                // enabled state of the open and close buttons follow the stored value.
                timeAvail.setIs_availability(!timeAvail.getIs_availability());
                holder.cbDay.setTag(timeAvail.getIs_availability());
                if ((boolean) holder.cbDay.getTag()) {
                    holder.cbDay.setImageResource(R.drawable.manserv_check_title_avail);
                    holder.spnOpenHour.setEnabled(true);
                    holder.spnCloseHour.setEnabled(true);
                } else {
                    holder.cbDay.setImageResource(R.drawable.manserv_no_check_title_avail);
                    holder.spnOpenHour.setEnabled(false);
                    holder.spnCloseHour.setEnabled(false);
                }
            }
        });

        holder.cbBreakTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern for the break; unchecking hides both break buttons with
                // GONE, so they take no space in the row.
                timeAvail.setIs_break_availability(!timeAvail.getIs_break_availability());
                holder.cbBreakTime.setTag(timeAvail.getIs_break_availability());
                if ((boolean) holder.cbBreakTime.getTag()) {
                    holder.cbBreakTime.setImageResource(R.drawable.manserv_check_item);
                    holder.spnBreakTimeEnd.setVisibility(View.VISIBLE);
                    holder.spnBreakTimeStart.setVisibility(View.VISIBLE);
                } else {
                    holder.cbBreakTime.setImageResource(R.drawable.manserv_no_check_item);
                    holder.spnBreakTimeStart.setVisibility(View.GONE);
                    holder.spnBreakTimeEnd.setVisibility(View.GONE);
                }
            }
        });
        // All four buttons share changeTime, which tells them apart by view id.
        holder.spnOpenHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime(v, timeAvail);
            }
        });
        holder.spnCloseHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime(v, timeAvail);
            }
        });
        holder.spnBreakTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime(v, timeAvail);
            }
        });
        holder.spnBreakTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime(v, timeAvail);
            }
        });
    }

    /**
     * Needs at least one colon and an integer hour, otherwise split or parseInt throws; seconds
     * are dropped because only unit[0] and unit[1] are used.
     */
    private String timeFrom24To12(String oldStr){
        String format = "AM";
        String [] unit = oldStr.split(":");
        int hour = Integer.parseInt(unit[0]);

        // Hours 12 to 23 are PM, and 13 to 23 also lose 12; e.g. 12 stays 12 PM and 18 becomes 6
        // PM.
        if (hour >= 12) {
            if (hour > 12) {
                hour -= 12;
            }
            format = "PM";
        }
        // Hour 0 is shown as 12, so "00:05:00" gives "12:05AM".
        if (hour == 0) {
            hour = 12;
        }

        return paddingNumber(hour)+":"+unit[1]+format;
    }
    /**
     * Pads to two digits: 7 gives "07", and 10 or more is unchanged.
     */
    private static String paddingNumber(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /**
     * Opens a picker preset to the time currently stored for the tapped button's field. On
     * confirm, it writes the new time both to that button and to the same field.
     */
    public void changeTime(final View v, final TimeAvail timeAvail)  {

        // Stays 00:00 if the view id matches none of the four buttons.
        int h = 0, m = 0;

        switch (v.getId()) {
            case R.id.spnOpenHour:
                // The deprecated Date getters read the hour and minute in the default time zone.
                Date d = timeAvail.getStart_time();
                h = d.getHours();
                m = d.getMinutes();
                break;
            case R.id.spnCloseHour:
                d = timeAvail.getEnd_time();
                h = d.getHours();
                m = d.getMinutes();
                break;
            case R.id.spnBreakTimeStart:
                d = timeAvail.getStart_break();
                h = d.getHours();
                m = d.getMinutes();
                break;
            case R.id.spnBreakTimeEnd:
                d = timeAvail.getEnd_break();
                h = d.getHours();
                m = d.getMinutes();
                break;
            default: break;
        }

        // The final false selects 12-hour mode; the callback still receives hourOfDay from 0 to
        // 23.
        timePickerDialog = new TimePickerDialog(fragment.getActivity(), R.style.DialogThemeTimePicker, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Converts the picked hour for display: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23
                // drop 12 and are PM, and 1 to 11 are AM.
                if(hourOfDay == 0){
                    hourOfDay += 12;
                    format = "AM";
                }
                else if(hourOfDay == 12){
                    format = "PM";

                }
                else if(hourOfDay > 12){
                    hourOfDay -= 12;
                    format = "PM";

                }
                else{
                    format = "AM";

                }
                ((Button) v).setText(paddingNumber(hourOfDay) + ":" + paddingNumber(minute) + format);
                // E.g. picking 15:40 shows "03:40PM", and mHour is then turned back into 15 below.
                int mHour = hourOfDay;

                // back to 24-hour time: 12 PM is 12, 12 AM is 0
                if(format.equalsIgnoreCase("PM")){
                    if (mHour != 12) {
                        mHour += 12;
                    }
                } else if (mHour == 12) {
                    mHour = 0;
                }

               // Seconds are always stored as 00, giving the colon-separated shape that
               // timeFrom24To12 splits on the next bind.
               StringBuilder builder = new StringBuilder()
                        .append(paddingNumber(mHour)).append(":")
                        .append(paddingNumber(minute)).append(":").append("00");
                // Only the model is written here; the button text was already updated directly, so
                // the adapter is not notified.
                switch (v.getId()) {
                    case R.id.spnOpenHour:
                        timeAvail.setStart_time(builder.toString());
                        break;
                    case R.id.spnCloseHour:
                        timeAvail.setEnd_time(builder.toString());
                        break;
                    case R.id.spnBreakTimeStart:
                        timeAvail.setStart_break(builder.toString());
                        break;
                    case R.id.spnBreakTimeEnd:
                        timeAvail.setEnd_break(builder.toString());
                        break;
                    default: break;
                }
            }
        }, h, m, false);
        timePickerDialog.show();

    }

    @Override
    public int getItemCount() {
        return timeAvails.size();
    }

    /**
     * Sets icon, tag and button state from both flags. An unavailable day only disables the open
     * and close buttons, while an unchecked break hides the break buttons.
     */
    private void setConditionCheckBoxBreak(TimeAvail timeAvail, MyViewHolder holder) {
        if (timeAvail.getIs_availability()) {
            holder.cbDay.setTag(true);
            holder.cbDay.setImageResource(R.drawable.manserv_check_title_avail);
            holder.spnOpenHour.setEnabled(true);
            holder.spnCloseHour.setEnabled(true);
        } else {
            holder.cbDay.setTag(false);
            holder.cbDay.setImageResource(R.drawable.manserv_no_check_title_avail);
            holder.spnOpenHour.setEnabled(false);
            holder.spnCloseHour.setEnabled(false);
        }
        if (timeAvail.getIs_break_availability()) {
            holder.cbBreakTime.setTag(true);
            holder.cbBreakTime.setImageResource(R.drawable.manserv_check_item);
            holder.spnBreakTimeStart.setVisibility(View.VISIBLE);
            holder.spnBreakTimeEnd.setVisibility(View.VISIBLE);
        } else {
            holder.cbBreakTime.setTag(false);
            holder.cbBreakTime.setImageResource(R.drawable.manserv_no_check_item);
            holder.spnBreakTimeStart.setVisibility(View.GONE);
            holder.spnBreakTimeEnd.setVisibility(View.GONE);
        }


    }
}
