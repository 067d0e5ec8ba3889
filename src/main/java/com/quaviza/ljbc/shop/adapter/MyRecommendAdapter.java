/*
 * Lists recommended members with an avatar, name and total rebate. A tap on a row opens
 * MyAchievementDetailActivity for that member. The avatar URL is built by prefixing AppInfo.IMGURL
 * to the member's head image path, and ImageUtils.display3 loads it. The list passed to the
 * constructor is kept by reference and drives the row count and every bind.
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

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.MyAchievementDetailActivity;
import com.quaviza.ljbc.shop.response.MyRecommendResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendAdapter extends RecyclerView.Adapter<MyRecommendAdapter.ViewHolder> {
    /**
     * The empty default is replaced by the constructor's argument, so the caller's list is what
     * getItemCount counts.
     */
    private List<MyRecommendResponse.RowsBean.MyRecommendListBean> listBeans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;


    public MyRecommendAdapter(Context context, List<MyRecommendResponse.RowsBean.MyRecommendListBean> listBeans) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.second_downline, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image path from the row is appended directly to the image base URL.
        ImageUtils.display3(holder.head, AppInfo.IMGURL + listBeans.get(position).getHeadImg(), true);
        holder.name.setText(listBeans.get(position).getName());
        // The rebate is a boxed Double. Concatenating it with "" gives the string that doubleForm
        // formats.
        Double rebate = listBeans.get(position).getRebateTotal();
        holder.money.setText("￥" + NumFormat.doubleForm(rebate + ""));
        // position is final, so the listener opens the detail page of the member bound at this
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyAchievementDetailActivity.class);
                // Both extras are built by appending "", so the detail activity receives them as
                // strings, and a null value arrives as the text "null".
                intent.putExtra("memberId", listBeans.get(position).getMemberId() + "");
                intent.putExtra("name", listBeans.get(position).getName() + "");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Keeps the name, rebate and avatar views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        ImageView head;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            money = (TextView) itemView.findViewById(R.id.tv_rebate);
            head = (ImageView) itemView.findViewById(R.id.im_portrait);
        }
    }
}
