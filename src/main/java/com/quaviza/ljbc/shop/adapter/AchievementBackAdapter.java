/*
 * Turns a list of returned-order records into list rows. Each row shows the order number and the
 * creation date shortened to a dotted day form. It also shows the order price as a ¥ total. The
 * level label and the commission amount are the same for every row.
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
import com.quaviza.ljbc.shop.response.BResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.List;

public class AchievementBackAdapter extends RecyclerView.Adapter<AchievementBackAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<BResponse.RowsBean.FxOrderListBean> fxOrderList;
    /**
     * Scratch value reused by each bind; it carries nothing from one row to the next.
     */
    String time;
    String OrderPrice;
    String xRatio;
    String Pushmoney;
    private String type;

    public AchievementBackAdapter(Context context, List<BResponse.RowsBean.FxOrderListBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        fxOrderList = list;
        this.type = type;
    }

    @Override
    public AchievementBackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.achievement_back_item, parent, false);
        AchievementBackAdapter.ViewHolder holder = new AchievementBackAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AchievementBackAdapter.ViewHolder holder, final int position) {
        holder.mOrderNum.setText("订单号："+fxOrderList.get(position).getOrderSn());
        time =fxOrderList.get(position).getCreateTime();
        // An empty or null creation time leaves the date blank instead of being parsed.
        if (!TextUtils.isEmpty(time)){
            // The time is converted from "yyyy-MM-dd HH:mm:ss" text to a timestamp, then from that
            // timestamp to "yyyy.MM.dd".
            time=TimeUtils.date2TimeStamp(time,"yyyy-MM-dd HH:mm:ss");
            time=TimeUtils.timeStamp2Date(time,"yyyy.MM.dd");
            holder.mDate.setText(time);
        }else {
            holder.mDate.setText("");
        }
        // The order price is shown under the order_total view.
        holder.mBackTotal.setText("￥"+NumFormat.doubleForm(""+fxOrderList.get(position).getOrderPrice()));
        holder.level.setText("二级");
        // The commission is always shown as "0.00", without the ¥ sign used for the other amounts.
        holder.mMoneyL.setText("0.00");
    }

    @Override
    public int getItemCount() {
        return fxOrderList.size();
    }


    /**
     * Caches the row's text views once per inflated row; mMoneyL is the order_extract_num view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNum;
        TextView mDate;
        TextView mBackTotal;
        TextView level;
        TextView  mMoneyL;

        public ViewHolder(View view) {
            super(view);
            mOrderNum=view.findViewById(R.id.tv_order_num);
            mDate=view.findViewById(R.id.tv_time);
            mBackTotal=view.findViewById(R.id.order_total);
            level=view.findViewById(R.id.level);
            mMoneyL=view.findViewById(R.id.order_extract_num);

        }
    }
}
