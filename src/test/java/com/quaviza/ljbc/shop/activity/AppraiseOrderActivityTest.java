/*
 * Covers writing a review for one ordered product and viewing an existing review, with each screen
 * fed the product the way the order list passes it. The first test puts two PNG files into the
 * public pictures folder for the picker to find, rates the three bars, attaches the pictures and
 * then submits. It checks that a submit without text sends nothing, and that a full submit stores
 * the text, ratings and pictures and moves order 2004 to state "9".
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lx.ratingbarlib.MyRatingBar;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.model.OrderContentEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AppraiseOrderActivityTest extends OrderTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** The order's product as the order list hands it over. */
    static Intent withProduct(String orderId) {
        // Takes the first entry of the order's orderProductList from the server state and turns it
        // into an OrderContentEntity with Gson, under the extra key the screens read.
        JsonObject op = order(orderId).getAsJsonArray("orderProductList").get(0).getAsJsonObject();
        return new Intent().putExtra("mOrderContentEntity", new Gson().fromJson(op, OrderContentEntity.class));
    }

    /**
     * The bar's children are its star views, so clicking child stars - 1 sets that rating; for
     * example 5 stars clicks index 4.
     */
    static void rate(AppraiseOrderActivity a, int bar, int stars) {
        ((ViewGroup) a.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    @Test
    public void aCommentWithRatingsTextAndPicturesCompletesTheOrder() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes the server's PNG bytes to two files, so the picture picker has exactly two images
        // to return.
        for (String name : new String[]{"a.png", "b.png"}) {
            Files.write(new File(pictures, name).toPath(), ShopServer.PNG);
        }
        AppraiseOrderActivity a = start(AppraiseOrderActivity.class, withProduct("2004"));
        assertEquals("东北小米 2.5kg", ((TextView) a.findViewById(R.id.tv_message)).getText().toString());
        rate(a, R.id.mrb_miaoshu, 5);
        rate(a, R.id.mrb_wuliu, 3);
        rate(a, R.id.mrb_fuwutaidu, 4);
        RecyclerView grid = a.findViewById(R.id.recycler);
        // The last grid cell is the add-picture cell; after picking, the item count minus that
        // cell is the two written pictures.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        settle();
        assertEquals(2, grid.getAdapter().getItemCount() - 1);

        // With no review text the submit only shows a toast; asked() confirms that no savecomment
        // request reached the server.
        a.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请输入商品评价！", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("member/savecomment.html"));

        ((EditText) a.findViewById(R.id.et_message)).setText("小米很香");
        a.findViewById(R.id.btn_submit).performClick();
        // The screen closes only after the save has gone through, so the test waits for
        // isFinishing instead of checking at once.
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        JsonArray comments = server.state.getAsJsonArray("comments");
        // The new comment is the last one in the array; the ratings are stored as the strings "5",
        // "3" and "4", matching the rate calls above.
        JsonObject c = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("小米很香", c.get("content").getAsString());
        assertEquals("5", c.get("description").getAsString());
        assertEquals("3", c.get("logisticsSpeed").getAsString());
        assertEquals("4", c.get("serviceAttitude").getAsString());
        assertEquals(2, c.getAsJsonArray("pic").size());
        assertEquals("9", state("2004"));
    }

    @Test
    public void aCommentIsViewedWithItsRatingsAndPictures() {
        ViewAppraiseOrderActivity v = start(ViewAppraiseOrderActivity.class, withProduct("2005"));
        // The review text fills in only after loading, so the test waits for a non-empty text
        // before checking the ratings and the single picture.
        await(() -> ((TextView) v.findViewById(R.id.tv_text)).getText().length() > 0);
        assertEquals("菜很新鲜，包装也好", ((TextView) v.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("延寿小白菜", ((TextView) v.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(5, (int) ((MyRatingBar) v.findViewById(R.id.mrb_miaoshu)).getRating());
        assertEquals(4, (int) ((MyRatingBar) v.findViewById(R.id.mrb_wuliu)).getRating());
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
