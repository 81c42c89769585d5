/*
 * Binds the seven views of a ServiceChildAbsViewHolder by id: three price edit fields with their
 * check images, one pair each for the short, medium and long prices, plus the service name text.
 * The constructor fills the holder's public fields from the source view, and unbind clears them
 * again. The two must run in that order, and unbind may run only once.
 */
package com.elnenor.pro.utils.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServiceChildAbsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ServiceChildAbsViewHolder target;

  @UiThread
  public ServiceChildAbsViewHolder_ViewBinding(ServiceChildAbsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field description if the id is missing
    // from source or the view is not of the requested class. A layout lacking any of these seven
    // ids therefore fails at construction.
    target.edtPriceShort = Utils.findRequiredViewAsType(source, R.id.edtPriceShort, "field 'edtPriceShort'", CustomFontEditText.class);
    target.cbPriceShort = Utils.findRequiredViewAsType(source, R.id.cbPriceShort, "field 'cbPriceShort'", ImageView.class);
    target.edtPriceMedium = Utils.findRequiredViewAsType(source, R.id.edtPriceMedium, "field 'edtPriceMedium'", CustomFontEditText.class);
    target.cbPriceMedium = Utils.findRequiredViewAsType(source, R.id.cbPriceMedium, "field 'cbPriceMedium'", ImageView.class);
    target.edtPriceLong = Utils.findRequiredViewAsType(source, R.id.edtPriceLong, "field 'edtPriceLong'", CustomFontEditText.class);
    target.cbPriceLong = Utils.findRequiredViewAsType(source, R.id.cbPriceLong, "field 'cbPriceLong'", ImageView.class);
    target.tvServName = Utils.findRequiredViewAsType(source, R.id.tvServName, "field 'tvServName'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChildAbsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null before the fields are cleared, so a second call hits the check above
    // and throws rather than clearing twice.
    this.target = null;

    target.edtPriceShort = null;
    target.cbPriceShort = null;
    target.edtPriceMedium = null;
    target.cbPriceMedium = null;
    target.edtPriceLong = null;
    target.cbPriceLong = null;
    target.tvServName = null;
  }
}
