/*
 * Listener with one method that receives the index of the item chosen for editing.
 */
package com.elnenor.pro.listeners;

public interface OnEditListener {
    void onEdit(int index);
}
