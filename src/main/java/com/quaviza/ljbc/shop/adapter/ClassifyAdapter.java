/*
 * Binds a list of category entries to a RecyclerView, each row showing the category name and an
 * image. The image URL is the prefix AppInfo.IMGURL joined to the entry's image path. Tapping a
 * row opens SearchActivity with a "fenlei" marker extra and the category id as a string, so the
 * search screen can look up that category.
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
import com.quaviza.ljbc.shop.activity.SearchActivity;
import com.quaviza.ljbc.shop.response.ClassifyResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ViewHolder> {
    
    /**
     * Backing list, stored as the caller's reference without a copy; getItemCount reads its size,
     * so it must not be null.
     */
    List<ClassifyResponse.RowsBean.CateListBean> fxOrderList;
    private LayoutInflater inflater;
    private Context mContext;
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView tv_fenlei;
        ImageView im_fenlei;
        
        public ViewHolder(View view) {
            super(view);
            tv_fenlei = view.findViewById(R.id.tv_fenlei);
            im_fenlei = view.findViewById(R.id.im_fenlei);
        }
    }
    
    public ClassifyAdapter(Context context, List<ClassifyResponse.RowsBean.CateListBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.fxOrderList = list;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.classify_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Name and image both come from the entry at this position, with the image URL built from
        // the fixed AppInfo.IMGURL prefix plus the entry's relative path.
        holder.tv_fenlei.setText(fxOrderList.get(position).getName());
        ImageUtils.displayForImage(mContext, AppInfo.IMGURL + fxOrderList.get(position).getImage(), holder.im_fenlei);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("fenlei", "fenlei");
                // The id is turned into a String by appending an empty string, so the receiving
                // screen has to read it as a String extra, not a number.
                intent.putExtra("fenleiId", fxOrderList.get(position).getId() + "");
                mContext.startActivity(intent);
            }
        });
        
    }
    
    @Override
    public int getItemCount() {
        return fxOrderList.size();
    }
}
