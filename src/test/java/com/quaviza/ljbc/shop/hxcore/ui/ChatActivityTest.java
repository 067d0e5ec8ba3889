package com.quaviza.ljbc.shop.hxcore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.activity.OrderDetailActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.util.ServiceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatActivityTest extends ShopTestBase {

    static EMChatManager chat() {
        return EMClient.getInstance().chatManager();
    }

    static EMMessage share(String type, String thumbnail, String title, String url) {
        // For type "2" the fields are reused: thumbnail carries the order number, title the amount
        // and url the order id, as serviceRowsOpenTheirPageAndOrder shows.
        EMMessage m = EMMessage.createTxtReceiveMessage("[" + title + "]", "kefu");
        m.setAttribute("BC_CHAT_SHARE_TYPE", type);
        m.setAttribute("BC_CHAT_SHARE_THUMBNAIL", thumbnail);
        m.setAttribute("BC_CHAT_SHARE_TITLE", title);
        m.setAttribute("BC_CHAT_SHARE_URL", url);
        return m;
    }

    static ChatActivity open() {
        return start(ChatActivity.class, new Intent().putExtra("userId", "kefu"));
    }

    static View row(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.lv_chat_messages);
        // ListView children exist only for visible rows, so the adapter position is shifted by the
        // first visible one; a row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void serviceRowsOpenTheirPageAndOrder() {
        signIn();
        String page = AppInfo.URL + "product/104.html";
        // Both cards are received before the activity opens, so it has to show messages already in
        // the conversation.
        chat().receiveMessage(share("1", AppInfo.IMGURL + "/images/p104.png", "五常稻花香大米 5kg", page));
        chat().receiveMessage(share("2", "201905200001", "89.00", "77"));
        ChatActivity chat = open();
        View root = chat.getWindow().getDecorView();
        assertNotNull(find(root, "五常稻花香大米 5kg"));
        assertNotNull(find(root, "订单编号:201905200001\n总金额：￥89.00"));
        row(chat, 0).findViewById(R.id.bubble).performClick();
        Intent web = started();
        assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        row(chat, 1).findViewById(R.id.bubble).performClick();
        // The order card leads to OrderDetailActivity with the card's url field as orderId.
        Intent order = started();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("77", order.getStringExtra("orderId"));
    }

    @Test
    public void typedTextIsSentToKefu() {
        signIn();
        ChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("大米什么时候发货？");
        chat.findViewById(R.id.btn_chat_send).performClick();
        settle();
        // The sent text must end the kefu conversation, show as a row, and leave the input empty.
        assertEquals("大米什么时候发货？", ((com.hyphenate.chat.EMTextMessageBody)
                chat().getConversation("kefu").getLastMessage().getBody()).getMessage());
        assertNotNull(find(chat.getWindow().getDecorView(), "大米什么时候发货？"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
    }

    @Test
    public void receivedMessageCountsUnreadUntilChatOpens() {
        signIn();
        chat().receiveMessage(EMMessage.createTxtReceiveMessage("您好，有什么可以帮您？", "kefu"));
        // Built through a controller rather than start so the test can pause it later; setup takes
        // it through create, start and resume.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "kefu")).setup();
        settle();
        // Opening the chat leaves no unread count for the message that came before it, and a
        // message arriving while it is resumed is not counted either.
        assertEquals(0, ServiceUtils.getUnreadMessageCount());
        chat().receiveMessage(EMMessage.createTxtReceiveMessage("大米今天发货", "kefu"));
        settle();
        assertNotNull(find(controller.get().getWindow().getDecorView(), "大米今天发货"));
        assertEquals(0, ServiceUtils.getUnreadMessageCount());
        // in the back stack (a card was tapped), a reply stays unread
        controller.pause();
        chat().receiveMessage(EMMessage.createTxtReceiveMessage("已经发出了", "kefu"));
        settle();
        assertEquals(1, ServiceUtils.getUnreadMessageCount());
    }
}
