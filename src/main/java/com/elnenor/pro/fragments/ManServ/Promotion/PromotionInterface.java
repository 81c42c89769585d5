/*
 * Lets a presenter replace the list that a promotion view displays.
 */
package com.elnenor.pro.fragments.ManServ.Promotion;

import com.elnenor.pro.models.Promotion;

import java.util.List;

public interface PromotionInterface {

    void refreshData(List<Promotion> dailies);
}
