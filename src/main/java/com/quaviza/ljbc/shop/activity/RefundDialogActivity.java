/*
 * Shows a picker of four refund reasons over a background made partly transparent. Tapping a
 * reason posts a RefundEvent carrying that reason's text on the default EventBus and then closes
 * the screen. The close button only finishes, so nothing is posted. Whatever subscribes to
 * RefundEvent gets the chosen reason as the event's only data.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.event.RefundEvent;

import org.greenrobot.eventbus.EventBus;

public class RefundDialogActivity extends Activity {


    private TextView mTv_bg;
    private TextView mTv_type1;
    private TextView mTv_type2;
    private TextView mTv_type3;
    private TextView mTv_type4;
    private TextView mTv_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_dialog);
        mTv_bg = (TextView) findViewById(R.id.tv_bg);
        mTv_type1 = (TextView) findViewById(R.id.tv_type1);
        mTv_type2 = (TextView) findViewById(R.id.tv_type2);
        mTv_type3 = (TextView) findViewById(R.id.tv_type3);
        mTv_type4 = (TextView) findViewById(R.id.tv_type4);
        mTv_close = (TextView) findViewById(R.id.tv_close);
        // Drawable alpha runs from 0 to 255, so 100 leaves the backdrop about 39% opaque and lets
        // the screen underneath show through.
        mTv_bg.getBackground().setAlpha(100);

        mTv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish() so that the reason goes out even though this
                // screen is closing. The literal text is the payload that subscribers receive.
                EventBus.getDefault().post(new RefundEvent("收到商品与描述不符"));
                finish();
            }
        });
        mTv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefundEvent("卖家漏发/错发"));
                finish();
            }
        });
        mTv_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefundEvent("协商一致退款"));
                finish();
            }
        });
        mTv_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefundEvent("其他原因"));
                finish();
            }
        });
        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without posting a RefundEvent, so no reason is sent out.
                finish();
            }
        });
    }
}
