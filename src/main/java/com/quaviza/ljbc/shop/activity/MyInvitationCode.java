/*
 * Shows the invitation code passed in the "code" intent extra and, when copy is tapped, places it
 * on the clipboard inside a share message that includes a download link.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;

public class MyInvitationCode extends BaseActivity {
  private TextView copy,my_code;

    @Override
    public int getLayout() {
        return R.layout.activity_my_invitation_code;
    }

    @Override
    public void initView() {
        copy = (TextView) findViewById(R.id.copy);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的邀请码");
        my_code = (TextView) findViewById(R.id.my_code);
        // Without the extra, my_code keeps whatever text the layout gives it.
        if(getIntent().getStringExtra("code") != null){
            my_code.setText(getIntent().getStringExtra("code"));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is read again on every tap; without a code the tap does nothing and
                // shows no toast.
                if(getIntent().getStringExtra("code") != null){
                    // CLIPBOARD_SERVICE is a static Context constant, so reading it through
                    // getApplicationContext() gives the same value as Context.CLIPBOARD_SERVICE.
                    ClipboardManager cm = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);

                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", "我的延寿有亩田邀请码："+getIntent().getStringExtra("code")+"，"+"请在浏览器中复制粘贴该链接http://a.app.qq.com/o/simple.jsp?pkgname=com.quaviza.ljbc.shop&fromcase=40003并下载注册，体验冰城优质农产品。"));
                    showToast("复制成功");
                }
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
