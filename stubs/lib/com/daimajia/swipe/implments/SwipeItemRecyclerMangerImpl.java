// Stand-in for the daimajia AndroidSwipeLayout 1.2.0 (com.daimajia.swipe), which Maven Central does not serve.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one row of a swipe adapter open: opening a row closes the others, and a recycled
 * row is opened or closed to match the position it is bound to.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Map<SwipeLayout, Integer> positions = new HashMap<>();
    /**
     * Only one open position is kept, so rows act as in the library's Single mode; unlike
     * AndroidSwipeLayout, this stub has no Multiple mode and no setMode.
     */
    private int openPosition = -1;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View itemView, int position) {
        SwipeLayout layout = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!positions.containsKey(layout)) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout opening) {
                    for (SwipeLayout other : positions.keySet()) {
                        if (other != opening) {
                            other.close();
                        }
                    }
                }

                @Override
                public void onOpen(SwipeLayout opened) {
                    openPosition = positions.get(opened);
                }

                @Override
                public void onStartClose(SwipeLayout closing) {
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    if (positions.get(closed) == openPosition) {
                        openPosition = -1;
                    }
                }

                @Override
                public void onUpdate(SwipeLayout updated, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout released, float xvel, float yvel) {
                }
            });
        }
        positions.put(layout, position);
        if (position == openPosition) {
            layout.open();
        } else {
            layout.close(false);
        }
    }

    public void closeAllItems() {
        openPosition = -1;
        for (SwipeLayout layout : positions.keySet()) {
            layout.close();
        }
    }
}
