/*
 * Butter Knife view binding for AccInfoFragment. The constructor looks up each required view in
 * the given root and assigns it to the matching fragment field. unbind clears those fields again.
 * The binding holds the fragment reference between the two calls, and unbind works only once. The
 * quoted description strings name the field in the error that Utils.findRequiredViewAsType raises
 * when a view is missing or has the wrong type.
 */
package com.elnenor.pro.fragments.Nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.CustomViewPagerWrapContent;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccInfoFragment_ViewBinding implements Unbinder {
  private AccInfoFragment target;

  /**
   * Must run on the UI thread; source is the root that holds every id looked up below, and any
   * single failed lookup aborts the whole binding.
   */
  @UiThread
  public AccInfoFragment_ViewBinding(AccInfoFragment target, View source) {
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", CustomFontTextView.class);
    target.tvSalonname = Utils.findRequiredViewAsType(source, R.id.tvSalonname, "field 'tvSalonname'", CustomFontTextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", CustomFontTextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", CustomFontTextView.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.llMobile, "field 'llMobile'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", CustomFontTextView.class);
    target.llMail = Utils.findRequiredViewAsType(source, R.id.llMail, "field 'llMail'", LinearLayout.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tvMail, "field 'tvMail'", CustomFontTextView.class);
    // The avatar field is bound from the id img_Avatar, whose name differs from the field's.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.img_Avatar, "field 'civAvatar'", CircleImageView.class);
    target.imbEditAvatar = Utils.findRequiredViewAsType(source, R.id.imbEditAvatar, "field 'imbEditAvatar'", ImageView.class);
    // The tab and pager fields come from ids myacctab and vp_myaccinfo, whose names do not match
    // the field names.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.myacctab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_myaccinfo, "field 'viewPager'", CustomViewPagerWrapContent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccInfoFragment target = this.target;
    // The target is set to null on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the fragment once unbinding
    // is done.
    this.target = null;

    target.tvUsername = null;
    target.tvSalonname = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.llPhone = null;
    target.tvPhone = null;
    target.llMobile = null;
    target.tvMobile = null;
    target.llMail = null;
    target.tvMail = null;
    target.civAvatar = null;
    target.imbEditAvatar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
