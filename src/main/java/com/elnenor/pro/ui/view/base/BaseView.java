/*
 * Setup hooks for a view: binding widgets and wiring their listeners.
 */
package com.elnenor.pro.ui.view.base;

import android.view.View;

public interface BaseView {

    void initView(View view);

    void initAction();
}
