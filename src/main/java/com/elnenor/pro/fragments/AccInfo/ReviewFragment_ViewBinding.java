/*
 * Connects ReviewFragment's five view fields to views found in the inflated layout, and releases
 * them again. The constructor looks up each id in source and fails, naming the quoted field, if an
 * id is missing or has the wrong type. unbind clears the fields and may run only once.
 */
package com.elnenor.pro.fragments.AccInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  @UiThread
  public ReviewFragment_ViewBinding(ReviewFragment target, View source) {
    this.target = target;

    target.reviewView = Utils.findRequiredViewAsType(source, R.id.user_review, "field 'reviewView'", RecyclerView.class);
    target.llReview = Utils.findRequiredView(source, R.id.llReview, "field 'llReview'");
    target.mBtnFace = Utils.findRequiredViewAsType(source, R.id.img_btn_facebook, "field 'mBtnFace'", ImageView.class);
    target.mBtnMail = Utils.findRequiredViewAsType(source, R.id.img_btn_mail, "field 'mBtnMail'", ImageView.class);
    target.mBtnTwitter = Utils.findRequiredViewAsType(source, R.id.img_btn_twitter, "field 'mBtnTwitter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to views of the old layout.
    target.reviewView = null;
    target.llReview = null;
    target.mBtnFace = null;
    target.mBtnMail = null;
    target.mBtnTwitter = null;
  }
}
