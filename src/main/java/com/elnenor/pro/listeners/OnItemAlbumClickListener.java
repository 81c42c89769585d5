/*
 * Extends AdapterView.OnItemClickListener, so implementers must handle onItemClick as well as the
 * two position-based delete callbacks.
 */
package com.elnenor.pro.listeners;

import android.widget.AdapterView;

public interface OnItemAlbumClickListener extends AdapterView.OnItemClickListener {
    public void onDelete(int position);
    public void onDeleteAll(int position);
}
