/*
 * Shows, in the base web screen, the URL passed as the "url" extra, logging it first.
 */
package com.quaviza.ljbc.shop.activity;

import com.quaviza.ljbc.shop.activity.base.BaseWebActivity;

public class ShowWebActivity  extends BaseWebActivity {
    @Override
    public String setUrl() {

        String url = getIntent().getStringExtra("url");
        TLog("url",url);
        return url;
    }


}
