/*
 * Connects ProListFragment's two view fields to views found by id in the given root, and clears
 * them again on unbind.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

public class ProListFragment_ViewBinding implements Unbinder {
  private ProListFragment target;

  @UiThread
  public ProListFragment_ViewBinding(ProListFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from the layout or the view has another type.
    target.rvProList = Utils.findRequiredViewAsType(source, R.id.rvProList, "field 'rvProList'", RecyclerView.class);
    target.swipeProList = Utils.findRequiredViewAsType(source, R.id.swipeProList, "field 'swipeProList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProListFragment target = this.target;
    // A second unbind is an error, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProList = null;
    target.swipeProList = null;
  }
}
