/*
 * Presents three fixed return reasons in a dialog-style screen. Tapping one posts a
 * RefundAppliactionEvent carrying that reason's text on the default EventBus and closes the
 * screen. The close button only finishes, without posting.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.event.RefundAppliactionEvent;

import org.greenrobot.eventbus.EventBus;

public class RefundAppliactionDialogActivity extends Activity {

    private TextView mTv_bg;
    private TextView mTv_type1;
    private TextView mTv_type2;
    private TextView mTv_type3;
    private TextView mTv_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_application_dialog);
        mTv_bg = (TextView) findViewById(R.id.tv_bg);
        mTv_type1 = (TextView) findViewById(R.id.tv_type1);
        mTv_type2 = (TextView) findViewById(R.id.tv_type2);
        mTv_type3 = (TextView) findViewById(R.id.tv_type3);
        mTv_close = (TextView) findViewById(R.id.tv_close);

        // Alpha 100 out of 255 makes the background view's drawable partly transparent.
        mTv_bg.getBackground().setAlpha(100);
        mTv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason text itself is the event payload, so subscribers receive the literal
                // label rather than a code.
                EventBus.getDefault().post(new RefundAppliactionEvent("多拍/错拍/不想要"));
                finish();
            }
        });
        mTv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefundAppliactionEvent("未按约定时间发货"));
                finish();
            }
        });
        mTv_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefundAppliactionEvent("缺货"));
                finish();
            }
        });
        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing posts no event, so subscribers receive nothing.
                finish();
            }
        });

    }
}
