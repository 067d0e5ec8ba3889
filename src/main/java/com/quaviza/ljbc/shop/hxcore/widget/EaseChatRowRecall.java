/*
 * Shows a recalled-message notice in a chat list row. It inflates the recall layout, binds its
 * single text view, and fills that view with a self-recall or user-recall string chosen by message
 * direction. Clicks and status updates are ignored.
 */
package com.quaviza.ljbc.shop.hxcore.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.R;

public class EaseChatRowRecall extends EaseChatServiceRow{

	private TextView contentView;

	public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.em_row_recall_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.text_content);
	}
	
	@Override
    protected void onSetUpView() {
		String content = null;
		// Sent messages use the self-recall string; received ones pass the sender ID from getFrom
		// into the user-recall format.
		if (message.direct() == EMMessage.Direct.SEND) {
			content = String.format(context.getString(R.string.msg_recall_by_self));
		} else {
			content = String.format(context.getString(R.string.msg_recall_by_user), message.getFrom());
		}
		contentView.setText(content);
	}

	@Override
	protected void onBubbleClick() {
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {
	}
}
