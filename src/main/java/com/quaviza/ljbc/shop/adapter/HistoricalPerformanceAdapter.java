/*
 * Shows historical performance settlement records in a RecyclerView, one row per bean, and opens
 * HistoricalPerformanceDetailActivity when a row is tapped. The list comes from the constructor or
 * from setOrdersList and is read on every bind, so the adapter holds a reference to the caller's
 * list. Each bind fills the order number, a start–end date range and the final amount from the
 * bean at that position.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.HistoricalPerformanceDetailActivity;
import com.quaviza.ljbc.shop.response.MyHistoryPermanceResponse;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:历史业绩主单
 */

public class HistoricalPerformanceAdapter extends RecyclerView.Adapter<HistoricalPerformanceAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty, but the constructor replaces it with the passed list, so a null argument makes
     * getItemCount throw.
     */
    private List<MyHistoryPermanceResponse.RowsBean.HistoryPerformanceListBean> listBeans = new ArrayList<>();
    /**
     * Scratch fields that each bind overwrites with the formatted start and end of the row being
     * bound; nothing in them carries over from one row to the next.
     */
    String start;
    String end;

    public HistoricalPerformanceAdapter(Context context, List<MyHistoryPermanceResponse.RowsBean.HistoryPerformanceListBean> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_performance_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(HistoricalPerformanceAdapter.ViewHolder holder, final int position) {
        // Created on each bind and filled only inside the click handler, so it carries the BillId
        // and Sn of this position to the detail screen.
        final Intent intent = new Intent();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "BillId" and "Sn" are the extra keys that the detail activity receives.
                intent.putExtra("BillId", listBeans.get(position).getBillId());
                intent.putExtra("Sn", listBeans.get(position).getSn());
                intent.setClass(mContext, HistoricalPerformanceDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.mOrderNum.setText("结算单号:" + listBeans.get(position).getSn());
        // Both timestamps go through TimeUtils.timeStamp2Date with a null pattern and are then
        // joined with a full-width tilde, giving "start～end".
        start = TimeUtils.timeStamp2Date(listBeans.get(position).getStartTime(), null);
        end = TimeUtils.timeStamp2Date(listBeans.get(position).getEndTime(), null);
        holder.mDate.setText(start + "～" + end);
        holder.mMoney.setText("金额：￥" + listBeans.get(position).getFinalMoney());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Only swaps the list reference. Nothing here notifies the RecyclerView, so rows change only
     * after a notify call on the adapter.
     */
    public void setOrdersList(List<MyHistoryPermanceResponse.RowsBean.HistoryPerformanceListBean> ordersList) {
        listBeans = ordersList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNum;
        TextView mMoney;
        TextView mDate;
        /**
         * Looked up in the holder but never set in onBindViewHolder.
         */
        ImageView mArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mDate = (TextView) itemView.findViewById(R.id.tv_date);
            mArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
