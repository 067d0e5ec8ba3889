/*
 * Shows the web page at AppInfo.URL plus area/local.html inside the web base fragment, titled 地域馆
 * with the back control hidden; the listener and data hooks are empty.
 */
package com.quaviza.ljbc.shop.fragment;

import android.view.View;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.fragment.base.BaseWebFragment;

public class HallFragment extends BaseWebFragment {


    @Override
    public void initView(View view) {
        super.initView(view);
        mLl_back.setVisibility(View.GONE);
        title.setText("地域馆");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public String setUrl() {
        return AppInfo.URL+"area/local.html";
    }
}
