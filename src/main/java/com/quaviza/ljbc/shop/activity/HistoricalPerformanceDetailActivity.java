/*
 * Shows two tabbed pages, orders and returns, for one historical performance bill whose BillId and
 * Sn come from the starting intent. initTabLayout builds one tab and one
 * HistoricalPerformanceDetailFragment per entry of the parallel name and type arrays. The pager
 * updates the tabs through a page-change listener, and initListener makes tab taps move the pager,
 * so the two stay in step either way. getBillId and getSn expose the intent values to any code
 * holding this activity.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.HistoryDetailFragmentAdapter;
import com.quaviza.ljbc.shop.fragment.HistoricalPerformanceDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoricalPerformanceDetailActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager orderPage;
    private List<HistoricalPerformanceDetailFragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragmentType: index 0 is the "1" page and index 1 the "3" page, so both arrays
     * must stay the same length and order.
     */
    private String[] fragmentName = {"订单", "退还单"};
    private String[] fragmentType = {"1", "3"};

    String BillId;
    String Sn;

    @Override
    public void initView() {
        Intent intent=getIntent();
        BillId=intent.getStringExtra("BillId");
        Sn=intent.getStringExtra("Sn");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的历史业绩详情");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        orderPage = (ViewPager) findViewById(R.id.orderPage);
        initTabLayout();
    }
    /**
     * Returns the BillId extra read in initView, or null if the intent carried none.
     */
    public String getBillId(){
        return BillId;
    }
    public String getSn(){
        return Sn;
    }

    @Override
    public void initData() {

    }

    private void initTabLayout() {

        for (int i = 0; i < fragmentName.length; ++i) {
            tabLayout.addTab(tabLayout.newTab().setText(fragmentName[i]));
        }

        // Loops over fragmentName's length, so fragmentType needs at least as many entries or the
        // lookup throws.
        for (int i = 0; i < fragmentName.length; i++) {
            fragments.add(HistoricalPerformanceDetailFragment.newInstance(fragmentType[i]));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#F23030"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F23030"));
        orderPage.setAdapter(new HistoryDetailFragmentAdapter(getSupportFragmentManager(), fragmentName, fragments));
        // Keeps the tab indicator following swipes; the tab listener in initListener covers the
        // other direction.
        orderPage.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        orderPage.setOffscreenPageLimit(2);
        orderPage. setCurrentItem(0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_historical_performance_detail;
    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
