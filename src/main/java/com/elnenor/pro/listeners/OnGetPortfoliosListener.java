/*
 * Callback for loading portfolio items: success passes the list together with an int orientation,
 * failure passes the exception, and onEmpty carries no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.Portfolio;

import java.util.ArrayList;

public interface OnGetPortfoliosListener {
    public void onSuccess(ArrayList<Portfolio> portfolioClients, int orientation);
    public void onFailure(Exception e);
    public void onEmpty();
}
