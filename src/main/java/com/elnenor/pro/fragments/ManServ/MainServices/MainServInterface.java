/*
 * View callbacks that receive the loaded service list and the hair care brand list for display.
 */
package com.elnenor.pro.fragments.ManServ.MainServices;

import com.elnenor.pro.models.HairBrand;
import com.elnenor.pro.models.Service;

import java.util.List;

public interface MainServInterface {

    void loadMainServiceIntoView(List<Service> services);

    void loadHaircareBrandIntoView(List<HairBrand> hairBrand);

}
