/*
 * Base for one chat list row, built as a vertical LinearLayout. The constructor runs in a fixed
 * order: onInflateView fills the row, the shared views are looked up by id, onFindViewById finds
 * the subclass's own views, and then a click handler is set. setUpView binds a message and shows a
 * time stamp when the row is first or comes more than five minutes after the previous one. It then
 * calls onSetUpView and, when both the progress and status views exist, onViewUpdate.
 */
package com.quaviza.ljbc.shop.hxcore.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EaseChatServiceRow extends LinearLayout {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected View bubbleLayout;
    protected View progressBar;
    protected View statusView;

    public EaseChatServiceRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // Null when the row is built with a context that is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        onFindViewById();
        // Without a bubble view, the whole row takes the click.
        View clickable = bubbleLayout != null ? bubbleLayout : this;
        clickable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    /**
     * Fills the row; call it after construction and again whenever a recycled row gets a new message.
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        setUpTimeStamp();
        onSetUpView();
        if (progressBar != null && statusView != null) {
            onViewUpdate(message);
        }
    }

    private void setUpTimeStamp() {
        if (timeStampView == null) {
            return;
        }
        EMMessage previous = null;
        // The previous item is read from the adapter, so the adapter must hold EMMessage items in
        // display order for the gap test.
        if (position > 0 && adapter != null && position - 1 < adapter.getCount()) {
            Object item = adapter.getItem(position - 1);
            if (item instanceof EMMessage) {
                previous = (EMMessage) item;
            }
        }
        // E.g. a message 6 minutes after the previous one shows a stamp, while one 3 minutes after
        // hides it; a gap of exactly 5 minutes also hides it.
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();

    protected abstract void onViewUpdate(EMMessage msg);
}
