/*
 * A RecyclerView adapter that lists order products, showing each product's thumbnail, name, spec,
 * price and quantity. A tap on a row is passed to an optional OnItemClickListener along with the
 * row's position at the time of the tap. refreshView replaces the contents of the list given to
 * the constructor in place and redraws every row.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

/**
 * 退货商品列表
 */
public class RefundShopAdapter extends RecyclerView.Adapter<RefundShopAdapter.NormalTextViewHolder>{
 
    private final LayoutInflater mLayoutInflater;
    /**
     * This is the same list object the caller passed in, so changes made here and by the caller
     * are seen by both.
     */
    public List<OrderProductEntity> mItem;
    private final Context mContext;
 
    public RefundShopAdapter(Context context,
                    List<OrderProductEntity> data) {
        mItem = data;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
 
    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater
                .inflate(R.layout.item_refund_appliaction, parent, false);
        return new NormalTextViewHolder(v);
    }
    /**
     * Clears and refills the existing list rather than swapping in the new one. If the same list
     * object is passed in, clear empties it first and nothing is added back.
     */
    public void refreshView(List<OrderProductEntity> list) {
        mItem.clear();
        mItem.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * 设置Item点击监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }
 
    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, int position) {
        // Every field is set on each bind, so a reused holder shows nothing left over from its
        // earlier item.
        ImageUtils.displayForImage(mContext,AppInfo.IMGURL+mItem.get(position).getProductLeadLittle(),holder
                .mGoods_image);
        holder.mGoods_name.setText(""+mItem.get(position).getProductName());
        holder.tv_guige.setText(""+mItem.get(position).getSpecInfo());
        holder.mGoods_price.setText("\uffe5"+mItem.get(position).getMoneyAmount());
        holder.mTv_num.setText("X"+mItem.get(position).getNumber());

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mItem == null ? 0 : mItem.size();
    }

    /**
     * The holder is an inner class so that it can read the adapter's current mListener. It
     * registers itself once as the row's click handler, and getLayoutPosition gives the row's
     * position when the tap happens rather than when it was bound.
     */
    class NormalTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView mGoods_image;
        private TextView mGoods_name;
        private TextView tv_guige;
        private TextView mGoods_price;
        private TextView mTv_num;
      public NormalTextViewHolder(View itemView) {
          super(itemView);
          mGoods_image = (ImageView) itemView.findViewById(R.id.goods_image);
          mGoods_name = (TextView) itemView.findViewById(R.id.goods_name);
          mGoods_price = (TextView) itemView.findViewById(R.id.goods_price);
          mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
          tv_guige = (TextView) itemView.findViewById(R.id.tv_guige);
          itemView.setOnClickListener(this);
      }
      @Override
      public void onClick(View view) {
          if(mListener!=null){
              mListener.onClick(view,getLayoutPosition());
          }
      }
  }
 
    /**
     * While this is null, row taps are ignored.
     */
    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onClick(View view, int postion);
    }
}
