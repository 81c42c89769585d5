/*
 * Callback for loading reviews that extends BaseApiListener. Success passes the review list,
 * failure passes the exception, and onEmpty is a separate outcome with no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.Review;
import com.elnenor.pro.utils.baseview.BaseApiListener;

import java.util.ArrayList;

public interface OnGetReviewListener  extends BaseApiListener {
    public void onSuccess(ArrayList<Review> reviewList);
    public void onFailure(Exception e);
    public void onEmpty();
}
