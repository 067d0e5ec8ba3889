/*
 * Presenter that supplies an EaseChatRowRecall as the chat row for a message, passing its context,
 * message, list position and adapter through.
 */
package com.quaviza.ljbc.shop.hxcore.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public class EaseChatRecallPresenter extends EaseChatRowServicePresenter {

    @Override
    protected EaseChatServiceRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowRecall(cxt, message, position, adapter);
    }
}
