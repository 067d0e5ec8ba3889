/*
 * Web page screen with a bottom action area: the URL comes from the "url" extra, and the web view
 * is shortened by 40dp so a buy button fits below it. The buy button opens the "goods" extra URL
 * in ShowWebActivity. A grid inflated into moreLayout opens, by position, a panorama page chosen
 * by the "Location" extra, image galleries in ImageActivity, or the farm chart page.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseWebActivity;
import com.quaviza.ljbc.shop.adapter.ImageViewAdapter;

/**
 * function：农场链接
 */
public class ShowWebActivity2 extends BaseWebActivity implements View.OnClickListener {

    @Override
    public String setUrl() {
        String url = getIntent().getStringExtra("url");
        TLog("url", url);
        return url;
    }

    @Override
    public void initView() {
        super.initView();
        // 40dp 换算成 px
        int width = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);

        // The existing web view params are copied into RelativeLayout params so that only the
        // bottom margin changes.
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(webview.getLayoutParams()); //取属性

        pp.setMargins(0, 0, 0, width); //底部留出按钮的空间

        webview.setLayoutParams(pp);

        Button buyBtn = (Button) findViewById(R.id.buyBtn);
        LinearLayout moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        // The image_view layout is inflated without a parent and appended to moreLayout; the grid
        // is looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.image_view, null);
        moreLayout.addView(view);
        buyBtn.setVisibility(View.VISIBLE);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The buy target is whatever URL the caller put in the "goods" extra.
                intent.putExtra("url",getIntent().getStringExtra("goods"));
                intent.setClass(ShowWebActivity2.this,ShowWebActivity.class);
                startActivity(intent);
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(new ImageViewAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (position == 0) {
                    // The "Location" extra is parsed as an index into address, so it must be "0"
                    // to "5"; a null or non-numeric value throws NumberFormatException, and a
                    // value out of range throws ArrayIndexOutOfBoundsException.
                    intent.putExtra("url",address[Integer.valueOf(getIntent().getStringExtra("Location"))]);
                    intent.setClass(ShowWebActivity2.this, ShowWebActivity.class);
                    // Marks the opened page with "where1" = "360vr" for the receiving screen.
                    intent.putExtra("where1","360vr");
                    startActivity(intent);
                }
                if (position == 1) {
                    // Gallery positions 1, 2, 3 and 5 send "where" as position + 1 in string form
                    // to ImageActivity; position 4 is the farm chart web page instead.
                    intent.putExtra("where", "2");
                    intent.setClass(ShowWebActivity2.this, ImageActivity.class);
                    startActivity(intent);
                }
                if (position == 2) {
                    intent.putExtra("where", "3");
                    intent.setClass(ShowWebActivity2.this, ImageActivity.class);
                    startActivity(intent);
                }
                if (position == 3) {
                    intent.putExtra("where", "4");
                    intent.setClass(ShowWebActivity2.this, ImageActivity.class);
                    startActivity(intent);
                }
                if (position == 4) {
                    intent.putExtra("url", AppInfo.URL + "farmchart.html");
                    intent.setClass(ShowWebActivity2.this, ShowWebActivity.class);
                    startActivity(intent);
                }
                if (position == 5) {
                    intent.putExtra("where", "6");
                    intent.setClass(ShowWebActivity2.this, ImageActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Six panorama page URLs, selected only through the "Location" extra at grid position 0.
     */
    String [] address={
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209216",
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209217",
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209220",
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209219",
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209221",
            "https://www.expoon.com/e/awgnv05xhg0/panorama/209222",
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.buyBtn:

                break;
        }

    }
}
