/*
 * Exercises the seller shop screen: its header, the linked category and product lists, product
 * taps, and the customer-service button with its login gate and unread icon. Tests open a shop by
 * seller id and edit the server's products first when they need more rows. selectedLeft finds the
 * highlighted category by its text colour, and glideModel reads back what Glide was given.
 * layout() follows each scroll or selection so posted list work runs before the next assertion.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShopActivityTest extends ShopTestBase {

    static ShopActivity open(String sellerId) {
        // The shop is chosen through the sellerid extra. Sellers 11 and 12 exist on the server,
        // and 99 makes it answer with an error message.
        return start(ShopActivity.class, new Intent().putExtra("sellerid", sellerId));
    }

    /** The left row shown as selected (red text). */
    static String selectedLeft(ShopActivity shop) {
        ListView left = shop.findViewById(R.id.left_list);
        // Only attached child rows are checked, so a highlighted row outside the visible children
        // is not found and null is returned.
        for (int i = 0; i < left.getChildCount(); i++) {
            TextView name = left.getChildAt(i).findViewById(R.id.tv_left_category);
            if (name.getCurrentTextColor() == Color.parseColor("#F23030")) {
                return name.getText().toString();
            }
        }
        return null;
    }

    static void layout() {
        // Idles the main looper for 100 ms of virtual time so callbacks posted by list scrolling
        // and selection run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The resource Glide was last asked to show in this view. */
    static Object glideModel(ImageView view) throws Exception {
        Object request = view.getTag();
        // The request is kept in the view tag. getDeclaredField searches only the request's own
        // class, so an inherited model field or a null tag makes this throw.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void shopShowsSellerAndListsKeptInStep() {
        // Eight copies of the first product, ids 300 to 307 in category 3, bring the product list
        // to 12 rows.
        for (int i = 0; i < 8; i++) {
            JsonObject p = server.state.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 300 + i);
            p.addProperty("cateId", "3");
            server.state.getAsJsonArray("products").add(p);
        }
        ShopActivity shop = open("11");
        assertEquals("延寿农场直营店", text(shop.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("产地直发，新鲜到家", text(shop.getWindow().getDecorView(), R.id.tv_message));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.service_layout).getVisibility());
        ListView left = shop.findViewById(R.id.left_list);
        StickyListHeadersListView right = shop.findViewById(R.id.right_list);
        assertEquals(2, left.getAdapter().getCount());
        assertEquals(12, right.getAdapter().getCount());
        assertEquals("新鲜蔬菜", selectedLeft(shop));

        // Clicking the second category should scroll the product list so position 3 is first
        // visible, with the highlight following the click.
        left.performItemClick(left.getChildAt(1), 1, 1);
        layout();
        assertEquals("山珍干货", selectedLeft(shop));
        assertEquals(3, right.getFirstVisiblePosition());

        // Selecting product row 1 moves the highlight back to the first category, so the lists
        // stay in step in both directions.
        right.setSelection(1);
        layout();
        assertEquals("新鲜蔬菜", selectedLeft(shop));
    }

    @Test
    public void productOpensItsPage() {
        ShopActivity shop = open("12");
        StickyListHeadersListView right = shop.findViewById(R.id.right_list);
        right.getWrappedList().performItemClick(right.getWrappedList().getChildAt(0), 0, 0);
        Intent next = started();
        assertEquals(ShowWebActivity.class.getName(), next.getComponent().getClassName());
        // The product link is AppInfo.URL plus product/<id>.html, and the image is AppInfo.IMGURL
        // plus the stored path.
        assertEquals(AppInfo.URL + "product/104.html", next.getStringExtra("url"));
        assertEquals("五常稻花香大米 5kg", next.getStringExtra("title"));
        assertEquals(AppInfo.IMGURL + "/images/p104.png", next.getStringExtra("imgUrl"));
    }

    @Test
    public void unknownShopShowsServerMessage() {
        open("99");
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceAsksLoginThenOpensChat() {
        ShopActivity shop = open("11");
        // Signed out, the service button starts LoginActivity. After signIn the same click opens
        // the kefu chat.
        shop.findViewById(R.id.service_layout).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        signIn();
        shop.findViewById(R.id.service_layout).performClick();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", chat.getStringExtra("userId"));
    }

    @Test
    public void serviceIconShowsUnreadMessages() throws Exception {
        signIn();
        ShopActivity shop = open("11");
        ImageView icon = shop.findViewById(R.id.service_img);
        // kfpic2 is the idle icon, and once a received kefu message is settled the icon switches
        // to keu_gif.
        assertEquals(R.mipmap.kfpic2, glideModel(icon));
        assertTrue(EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "kefu")));
        settle();
        assertEquals(R.mipmap.keu_gif, glideModel(icon));
    }
}
