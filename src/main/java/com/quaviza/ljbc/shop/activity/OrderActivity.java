/*
 * Hosts a tabbed order list: five tabs, each backed by an OrderFragment built with a code from
 * fragmentType, shown in a ViewPager kept in step with the TabLayout both ways. The starting page
 * comes from the "location" intent extra. While the activity is registered with EventBus, a
 * REFRESH_ORDER_DATA event makes every fragment reload with its own code.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.OrderFragmentAdapter;
import com.quaviza.ljbc.shop.fragment.OrderFragment;
import com.quaviza.ljbc.shop.model.EventMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager orderPage;
    private List<OrderFragment> fragments=new ArrayList<>();
    /**
     * fragmentName and fragmentType are parallel arrays indexed by tab position; tab i shows name
     * i and fragment i gets type i, so both must keep the same length and order.
     */
    private String[] fragmentName={"全部","待付款","待发货","待收货","待评价"};
    private String[] fragmentType={"","1","3","4","8"};

    @Override
    public void initView() {
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的订单");
        tabLayout= (TabLayout) findViewById(R.id.tabLayout);
        orderPage= (ViewPager) findViewById(R.id.orderPage);
        initTabLayout();
    }

    public void initTabLayout(){
        for(int i=0;i<fragmentName.length;i++){
            tabLayout.addTab(tabLayout.newTab().setText(fragmentName[i]));
        }
        for (int i=0;i<fragmentName.length;i++){
            fragments.add(OrderFragment.newInstance(fragmentType[i]));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#F23030"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F23030"));
        orderPage.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(),fragmentName,fragments));
        // Swiping the pager updates the selected tab here, while the tab listener in initListener
        // moves the pager on taps.
        orderPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 5 with five pages keeps every fragment created and retained, so the refresh
        // event also reaches pages not yet shown.
        orderPage.setOffscreenPageLimit(5);
        // The caller must pass "location" as a numeric string from 0 to 4; a missing or
        // non-numeric extra makes Integer.valueOf throw.
        orderPage.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("location")));


    }

    @Override
    public int getLayout() {
        return R.layout.activity_order;
    }
    @Override
    public void initData() {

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

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the isRegistered check keeps the
        // activity from registering twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        if (msg.getAction().equals("REFRESH_ORDER_DATA")) {
              // Each fragment reloads with the type at its own index, which depends on fragments
              // and fragmentType sharing order.
              for(int i=0;i<fragments.size();i++){
                  fragments.get(i).reFrashData(fragmentType[i]);
              }
        }
    }

}
