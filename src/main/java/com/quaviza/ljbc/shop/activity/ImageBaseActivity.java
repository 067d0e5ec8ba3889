/*
 * Shows the key environmental data image with four buttons, each of which opens ImageActivity for
 * one measurement. The activity is itself the click listener, and onClick turns the clicked
 * button's id into the "where" code ImageActivity reads: btn1 gives "5" (air temperature), btn2
 * "7" (air humidity), btn3 "8" (soil temperature) and btn4 "9" (soil humidity).
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;

public class ImageBaseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img;


    @Override
    public int getLayout() {
        return R.layout.activity_base_image;
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.huanjing);
        title.setText("关键环境数据");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button bt1=(Button)findViewById(R.id.btn1);
        Button bt2=(Button)findViewById(R.id.btn2);
        Button bt3=(Button)findViewById(R.id.btn3);
        Button bt4=(Button)findViewById(R.id.btn4);
        // All four buttons share this activity's onClick, which tells them apart by view id.
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View view) {
        // A new intent is built for each click; an id outside the four cases builds one but starts
        // nothing.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.btn1:
                intent.putExtra("where","5");
                intent.setClass(ImageBaseActivity.this,ImageActivity.class);
                startActivity(intent);
                break;
            case R.id.btn2:
                intent.putExtra("where","7");
                intent.setClass(ImageBaseActivity.this,ImageActivity.class);
                startActivity(intent);
                break;
            case R.id.btn3:
                intent.putExtra("where","8");
                intent.setClass(ImageBaseActivity.this,ImageActivity.class);
                startActivity(intent);
                break;
            case R.id.btn4:
                intent.putExtra("where","9");
                intent.setClass(ImageBaseActivity.this,ImageActivity.class);
                startActivity(intent);
                break;
        }
    }
}
