/*
 * Drives a picture grid: up to selectMax picture cells from the LocalMedia list, then one add cell
 * while the list is under the cap. The add cell and each delete button report to
 * onAddPicClickListener, with type 0 for add and 1 for delete. The adapter edits no list itself,
 * so the listener owns adds and removals.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaviza.ljbc.shop.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on picture cells, 9 unless setSelectMax changes it; it also decides whether the add cell
     * appears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object, not a copy, and does not redraw; call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * List size capped at selectMax, e.g. 12 pictures with a cap of 9 shows 9.
     */
    int shownCount() {
        return Math.min(list.size(), selectMax);
    }

    @Override
    public int getItemCount() {
        int shown = shownCount();
        // One extra cell while under the cap: 3 pictures with a cap of 9 gives 4 cells, while 9 or
        // more gives exactly 9.
        return list.size() < selectMax ? shown + 1 : shown;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the add cell.
        return position >= shownCount() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageDrawable(null);
            holder.mImg.setVisibility(View.GONE);
            holder.mAdd.setVisibility(View.VISIBLE);
            holder.mDel.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        // The position is read at click time, since cells shift after adds and
                        // deletes.
                        mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                    }
                }
            });
            return;
        }
        holder.mImg.setVisibility(View.VISIBLE);
        holder.mAdd.setVisibility(View.GONE);
        holder.mDel.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(pathOf(list.get(position))).centerCrop().into(holder.mImg);
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Skips cells already being removed, and positions past the end after the list
                // shrank.
                if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                    return;
                }
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick(1, index);
                }
                // Redraws from whatever the list holds once the listener returns.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    /**
     * Uses the compressed file first, then the cropped one, then the original path; each is used
     * only when its flag is set and its path is non-null.
     */
    private String pathOf(LocalMedia media) {
        if (media.isCompressed() && media.getCompressPath() != null) {
            return media.getCompressPath();
        } else if (media.isCut() && media.getCutPath() != null) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mAdd;
        TextView mDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_grid_pic);
            mAdd = (TextView) view.findViewById(R.id.tv_grid_add);
            mDel = (TextView) view.findViewById(R.id.tv_grid_del);
        }
    }
}
