// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration), which Maven Central does not serve.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of a StickyHeaderAdapter; the header of the
 * group at the top of the list sticks to the top until the next group's header pushes it out.
 * Space for each header is kept above its group's first row, unless headers render inline, over
 * the row.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final boolean renderInline;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this(adapter, false);
    }

    public StickyHeaderDecoration(StickyHeaderAdapter adapter, boolean renderInline) {
        this.adapter = adapter;
        this.renderInline = renderInline;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int height = 0;
        if (position != RecyclerView.NO_POSITION && startsGroup(position) && !renderInline) {
            height = getHeader(parent, position).getHeight();
        }
        outRect.set(0, height, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Long drawnId = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            if (drawnId == null || startsGroup(position) && drawnId != headerId) {
                View header = getHeader(parent, position);
                int top = headerTop(child, header);
                if (drawnId == null) {
                    top = Math.min(Math.max(top, 0), nextHeaderTop(parent, i, headerId) - header.getHeight());
                }
                canvas.save();
                canvas.translate(parent.getPaddingLeft(), top);
                header.draw(canvas);
                canvas.restore();
                drawnId = headerId;
            }
        }
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private int headerTop(View child, View header) {
        int top = child.getTop() + (int) child.getTranslationY();
        return renderInline ? top : top - header.getHeight();
    }

    /**
     * Top of the first visible header after the child at index, or no limit when none is visible.
     */
    private int nextHeaderTop(RecyclerView parent, int index, long headerId) {
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != headerId) {
                return headerTop(child, getHeader(parent, position));
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The header view of the row's group, made, bound, measured to the list's width and laid out
     * the first time it is needed.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        // Headers stay cached by id and are bound only once. This stub has no way to drop them,
        // unlike the library's decoration, whose clearHeaderCache empties the cache.
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The layout manager knows the list's width already while the list is being measured.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getLayoutManager().getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(headerId, holder);
        }
        return holder.itemView;
    }
}
