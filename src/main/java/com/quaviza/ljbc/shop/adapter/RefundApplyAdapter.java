/*
 * Lists the products of one order for refund handling, binding name, formatted price, count and
 * image for each row. Each row's action label depends on memberProductBackId. A value other than
 * null, "" or "0" means a return already exists and the label offers its details; otherwise it
 * offers to apply. Tapping the action area opens RefundAddActivity or RefundDetailsActivity with
 * the order id from setOrderId, so that setter needs to run before a row is tapped or the extra is
 * null.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.RefundAddActivity;
import com.quaviza.ljbc.shop.activity.RefundDetailsActivity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;

import java.util.List;

public class RefundApplyAdapter extends RecyclerView.Adapter<RefundApplyAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<OrderProductEntity> orderProductList;
    /**
     * Not set by the constructor, so it stays null until setOrderId is called.
     */
    private String orderId;

    public RefundApplyAdapter(Context context, List<OrderProductEntity> orderProductList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.orderProductList = orderProductList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView does the attaching itself.
        View view = inflater.inflate(R.layout.apply_item_goods_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mGoodsName.setText(orderProductList.get(position).getProductName());
        holder.mGoodsPrice.setText("￥" + NumFormat.doubleForm(orderProductList.get(position).getMoneyPrice()));
        holder.mGoodsNum.setText("x " + orderProductList.get(position).getNumber());
        // The product thumbnail path is prefixed with AppInfo.IMGURL.
        ImageUtils.displayForImage(mContext, AppInfo.IMGURL + orderProductList.get(position).getProductLeadLittle(), holder.mGoodsImg);
        // For example, back id "57" shows "查看退货详情", while null, "" or "0" all show "申请退货".
        if (orderProductList.get(position).getMemberProductBackId() != null && !orderProductList.get(position).getMemberProductBackId().equals("") && !orderProductList.get(position).getMemberProductBackId().equals("0")) {
            holder.goodComment.setText("查看退货详情");
        } else {
            holder.goodComment.setText("申请退货");
        }

        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is picked from the label text set in this bind, so the label strings
                // above and this comparison must stay in step.
                if (holder.goodComment.getText().toString().equals("申请退货")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RefundAddActivity.class);
                    intent.putExtra("orderId", orderId);
                    // The whole product entity is serialized with Gson, so the apply screen
                    // receives it as a JSON string under "product".
                    intent.putExtra("product", new Gson().toJson(orderProductList.get(position)));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RefundDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    // The details screen gets the existing back id and the order product id
                    // instead of the full entity.
                    intent.putExtra("backid", orderProductList.get(position).getMemberProductBackId());
                    intent.putExtra("orderProductId", orderProductList.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getItemCount() {
        return orderProductList.size();
    }


    /**
     * Caches the row's image, name, price and count views plus the clickable layout and its label.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mGoodsImg;
        TextView mGoodsName;
        TextView mGoodsPrice;
        TextView mGoodsNum;
        RelativeLayout commentLayout;
        TextView goodComment;

        public ViewHolder(View itemView) {
            super(itemView);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.goodsImg);
            mGoodsName = (TextView) itemView.findViewById(R.id.goodsName);
            mGoodsPrice = (TextView) itemView.findViewById(R.id.goodsPrice);
            mGoodsNum = (TextView) itemView.findViewById(R.id.goodsNum);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.commentLayout);
            goodComment = (TextView) itemView.findViewById(R.id.goodComment);
        }
    }


}
