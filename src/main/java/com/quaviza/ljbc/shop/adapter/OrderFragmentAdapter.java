package com.quaviza.ljbc.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaviza.ljbc.shop.fragment.OrderFragment;

import java.util.List;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<OrderFragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, String[] titles, List<OrderFragment> fragments) {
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
        return titles[position];
    }
}
