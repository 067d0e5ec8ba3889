/*
 * Shows the shopping-cart layout in a plain FragmentActivity, without the BaseActivity setup the
 * other screens use.
 */
package com.quaviza.ljbc.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.quaviza.ljbc.shop.R;

/**
 * 购物车
 */

public class CartActivity extends FragmentActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cart );
    }
}
