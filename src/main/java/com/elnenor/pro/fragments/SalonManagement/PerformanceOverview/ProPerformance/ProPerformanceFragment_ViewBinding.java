/*
 * Binds the fragment's list and refresh-layout fields to views found by ID, and clears those
 * fields on unbind.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

public class ProPerformanceFragment_ViewBinding implements Unbinder {
  private ProPerformanceFragment target;

  @UiThread
  public ProPerformanceFragment_ViewBinding(ProPerformanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, and names
    // the field in the message.
    target.rvCustomerReviews = Utils.findRequiredViewAsType(source, R.id.rvCustomerReviews, "field 'rvCustomerReviews'", RecyclerView.class);
    target.swipePerformancePro = Utils.findRequiredViewAsType(source, R.id.swipePerformancePro, "field 'swipePerformancePro'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProPerformanceFragment target = this.target;
    // A second unbind throws, because the first unbind cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustomerReviews = null;
    target.swipePerformancePro = null;
  }
}
