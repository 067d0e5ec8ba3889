/*
 * Fills performance-order rows with the order number, creation day and three money amounts
 * formatted by NumFormat.doubleForm. It also shows a level label and scale, and the user's own
 * rebate. The stored "level" value, read through SPUtils with an empty default, picks which grade
 * scale is shown and whether the ticheng row is visible. The list from the constructor is used
 * directly, so its size and contents drive every bind.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.response.MyPerformanceDetailResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.SPUtils;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.List;

public class MyPerformanceAdapter extends RecyclerView.Adapter<MyPerformanceAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Order rows from the response, held by reference; getItemCount and onBindViewHolder both
     * index into it.
     */
    List<MyPerformanceDetailResponse.RowsBean.MyperformanceOrderBean> fxOrderList;
    String OrderPrice;
    String Pushmoney;
    String xRatio;
    String time;
    private String type;
    public MyPerformanceAdapter(Context context, List<MyPerformanceDetailResponse.RowsBean.MyperformanceOrderBean> rows) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.fxOrderList = rows;
        this.type = type;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.achievement_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mOrderNum.setText("订单号："+ fxOrderList.get(position).getOrderSn());
        // The creation time is reformatted only when present. Otherwise the date is set to an
        // empty string, so a recycled holder never keeps an earlier row's date.
        time = fxOrderList.get(position).getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            time = TimeUtils.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
            time = TimeUtils.timeStamp2Date(time, "yyyy.MM.dd");
            holder.mDate.setText(time);
        } else holder.mDate.setText("");
        // Each number is concatenated with "" so doubleForm receives a string, and the result is
        // prefixed with the currency sign.
        holder.mMoneyTotal.setText("￥"+ NumFormat.doubleForm(fxOrderList.get(position).getOrderPrice()+""));
        holder.mOrderGain.setText("￥"+ NumFormat.doubleForm(fxOrderList.get(position).getOrderProfits()+""));
        holder.order_extract.setText("￥"+ NumFormat.doubleForm(fxOrderList.get(position).getRebateTotal()+""));
        // Only a stored level of "1" takes this branch. Any other value, including the empty
        // default, falls to the second-level branch. The scale is multiplied by 100 before "%" is
        // appended, so 0.5 shows as "50.0%".
        if (((String) SPUtils.get(mContext, "level", "")).equals("1")) {
            holder.level.setText("一级");
            holder.ticheng.setVisibility(View.GONE);
            holder.proportion.setText(fxOrderList.get(position).getGrade1Scale()*100+"%");
        } else {
            holder.level.setText("二级");
            // The ticheng row is shown or hidden on every bind, because a recycled holder keeps
            // its last visibility.
            holder.ticheng.setVisibility(View.VISIBLE);
            holder.proportion.setText(fxOrderList.get(position).getGrade2Scale()*100+"%");
        }
        // A negative rebate shows a fixed notice text instead of an amount; zero and positive
        // values are formatted like the other amounts.
        if (fxOrderList.get(position).getMyRebate()<0){
            holder.order_extract_num.setText("进入退款/退货流程，提成金额计算中");
        }else
        holder.order_extract_num.setText("￥"+NumFormat.doubleForm(fxOrderList.get(position).getMyRebate()+""));
    }

    @Override
    public int getItemCount() {
        return fxOrderList.size();
    }
    /**
     * Holds the row's nine views, each looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mOrderNum;
        TextView mDate;
        TextView mMoneyTotal;
        TextView mOrderGain;
        TextView order_extract;
        TextView level;
        TextView proportion;
        TextView order_extract_num;
        LinearLayout ticheng;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mDate = (TextView) itemView.findViewById(R.id.tv_time);
            mMoneyTotal = (TextView) itemView.findViewById(R.id.order_total);
            mOrderGain = (TextView) itemView.findViewById(R.id.order_gain);
            order_extract= (TextView) itemView.findViewById(R.id.order_extract);
            level= (TextView) itemView.findViewById(R.id.level);
            proportion= (TextView) itemView.findViewById(R.id.proportion);
            order_extract_num= (TextView) itemView.findViewById(R.id.order_extract_num);
            ticheng= (LinearLayout) itemView.findViewById(R.id.ticheng);
        }

    }
}
