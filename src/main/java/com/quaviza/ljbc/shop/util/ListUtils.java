/*
 * Lets pull-to-refresh start only when a RecyclerView is scrolled fully to its top, by attaching a
 * listener that enables or disables the given PtrClassicFrameLayout after each scroll callback.
 */
package com.quaviza.ljbc.shop.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ListUtils {

    /**
     * manager must be the layout manager of actualListView, because its positions are used to pick
     * children of that same list.
     */
    public static void changeHeight(RecyclerView actualListView, final LinearLayoutManager manager,
                                    final PtrClassicFrameLayout ptrClassicFrameLayout){
        actualListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //RecyclerView的第一项可见项索引值
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                //第一项Item对应的View
                View firstTopView = recyclerView.getChildAt(manager.findFirstVisibleItemPosition());
                int firstTop;
                //需要对获取的结果做判断
                if (firstTopView != null) {
                    //如果有值，则第一项的距顶高度就为firstTopView.getTop()
                    firstTop = firstTopView.getTop();
                } else {
                    //否则设为一个负值，表示距顶-1像素
                    firstTop = -1;
                }
                // Worked cases: when the first item is at position 0 with its top at 0 px, refresh
                // is enabled. After a 5 px scroll its top is -5, or a later item is first, and
                // refresh is disabled. On an empty list the position is -1, getChildAt returns
                // null, firstTop becomes -1 and refresh stays off.
                if (firstVisibleItem == 0 && firstTop == 0) {
                    ptrClassicFrameLayout.setEnabled(true);
                } else {
                    ptrClassicFrameLayout.setEnabled(false);
                }
            }

            // Scroll-state changes are ignored; only the position reached in onScrolled decides
            // the enabled state.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }
}
