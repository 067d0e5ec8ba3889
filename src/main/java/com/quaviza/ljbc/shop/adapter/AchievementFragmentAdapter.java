/*
 * Fixes OrderFragmentAdapter's fragment list to AchievementFragment pages at compile time; paging,
 * page count and titles come unchanged from the parent.
 */
package com.quaviza.ljbc.shop.adapter;

import android.support.v4.app.FragmentManager;

import com.quaviza.ljbc.shop.fragment.AchievementFragment;

import java.util.List;

/** The tab pager of OrderFragmentAdapter, over AchievementFragment tabs. */
public class AchievementFragmentAdapter extends OrderFragmentAdapter {

    public AchievementFragmentAdapter(FragmentManager fm, String[] titles, List<AchievementFragment> fragments) {
        super(fm, titles, fragments);
    }
}
