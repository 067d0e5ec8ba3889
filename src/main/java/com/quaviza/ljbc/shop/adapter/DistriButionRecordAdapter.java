/*
 * Lists distribution withdrawal records, showing each amount with a ￥ sign, the apply time and a
 * status label chosen from the record's status code. The four int constants name those codes and
 * are compared against the status after it passes through Integer.valueOf. Tapping a row opens
 * RecommendDetailActivity with the record's apply id as a string extra.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.RecommendDetailActivity;
import com.quaviza.ljbc.shop.response.WithdrawApplyDetail;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.List;

/**
 * <p>
 * Description:分销提现记录Adapter
 */

public class DistriButionRecordAdapter extends RecyclerView.Adapter<DistriButionRecordAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<WithdrawApplyDetail> recordListData;
    private Context mContext;
    /**
     * 申请提现
     */
    public static final int apply = 1;
    /**
     * 审核成功
     */
    public static final int auditingSuccess = 2;
    /**
     * 审核失败
     */
    public static final int auditingFail = 3;
    /**
     * 已转账
     */
    public static final int transferAccounts = 4;
    static class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView mRecordItemTime;
        TextView mRecordItemMoney;
        TextView mRecordItemStute;
        LinearLayout layout;
        
        public ViewHolder(View view) {
            super(view);
            mRecordItemMoney = (TextView) view.findViewById(R.id.recordItemMoney);
            mRecordItemTime = (TextView) view.findViewById(R.id.recordItemTime);
            mRecordItemStute = (TextView) view.findViewById(R.id.recordItemStute);
            layout = view.findViewById(R.id.layout);
        }
    }
    
    public DistriButionRecordAdapter(Context context, List<WithdrawApplyDetail> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.recordListData = list;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.distribution_record_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The amount is formatted by NumFormat.doubleForm first, and only then gets the ￥ prefix.
        holder.mRecordItemMoney.setText("￥" +  NumFormat.doubleForm(recordListData.get(position).getApplyMoney()));
        // The pattern "yyyy.MM.dd HH:mm" gives a dotted date followed by a 24-hour time.
        holder.mRecordItemTime.setText(TimeUtils.timeStamp2Date(recordListData.get(position).getApplyTime(), "yyyy.MM.dd HH:mm"));
        // Integer.valueOf returns a boxed Integer; comparing it with == against an int constant
        // unboxes it, so the check is by value.
        if (Integer.valueOf(recordListData.get(position).getWrStatus()) == apply) {
            holder.mRecordItemStute.setText("申请提现");
        } else if (Integer.valueOf(recordListData.get(position).getWrStatus()) == auditingSuccess) {
            holder.mRecordItemStute.setText("审核成功");
        } else if (Integer.valueOf(recordListData.get(position).getWrStatus()) == auditingFail) {
            holder.mRecordItemStute.setText("审核失败");
        } else {
            holder.mRecordItemStute.setText("提现成功");
        }
        // The listener is set on the inner layout rather than the row view, so only taps on that
        // layout open the detail screen.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, RecommendDetailActivity.class);
                // applyId is sent as a String by appending an empty string.
                intent.putExtra("applyId", recordListData.get(position).getApplyId() + "");
                mContext.startActivity(intent);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return recordListData.size();
    }
}
