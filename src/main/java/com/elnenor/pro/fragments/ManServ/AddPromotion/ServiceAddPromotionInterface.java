/*
 * View callbacks that receive a list of services, or one promotion, for display.
 */
package com.elnenor.pro.fragments.ManServ.AddPromotion;

import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.models.Service;

import java.util.List;

public interface ServiceAddPromotionInterface {

    void loadServicesIntoView(List<Service> services);
    void loadPromotionIntoView(Promotion promotion);
}
