/*
 * RecyclerView that asks its LoadingListener for more items once the last adapter item is visible,
 * checking after each downward scroll and whenever scrolling stops. A loading flag blocks repeat
 * requests until the caller reports back through loadMoreComplete or setNoMore. While noMore is
 * true, no request is made.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class LowerHalfRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean noMore = false;
    /**
     * Set when onLoadMore fires; until loadMoreComplete or setNoMore clears it, no further load is
     * requested.
     */
    private boolean loading = false;

    public LowerHalfRecyclerView(Context context) {
        super(context);
    }

    public LowerHalfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LowerHalfRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Also clears loading, so setNoMore(false) after a refresh allows the next check to fire
        // at once.
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls check, with dy > 0.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checking when scrolling stops also catches the end reached by a fling.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadingListener == null || loading || noMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        // An empty adapter never triggers a load.
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One last position per span; the highest one counts, e.g. spans at [7, 9] give 9.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = positions[0];
            for (int p : positions) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            // With any other layout manager, no load is ever requested.
            return;
        }
        // Example: with 20 items the load fires once position 19 is visible. A position of -1
        // never passes, because the count here is at least 1.
        if (lastVisible >= adapter.getItemCount() - 1) {
            // Set before the call, so a scroll that happens during onLoadMore cannot fire a second
            // request.
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onLoadMore();
    }
}
