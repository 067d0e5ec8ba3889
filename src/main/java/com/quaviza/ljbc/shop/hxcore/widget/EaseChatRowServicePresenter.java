/*
 * Factory base for chat rows: createChatRow passes its arguments unchanged to onCreateChatRow,
 * where each subclass builds its own EaseChatServiceRow.
 */
package com.quaviza.ljbc.shop.hxcore.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRowServicePresenter {

    public EaseChatServiceRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return onCreateChatRow(cxt, message, position, adapter);
    }

    protected abstract EaseChatServiceRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);
}
