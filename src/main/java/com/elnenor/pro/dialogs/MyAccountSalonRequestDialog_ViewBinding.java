/*
 * Connects the OK button of the account request dialog to onClickOk and undoes that connection on
 * unbind. The one-argument constructor looks up the button in the dialog window's decor view.
 * unbind nulls the target first, so a second call throws.
 */
package com.elnenor.pro.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

public class MyAccountSalonRequestDialog_ViewBinding implements Unbinder {
  private MyAccountSalonRequestDialog target;

  private View view2131755534;

  @UiThread
  public MyAccountSalonRequestDialog_ViewBinding(MyAccountSalonRequestDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountSalonRequestDialog_ViewBinding(final MyAccountSalonRequestDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no btnOk view, so binding needs the dialog's
    // content view set beforehand.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClickOk'");
    view2131755534 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onClickOk only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755534.setOnClickListener(null);
    view2131755534 = null;
  }
}
