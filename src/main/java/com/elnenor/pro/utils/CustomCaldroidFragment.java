package com.elnenor.pro.utils;

import com.elnenor.pro.adapters.CustomGridDateAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * The month calendar of the scheduler: a Caldroid calendar whose day cells come from
 * CustomGridDateAdapter (app typeface, days of other months left blank).
 */
public class CustomCaldroidFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // Caldroid calls this for each month it builds. extraData is passed on so the custom
        // adapter gets the same extras as the default one.
        return new CustomGridDateAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
