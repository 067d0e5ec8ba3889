/*
 * Builds a small confirm dialog in code: a title with a default text, a message, and cancel and OK
 * buttons side by side on a white rounded card. Setters return this so calls can be chained after
 * createBuilder and ended with show. Cancel always dismisses; OK runs the listener if one is set
 * and otherwise dismisses, so a listener that wants the dialog closed must call dismiss itself.
 */
package com.quaviza.ljbc.shop.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CSOKCancelDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView msgView;
    private final Button cancelBtn;
    private final Button okBtn;
    private View.OnClickListener okListener;

    /**
     * Private, so createBuilder is the only way to get an instance.
     */
    private CSOKCancelDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        titleView = new TextView(context);
        titleView.setText("提示");
        // Plain setTextSize takes sp units.
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        msgView = new TextView(context);
        msgView.setTextSize(15);
        msgView.setTextColor(Color.DKGRAY);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(0, pad, 0, pad);
        root.addView(msgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        okBtn = new Button(context);
        okBtn.setText("确定");
        // Equal weights split the row; with cancel hidden by setGone, OK takes the full width.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white card show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static CSOKCancelDialog createBuilder(Context context) {
        return new CSOKCancelDialog(context);
    }

    public CSOKCancelDialog setAlertTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CSOKCancelDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public CSOKCancelDialog setMsg(int resId) {
        msgView.setText(resId);
        return this;
    }

    public CSOKCancelDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag controls both the back key and touches outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CSOKCancelDialog setOkBtnText(String text) {
        okBtn.setText(text);
        return this;
    }

    public CSOKCancelDialog setGone() {
        cancelBtn.setVisibility(View.GONE);
        return this;
    }

    public CSOKCancelDialog setOKOnClickListener(View.OnClickListener listener) {
        okListener = listener;
        return this;
    }

    public void show() {
        // Skips showing when the context is a finishing activity.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        // IllegalArgumentException, thrown when the window is no longer attached, is ignored so
        // dismiss can be called late.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private int dp(float value) {
        // Rounds dp to the nearest pixel: 16 dp at density 1.5 gives 24.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
