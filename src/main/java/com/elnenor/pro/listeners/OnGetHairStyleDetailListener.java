/*
 * Listener for loading hair style detail. Success receives the detail together with lists of hair
 * types, brands, other brands, services, colors, inspiring styles, professional services and other
 * search terms, plus a breadcrumb string and a products string. Failure receives an exception, and
 * onEmpty marks that no data was found.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.HairBrandOther;
import com.elnenor.pro.models.HairColorChild;
import com.elnenor.pro.models.HairStyleDetail;
import com.elnenor.pro.models.InspiringHairStylesChild;
import com.elnenor.pro.models.OtherSearchTermsChild;
import com.elnenor.pro.models.ProfessionalHairServiceChild;
import com.elnenor.pro.models.Service;
import com.elnenor.pro.models.TypeOfHair;

import java.util.ArrayList;
import java.util.List;

public interface OnGetHairStyleDetailListener {

    /**
     * The arguments are positional, and several of them share the ArrayList type. Swapping two
     * lists in a call still compiles, so keep the declared order when calling or implementing this
     * method.
     */
    void onSuccess(ArrayList<TypeOfHair> listTypeOfHair,
                   ArrayList<HairBrand> listHairBrand,
                   ArrayList<HairBrandOther> listOtherHairBrand,
                   HairStyleDetail hair_style_detail,
                   List<Service> serviceStringArrayList,
                   ArrayList<HairColorChild> hairColorList,
                   ArrayList<InspiringHairStylesChild> inspiringHairStylesList,
                   ArrayList<ProfessionalHairServiceChild> professionalHairServiceList,
                   ArrayList<OtherSearchTermsChild> otherSearchTermsList, String breadScrumb, String amazonProducts);
    void onFailure(Exception e);
    void onEmpty();
}
