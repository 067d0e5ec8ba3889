/*
 * FrameLayout that switches between its own children and an error message it builds when first
 * needed. Entering ERROR creates a centred grey text once and adds it as a child. Each state
 * change then shows either only that text or every other child.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {
    private ViewState viewState = ViewState.CONTENT;
    private TextView errorView;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewState(ViewState state) {
        viewState = state;
        // The error text is built only on the first ERROR and reused after that; in CONTENT it
        // stays a child but is GONE.
        if (state == ViewState.ERROR && errorView == null) {
            errorView = new TextView(getContext());
            // Fixed message, meaning "load failed".
            errorView.setText("加载失败");
            errorView.setTextColor(Color.GRAY);
            errorView.setTextSize(15);
            errorView.setGravity(Gravity.CENTER);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        boolean error = state == ViewState.ERROR;
        // Children added after this call keep their own visibility until the next setViewState.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == errorView) {
                child.setVisibility(error ? View.VISIBLE : View.GONE);
            } else {
                // CONTENT makes every other child VISIBLE, overriding any GONE or INVISIBLE it
                // had.
                child.setVisibility(error ? View.GONE : View.VISIBLE);
            }
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public enum ViewState {
        CONTENT,
        ERROR
    }
}
