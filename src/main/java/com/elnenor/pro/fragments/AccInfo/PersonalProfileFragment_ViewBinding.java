/*
 * Fills PersonalProfileFragment's bound view fields from an inflated view tree and clears them
 * again. The constructor finds each id in source with findRequiredViewAsType and assigns the
 * result directly to the fragment's package-visible field. unbind sets the same fields and the
 * stored target to null.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

public class PersonalProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and its null value marks the bindings as already cleared.
   */
  private PersonalProfileFragment target;

  @UiThread
  public PersonalProfileFragment_ViewBinding(PersonalProfileFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error that ButterKnife raises when the id is
    // absent from source or the view has a different type.
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvPerFullNameTitle, "field 'tvFullname'", CustomFontTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvPerFullMobileTitle, "field 'tvMobile'", CustomFontTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPerFullPhoneTitle, "field 'tvPhone'", CustomFontTextView.class);
    target.awardView = Utils.findRequiredViewAsType(source, R.id.award_horizontal_recycler_view, "field 'awardView'", RecyclerView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtPerFirstname, "field 'edtFirstName'", CustomFontEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtPerLastname, "field 'edtLastName'", CustomFontEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPerPhone, "field 'edtPhone'", CustomFontEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtPerMobile, "field 'edtMobile'", CustomFontEditText.class);
    target.edtAbout = Utils.findRequiredViewAsType(source, R.id.edtPerAbout, "field 'edtAbout'", CustomFontEditText.class);
    target.edtJob = Utils.findRequiredViewAsType(source, R.id.edtJob, "field 'edtJob'", CustomFontEditText.class);
    target.edtAward = Utils.findRequiredViewAsType(source, R.id.edtPerAward, "field 'edtAward'", CustomFontEditText.class);
    target.edtBaseID = Utils.findRequiredViewAsType(source, R.id.edtPerBaseID, "field 'edtBaseID'", CustomFontEditText.class);
    target.edtUserID = Utils.findRequiredViewAsType(source, R.id.edtPerUserID, "field 'edtUserID'", CustomFontEditText.class);
    target.spnYearExp = Utils.findRequiredViewAsType(source, R.id.spnYearExp, "field 'spnYearExp'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProfileFragment target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list of fields set to null matches the fields assigned in the constructor, so no view
    // reference outlives the binding.
    target.tvFullname = null;
    target.tvMobile = null;
    target.tvPhone = null;
    target.awardView = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtPhone = null;
    target.edtMobile = null;
    target.edtAbout = null;
    target.edtJob = null;
    target.edtAward = null;
    target.edtBaseID = null;
    target.edtUserID = null;
    target.spnYearExp = null;
  }
}
