/*
 * Finds the contacts RecyclerView and the SwipeRefreshLayout inside the given view and writes them
 * into the fragment's fields, which unbind later sets back to null.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenor.pro.R;

/**
 * Binds the contact list and its pull-to-refresh layout; unbind clears them and may run only once.
 */
public class ClientsContactFragment_ViewBinding implements Unbinder {
  private ClientsContactFragment target;

  @UiThread
  public ClientsContactFragment_ViewBinding(ClientsContactFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, when the id is missing from the source view
    // or the view has a different type.
    target.rvClientsContact = Utils.findRequiredViewAsType(source, R.id.rvClientsContact, "field 'rvClientsContact'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientsContactFragment target = this.target;
    // The check-and-clear of target makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClientsContact = null;
    target.swipeRefreshLayout = null;
  }
}
