/*
 * Renders service-account text messages in a chat list, either as a plain emoji-expanded text
 * bubble or as a share card built from the message's ext attributes. The layout is chosen by
 * direction and inflated first; the view lookup depends on it, and set-up then fills the widgets.
 * A click reads the same BC_CHAT_SHARE_TYPE attribute as set-up, so type 1 opens an article page
 * and type 2 opens an order. Status updates toggle the progress bar and status icon.
 */
package com.quaviza.ljbc.shop.hxcore.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.OrderDetailActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.util.ImageUtils;

/**
 * 此类是服务号消息的填充和点击事件获取
 */
public class EaseChatRowTextService extends EaseChatServiceRow {

    /**
     * Plain text bubble, hidden whenever a share card is shown.
     */
    private TextView contentView;
    /**
     * Own copy of the constructor's context, used for emoji parsing, the image loader and the web
     * intent.
     */
    private Context context;
    private LinearLayout ll_share;
    private TextView tv_content;
    private ImageView iv_image;

    public EaseChatRowTextService(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_service_message : R.layout.ease_row_sent_service_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        ll_share = findViewById(R.id.ll_share);
        iv_image = findViewById(R.id.iv_image);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // The emoji text is built before the type check, although only the plain-text branch shows
        // it.
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // Type 1 is an article share: the title goes into the card text and the thumbnail URL is
        // loaded into iv_image.
        if (message.ext() != null && message.ext().size() > 0 && message.ext().get("BC_CHAT_SHARE_TYPE") != null && message.ext().get("BC_CHAT_SHARE_TYPE").toString().equals("1")) {//有值代表文章类型
            contentView.setVisibility(View.GONE);
            ll_share.setVisibility(VISIBLE);
            tv_content.setText(message.ext().get("BC_CHAT_SHARE_TITLE").toString());
            iv_image.setVisibility(View.VISIBLE);
            ImageUtils.displayForImage(context, message.ext().get("BC_CHAT_SHARE_THUMBNAIL").toString(), iv_image);
        } else if(message.ext() != null && message.ext().size() > 0 && message.ext().get("BC_CHAT_SHARE_TYPE") != null && message.ext().get("BC_CHAT_SHARE_TYPE").toString().equals("2")){//有值代表订单类型
            contentView.setVisibility(View.GONE);
            ll_share.setVisibility(VISIBLE);
            // For orders the keys are reused: BC_CHAT_SHARE_THUMBNAIL holds the order number and
            // BC_CHAT_SHARE_TITLE the total amount, so an order 1001 for 25.00 shows the number on
            // one line and ￥25.00 on the next.
            tv_content.setText("订单编号:" + message.ext().get("BC_CHAT_SHARE_THUMBNAIL").toString()+"\n总金额：￥"+ message.ext().get("BC_CHAT_SHARE_TITLE").toString());
            iv_image.setVisibility(View.GONE);
        }else{
            // Any other type, or an empty or missing ext map, shows the plain bubble; ll_share is
            // null-checked here, so a layout without the card still works.
            contentView.setVisibility(View.VISIBLE);
            if (ll_share != null)
                ll_share.setVisibility(View.GONE);
            contentView.setText(span, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onBubbleClick() {
        if (message.ext() != null && message.ext().size() > 0) {
            // The share type decides the target; parseInt requires a numeric value, and values
            // other than 1 or 2 do nothing.
            String type = message.getStringAttribute("BC_CHAT_SHARE_TYPE", null);
            if (type != null) {
                int sharetype = Integer.parseInt(type);
                if (sharetype == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, ShowWebActivity.class);
                    intent.putExtra("url", message.ext().get("BC_CHAT_SHARE_URL").toString());
                    activity.startActivity(intent);
                } else if (sharetype == 2) {
                    Intent intent = new Intent();
                    intent.setClass(activity, OrderDetailActivity.class);
                    // For orders, BC_CHAT_SHARE_URL carries the order id rather than a page
                    // address.
                    intent.putExtra("orderId", "" + message.ext().get("BC_CHAT_SHARE_URL").toString());
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // CREATE and INPROGRESS show the progress bar, FAIL shows the status icon and SUCCESS
        // hides both; other statuses leave the views unchanged.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }

    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
