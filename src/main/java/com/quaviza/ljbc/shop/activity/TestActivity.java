/*
 * Minimal RefreshActivity subclass: it puts test_layout under a visible title bar, and each
 * refresh ends at once with the content view and the text "数据为空".
 */
package com.quaviza.ljbc.shop.activity;

import android.view.View;
import android.widget.Button;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.em.RefreshViewType;

public class TestActivity extends RefreshActivity {
    private Button btn;

    @Override
    public View setScrView() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitlebar(true);
        setView(R.layout.test_layout);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void startRefresh() {
        // Ends the pull-to-refresh animation before the content view is set, with 0 as the last
        // argument.
        ptrClassicFrameLayout.refreshComplete();
        setContentView(RefreshViewType.CONTENT, "数据为空", 0);
    }
}
