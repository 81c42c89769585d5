/*
 * Binds ClientsFavoriteFragment's rvClientsFavorite from the given view by id, and clears that
 * field again on unbind.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

public class ClientsFavoriteFragment_ViewBinding implements Unbinder {
  private ClientsFavoriteFragment target;

  @UiThread
  public ClientsFavoriteFragment_ViewBinding(ClientsFavoriteFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or it is not a RecyclerView.
    target.rvClientsFavorite = Utils.findRequiredViewAsType(source, R.id.rvClientsFavorite, "field 'rvClientsFavorite'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientsFavoriteFragment target = this.target;
    // Unbinding is allowed once; target is set to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClientsFavorite = null;
  }
}
