/*
 * Shows shared farm-land entries in a RecyclerView, with one fixed header row placed ahead of
 * them. getItemViewType marks position 0 with 777 and every other position with 888, and
 * onCreateViewHolder picks the header or land layout by that code. onBindViewHolder reads land
 * data at position - 1 to step past the header. Tapping the header opens ShowWebActivity on a
 * fixed farm-land page under AppInfo.URL, while tapping a land opens FarmCommodityActivity with
 * that land's id and name.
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
import com.quaviza.ljbc.shop.activity.FarmCommodityActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.response.ShareResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor overwrites this initial list, so the list passed there must be non-null for
     * getItemCount.
     */
    private List<ShareResponse.RowsBean.ShareFarmLandListBean> listBeans=new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public ShareAdapter(Context context, List<ShareResponse.RowsBean.ShareFarmLandListBean> listBeans){
        this.mContext=context;
        inflater=LayoutInflater.from(context);
        this.listBeans=listBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 777 is the code that getItemViewType returns for position 0, the header.
        if (viewType == 777) {
            View inflate = inflater.inflate(R.layout.share_layout_item1, parent, false);
            return new HeadHolder(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.share_layout_item, parent, false);
            return new LandHolder(inflate);
        }
    }




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("url", AppInfo.URL+"resources/h5/farm-land/logo.html");
                    intent.setClass(mContext,ShowWebActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        // Land rows start at adapter position 1, so position 3 shows listBeans.get(2).
        if (holder instanceof LandHolder){
            ((LandHolder) holder).mName.setText(listBeans.get(position - 1).getLandName());
            ((LandHolder) holder).mContent.setText(listBeans.get(position - 1).getLandInfo());
            ImageUtils.displayForImage22(mContext,AppInfo.IMGURL+listBeans.get(position - 1).getLandImgUrl(), ((LandHolder) holder).mIm,5);
            // One intent is built per bind and captured by the listener, which fills in its extras
            // only when the row is tapped.
            final Intent intent = new Intent();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The land id is sent as a string extra under landId, together with the land
                    // name.
                    intent.putExtra("landId",listBeans.get(position - 1).getId()+"");
                    intent.putExtra("landName",listBeans.get(position - 1).getLandName());
                    intent.setClass(mContext,FarmCommodityActivity.class);
                    mContext.startActivity(intent);


                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still gives a count of 1 and shows only the
        // header.
        return listBeans.size() + 1;
    }

    /**
     * Only swaps the list reference; rows change on screen once the caller runs a notify method
     * such as notifyDataSetChanged.
     */
    public void setOrdersList(List<ShareResponse.RowsBean.ShareFarmLandListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always sits at position 0, and every later position is a land row.
        if (position == 0) {
            return 777;
        } else {
            return 888;
        }
    }


    static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View inflate) {
            super(inflate);
        }
    }

    static class LandHolder extends RecyclerView.ViewHolder {
        TextView mContent;
        TextView mName;
        ImageView mIm;

        public LandHolder(View inflate) {
            super(inflate);
            mContent = (TextView) inflate.findViewById(R.id.tv_des);
            mIm = (ImageView) inflate.findViewById(R.id.iv);
            mName = (TextView)inflate.findViewById(R.id.tv_name);

        }
    }

}
