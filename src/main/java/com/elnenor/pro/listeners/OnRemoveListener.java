/*
 * Single-method callback that reports the position of the item to remove.
 */
package com.elnenor.pro.listeners;

public interface OnRemoveListener {
    public void onRemove(int position);
}
