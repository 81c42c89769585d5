/*
 * Click callback that passes the clicked view, its position and an arbitrary item object.
 */
package com.elnenor.pro.utils.baseview;

import android.view.View;

public interface BaseListener {
    void onBaseListenerClick(View view , int position , Object o);
}
