/*
 * Turns a list of commission order records into list rows. Each row shows the order number and the
 * creation date shortened to a dotted day form. It also shows the order price, profit and rebate
 * total as ¥ amounts. The level label is always the same, and a share percentage is derived from
 * grade2Scale. The row shows the member's own rebate, or a pending notice when that rebate is
 * negative.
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
import com.quaviza.ljbc.shop.response.NResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<NResponse.RowsBean.FxOrderListBean> fxOrderList;
    /**
     * Scratch value reused by each bind; it carries nothing from one row to the next.
     */
    String time;
    String OrderPrice;
    String xRatio;
    String Pushmoney;
    private String type;

    public AchievementAdapter(Context context, List<NResponse.RowsBean.FxOrderListBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The adapter keeps the caller's list, so getItemCount and binding follow whatever that
        // list holds.
        fxOrderList = list;
        this.type = type;
    }

    @Override
    public AchievementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.achievement_item, parent, false);
        AchievementAdapter.ViewHolder holder = new AchievementAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AchievementAdapter.ViewHolder holder, final int position) {
        holder.mOrderNum.setText("订单号："+fxOrderList.get(position).getOrderSn());
        time =fxOrderList.get(position).getCreateTime();
        // An empty or null creation time leaves the date blank instead of being parsed.
        if (!TextUtils.isEmpty(time)){
            // The time is converted twice: first from the server's "yyyy-MM-dd HH:mm:ss" text to a
            // timestamp, then from that timestamp to "yyyy.MM.dd".
            time=TimeUtils.date2TimeStamp(time,"yyyy-MM-dd HH:mm:ss");
            time=TimeUtils.timeStamp2Date(time,"yyyy.MM.dd");
            holder.mDate.setText(time);
        }else {
            holder.mDate.setText("");
        }
        holder.mMoneyTotal.setText("￥"+NumFormat.doubleForm(""+fxOrderList.get(position).getOrderPrice()));
        holder.mOrderGain.setText("￥"+NumFormat.doubleForm(""+fxOrderList.get(position).getOrderProfits()));
        holder.order_extract.setText("￥"+NumFormat.doubleForm(""+fxOrderList.get(position).getRebateTotal()));//提成金额
        holder.level.setText("二级");
        String grade2Scale=NumFormat.doubleForm(""+fxOrderList.get(position).getGrade2Scale());
        // The share is the rest of grade2Scale as a percentage: a scale formatted as "0.3" gives
        // (1 - 0.3) * 100 = 70, which is formatted again before "%" is appended. A formatted
        // string that Double cannot parse throws here.
        String proportion=NumFormat.doubleForm(""+ (1-(new Double(grade2Scale)))*100);
        holder.proportion.setText(proportion+"%");
        // A negative rebate stands for an order in the refund or return process, so a notice is
        // shown in place of an amount.
        if (fxOrderList.get(position).getMyRebate() < 0) {
            holder.order_extract_num.setText("进入退款/退货流程，提成金额计算中");
        }else {
            holder.order_extract_num.setText("￥" + NumFormat.doubleForm("" + fxOrderList.get(position).getMyRebate()));
        }
    }

    @Override
    public int getItemCount() {
        return fxOrderList.size();
    }


    /**
     * Caches the row's text views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNum;
        TextView mDate;
        TextView mMoneyTotal;
        TextView mOrderGain;
        TextView order_extract;
        TextView level;
        TextView  proportion;
        TextView order_extract_num;


        public ViewHolder(View view) {
            super(view);
            mOrderNum=view.findViewById(R.id.tv_order_num);
            mDate=view.findViewById(R.id.tv_time);
            mMoneyTotal=view.findViewById(R.id.order_total);
            mOrderGain=view.findViewById(R.id.order_gain);
            order_extract=view.findViewById(R.id.order_extract);
            level=view.findViewById(R.id.level);
            proportion=view.findViewById(R.id.proportion);
            order_extract_num=view.findViewById(R.id.order_extract_num);


        }
    }
}
