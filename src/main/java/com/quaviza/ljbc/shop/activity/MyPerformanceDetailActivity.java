/*
 * Shows the current user's own performance as order and return-order tabs, each page a
 * MyPerformanceDetailFragment created from a type code alone, without a member id. initView finds
 * the views and then builds tabs and fragments in matching index order. Tab taps move the pager
 * through the listener in initListener, and swipes move the tab through
 * TabLayoutOnPageChangeListener.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.MyPerformanceDetailFragmentAdapter;
import com.quaviza.ljbc.shop.fragment.MyPerformanceDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPerformanceDetailActivity extends BaseActivity {
    private TabLayout tabLayout ;
    private ViewPager orderPage;
    private List<MyPerformanceDetailFragment> fragments = new ArrayList<>();
    private String[] fragmentName = new String[]{"订单","退还单"};
    /**
     * Paired by index with fragmentName; the loops in initTabLayout run to fragmentName.length, so
     * this array must be at least that long.
     */
    private String[] fragmentType = new String[]{"1","3"};//1是订单列表，3退还单
    @Override
    public int getLayout() {
        return R.layout.activity_my_performance_detail;
    }

    @Override
    public void initView() {
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的业绩详情");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        orderPage = (ViewPager) findViewById(R.id.orderPage);
        initTabLayout();
    }

    private void initTabLayout() {
        for (int i = 0; i < fragmentName.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(fragmentName[i]));
        }
        for (int i = 0; i < fragmentName.length; i++) {
            fragments.add(MyPerformanceDetailFragment.newInstance(fragmentType[i]));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#F23030"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F23030"));
        orderPage.setAdapter(new MyPerformanceDetailFragmentAdapter(getSupportFragmentManager(),fragmentName,fragments));
        orderPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With two pages, a limit of 2 keeps both fragments alive whichever page is showing.
        orderPage.setOffscreenPageLimit(2);
        // Opens on the first tab, "订单", whose fragment was built with type "1".
        orderPage.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    // Only selection is handled here; reselecting the current tab triggers no
                    // reload.
                    orderPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
    }
}
