package com.quaviza.ljbc.shop.adapter;

import android.content.Context;

/** The refund and return forms' picture grid: the same grid as the comment form's. */
public class RefundAppliactionAdapter extends GridImageAdapter {

    public RefundAppliactionAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
