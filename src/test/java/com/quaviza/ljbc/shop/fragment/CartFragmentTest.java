/*
 * Tests the shopping cart inside CartActivity against the server's cart, signed in and with the
 * list rendered before each test. Helpers find a row by text it shows, tap a control inside that
 * row, read the total and look an item up in server state. Each check thus compares the screen
 * with what the server stored. Seller one holds 901 (two at 12.80, checked) and 902 (6.50,
 * unchecked), and seller two holds 903 (89.00, checked); every total below comes from these.
 */
package com.quaviza.ljbc.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.activity.CartActivity;
import com.quaviza.ljbc.shop.activity.OrderOkActivity;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.adapter.ShopcatAdapter;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CartFragmentTest extends OrderTestBase {

    private Activity cart;

    @Before
    public void openCart() {
        signIn();
        cart = start(CartActivity.class);
        // Waits until the expandable list has rows, because row() searches only attached views.
        await(() -> ((ExpandableListView) cart.findViewById(R.id.listView)).getChildCount() > 0);
    }

    /** The list row (item or seller) that shows this text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, v);
        // Climbs from the matching text view until its parent is the list, so the whole row is
        // returned. Text outside the list would climb past the root and end in a
        // ClassCastException.
        while (!(v.getParent() instanceof ExpandableListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.total_price)).getText().toString();
    }

    static JsonObject item(String id) {
        return ShopServer.find(server.state.getAsJsonArray("cart"), "id", id);
    }

    @Test
    public void showsItemsBySellerWithTheCheckedSum() {
        assertNotNull(row(cart, "延寿农场直营店"));
        assertNotNull(row(cart, "黑土地粮仓"));
        assertEquals("2", ((TextView) row(cart, "有机黄瓜 1kg").findViewById(R.id.goods_Num)).getText().toString());
        // The total covers only checked items: 2 × 12.80 for 901 plus 89.00 for 903 gives 114.60.
        // With 902 unchecked, select-all stays off.
        assertEquals("￥114.60", total(cart));
        assertFalse(((CheckBox) cart.findViewById(R.id.all_checkBox)).isChecked());
    }

    @Test
    public void tickingAnItemASellerAndAllChangesTheSum() {
        // Ticking 902 adds 6.50 for a total of 121.10, and with every item now checked, select-all
        // turns on.
        tap(row(cart, "延寿小白菜"), R.id.single_checkBox);
        assertEquals("1", item("902").get("checked").getAsString());
        assertEquals("￥121.10", total(cart));
        assertTrue(((CheckBox) cart.findViewById(R.id.all_checkBox)).isChecked());

        // Unticking the first seller clears both 901 and 902, leaving only 89.00 from 903.
        tap(row(cart, "延寿农场直营店"), R.id.store_checkBox);
        assertEquals("0", item("901").get("checked").getAsString());
        assertEquals("￥89.00", total(cart));

        // From a partial state, select-all checks everything; a second tap clears everything down
        // to 0.00.
        tap(cart.findViewById(R.id.ll_cart), R.id.all_checkBox);
        assertEquals("￥121.10", total(cart));
        tap(cart.findViewById(R.id.ll_cart), R.id.all_checkBox);
        assertEquals("0", item("903").get("checked").getAsString());
        assertEquals("￥0.00", total(cart));
    }

    @Test
    public void plusAndMinusChangeTheCountButNotBelowOne() {
        // Plus raises 901 to 3, adding one more 12.80 for 127.40.
        tap(row(cart, "有机黄瓜 1kg"), R.id.increase_goods_Num);
        assertEquals("3", item("901").get("count").getAsString());
        assertEquals("￥127.40", total(cart));
        tap(row(cart, "有机黄瓜 1kg"), R.id.reduce_goodsNum);
        assertEquals("2", item("901").get("count").getAsString());

        // The log is cleared so asked sees only what the minus tap on 903 sends, since its count
        // is already 1.
        server.log.clear();
        tap(row(cart, "五常稻花香大米 5kg"), R.id.reduce_goodsNum);
        assertFalse(asked("cart/updateCartByIdForH5.html"));
        assertEquals("1", item("903").get("count").getAsString());
    }

    @Test
    public void manageThenDeleteTheCheckedItemsAfterConfirming() {
        cart.findViewById(R.id.ll_top_right_button).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.share_info).getVisibility());
        assertEquals("完成", ((TextView) cart.findViewById(R.id.tv_top_right_button)).getText().toString());
        // In manage mode, delete removes the checked items 901 and 903 after the dialog. The
        // second seller loses its only item, so its header goes too.
        click(root(cart), "删除");
        click(dialogWith("确认要删除该商品吗?").getWindow().getDecorView(), "确定");
        assertNull(item("901"));
        assertNull(item("903"));
        assertNotNull(item("902"));
        assertNull(find(root(cart), "黑土地粮仓"));
        cart.findViewById(R.id.ll_top_right_button).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.order_info).getVisibility());
    }

    @Test
    public void deletingOneItemDeletesItOnTheServer() {
        ExpandableListView list = cart.findViewById(R.id.listView);
        // The id is read before childDelete(0, 0) removes the first group's first child, since the
        // adapter no longer holds it afterwards.
        String id = ((ShopcatAdapter) list.getExpandableListAdapter()).getChild(0, 0).getId();
        ((CartFragment) ((FragmentActivity) cart).getSupportFragmentManager().getFragments().get(0)).childDelete(0, 0);
        settle();
        assertNull(item(id));
    }

    @Test
    public void checkOutNeedsATickedItemThenOpensTheOrder() {
        // Two select-all taps leave nothing checked, so checkout is refused with a toast and no
        // screen starts.
        tap(cart.findViewById(R.id.ll_cart), R.id.all_checkBox);
        tap(cart.findViewById(R.id.ll_cart), R.id.all_checkBox);
        click(root(cart), "去支付");
        assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Ticking the second seller checks 903, and checkout then opens OrderOkActivity with where
        // set to cart.
        tap(row(cart, "黑土地粮仓"), R.id.store_checkBox);
        click(root(cart), "去支付");
        Intent next = started();
        assertEquals(OrderOkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cart", next.getStringExtra("where"));
    }

    @Test
    public void aProductOpensItsPageAndASellerItsShop() {
        ExpandableListView list = cart.findViewById(R.id.listView);
        View product = row(cart, "延寿小白菜");
        // Tapping an item row opens product 103's page, and the seller area opens that seller's
        // shop by its id.
        list.performItemClick(product, list.getPositionForView(product), 0);
        assertTrue(started().getStringExtra("url").endsWith("product/103.html"));

        tap(row(cart, "黑土地粮仓"), R.id.ll_seller);
        Intent shop = started();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("12", shop.getStringExtra("sellerid"));
    }
}
