/*
 * Shows a fixed image and title chosen by the "where" string in the starting intent. The value "2"
 * fills eight image views, while "3" to "9" each set one image on img; ImageBaseActivity opens
 * this screen with "5", "7", "8" or "9".
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;

public class ImageActivity extends BaseActivity{
    private ImageView img;


    @Override
    public int getLayout() {
        return R.layout.activity_image;
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.img);
        Intent intent =getIntent();
        String where  = intent.getStringExtra("where");
        // The checks are separate ifs, not else-ifs, but because each compares against a different
        // string at most one branch runs; an unmatched value keeps the layout's default images and
        // title.
        if (where.equals("2")) {
            img.setBackgroundResource(R.mipmap.nong_one);
            findViewById(R.id.img1).setBackgroundResource(R.mipmap.nong_two);
            findViewById(R.id.img2).setBackgroundResource(R.mipmap.nong_three);
            findViewById(R.id.img3).setBackgroundResource(R.mipmap.nong_four);
            findViewById(R.id.img4).setBackgroundResource(R.mipmap.nong_fir);
            findViewById(R.id.img5).setBackgroundResource(R.mipmap.nong_six);
            findViewById(R.id.img6).setBackgroundResource(R.mipmap.nong_se);
            findViewById(R.id.img7).setBackgroundResource(R.mipmap.nong_ei);
            title.setText("农药残留检测");
        } if (where.equals("3")) {
            img.setBackgroundResource(R.mipmap.fei);
            title.setText("肥料使用表");
        } if (where.equals("4")) {
            img.setBackgroundResource(R.mipmap.nongyao);
            title.setText("农药使用表");
        } if (where.equals("5")) {
            img.setBackgroundResource(R.mipmap.kongqi);
            title.setText("空气温度");
        } if (where.equals("6")) {
            img.setBackgroundResource(R.mipmap.shengzhang);
            title.setText("全生长周期");
        } if (where.equals("7")) {
            img.setBackgroundResource(R.mipmap.shidu);
            title.setText("空气湿度");
        } if (where.equals("8")) {
            img.setBackgroundResource(R.mipmap.turangwen);
            title.setText("土壤温度");
        } if (where.equals("9")) {
            img.setBackgroundResource(R.mipmap.turangshi);
            title.setText("土壤湿度");
        }
        // The back handler is set here in initView rather than in initListener, which is left
        // empty.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }
}
