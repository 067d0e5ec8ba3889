/*
 * Shows a read-only grid of review pictures in a RecyclerView. Each cell is inflated from one
 * layout, its delete area is hidden, and its image is loaded from AppInfo.IMGURL joined with the
 * picture's path. A listener registered through setOnItemClickListener is attached to cells as
 * they are created and reports the cell's current position.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.response.ViewAppraiseResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 只读展示评价图片的九宫格Adapter
 */
public class ViewGridImageAdapter extends RecyclerView.Adapter<ViewGridImageAdapter.ViewHolder> {
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    protected OnItemClickListener mItemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<ViewAppraiseResponse.Pic> list = new ArrayList<>();
    private int selectMax = 9; //展示图片最大数量
    private Context mContext;




    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


    public ViewGridImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Swaps in the caller's list without notifying the adapter, so the caller refreshes it
     * afterwards; the list must not be null, since getItemCount calls size on it.
     */
    public void setList(List<ViewAppraiseResponse.Pic> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Both branches return the full size, so every picture in the list gets a cell whatever
        // selectMax holds.
        if (list.size() < selectMax) {
            return list.size();
        } else {
            return list.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
            // Every cell is a picture cell; TYPE_CAMERA is never returned.
            return TYPE_PICTURE;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        //图片点击事件
        if (mItemClickListener != null) {
            // The handler is attached only when a listener was set before this holder was built,
            // so setOnItemClickListener has to come before the grid is laid out.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The position is read at click time, so it stays right after items move.
                        mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);

                }
            });

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Hidden on every bind because this grid only views pictures.
        holder.ll_del.setVisibility(View.GONE);
        if (list.size() > 0) {
            ViewAppraiseResponse.Pic pic = list.get(position);
            ImageUtils.displayForImage(mContext, AppInfo.IMGURL + pic.getImagePath(),holder.mImg);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }



    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }
}
