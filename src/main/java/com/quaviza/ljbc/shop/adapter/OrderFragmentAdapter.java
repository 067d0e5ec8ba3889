/*
 * Backs a ViewPager with a fixed list of fragments and a parallel titles array. The page count is
 * the fragment count, and page i shows fragment i under title i.
 */
package com.quaviza.ljbc.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** A tab pager over fragments, with the titles the screen gives. */
public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<? extends Fragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments, or this index runs past
        // the array.
        return titles[position];
    }
}
