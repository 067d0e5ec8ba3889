/*
 * Shows one text-only chat with the peer whose id comes from the "userId" extra, and sends typed
 * text to that peer. mMessages mirrors the conversation's text messages plus any failed sends the
 * conversation no longer lists; refreshMessages rebuilds it and scrolls to the end. A message
 * listener, active only between onResume and onPause, marks the conversation read and refreshes
 * when a batch holds a message for this peer. Rows come from EaseChatRowTextService, or from the
 * recall presenter for messages flagged as recalled.
 */
package com.quaviza.ljbc.shop.hxcore.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.hxcore.widget.EaseChatRecallPresenter;
import com.quaviza.ljbc.shop.hxcore.widget.EaseChatRowTextService;
import com.quaviza.ljbc.shop.hxcore.widget.EaseChatServiceRow;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {
    /**
     * A message counts as recalled only when this attribute reads as the string "true"; if the
     * attribute is absent, the message is not recalled.
     */
    private static final String ATTR_RECALL = "message_recall";
    /**
     * ListView requires view types from 0 to getViewTypeCount() - 1; these three map to recalled,
     * incoming and outgoing rows.
     */
    private static final int TYPE_RECALL = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_SENT = 2;

    private String toChatUsername;
    private ListView mListView;
    private EditText mEt_input;
    private Button mBtn_send;
    private MessageAdapter mAdapter;
    private List<EMMessage> mMessages = new ArrayList<>();
    private EaseChatRecallPresenter mRecallPresenter = new EaseChatRecallPresenter();

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // One matching message in the batch is enough to refresh; the others are ignored here.
            boolean mine = false;
            for (EMMessage message : messages) {
                if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                    mine = true;
                }
            }
            if (mine) {
                // The read state is set on the calling thread; only the view refresh is posted to
                // the UI thread, since it touches the ListView and adapter.
                getConversation().markAllMessagesAsRead();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // A missing extra leaves the id null; getConversation then uses an empty id, and sendText
        // refuses to send.
        toChatUsername = getIntent().getStringExtra("userId");
        title.setText(toChatUsername == null ? "" : toChatUsername);
        mListView = (ListView) findViewById(R.id.lv_chat_messages);
        mEt_input = (EditText) findViewById(R.id.et_chat_input);
        mBtn_send = (Button) findViewById(R.id.btn_chat_send);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    public void initData() {
        getConversation().markAllMessagesAsRead();
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is registered only while the screen
        // is resumed.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        getConversation().markAllMessagesAsRead();
        refreshMessages();
    }

    /** Messages that come while the chat is not shown stay unread. */
    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    private EMConversation getConversation() {
        // A null peer id maps to an empty conversation id rather than passing null to the SDK.
        return EMClient.getInstance().chatManager().getConversation(toChatUsername == null ? "" : toChatUsername);
    }

    private void sendText() {
        String content = mEt_input.getText().toString();
        // Whitespace-only input is ignored, but non-blank text is sent as typed, untrimmed.
        if (TextUtils.isEmpty(content.trim()) || TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Both outcomes refresh, so a sent message shows its final status and a failed one stays
        // listed.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        mEt_input.setText("");
        // If the conversation does not list the message yet, it is appended locally and scrolled
        // to; otherwise a full refresh picks it up.
        if (!getConversation().getAllMessages().contains(message)) {
            mMessages.add(message);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount() - 1);
        } else {
            refreshMessages();
        }
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    private void refreshMessages() {
        // Failed messages are collected before the rebuild so they survive it; e.g. a failed send
        // that getAllMessages no longer returns is appended after the conversation's messages.
        List<EMMessage> pending = new ArrayList<>();
        for (EMMessage message : mMessages) {
            if (message.status() == EMMessage.Status.FAIL) {
                pending.add(message);
            }
        }
        mMessages.clear();
        for (EMMessage message : getConversation().getAllMessages()) {
            // Only text bodies are listed; other body types in the conversation are skipped.
            if (message.getBody() instanceof EMTextMessageBody) {
                mMessages.add(message);
            }
        }
        for (EMMessage message : pending) {
            // contains stops a failed message that the conversation still lists from appearing
            // twice.
            if (!mMessages.contains(message)) {
                mMessages.add(message);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if ("true".equals(message.getStringAttribute(ATTR_RECALL, "false"))) {
                return TYPE_RECALL;
            }
            return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVED : TYPE_SENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatServiceRow row;
            // ListView passes back only a convertView of the same view type, so a recalled row is
            // never reused for a text message, or the reverse.
            if (convertView instanceof EaseChatServiceRow) {
                row = (EaseChatServiceRow) convertView;
            } else if (getItemViewType(position) == TYPE_RECALL) {
                row = mRecallPresenter.createChatRow(ChatActivity.this, message, position, this);
            } else {
                row = new EaseChatRowTextService(ChatActivity.this, message, position, this);
            }
            // Rebinds on every call, since recycled rows still hold their previous message.
            row.setUpView(message, position);
            return row;
        }
    }
}
