/*
 * Lists shared farm-land territory orders in a RecyclerView, one share_order_item row per order.
 * Each bind fills in the land name, a status label, the product image, name and spec, the order
 * money, the count and the total paid. It also wires three taps. The pay button calls the
 * OrderListener given to the constructor with the order number and total. The order area opens
 * ShareOrderDetailActivity with the order id, and the detail area opens FarmCommodityActivity with
 * the land id and name. setOrdersList swaps in a new list.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.FarmCommodityActivity;
import com.quaviza.ljbc.shop.activity.ShareOrderDetailActivity;
import com.quaviza.ljbc.shop.linstener.OrderListener;
import com.quaviza.ljbc.shop.response.ShareOrederRespose;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderAdapter extends RecyclerView.Adapter<ShareOrderAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list, so the list passed in must be non-null for
     * getItemCount.
     */
    private List<ShareOrederRespose.RowsBean.ShareFarmTerritoryOrderListBean> listBeans = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    ShareOrederRespose.RowsBean.ShareFarmTerritoryOrderListBean bean;
    /**
     * Called on pay taps with no null check, so it must be non-null whenever an order in state 1
     * is shown.
     */
    private OrderListener orderListener;

    public ShareOrderAdapter(Context context, List<ShareOrederRespose.RowsBean.ShareFarmTerritoryOrderListBean> listBeans, OrderListener orderListener) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = listBeans;
        this.orderListener = orderListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.share_order_item, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both detail listeners below share this one intent, and each sets its own extras and
        // target class before starting it.
        final Intent intent = new Intent();
        holder.name.setText(listBeans.get(position).getLandName());

        // The order state picks the label and whether the pay button shows: 0 gives 已失效 with the
        // button hidden, 1 gives 待付款 with the button shown, and 2 gives 已完成 with the button
        // hidden.
        switch (listBeans.get(position).getOrderState()) {
            case 0:
                holder.tv_pay_state.setText("已失效");
                holder.bn_pay.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_pay_state.setText("待付款");
                holder.bn_pay.setVisibility(View.VISIBLE);
                // The pay listener is set only in state 1; in states 0 and 2 the button is gone
                // and cannot be tapped.
                holder.bn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order number and the total money, the same total shown on the
                        // 实付款 line.
                        orderListener.goPay(listBeans.get(position).getOrderSn(),listBeans.get(position).getTotalMoney());
                    }
                });
                break;
            case 2:
                holder.tv_pay_state.setText("已完成");
                holder.bn_pay.setVisibility(View.GONE);
                break;
        }

        ImageUtils.displayForImage(mContext, AppInfo.IMGURL + listBeans.get(position).getSpecImg(), holder.iv_tu);
        holder.tv_1.setText(listBeans.get(position).getProductName());
        holder.tv_2.setText(listBeans.get(position).getSpecName());
        holder.money.setText("￥" + listBeans.get(position).getOrderMoney());
        // The count shows with an X prefix, so a count of 3 becomes X3.
        holder.num.setText("X" + listBeans.get(position).getCount());
        holder.pay.setText("实付款：￥" + listBeans.get(position).getTotalMoney());

        /*订单详情*/
        holder.rl_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order's own id goes as a string extra under ORDERID.
                intent.putExtra("ORDERID", listBeans.get(position).getId() + "");
                intent.setClass(mContext, ShareOrderDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        /*认领详情*/
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the land id rather than the order id, as a string under landId, along with
                // the land name.
                intent.putExtra("landId", listBeans.get(position).getLandId() + "");
                intent.putExtra("landName", listBeans.get(position).getLandName());
                intent.setClass(mContext, FarmCommodityActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per order, with no header row.
        return listBeans.size();
    }

    /**
     * Only replaces the reference; rows change on screen once the caller runs a notify method.
     */
    public void setOrdersList(List<ShareOrederRespose.RowsBean.ShareFarmTerritoryOrderListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * Keeps every view that a row binds, so onBindViewHolder does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_pay_state, tv_1, tv_2, money, num, pay;
        ImageView iv_tu;
        LinearLayout ll_detail;
        Button bn_pay;

        RelativeLayout rl_order_detail;

        public ViewHolder(View inflate) {
            super(inflate);
            name = (TextView) inflate.findViewById(R.id.name);
            tv_pay_state = (TextView) inflate.findViewById(R.id.tv_pay_state);
            iv_tu = (ImageView) inflate.findViewById(R.id.iv_tu);
            tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
            tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
            money = (TextView) inflate.findViewById(R.id.money);
            num = (TextView) inflate.findViewById(R.id.num);
            pay = (TextView) inflate.findViewById(R.id.pay);
            bn_pay = (Button) inflate.findViewById(R.id.bn_pay);
            ll_detail = inflate.findViewById(R.id.ll_detail);

            rl_order_detail = inflate.findViewById(R.id.rl_order_detail);

        }
    }

}
