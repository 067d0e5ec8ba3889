package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.view.View;

/** The refund details' pictures: the picture grid without its add cell and delete buttons. */
public class RefundAppliactionDetailsAdapter extends GridImageAdapter {

    public RefundAppliactionDetailsAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemCount() {
        return shownCount();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mDel.setVisibility(View.GONE);
    }
}
