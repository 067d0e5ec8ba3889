/*
 * Shows one second-level distributor's achievement as two swipeable tabs, orders and return
 * orders, each page an AchievementFragment built from a type code and the memberId taken from the
 * launching intent. initView reads the intent extras and then calls initTabLayout, which creates
 * tabs and fragments in the same index order. Pager and tabs are kept in step both ways: swipes
 * move the tab through TabLayoutOnPageChangeListener, and tab taps move the pager through the
 * listener added in initListener.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.AchievementFragmentAdapter;
import com.quaviza.ljbc.shop.fragment.AchievementFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementDetailActivity extends BaseActivity{
    private TabLayout tabLayout ;
    private ViewPager achievementPage;
    private TextView name;
    /**
     * Pages by index, matching fragmentName and fragmentType; the adapter receives fragmentName as
     * the titles and this list as the pages.
     */
    private List<AchievementFragment> fragments = new ArrayList<>();
    private String[] fragmentName = new String[]{"订单","退还单"};
    /**
     * Read by index in initTabLayout, whose loops run to fragmentName.length, so this array must
     * be at least as long as fragmentName.
     */
    private String[] fragmentType = new String[]{"1","3"};//1是订单列表，3退还单
    private String memberId;

    @Override
    public int getLayout() {
        return R.layout.activity_my_achievement_detail;
    }

    @Override
    public void initView() {
        // Must be read before initTabLayout, because every fragment is created with this memberId.
        memberId = getIntent().getStringExtra("memberId");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("二级分销商业绩详情");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        achievementPage = (ViewPager) findViewById(R.id.achievementPage);
        name = (TextView)findViewById(R.id.name);
        name.setText("与"+getIntent().getStringExtra("name"));
        initTabLayout();
    }

    /**
     * Tab i and fragment i come from the same index, so tab 0 "订单" shows the page built with type
     * "1" and tab 1 shows type "3".
     */
    public void initTabLayout() {
        for (int i = 0; i < fragmentName.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(fragmentName[i]));
        }
        for (int i = 0; i < fragmentName.length; i++) {
            fragments.add(AchievementFragment.newInstance(fragmentType[i],memberId));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#F23030"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F23030"));
        achievementPage.setAdapter(new AchievementFragmentAdapter(getSupportFragmentManager(),fragmentName,fragments));
        achievementPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // created while switching.
        achievementPage.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager; the reverse direction is handled by the page-change
                // listener added in initTabLayout.
                achievementPage.setCurrentItem(tab.getPosition());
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
