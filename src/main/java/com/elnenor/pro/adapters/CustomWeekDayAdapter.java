/*
 * Supplies the seven localised short weekday names as centred, non-clickable header cells drawn in
 * the app typeface.
 */
package com.elnenor.pro.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnenor.pro.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * The weekday header of the month calendar, Sunday first as Caldroid's grid starts, in the app
 * typeface.
 */
public class CustomWeekDayAdapter extends ArrayAdapter<String> {

    public CustomWeekDayAdapter(FragmentActivity activity) {
        // getShortWeekdays returns eight entries indexed by Calendar constants, with index 0
        // unused and SUNDAY at 1. subList(1, 8) keeps exactly Sunday to Saturday.
        super(activity, com.caldroid.R.layout.weekday_textview,
                Arrays.asList(DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays()).subList(1, 8));
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position, so header cells never react to touches or selection.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates weekday_textview, reusing convertView, and sets the name. Because
        // no text view id is given, that layout's root must itself be a TextView.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Utils.getTypefaceFont(getContext()));
        return textView;
    }
}
