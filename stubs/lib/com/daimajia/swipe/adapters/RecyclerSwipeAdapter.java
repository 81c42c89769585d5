// Stand-in for the daimajia AndroidSwipeLayout 1.2.0 (com.daimajia.swipe), which Maven Central does not serve.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

/**
 * A RecyclerView adapter whose rows hold a SwipeLayout; subclasses give its id and pass each bound
 * row to mItemManger.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public abstract int getSwipeLayoutResourceId(int position);
}
