/*
 * Renders an order's cart as an expandable list with one group per seller, showing logo and name,
 * and one child per cart entry, showing image, spec, price and count. Tapping minus or plus on a
 * child edits that entry's count string inside the shared list. It then calls notifyDataSetChanged
 * so the row redraws, and getAllMoney so the ChangePayPrice listener gets the new total. The list
 * given to the constructor backs every count, view and total.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.linstener.ChangePayPrice;
import com.quaviza.ljbc.shop.model.CartEntyty;
import com.quaviza.ljbc.shop.model.CartListEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;

import java.util.List;

/**
 * 订单 --- ExpandableListViewAdapter
 */

public class OrderOkAdapter2 extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Gets the new grand total, as a string, after each count change.
     */
    private ChangePayPrice change;//TODO 改变结算时的价格
    /**
     * Held by reference, so entities edited by doIncrease and doDecrease change in the caller's
     * list too.
     */
    private List<CartListEntity> cartListVOs;//TODO 商品集合
    private LayoutInflater inflater;

    public OrderOkAdapter2(Context context, List<CartListEntity> items, ChangePayPrice change) {
        inflater = LayoutInflater.from(context);
        this.cartListVOs = items;
        this.mContext = context;
        this.change = change;
    }

    /**
     * 得到组
     */
    @Override
    public int getGroupCount() {
        return cartListVOs.size();
    }

    /**
     * 得到孩子
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A seller whose cart list is empty shows only its header.
        return cartListVOs.get(groupPosition).getCartList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition;
    }

    /**
     * Ids are the positions themselves, so they are not stable and hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * group 布局
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so root layout params in the XML are ignored. The tag
            // carries the holder for later reuse of this view.
            convertView = inflater.inflate(R.layout.order_ok_shop_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        CartListEntity entity = cartListVOs.get(groupPosition);
        // The relative logo path is joined to AppInfo.IMGURL before loading.
        ImageUtils.displayForShop(mContext, AppInfo.IMGURL + entity.getSeller().getSellerLogo(), holder.shopImg);
        holder.shopName.setText(entity.getSeller().getSellerName());

        return convertView;
    }

    /**
     * child 部局
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CartEntyty entyty = cartListVOs.get(groupPosition).getCartList().get(childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_ok_goods_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.goodsName.setText(entyty.getProduct().getName1());
        holder.products.setVisibility(View.VISIBLE);
        // When the spec name is null the row shows "未知".
        if (entyty.getProductGoods().getNormName()!= null) {
            holder.products.setText(entyty.getProductGoods().getNormName());
        } else {
            holder.products.setText("未知");
        }

        // The price is formatted by NumFormat.doubleForm and prefixed with "￥", and the count
        // label reads like "x 2".
        holder.goodsPrice.setText("￥" + NumFormat.doubleForm(entyty.getProductGoods().getMallMobilePrice()));
        ImageUtils.displayForImage(mContext, AppInfo.IMGURL + entyty.getProduct().getMasterImg(), holder.goodsImage);
        holder.goodsNum.setText("x " + entyty.getCount());

        // Both listeners are replaced on each bind so a reused row acts on its current group and
        // child positions, not old ones.
        holder.reduceGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDecrease(groupPosition, childPosition);
            }
        });

        holder.increaseGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doIncrease(groupPosition, childPosition);
            }
        });

        return convertView;
    }

    /**
     * 增加
     */
    public void doIncrease(int groupPosition, int childPosition) {

        // Counts are strings: "5" parses to 5, becomes 6 and is stored back as "6". A count that
        // cannot be parsed throws NumberFormatException here.
        String productNum = cartListVOs.get(groupPosition).getCartList().get(childPosition).getCount();

        cartListVOs.get(groupPosition).getCartList().get(childPosition).setCount(Integer.valueOf(productNum) + 1 + "");
        // Redraws the rows so the "x n" label picks up the new count, and the total follows it.
        notifyDataSetChanged();
        getAllMoney();
    }

    /**
     * 减少
     */
    public void doDecrease(int groupPosition, int childPosition) {

        String productNum = cartListVOs.get(groupPosition).getCartList().get(childPosition).getCount();

        // Keeps every count at 1 or more through this path. A count of "1" is left alone and no
        // total is sent, while "4" becomes "3" followed by a redraw and a new total.
        if (Integer.valueOf(productNum) > 1) {
            cartListVOs.get(groupPosition).getCartList().get(childPosition).setCount(Integer.valueOf(productNum) - 1 + "");
            notifyDataSetChanged();
            getAllMoney();
        }
    }

    /**
     * 计算总价
     */
    public void getAllMoney() {
        // Adds price times count for each entry across all sellers. For example, 20.0 × 1 plus 5.5
        // × 4 gives 42.0, and the listener receives "42.0". No entries gives "0.0".
        double money = 0;
        for (int m = 0; m < cartListVOs.size(); m++) {
            List<CartEntyty> CartList = cartListVOs.get(m).getCartList();
            for (int n = 0; n < CartList.size(); n++) {
                money += Double.valueOf(CartList.get(n).getProductGoods().getMallMobilePrice()) * Integer.valueOf(CartList.get(n).getCount());
            }
        }
        change.changePrice(money + "");
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows ignore selection; the minus and plus controls do the work.
        return false;
    }

    /**
     * 商店布局
     */
    static class GroupViewHolder {

        ImageView shopImg;
        TextView shopName;

        public GroupViewHolder(View view) {
            shopImg = (ImageView) view.findViewById(R.id.shopImg);
            shopName = (TextView) view.findViewById(R.id.shopName);
        }
    }


    /**
     * 商品局部
     */
    static class ChildViewHolder {

        ImageView goodsImage;
        TextView products;
        TextView goodsName;
        TextView goodsPrice;
        TextView reduceGoodsNum;
        TextView goodsNum;
        TextView increaseGoodsNum;

        public ChildViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            reduceGoodsNum = (TextView) view.findViewById(R.id.reduce_goodsNum);
            goodsNum = (TextView) view.findViewById(R.id.goods_Num);
            increaseGoodsNum = (TextView) view.findViewById(R.id.increase_goods_Num);
            products = (TextView) view.findViewById(R.id.products);
        }
    }
}
