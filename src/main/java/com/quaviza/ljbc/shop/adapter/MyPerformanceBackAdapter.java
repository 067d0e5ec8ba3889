/*
 * Fills rows from the achievement_back_item layout for each order in the list. Each row shows the
 * order number, creation day and order price, the price formatted by NumFormat.doubleForm. The
 * level label and the amount are fixed text, whatever the row's data. The constructor keeps the
 * caller's list, and getItemCount and onBindViewHolder read it directly.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.response.MyPerformanceDetailResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.List;

public class MyPerformanceBackAdapter extends RecyclerView.Adapter<MyPerformanceBackAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Order rows from the response, used without copying.
     */
    List<MyPerformanceDetailResponse.RowsBean.MyperformanceOrderBean> fxOrderList;
    String OrderPrice;
    String Pushmoney;
    String xRatio;
    String time;
    private String type;
    public MyPerformanceBackAdapter(Context context, List<MyPerformanceDetailResponse.RowsBean.MyperformanceOrderBean> rows) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.fxOrderList = rows;
        this.type = type;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.achievement_back_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mOrderNum.setText("订单号："+ fxOrderList.get(position).getOrderSn());
        time = fxOrderList.get(position).getCreateTime();
        // The time is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd" only when non-empty. An
        // empty time clears the date so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(time)) {
            time = TimeUtils.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
            time = TimeUtils.timeStamp2Date(time, "yyyy.MM.dd");
            holder.mDate.setText(time);
        } else holder.mDate.setText("");
        // The price is turned into a string and passed through doubleForm, then shown after the
        // currency sign.
        holder.mBackTotal.setText("￥"+ NumFormat.doubleForm(fxOrderList.get(position).getOrderPrice()+""));
        // Every row gets the same first-level label and a "0.00" amount, without reading the order
        // or stored settings.
        holder.level.setText("一级");
        holder.mMoneyL.setText("0.00");
    }

    @Override
    public int getItemCount() {
        return fxOrderList.size();
    }
    /**
     * mMoneyL is bound to the order_extract_num view, the one that shows the fixed amount.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mOrderNum;
        TextView mDate;
        TextView mBackTotal;
        TextView level;
        TextView mMoneyL;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mDate = (TextView) itemView.findViewById(R.id.tv_time);
            mBackTotal = (TextView) itemView.findViewById(R.id.order_total);
            level= (TextView) itemView.findViewById(R.id.level);
            mMoneyL = (TextView) itemView.findViewById(R.id.order_extract_num);
        }

    }
}
