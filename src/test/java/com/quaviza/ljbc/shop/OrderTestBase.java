package com.quaviza.ljbc.shop;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Helpers shared by the cart and order screen tests. */
public abstract class OrderTestBase extends ShopTestBase {

    /** Settles until the condition holds (the first answers of a run can take longer to be handled). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The last request the server got for this path ("GET path {params}"), or null. */
    public static String lastCall(String path) {
        for (int i = server.log.size() - 1; i >= 0; i--) {
            if (server.log.get(i).split(" ")[1].equals(path)) {
                return server.log.get(i);
            }
        }
        return null;
    }

    public static JsonObject order(String id) {
        return ShopServer.find(server.state.getAsJsonArray("orders"), "id", id);
    }

    public static String state(String orderId) {
        return order(orderId).get("orderState").getAsString();
    }

    /** The showing dialog that has a view with this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The first shown view under root with this text, or null (views that are gone or invisible are skipped). */
    public static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text, or the row or button around it that takes the click. */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        if (v == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }
}
