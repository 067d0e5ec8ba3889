/*
 * Java methods that JavaScript in a WebView can call. Each annotated method does one of three
 * things: it writes a value into the "doubangshop" preferences file, it opens a native screen with
 * an Intent built from the page's arguments, or it hands share data to the HaveShare listener
 * given at construction. Every Intent uses the constructor's Activity as its context, so that
 * Activity must outlive any page that can still call in.
 */
package com.quaviza.ljbc.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quaviza.ljbc.shop.activity.CartActivity;
import com.quaviza.ljbc.shop.activity.LoginActivity;
import com.quaviza.ljbc.shop.activity.OrderOkActivity;
import com.quaviza.ljbc.shop.activity.OrderOkActivity2;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.linstener.HaveShare;

/**
 * 供js调用android的方法
 */
public class AndroidtoJs {

    /**
     * The Activity that hosts the page. It is used to read preferences, start screens and finish
     * itself.
     */
    private Activity context;

    private HaveShare haveShare;

    public AndroidtoJs(Activity context,HaveShare haveShare) {
        this.context = context;
        this.haveShare = haveShare;
    }

    /**
     * Stores login="true" and then closes the host Activity. commit() writes synchronously, so the
     * value is on disk before finish() runs and the next screen to resume can read it.
     */
    @JavascriptInterface
    public void closeActivity(String where){
        SharedPreferences sharedPreferences =  context.
                getSharedPreferences("doubangshop",context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("login","true");
        edit.commit();
        context.finish();
    }

    @JavascriptInterface
    public void goActivity(String where){
        SharedPreferences sharedPreferences =  context.getSharedPreferences
                ("doubangshop",context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Concatenating with "" means a null from the page is stored as the text "null", not as a
        // null value.
        edit.putString("where",""+where);
        edit.commit();
    }

    @JavascriptInterface
    public void goLogin(){
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the order screen for one item with where="single" and the three page strings
     * unchanged. goShareOrder builds the same bundle but targets OrderOkActivity2.
     */
    @JavascriptInterface
    public void goOrder(String productId,String goodId,String number){
        Log.e("wp",productId);
        Intent intent = new Intent();
        intent.setClass(context,OrderOkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("where","single");
        bundle.putString("productId",productId);
        bundle.putString("goodId", goodId);
        bundle.putString("number",number);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goShareOrder(String productId,String goodId,String number){
        Intent intent = new Intent();
        intent.setClass(context,OrderOkActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("where","single");
        bundle.putString("productId",productId);
        bundle.putString("goodId", goodId);
        bundle.putString("number",number);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goCart(){
        Intent intent = new Intent();
        intent.setClass(context,CartActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra key is lowercase "sellerid", so the shop screen must read it with exactly that
     * key.
     */
    @JavascriptInterface
    public void goShop(String sellerId){
        Intent intent = new Intent();
        intent.setClass(context,ShopActivity.class);
        intent.putExtra("sellerid",sellerId);
        context.startActivity(intent);
    }

    /**
     * Passes all five strings straight through, so the sharing itself happens in the listener.
     */
    @JavascriptInterface
    public void haveShare(String title,String desc,String url,String imgURL, String article){
        haveShare.haveShare(title,desc,url,imgURL,article);
    }
}
