/*
 * Measures a list to the full height of all its items, so a RecyclerView can wrap its content or
 * sit inside another scrolling view. The constructor keeps LinearLayoutManager's default vertical
 * orientation. Turning auto-measure off sends RecyclerView's measure pass to onMeasure. When the
 * height is EXACTLY, onMeasure defers to the superclass. Otherwise it builds and measures every
 * item once, adds up heights plus margins and decoration insets, and recycles each view.
 */
package com.quaviza.ljbc.shop.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch rect refilled for each child by calculateItemDecorationsForChild, so no rect is
     * allocated per item; its values only hold right after the fill.
     */
    private final Rect insets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        // EXACTLY means the parent has already fixed the height, so summing the children would be
        // wasted work.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // Height starts from the vertical padding and width from zero; with no items the result is
        // just the padding.
        int height = getPaddingTop() + getPaddingBottom();
        int widest = 0;
        // Every adapter item is created and measured, not only visible ones, so the cost grows
        // with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            int extraWidth = horizontalPadding + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int childWidthSpec = getChildMeasureSpec(widthSize, widthMode, extraWidth, lp.width, false);
            // Size 0 with UNSPECIFIED lets each child take its natural height, bounded only by its
            // own layout params.
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED,
                    lp.topMargin + lp.bottomMargin + insets.top + insets.bottom, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            // Example: padding 10 top and 10 bottom, two 50px children with 4px top and bottom
            // margins and no insets gives 20 + (50+8)*2 = 136.
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            widest = Math.max(widest, child.getMeasuredWidth() + extraWidth);
            // The view goes back to the recycler so the real layout pass can reuse it.
            recycler.recycleView(child);
        }
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST caps the sum, so 136 against an AT_MOST 100 becomes 100; UNSPECIFIED leaves
            // it uncapped.
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        // Width follows the parent's size unless it is UNSPECIFIED; then the widest child plus its
        // padding, margins and insets is used.
        int width = widthMode == View.MeasureSpec.UNSPECIFIED ? widest : widthSize;
        setMeasuredDimension(width, height);
    }
}
