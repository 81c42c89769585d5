/*
 * Connects InviteProFragment to its layout. The constructor assigns etSalonJoinId and routes
 * btnJoinNow clicks to onClickJoinNow through a debouncing listener, and unbind undoes both. Each
 * instance can be cleared once; a second unbind throws IllegalStateException.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;

public class InviteProFragment_ViewBinding implements Unbinder {
  private InviteProFragment target;

  private View view2131755605;

  @UiThread
  public InviteProFragment_ViewBinding(final InviteProFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type, and the message names the
    // field or method.
    target.etSalonJoinId = Utils.findRequiredViewAsType(source, R.id.etSalonJoinId, "field 'etSalonJoinId'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.btnJoinNow, "method 'onClickJoinNow'");
    view2131755605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteProFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null marks the binding as cleared for the check above.
    this.target = null;

    target.etSalonJoinId = null;

    view2131755605.setOnClickListener(null);
    view2131755605 = null;
  }
}
