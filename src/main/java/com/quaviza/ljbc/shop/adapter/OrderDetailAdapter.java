/*
 * Lists the products of a single order from a List<OrderProductEntity>, one row each, reusing the
 * product row layout of OrderAdapter. The order state code passed as type at construction applies
 * to every row. It decides whether the comment button shows and whether it opens the write or the
 * view appraisal screen. Tapping a row opens the product's web page. The view branch first copies
 * the product into an OrderContentEntity, so that screen receives the same type OrderAdapter
 * sends.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.AppraiseOrderActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.activity.ViewAppraiseOrderActivity;
import com.quaviza.ljbc.shop.model.OrderContentEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ContentHolder> {


    private LayoutInflater inflater;
    private Context context;
    private List<OrderProductEntity> orderProductList;
    /**
     * The order state code shared by every row. It is dereferenced with equals on each bind, so it
     * must not be null.
     */
    private String type;

    public OrderDetailAdapter(Context context, List<OrderProductEntity> orderProductList,String type) {
        this.orderProductList = orderProductList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type=type;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only one view type exists, so viewType is ignored.
        View view = inflater.inflate(R.layout.order_item_goods_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, final int position) {

        holder.mGoodsName.setText(orderProductList.get(position).getProductName());
        // Unlike OrderAdapter, the price goes through NumFormat.doubleForm before display.
        holder.mGoodsPrice.setText("￥" + NumFormat.doubleForm(orderProductList.get(position).getMoneyPrice()));
        holder.mGoodsNum.setText("x " + orderProductList.get(position).getNumber());

        // These are the same rules as OrderAdapter's content rows. "8" chooses the label from each
        // product's commentState ("0" gives the write label), "9" always shows the view label, and
        // other states hide the layout and reset the label for reused holders.
        if (type.equals("8")) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            if (orderProductList.get(position).getCommentState().equals("0")) {
                holder.goodComment.setText("评价");
            } else {
                holder.goodComment.setText("查看评价");
            }
        } else if (type.equals("9")) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.goodComment.setText("查看评价");
        } else {
            holder.commentLayout.setVisibility(View.GONE);
            holder.goodComment.setText("评价");

        }

        holder.goodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label set during binding, which must match this literal exactly.
                if (holder.goodComment.getText().equals("评价")) {

                    Intent intent = new Intent();
                    intent.setClass(context, AppraiseOrderActivity.class);
                    // The same extra key as OrderAdapter is used, but the value is an
                    // OrderProductEntity.
                    intent.putExtra("mOrderContentEntity", orderProductList.get(position));
                    context.startActivity(intent);

                } else {

                    // Copy the product into an OrderContentEntity for the appraisal view
                    OrderProductEntity products = orderProductList.get(position);

                    // A field-by-field copy, so the view screen gets an OrderContentEntity under
                    // "mOrderContentEntity", the same type OrderAdapter puts there.
                    OrderContentEntity contentEntity = new OrderContentEntity();
                    contentEntity.setId(products.getId());
                    contentEntity.setOrdersId(products.getOrdersId());
                    contentEntity.setOrdersSn(products.getOrdersSn());
                    contentEntity.setSellerId(products.getSellerId());
                    contentEntity.setProductCateId(products.getProductCateId());
                    contentEntity.setProductId(products.getProductId());
                    contentEntity.setProductGoodsId(products.getProductGoodsId());
                    contentEntity.setSpecInfo(products.getSpecInfo());
                    contentEntity.setProductName(products.getProductName());
                    contentEntity.setProductSku(products.getProductSku());
                    contentEntity.setPackageGroupsId(products.getPackageGroupsId());
                    contentEntity.setMallGroupsId(products.getMallGroupsId());
                    contentEntity.setGiftId(products.getGiftId());
                    contentEntity.setIsGift(products.getIsGift());
                    contentEntity.setMoneyPrice(products.getMoneyPrice());
                    contentEntity.setNumber(products.getNumber());
                    contentEntity.setMoneyAmount(products.getMoneyAmount());
                    contentEntity.setMoneyActSingle(products.getMoneyActSingle());
                    contentEntity.setActSingleId(products.getActSingleId());
                    contentEntity.setActGroupId(products.getActGroupId());
                    contentEntity.setActFlashSaleId(products.getActFlashSaleId());
                    contentEntity.setActFlashSaleProductId(products.getActFlashSaleProductId());
                    contentEntity.setLogisticsId(products.getLogisticsId());
                    contentEntity.setLogisticsName(products.getLogisticsName());
                    contentEntity.setLogisticsNumber(products.getLogisticsNumber());
                    contentEntity.setShippingTime(products.getShippingTime());
                    contentEntity.setCloseTime(products.getCloseTime());
                    contentEntity.setSystemRemark(products.getSystemRemark());
                    contentEntity.setMemberProductBackId(products.getMemberProductBackId());
                    contentEntity.setMemberProductExchangeId(products.getMemberProductExchangeId());
                    contentEntity.setCreateTime(products.getCreateTime());
                    contentEntity.setUpdateTime(products.getUpdateTime());
                    contentEntity.setMemberProductRefundId(products.getMemberProductRefundId());
                    contentEntity.setProductLeadPicpath(products.getProductLeadPicpath());
                    contentEntity.setProductLeadMiddle(products.getProductLeadMiddle());
                    contentEntity.setProductLeadLittle(products.getProductLeadLittle());
                    contentEntity.setOrderId(orderProductList.get(position).getOrderId());
                    contentEntity.setCommentState(products.getCommentState());
                    contentEntity.setOrderState(products.getOrdersId());
                    // Of the two setOrderState calls, this later one wins, so the copy carries the
                    // product's order state.
                    contentEntity.setOrderState(orderProductList.get(position).getOrderState());

                    Intent intent = new Intent();
                    intent.setClass(context, ViewAppraiseOrderActivity.class);
                    intent.putExtra("mOrderContentEntity", contentEntity);
                    context.startActivity(intent);
                }
            }
        });


        // A null specInfo falls back to the literal "未知". Visibility is set on every bind.
        holder.products.setVisibility(View.VISIBLE);
        if (orderProductList.get(position).getSpecInfo() != null) {
            holder.products.setText(orderProductList.get(position).getSpecInfo());
        } else {
            holder.products.setText("未知");
        }

        // A row tap builds the product page URL from AppInfo.URL and the product id; for example,
        // id 12 gives AppInfo.URL + "product/12.html". The product name is sent as both the title
        // and content extras, and the thumbnail URL as imgUrl.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, ShowWebActivity.class);
                intent.putExtra("url", AppInfo.URL + "product/" + orderProductList.get(position).getProductId() + ".html");
                intent.putExtra("title", orderProductList.get(position).getProductName());
                intent.putExtra("content", orderProductList.get(position).getProductName());
                intent.putExtra("imgUrl", AppInfo.IMGURL + orderProductList.get(position).getProductLeadLittle());
                context.startActivity(intent);

            }
        });

        // The thumbnail path is relative and is prefixed with AppInfo.IMGURL, the same way the
        // imgUrl extra above is built.
        ImageUtils.displayForImage(context, AppInfo.IMGURL + orderProductList.get(position).getProductLeadLittle(), holder.mGoodsImg);

    }

    @Override
    public int getItemCount() {
        // One row per product, with no header or footer rows.
        return orderProductList.size();
    }

    /**
     * Uses the same view ids as OrderAdapter.ContentHolder, because both inflate
     * order_item_goods_item.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        ImageView mGoodsImg;
        TextView mGoodsName;
        TextView mGoodsPrice;
        TextView mGoodsNum;
        LinearLayout content;
        RelativeLayout commentLayout;
        TextView goodComment;
        TextView products;

        public ContentHolder(View view) {
            super(view);
            mGoodsImg = (ImageView) view.findViewById(R.id.goodsImg);
            products = (TextView) view.findViewById(R.id.products);
            mGoodsName = (TextView) view.findViewById(R.id.goodsName);
            mGoodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            mGoodsNum = (TextView) view.findViewById(R.id.goodsNum);
            content = (LinearLayout) view.findViewById(R.id.content);
            commentLayout = (RelativeLayout) view.findViewById(R.id.commentLayout);
            goodComment = (TextView) view.findViewById(R.id.goodComment);
        }

    }
}
