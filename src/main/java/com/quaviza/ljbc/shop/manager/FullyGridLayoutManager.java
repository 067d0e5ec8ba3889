/*
 * Grid layout manager that sizes the RecyclerView to fit all its items instead of scrolling,
 * unless the height is EXACTLY or the width is UNSPECIFIED. It measures every child at the cell
 * width and takes the tallest child in each row. It then sums the rows plus vertical padding and
 * clamps the total to the limit under AT_MOST.
 */
package com.quaviza.ljbc.shop.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Reused across children to receive each item's decoration insets without allocating on every
     * call.
     */
    private final Rect insets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure off, RecyclerView calls this onMeasure override instead of measuring
        // by itself.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        // A fixed height or an unknown width leaves nothing to compute, so the grid's own
        // measuring runs.
        if (heightMode == View.MeasureSpec.EXACTLY || widthMode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        // Integer division, e.g. a 320 px inner width over 3 spans gives 106 px cells.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            int extraWidth = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int extraHeight = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int childWidthSpec = getChildMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY, extraWidth, lp.width, false);
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, extraHeight, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + extraHeight);
            recycler.recycleView(child);
            // A row closes on its last span or on the last item; e.g. 3 spans and 7 items close
            // rows at 2, 5 and 6, giving three rows.
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
