/*
 * Callback contract for loading the details of a hair-style promotion. The result comes through
 * one of three methods: onSuccess with every data set at once, onFailure with the exception, or
 * onEmpty with no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.HairStyleDetailPromotion;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.TypeOfHair;

import java.util.ArrayList;
import java.util.List;

public interface OnGetHairStyleDetailPromotion {
    /**
     * Passes the selected hair types, both brand lists, the promotion detail, its services and the
     * four search-term lists together in one call.
     */
    public void onSuccess(ArrayList<TypeOfHair> typeOfHairStyleSelected, ArrayList<HairBrand> hairBrandItemArrayList, ArrayList<HairBrandOther> hairBrandOthers, HairStyleDetailPromotion hairStyleDetailPromotion, List<Service> promotionServices, ArrayList<HairColorChild> listHairColor, ArrayList<InspiringHairStylesChild> listInspiringHairStyles, ArrayList<ProfessionalHairServiceChild> listProfessionalHairService, ArrayList<OtherSearchTermsChild> listOtherSearchTerms);
    public void onFailure(Exception e);
    public void onEmpty();
}
