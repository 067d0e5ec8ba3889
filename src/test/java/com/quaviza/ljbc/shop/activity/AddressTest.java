/*
 * Drives the address screens under Robolectric against the in-process ShopServer, whose JSON state
 * holds two seeded addresses, 501 and 502. A test starts a screen, works its views through the
 * tap, type and click helpers, and then checks toasts, the result Intent and the entries in
 * server.state. The list, add/edit form and order-choice screens hand Intents to each other, so
 * some tests start the next screen from the Intent the previous one launched. The last test opens
 * the region database itself and checks that the CityDbUtils lookups close every cursor they open.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.LoginActivityTest.opened;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.tap;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.toast;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.util.CityDbUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The address list, adding, editing, deleting, the default address and choosing one for an order. */
public class AddressTest extends ShopTestBase {

    /**
     * JUnit runs this before every test in the class, so each test begins after signIn().
     */
    @Before
    public void signedIn() {
        signIn();
    }

    /**
     * Finds the entry with this "id" in the server's "addresses" array so a test can read back
     * what a screen saved; after a delete it returns null, as addressDeletedAfterConfirming
     * expects for 502.
     */
    static JsonObject address(String id) {
        return ShopServer.find(server.state.getAsJsonArray("addresses"), "id", id);
    }

    @Test
    public void listShowsTheAddressesAndOpensAdding() {
        AddressListActivity list = start(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.addressList);
        // Two rows, one per seeded address; the checkbox's text is its label, so row 0 shows the
        // default-address label and row 1 the set-as-default label.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("黑龙江省哈尔滨市道里区中央大街100号", text(row(rows, 0), R.id.txt_address));
        assertEquals("默认地址", text(row(rows, 0), R.id.cb_is_defualt));
        assertEquals("设为默认", text(row(rows, 1), R.id.cb_is_defualt));

        tap(list, R.id.addAddress);
        Intent add = opened();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("where"));
    }

    @Test
    public void addressAddedForAnOrderAfterTheFieldChecks() {
        // With "okOrder" set, the form is expected to finish with result code 2 and hand the new
        // address back in the result Intent.
        Intent intent = new Intent().putExtra("okOrder", "okOrder").putExtra("where", "add");
        AddAddressActivity add = start(AddAddressActivity.class, intent);
        assertNotNull(find(add.getWindow().getDecorView(), "添加新地址"));
        // Each save reports only the first check that fails, in this order: name, then an 11-digit
        // phone, then a detail of at least five characters, then a region; for example the
        // three-character detail is refused and the seven-character one passes.
        tap(add, R.id.addressSave);
        assertEquals("请输入收货人", toast());
        type(add, R.id.addressName, "赵六");
        type(add, R.id.addressPhone, "1390000");
        tap(add, R.id.addressSave);
        assertEquals("请输入11位手机号码", toast());
        type(add, R.id.addressPhone, "13900000001");
        type(add, R.id.addressDetail, "红旗街");
        tap(add, R.id.addressSave);
        assertEquals("请填写详细地址，不少于5个字", toast());
        type(add, R.id.addressDetail, "红旗大街1号楼");
        tap(add, R.id.addressSave);
        assertEquals("请选择所在地区", toast());

        // Accepting the dialog's first selection sets the label to the province, city and district
        // ids checked below.
        pickRegion(add);
        assertEquals("黑龙江省哈尔滨市城区", text(add.getWindow().getDecorView(), R.id.tv_address));
        // Marking the new address as default demotes the old default: the new entry gets state "1"
        // and 501 drops to "2".
        tap(add, R.id.isDefult);
        tap(add, R.id.addressSave);

        assertTrue(add.isFinishing());
        assertEquals(2, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        JsonObject saved = address(result.getStringExtra("addressId"));
        assertEquals("230000", ShopServer.str(saved, "provinceId"));
        assertEquals("230100", ShopServer.str(saved, "cityId"));
        assertEquals("230101", ShopServer.str(saved, "areaId"));
        assertEquals("1", ShopServer.str(saved, "state"));
        assertEquals("2", ShopServer.str(address("501"), "state"));
        // The returned detail is the region label followed by the street text.
        assertEquals("黑龙江省哈尔滨市城区红旗大街1号楼", result.getStringExtra("addressDetail"));
    }

    /**
     * Taps the region field, then settles the main looper up to 40 times until the picker dialog
     * exists, and accepts whatever it shows first; if no dialog has appeared by then, the cast
     * yields null and getButton throws a NullPointerException. The final settle lets the choice
     * reach the form.
     */
    static void pickRegion(AddAddressActivity add) {
        tap(add, R.id.tv_address);
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            settle();
        }
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void addressAddedWhenOpenedWithoutWhere() {
        AddAddressActivity add = start(AddAddressActivity.class);
        assertNotNull(find(add.getWindow().getDecorView(), "添加新地址"));
        type(add, R.id.addressName, "赵六");
        type(add, R.id.addressPhone, "13900000001");
        type(add, R.id.addressDetail, "红旗大街1号楼");
        pickRegion(add);
        tap(add, R.id.addressSave);

        assertTrue(add.isFinishing());
        assertEquals(3, server.state.getAsJsonArray("addresses").size());
    }

    @Test
    public void editedAddressKeepsItsRegion() {
        AddressListActivity list = start(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.addressList);
        // Row 1 is address 502. The edit form is started from the Intent the list launched, so it
        // opens filled in with that address.
        row(rows, 1).findViewById(R.id.txt_bianji).performClick();
        AddAddressActivity edit = start(AddAddressActivity.class, opened());
        assertNotNull(find(edit.getWindow().getDecorView(), "修改收货地址"));
        assertEquals("王五", text(edit.getWindow().getDecorView(), R.id.addressName));
        // Only the detail changes, so areaId must still be 502's 230103 both in the stored entry
        // and in the save request.
        type(edit, R.id.addressDetail, "西大直街100号");
        tap(edit, R.id.addressSave);

        assertTrue(edit.isFinishing());
        assertEquals("西大直街100号", ShopServer.str(address("502"), "addressInfo"));
        assertEquals("230103", ShopServer.str(address("502"), "areaId"));
        // the form sends the region it was opened with
        assertTrue(server.log.stream().anyMatch(l -> l.contains("member/saveaddress.html") && l.contains("areaId=230103")));
    }

    @Test
    public void addressDeletedAfterConfirming() {
        AddressListActivity list = start(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.addressList);
        // Deleting first shows a confirm dialog; the row and the server entry go away only after
        // the confirm button is clicked.
        row(rows, 1).findViewById(R.id.txt_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "确定要删除此条收货地址吗？"));
        click(confirm.getWindow().getDecorView(), "确定");

        assertEquals(1, rows.getAdapter().getItemCount());
        assertNull(address("502"));
    }

    @Test
    public void anotherRowBecomesTheDefault() {
        AddressListActivity list = start(AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.addressList);
        // The settle lets the default change reach the server before the states and the two labels
        // are checked; both have swapped.
        row(rows, 1).findViewById(R.id.cb_is_defualt).performClick();
        settle();

        assertEquals("1", ShopServer.str(address("502"), "state"));
        assertEquals("2", ShopServer.str(address("501"), "state"));
        assertEquals("设为默认", text(row(rows, 0), R.id.cb_is_defualt));
        assertEquals("默认地址", text(row(rows, 1), R.id.cb_is_defualt));
    }

    @Test
    public void addressChosenForAnOrderReturnsItsFourExtras() {
        ChangeAddressActivity change = start(ChangeAddressActivity.class);
        RecyclerView rows = change.findViewById(R.id.changeAddress);
        // The top-right button opens the address list for managing; choosing a row then finishes
        // the screen with code 2 and the id, name, phone and full address.
        tap(change, R.id.tv_top_right_button);
        assertEquals(AddressListActivity.class.getName(), opened().getComponent().getClassName());
        row(rows, 1).findViewById(R.id.changeAddressOk).performClick();

        assertTrue(change.isFinishing());
        assertEquals(2, shadowOf(change).getResultCode());
        Intent result = shadowOf(change).getResultIntent();
        assertEquals("502", result.getStringExtra("addressId"));
        assertEquals("王五", result.getStringExtra("addressName"));
        assertEquals("13700000000", result.getStringExtra("addressPhone"));
        assertEquals("黑龙江省哈尔滨市南岗区西大直街92号", result.getStringExtra("addressDetail"));
    }

    @Test
    public void regionLookupsCloseTheirCursors() {
        CityDbUtils cityDb = new CityDbUtils(RuntimeEnvironment.getApplication());
        // DBManager("") is used here only for the path of the database file, which is then
        // reopened read-only through a cursor factory that records every cursor it makes.
        String path = cityDb.DBManager("").getPath();
        final List<Cursor> cursors = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, (d, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            cursors.add(c);
            return c;
        }, SQLiteDatabase.OPEN_READONLY);
        String[] columns = {"id", "regionName", "parentId"};
        // One lookup for rows whose parentId is 0 and one for the single row with id 230000;
        // together they should make exactly two cursors, and both must be closed on return.
        assertTrue(cityDb.query(db, columns, "parentId=?", new String[]{"0"}).size() > 0);
        assertNotNull(cityDb.queryCity(db, columns, "id=?", new String[]{"230000"}));
        assertEquals(2, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }
}
