/*
 * Finds the left and right layouts, stores them in the fragment's con and fav fields, and sends
 * clicks on either to the fragment's single onClick. The views are also kept in this object, so
 * unbind can remove the listeners after nulling the fragment's fields.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

/**
 * Binds the two tab buttons of ClientsFragment and routes their clicks to onClick; unbind clears
 * them and may run only once.
 */
public class ClientsFragment_ViewBinding implements Unbinder {
  private ClientsFragment target;

  /**
   * Held here because unbind clears the fragment's fields before it detaches the listeners.
   */
  private View viewLlLeft;
  private View viewLlRight;

  @UiThread
  public ClientsFragment_ViewBinding(final ClientsFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps, so the same view both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'con' and method 'onClick'");
    target.con = Utils.castView(view, R.id.ll_left, "field 'con'", LinearLayout.class);
    viewLlLeft = view;
    // Ignores a click that arrives before the main thread has re-enabled clicks after the previous
    // one, so quick double taps are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method. The view passed in is what tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'fav' and method 'onClick'");
    target.fav = Utils.castView(view, R.id.ll_right, "field 'fav'", LinearLayout.class);
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.con = null;
    target.fav = null;

    // The anonymous listeners hold the fragment, so they are removed here to drop that reference.
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
  }
}
