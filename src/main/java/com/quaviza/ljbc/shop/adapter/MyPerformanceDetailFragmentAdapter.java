/*
 * Fixes OrderFragmentAdapter's fragment list to MyPerformanceDetailFragment pages; counting,
 * paging and tab titles come unchanged from the parent class.
 */
package com.quaviza.ljbc.shop.adapter;

import android.support.v4.app.FragmentManager;

import com.quaviza.ljbc.shop.fragment.MyPerformanceDetailFragment;

import java.util.List;

/** The tab pager of OrderFragmentAdapter, over MyPerformanceDetailFragment tabs. */
public class MyPerformanceDetailFragmentAdapter extends OrderFragmentAdapter {

    public MyPerformanceDetailFragmentAdapter(FragmentManager fm, String[] titles, List<MyPerformanceDetailFragment> fragments) {
        super(fm, titles, fragments);
    }
}
