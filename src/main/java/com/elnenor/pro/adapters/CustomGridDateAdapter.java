/*
 * Draws Caldroid calendar cells with the app's typeface and blanks out days that belong to the
 * previous or next month. getView inflates a new cell or reuses a given one, then always runs
 * customizeTextView. That method lets Caldroid apply its own styling first and then overrides
 * cells outside the current month.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.Utils;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CellView;

import hirondelle.date4j.DateTime;

import java.util.Map;

public class CustomGridDateAdapter extends CaldroidGridAdapter {

    Context context;

    public CustomGridDateAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        this.context = context;
    }

    @Override
    protected void customizeTextView(int position, CellView cellView) {
        // Base styling runs first so that the overrides below take precedence over it.
        super.customizeTextView(position, cellView);
        DateTime dateTime = this.datetimeList.get(position);

        // Days from neighbouring months get the prev/next-month state, empty text and the no-event
        // background.
        if (dateTime.getMonth() != month) {
            cellView.addCustomState(CellView.STATE_PREV_NEXT_MONTH);
            cellView.setText("");
            cellView.setBackground(context.getResources().getDrawable(R.drawable.background_no_event));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellView cellView = (CellView) convertView;

        // For reuse
        if (convertView == null) {
            int cellLayout = R.layout.normal_date_cell;
            // squareTextViewCell from the Caldroid base class picks the square layout over the
            // normal one.
            if (squareTextViewCell) {
                cellLayout = R.layout.square_date_cell;
            }

            cellView = (CellView) localInflater.inflate(cellLayout, parent, false);

            // The typeface is set only when a cell is created; a reused cell already carries it.
            Typeface tf = Utils.getTypefaceFont(context);
            cellView.setTypeface(tf);
        }

        customizeTextView(position, cellView);
        return cellView;
    }
}
