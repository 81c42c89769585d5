/*
 * Click callback for portfolio items that reports the view and its position for both short and
 * long presses.
 */
package com.elnenor.pro.listeners;

import android.view.View;

public interface OnPortfolioClickListener {
    public void onClick(View view, int position);
    public void onLongClick(View view, int position);
}
