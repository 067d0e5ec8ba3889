/*
 * Turns a TextView into a countdown button: start disables it and a CountDownTimer rewrites its
 * text with the remaining seconds, then onFinish re-enables it, restores the default text and
 * calls the optional listener last.
 */
package com.quaviza.ljbc.shop.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {

    private final TextView textView;

    private final String defaultText;

    private final CountDownTimer timer;

    private OnFinishListener listener;

    public CountDownButtonHelper(TextView textView, String defaultText, int max, int interval) {
        this.textView = textView;
        this.defaultText = defaultText;
        // Multiplying by 1000L keeps the millisecond math in long, so large second counts cannot
        // overflow int.
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 59400 ms left, (59400 + 999) / 1000 = 60, shown
                // as 60s.
                CountDownButtonHelper.this.textView.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.textView.setEnabled(true);
                CountDownButtonHelper.this.textView.setText(CountDownButtonHelper.this.defaultText);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        textView.setEnabled(false);
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
