/*
 * Binds a list of Product search results into RecyclerView rows. Each row shows an image loaded
 * from AppInfo.IMGURL plus the product's master image path, the name parsed as HTML, the mobile
 * price and a sales-and-comments line. Tapping a row first reports the tap to an optional
 * OnItemClickListener with the row position and product id. It then opens ShowWebActivity on the
 * product's page under AppInfo.URL. refreshView swaps in a new list and redraws every row.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.model.Product;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.NormalTextViewHolder> {

    /**
     * Rows index straight into this list, and getItemCount calls size() on it, so it must be
     * non-null.
     */
    private List<Product> mItem;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Optional; while it is null, taps skip the callback but still open the product page.
     */
    private OnItemClickListener mListener;

    public SearchRecyclerViewAdapter(Context context, List<Product> data) {
        this.mItem = data;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_search, parent, false);
        return new NormalTextViewHolder(itemView);
    }

    public void refreshView(List<Product> data) {
        this.mItem = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        ImageUtils.displayForImage(mContext, AppInfo.IMGURL+mItem.get(position).getMasterImg(), holder.mIv_img);
        // Appending "" turns a null name into the text "null" rather than passing null to
        // Html.fromHtml.
        holder.mTv_name.setText(Html.fromHtml(mItem.get(position).getName1()+""));

        holder.mTv_jiage.setText("￥"+mItem.get(position).getMalMobilePrice());

        // A null virtual sales value shows as 0, so the line reads "销量：0 评价：" followed by the
        // comments number.
        String virtualSales; if(mItem.get(position).getVirtualSales()!=null){
            virtualSales=mItem.get(position).getVirtualSales();
        }else {
            virtualSales="0";
        }
        holder.mTv_textnum.setText("销量："+virtualSales+" 评价："+mItem.get(position).getCommentsNumber());
        // This listener replaces the one the holder set on the same view in its constructor, so it
        // hands the click on to the holder first, which tells a registered listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
                Log.i("ssss", position+"holderPosition()");
                Intent intent = new Intent();
                intent.setClass(mContext, ShowWebActivity.class);
                // The page address is AppInfo.URL + "product/" + id + ".html", so an id of 42
                // gives a path ending in product/42.html.
                intent.putExtra("url", AppInfo.URL+"product/"+ mItem.get(position).getId()+".html");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }

    public interface OnItemClickListener {
        /**
         * pos is the layout position, and goodId is the getId() value of the product at that
         * position.
         */
        void onClick(View view ,int pos, int goodId );
    }

    /**
     * Declared as an inner, non-static class so that onClick can read the adapter's mListener and
     * mItem.
     */
    class NormalTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIv_img;

        private TextView mTv_name;

        private TextView mTv_jiage;

        private TextView mTv_textnum;
        public NormalTextViewHolder(View itemView) {
            super(itemView);

            mIv_img = (ImageView) itemView.findViewById(R.id.iv_img);

            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);

            mTv_jiage = (TextView) itemView.findViewById(R.id.tv_jiage);

            mTv_textnum = (TextView) itemView.findViewById(R.id.tv_textnum);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener!=null){
                // getLayoutPosition gives the row's position as currently laid out, and the same
                // value picks the product whose id is reported.
                mListener.onClick(v, getLayoutPosition(),mItem.get( getLayoutPosition()).getId());
                Log.i("ssss", getLayoutPosition()+"getLayoutPosition()");
            }
        }
    }
}
