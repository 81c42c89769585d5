/*
 * Adapter callbacks: delete the item at a position, or open a picker dialog of a given type.
 */
package com.elnenor.pro.fragments.AccInfo;

public interface AwardAdapterListener {
    void onDelete(int position);

    void onPickDialog(String type);
}
