/*
 * Callback through which a presenter hands newly loaded availability slots to the view.
 */
package com.elnenor.pro.fragments.ManServ.Availability;

import com.elnenor.pro.models.TimeAvail;

import java.util.List;

public interface AvailabilityInterface {

    void refreshData(List<TimeAvail> timeAvails);
}
