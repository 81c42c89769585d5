/*
 * Represents one day's working hours for a user: start and end times, a break window and two
 * availability flags, all kept as the strings Gson reads from the server. Flags are stored as "1"
 * or "0", while the boolean constructor, setters and getters convert in and out. The Date getters
 * parse "HH:mm:ss" text on each call, and getName(context) shows Vietnamese weekday names when
 * that language is selected.
 */
package com.elnenor.pro.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeAvail {
    @SerializedName("user_time_id")
    String user_time_id;
    @SerializedName("name")
    String name;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("is_availability")
    String is_availability;
    @SerializedName("start_break")
    String start_break;
    @SerializedName("end_break")
    String end_break;
    @SerializedName("is_break_availability")
    String is_break_availability;

    public static TimeAvail getTimeAvail(JSONObject obj){
        return new Gson().fromJson(obj.toString(), TimeAvail.class);
    }

    public static ArrayList<TimeAvail> getAllTimeAvail(JSONArray arr) throws Exception{
        ArrayList<TimeAvail> res = new ArrayList<>();
        for(int i = 0; i < arr.length(); i++){
            res.add(TimeAvail.getTimeAvail(arr.getJSONObject(i)));
        }
        return res;
    }


    public TimeAvail() {

    }

    /**
     * Takes the flags as booleans and turns them into "1" or "0", the same text form Gson reads
     * from the server.
     */
    public TimeAvail(String user_time_id, String name, String start_time, String end_time,
                     Boolean is_availability, String start_break, String end_break,
                     Boolean is_break_availability) {
        this.user_time_id = user_time_id;
        this.name = name;
        this.start_time = start_time;
        this.end_time = end_time;
        if(is_availability)
            this.is_availability = "1";
        else
            this.is_availability = "0";
        this.start_break = start_break;
        this.end_break = end_break;
        if(is_break_availability)
            this.is_break_availability = "1";
        else
            this.is_break_availability = "0";
    }

    public String getName() {
        return name;
    }

    /**
     * Maps an English weekday such as "Monday" to its Vietnamese label when the saved language is
     * VI; any other name, or any other language, returns the stored name unchanged.
     */
    public String getName(Context context) {
        if(AppSharedPrefs.getAppLanguage(context).equal(AppConstant.LANGUAGE.VI)) {
            switch(name) {
                case "Monday":
                    return "Thứ Hai";
                case "Tuesday":
                    return "Thứ Ba";
                case "Wednesday":
                    return "Thứ Tư";
                case "Thursday":
                    return "Thứ Năm";
                case "Friday":
                    return "Thứ Sáu";
                case "Saturday":
                    return "Thứ Bảy";
                case "Sunday":
                    return "Chủ Nhật";
            }
        }
        return this.name;
    }

    /**
     * Only "1", ignoring case, counts as available; "0" or any other text gives false.
     */
    public Boolean getIs_availability() {
        return is_availability.equalsIgnoreCase("1") ? true : false;
    }

    public String getStringIs_availability(){
        return is_availability;
    }

    public Boolean getIs_break_availability() {
        return is_break_availability.equalsIgnoreCase("1") ? true : false;
    }

    public String getStringIs_break_availability(){
        return is_break_availability;
    }

    /**
     * Each Date getter re-parses its string, so a later setter call shows up the next time it is
     * read.
     */
    public Date getEnd_break() {

        return getTimeFromString(end_break);
    }

    public String getStringEnd_break(){
        return end_break;
    }

    public Date getEnd_time() {

        return getTimeFromString(end_time);
    }

    public String getStringEnd_time(){
        return end_time;
    }

    public Date getStart_break() {
        return getTimeFromString(start_break);
    }

    public String getStringStart_break(){
        return start_break;
    }

    public Date getStart_time() {

        return getTimeFromString(start_time);
    }

    public String getStringStart_time(){
        return start_time;
    }

    // Parses "HH:mm:ss" onto a fixed date; only the time of day is meaningful
    private Date getTimeFromString(String strTime){
        Date date = new Date();
        // Splits on colons and parses the first three parts, so "09:30:00" gives 9, 30 and 0; text
        // with fewer than three parts throws, and any extra parts are ignored.
        String [] units = strTime.split(":");
        int hour = Integer.parseInt(units[0]);
        int minute = Integer.parseInt(units[1]);
        int second = Integer.parseInt(units[2]);
        date = new Date(2016, 1,1, hour, minute, second);
        return date;
    }

    public String getUser_time_id() {
        return user_time_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnd_break(String end_break) {
        this.end_break = end_break;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Booleans become "1" or "0" the same way as in the constructor.
     */
    public void setIs_availability(boolean is_availability) {
        if(is_availability)
            this.is_availability = "1";
        else
            this.is_availability = "0";
    }

    public void setIs_break_availability(Boolean is_break_availability) {
        if(is_break_availability)
            this.is_break_availability = "1";
        else
            this.is_break_availability = "0";
    }

    public void setStart_break(String start_break) {
        this.start_break = start_break;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUser_time_id(String user_time_id) {
        this.user_time_id = user_time_id;
    }

    /**
     * Reports only the id and the two raw flag strings, not the times.
     */
    @Override
    public String toString(){
        return "ID" + user_time_id + " avail:" + is_availability + " isBreak:" +is_break_availability;
    }
}
