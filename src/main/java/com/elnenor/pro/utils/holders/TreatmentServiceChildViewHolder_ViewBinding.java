/*
 * Butter Knife binding for TreatmentServiceChildViewHolder, created through ButterKnife.bind in
 * that holder's constructor. It assigns the name and price edit fields, the check image and the
 * title container by id from the row view. Its unbind method sets them back to null.
 */
package com.elnenor.pro.utils.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;

public class TreatmentServiceChildViewHolder_ViewBinding implements Unbinder {
  private TreatmentServiceChildViewHolder target;

  @UiThread
  public TreatmentServiceChildViewHolder_ViewBinding(TreatmentServiceChildViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here with the field description, before the
    // holder's bind can use the view.
    target.edtNameChildTreatment = Utils.findRequiredViewAsType(source, R.id.edtNameChildTreatment, "field 'edtNameChildTreatment'", CustomFontEditText.class);
    target.edtPriceChildTreatment = Utils.findRequiredViewAsType(source, R.id.edtPriceChildTreatment, "field 'edtPriceChildTreatment'", CustomFontEditText.class);
    target.cbChildTreatment = Utils.findRequiredViewAsType(source, R.id.cbChildTreatment, "field 'cbChildTreatment'", ImageView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.titleContainer, "field 'titleContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentServiceChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind fails the null check above instead of clearing
    // the fields again.
    this.target = null;

    target.edtNameChildTreatment = null;
    target.edtPriceChildTreatment = null;
    target.cbChildTreatment = null;
    target.titleContainer = null;
  }
}
