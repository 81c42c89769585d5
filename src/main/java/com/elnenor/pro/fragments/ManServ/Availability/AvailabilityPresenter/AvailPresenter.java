/*
 * Loads availability slots for a view and posts an edited list back.
 */
package com.elnenor.pro.fragments.ManServ.Availability.AvailabilityPresenter;

import com.elnenor.pro.models.TimeAvail;

import java.util.List;

public interface AvailPresenter {

    void loadData();
    void postUpdateTimeAvail(List<TimeAvail> timeAvails);
}
