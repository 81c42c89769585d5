/*
 * Declares how main services, haircare brands and the separate other-brand entry are loaded and
 * saved.
 */
package com.elnenor.pro.fragments.ManServ.MainServices.MainServPresenter;

import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.Service;

import java.util.List;

public interface MainServPresenter {
    void loadMainServ();
    void loadHairBrand();
    void updateManageService(List<Service> services, List<HairBrand> hairBrands);
    void updateOrInsertHaicareBrand();
    void getHaircareOther();
}
