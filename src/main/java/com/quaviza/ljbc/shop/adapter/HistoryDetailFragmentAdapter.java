/*
 * Fixes OrderFragmentAdapter's fragment list to HistoricalPerformanceDetailFragment pages;
 * counting, paging and tab titles come unchanged from the parent class.
 */
package com.quaviza.ljbc.shop.adapter;

import android.support.v4.app.FragmentManager;

import com.quaviza.ljbc.shop.fragment.HistoricalPerformanceDetailFragment;

import java.util.List;

/** The tab pager of OrderFragmentAdapter, over HistoricalPerformanceDetailFragment tabs. */
public class HistoryDetailFragmentAdapter extends OrderFragmentAdapter {

    public HistoryDetailFragmentAdapter(FragmentManager fm, String[] titles, List<HistoricalPerformanceDetailFragment> fragments) {
        super(fm, titles, fragments);
    }
}
