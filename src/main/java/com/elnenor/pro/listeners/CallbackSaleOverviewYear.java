/*
 * Callback for a yearly sales overview. It receives revenue and a service total as strings plus a
 * list of Year entries, or a failure code, or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.SaleOverviewYearResponse;

import java.util.List;

public interface CallbackSaleOverviewYear {

    void onSuccessLoading(String revenue, String totalService, List<SaleOverviewYearResponse.Year> list);

    void onFailLoading(int code);

    void onLoginExpied();
}
