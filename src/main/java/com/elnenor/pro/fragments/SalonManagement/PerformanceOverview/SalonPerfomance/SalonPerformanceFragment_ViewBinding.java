/*
 * ButterKnife binding for SalonPerformanceFragment: the constructor looks up each annotated view
 * in the inflated layout, assigns it to the fragment's field and wires the two date fields' clicks
 * to the picker handlers. unbind reverses this by clearing the fields and detaching the click
 * listeners, and it may run only once per binding.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

public class SalonPerformanceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SalonPerformanceFragment target;

  /**
   * Keeps the etDateFrom view so unbind can remove its click listener after the fragment's field
   * is cleared.
   */
  private View view2131755688;

  /**
   * Keeps the etDateTo view for the same reason.
   */
  private View view2131755689;

  @UiThread
  public SalonPerformanceFragment_ViewBinding(final SalonPerformanceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.etDateFrom, "field 'etDateFrom' and method 'onClickDateFrom'");
    target.etDateFrom = Utils.castView(view, R.id.etDateFrom, "field 'etDateFrom'", CustomFontEditText.class);
    view2131755688 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open two
    // date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.etDateTo, "field 'etDateTo' and method 'onClickDateTo'");
    target.etDateTo = Utils.castView(view, R.id.etDateTo, "field 'etDateTo'", CustomFontEditText.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateTo();
      }
    });
    // These views are bound by type only, with no listeners; a missing id or a view of another
    // class makes binding fail.
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'rbRating'", RatingBar.class);
    target.tvNumberBooking = Utils.findRequiredViewAsType(source, R.id.tvNumberBooking, "field 'tvNumberBooking'", CustomFontTextView.class);
    target.tvMostBooked = Utils.findRequiredViewAsType(source, R.id.tvMostBooked, "field 'tvMostBooked'", CustomFontTextView.class);
    target.tvMostBookedNumber = Utils.findRequiredViewAsType(source, R.id.tvMostBookedNumber, "field 'tvMostBookedNumber'", CustomFontTextView.class);
    target.tvMostHearted = Utils.findRequiredViewAsType(source, R.id.tvMostHearted, "field 'tvMostHearted'", CustomFontTextView.class);
    target.tvMostHeartedNumber = Utils.findRequiredViewAsType(source, R.id.tvMostHeartedNumber, "field 'tvMostHeartedNumber'", CustomFontTextView.class);
    target.tvMostViewed = Utils.findRequiredViewAsType(source, R.id.tvMostViewed, "field 'tvMostViewed'", CustomFontTextView.class);
    target.tvMostViewedNumber = Utils.findRequiredViewAsType(source, R.id.tvMostViewedNumber, "field 'tvMostViewedNumber'", CustomFontTextView.class);
    target.ivMostBooked = Utils.findRequiredViewAsType(source, R.id.ivMostBooked, "field 'ivMostBooked'", ImageView.class);
    target.ivMostHearted = Utils.findRequiredViewAsType(source, R.id.ivMostHearted, "field 'ivMostHearted'", ImageView.class);
    target.ivMostViewed = Utils.findRequiredViewAsType(source, R.id.ivMostViewed, "field 'ivMostViewed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonPerformanceFragment target = this.target;
    // A second unbind throws instead of clearing an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDateFrom = null;
    target.etDateTo = null;
    target.rbRating = null;
    target.tvNumberBooking = null;
    target.tvMostBooked = null;
    target.tvMostBookedNumber = null;
    target.tvMostHearted = null;
    target.tvMostHeartedNumber = null;
    target.tvMostViewed = null;
    target.tvMostViewedNumber = null;
    target.ivMostBooked = null;
    target.ivMostHearted = null;
    target.ivMostViewed = null;

    // Listeners are removed through the kept views, since the fragment's fields for the same views
    // are already null.
    view2131755688.setOnClickListener(null);
    view2131755688 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
  }
}
