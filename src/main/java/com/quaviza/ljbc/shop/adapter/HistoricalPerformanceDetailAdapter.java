/*
 * Renders the line items of one historical performance settlement: order number, creation day,
 * member name, rebate ratio, order amount, commission and member level. The type string passed to
 * the constructor picks the label wording, and "3" switches the two amount labels to refund
 * wording. Numeric fields become strings by appending "", so each display step checks for both an
 * empty value and the literal "null" before formatting through NumFormat. Otherwise it shows a
 * blank or ￥0.00.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.response.MyHistoryPermanceDetailResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 历史业绩明细
 */

public class HistoricalPerformanceDetailAdapter extends RecyclerView.Adapter<HistoricalPerformanceDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<MyHistoryPermanceDetailResponse.RowsBean.HistoryPerformanceListBean> listBeans = new ArrayList<>();
    private String type;
    /**
     * Scratch fields reused across binds. Each bind writes them before reading them, so no value
     * leaks from one row into the next.
     */
    String OrderPrice, Pushmoney,xRatio, time;
    /**
     * Not read by onBindViewHolder.
     */
    double Ratio;

    public HistoricalPerformanceDetailAdapter(Context context, String type, List<MyHistoryPermanceDetailResponse.RowsBean.HistoryPerformanceListBean> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = data;
        this.type = type;
    }

    @NonNull
    @Override
    public HistoricalPerformanceDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.historical_performance_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoricalPerformanceDetailAdapter.ViewHolder holder, int position) {
        holder.mOrderNum.setText("订单号：" + listBeans.get(position).getOrderSn());
        // The create time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a timestamp string
        // and then reformatted as "yyyy.MM.dd", so only the day is shown.
        time=listBeans.get(position).getCreateTime();
        if (!TextUtils.isEmpty(time)){
            time=TimeUtils.date2TimeStamp(time,"yyyy-MM-dd HH:mm:ss");
            time=TimeUtils.timeStamp2Date(time,"yyyy.MM.dd");
            holder.mDate.setText(time);
        }else {
            // Cleared explicitly because the holder may be recycled from a row that had a date.
            holder.mDate.setText("");
        }
        // type must be non-null, since equals is called on it. Any value other than "3" leaves the
        // layout's own labels in place.
        if (type.equals("3")) {//退还
            holder.mTotalMoney.setText("退还总金额：");
            holder.mTMoney.setText("退还提成金额：");
        }
        // The rebate point goes through NumFormat.doubleFormZero and gets a percent sign; a value
        // of "5" shows as doubleFormZero("5") + "%". An empty value or "null" leaves the ratio
        // blank.
        xRatio = listBeans.get(position).getRebatePoint();

        if (!TextUtils.isEmpty(xRatio) && !xRatio.equals("null")) {
            holder.mRatio.setText(NumFormat.doubleFormZero(xRatio) + "%");
        } else {
            holder.mRatio.setText("");
        }

        holder.mName.setText(listBeans.get(position).getMemberName());

        // Appending "" turns a null value into the string "null". That is why the checks below
        // compare against "null". A null pushmoney therefore shows "￥0.00".
        OrderPrice = listBeans.get(position).getOrderPrice() + "";
        Pushmoney = listBeans.get(position).getPushmoney() + "";
        // A null order price becomes "null" and falls to the else branch, which shows "￥0.00". Any
        // other non-empty string goes through NumFormat.doubleForm and gets a "￥" prefix.
        if (!TextUtils.isEmpty(OrderPrice) && !OrderPrice.equals("null")) {
            //保留两位
            OrderPrice = NumFormat.doubleForm(OrderPrice);
            holder.mMoneyL.setText("￥" + OrderPrice);
        } else {
            holder.mMoneyL.setText("￥0.00");
        }
        if (!TextUtils.isEmpty(Pushmoney) && !Pushmoney.equals("null")) {
            Pushmoney = NumFormat.doubleForm(Pushmoney);
            holder.mMoneyR.setText("￥" + Pushmoney);
        } else {
            holder.mMoneyR.setText("￥0.00");
        }
        //1，2   标识1是直属，1级；2是非直属下，2级
        if ((listBeans.get(position).getLv() + "").equals("2")) {
            holder.mLevel.setText("二级");
        } else if ((listBeans.get(position).getLv() + "").equals("1")) {
            holder.mLevel.setText("一级");
        } else {
            holder.mLevel.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces the reference only; the RecyclerView is not notified here.
     */
    public void setOrdersList(List<MyHistoryPermanceDetailResponse.RowsBean.HistoryPerformanceListBean> ordersList) {
        listBeans = ordersList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNum;
        TextView mDate;
        TextView mName;
        TextView mRatio;
        TextView mMoneyL;
        TextView mMoneyR;
        TextView mLevel;
        /**
         * Label views whose text changes only when type is "3".
         */
        TextView mTotalMoney, mTMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mDate = (TextView) itemView.findViewById(R.id.tv_time);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mRatio = (TextView) itemView.findViewById(R.id.tv_ratio);
            mMoneyL = (TextView) itemView.findViewById(R.id.tv_money_left);
            mMoneyR = (TextView) itemView.findViewById(R.id.tv_money_right);
            mLevel = (TextView) itemView.findViewById(R.id.tv_level);

            mTotalMoney = (TextView) itemView.findViewById(R.id.tv_total_money);
            mTMoney = (TextView) itemView.findViewById(R.id.tv_tmoney);
        }
    }
}
