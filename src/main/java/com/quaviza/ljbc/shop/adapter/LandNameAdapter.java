/*
 * Lists land names for the user to pick from and returns the chosen land's id to whatever started
 * LandNameActivity. A tap puts the id into a result Intent under "landId", sets RESULT_OK on the
 * activity and finishes it. The adapter therefore works only when its context is that activity.
 */
package com.quaviza.ljbc.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.LandNameActivity;
import com.quaviza.ljbc.shop.response.MyFarmResponse;

import java.util.ArrayList;
import java.util.List;

public class LandNameAdapter extends RecyclerView.Adapter<LandNameAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<MyFarmResponse.RowsBean.ShareLandListBean> listBeans = new ArrayList<>();

    /**
     * Holds the last tapped id as a string; each click overwrites it before sending it.
     */
    String id = "";

    public LandNameAdapter(Context context, List<MyFarmResponse.RowsBean.ShareLandListBean> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.land_name_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(LandNameAdapter.ViewHolder holder, final int position) {
        holder.name.setText(listBeans.get(position).getLandName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" converts the id to a string.
                id = listBeans.get(position).getLandId() + "";

                // The context is cast to LandNameActivity below, so any other Context throws
                // ClassCastException on tap. The returned Intent carries only the "landId" extra.
                Intent intent = new Intent();
                intent.putExtra("landId", id);
                ((LandNameActivity) mContext).setResult(Activity.RESULT_OK, intent);
                ((LandNameActivity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces the list reference only; no change notification is sent from here.
     */
    public void setOrdersList(List<MyFarmResponse.RowsBean.ShareLandListBean> ordersList) {
        listBeans = ordersList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv);

        }
    }

}
