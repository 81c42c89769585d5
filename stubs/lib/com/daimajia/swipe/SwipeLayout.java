// Stand-in for the daimajia AndroidSwipeLayout 1.2.0 (com.daimajia.swipe), which Maven Central does not serve.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose surface view (the last child) slides sideways to show a bottom view added with
 * addDrag for the Left or Right edge. A horizontal drag moves the surface with the finger; on
 * release the row opens when more than half the bottom view shows and closes otherwise. open and
 * close move it at once, without animation. Top and Bottom edges are not dragged by this stand-in.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    /**
     * How far the surface is moved from its place: negative shows the Right view, positive the
     * Left one.
     */
    private int offset;
    private boolean dragging;
    private float downX, downY;
    private int downOffset;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge dragEdge, View child) {
        dragEdges.put(dragEdge, child);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Top and Bottom edges are never dragged here, so there is nothing to switch.
     */
    public void setBottomSwipeEnabled(boolean enabled) {
    }

    /**
     * No swipe denier can be added through this stand-in, so there is none to remove.
     */
    public void removeAllSwipeDeniers() {
    }

    /**
     * Shows the Right view, or the Left one when there is no Right view.
     */
    public void open() {
        setOffset(dragEdges.containsKey(DragEdge.Right) ? minOffset() : maxOffset());
    }

    public void close() {
        close(true);
    }

    /**
     * The smooth flag is ignored here and the surface jumps at once, while the library animates
     * the surface when smooth is true.
     */
    public void close(boolean smooth) {
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        track(ev);
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setOffset(downOffset + (int) dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                        listener.onHandRelease(this, velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    }
                    // Only the release position decides here; the library's SwipeLayout also
                    // weighs the release velocity, so a fast fling can open or close the row.
                    if (offset < 0) {
                        setOffset(offset < minOffset() / 2 ? minOffset() : 0);
                    } else {
                        setOffset(offset > maxOffset() / 2 ? maxOffset() : 0);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
    }

    private int minOffset() {
        View right = dragEdges.get(DragEdge.Right);
        return right == null ? 0 : -right.getWidth();
    }

    private int maxOffset() {
        View left = dragEdges.get(DragEdge.Left);
        return left == null ? 0 : left.getWidth();
    }

    private void setOffset(int newOffset) {
        newOffset = Math.max(minOffset(), Math.min(maxOffset(), newOffset));
        if (newOffset == offset) {
            return;
        }
        boolean wasClosed = offset == 0;
        boolean wasOpen = !wasClosed && (offset == minOffset() || offset == maxOffset());
        offset = newOffset;
        placeChildren();
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        for (SwipeListener listener : listeners) {
            if (wasClosed) {
                listener.onStartOpen(this);
            } else if (wasOpen) {
                listener.onStartClose(this);
            }
        }
        View surface = getSurfaceView();
        for (SwipeListener listener : listeners) {
            listener.onUpdate(this, surface.getLeft() - getPaddingLeft(), surface.getTop() - getPaddingTop());
            if (offset == 0) {
                listener.onClose(this);
            } else if (offset == minOffset() || offset == maxOffset()) {
                listener.onOpen(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offset = Math.max(minOffset(), Math.min(maxOffset(), offset));
        placeChildren();
    }

    /**
     * Moves the surface by the offset; in PullOut mode the bottom views travel along its edges, in
     * LayDown mode they stay under it at the sides of the row.
     */
    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + offset;
        int surfaceRight = surfaceLeft + surface.getMeasuredWidth();
        surface.layout(surfaceLeft, surface.getTop(), surfaceRight, surface.getBottom());
        View right = dragEdges.get(DragEdge.Right);
        if (right != null) {
            int width = right.getMeasuredWidth();
            int rightLeft = showMode == ShowMode.PullOut ? surfaceRight : getWidth() - getPaddingRight() - width;
            right.layout(rightLeft, right.getTop(), rightLeft + width, right.getBottom());
        }
        View left = dragEdges.get(DragEdge.Left);
        if (left != null) {
            int width = left.getMeasuredWidth();
            int leftLeft = showMode == ShowMode.PullOut ? surfaceLeft - width : getPaddingLeft();
            left.layout(leftLeft, left.getTop(), leftLeft + width, left.getBottom());
        }
    }
}
