/*
 * Callback for loading search terms, which ends in onEmpty, onSuccess or onFailure.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;

import java.util.ArrayList;

public interface OnGetSearchTermListener {
    public void onEmpty();
    /**
     * Passes the four term categories as separate lists in a fixed order: hair colors, inspiring
     * styles, professional services, then other terms. Implementers must read them by position.
     */
    public void onSuccess(ArrayList<HairColorChild> listHairColor, ArrayList<InspiringHairStylesChild> listInspiringHairStyles, ArrayList<ProfessionalHairServiceChild> listProfessionalHairService, ArrayList<OtherSearchTermsChild> listOtherSearchTerms);
    public void onFailure(Exception e);
}
