/*
 * Supplies a sticky-header list of merchandise. Each row shows a product's name, image, price, and
 * sales and review counts. Rows whose cId parses to the same number are grouped under one header,
 * which shows the category name and a count. update and updateAll change the shared list in place
 * and then notify the view so it redraws.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.model.MerchandiseEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RightAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so update and updateAll change that same list.
     */
    private List<MerchandiseEntity> mData;

    public RightAdapter(@NonNull Context context, @NonNull List<MerchandiseEntity> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * Replaces a single entry, so position must already exist in the list.
     */
    public void update(int position, MerchandiseEntity dish) {
        mData.set(position, dish);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object. Passing that same list in would leave it empty.
     */
    public void updateAll(List<MerchandiseEntity> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.right_header, null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header takes the category name and length from the entry at the position it is
        // given, so every entry sharing a header id should carry the same values. For example, a
        // length of 5 shows as "(5)".
        headerViewHolder.mHeader_title.setText(mData.get(position).getcName());
        headerViewHolder.mHeader_num.setText("("+mData.get(position).getLength()+")");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is cId parsed as an integer, and neighbouring rows with the same id share
        // one sticky header. A cId that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(mData.get(position).getcId());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MerchandiseEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.right_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTv_title.setText(mData.get(position).getProductName());
        // The image is loaded only when both the product and its master image exist. Otherwise an
        // empty URL is passed.
        if (mData.get(position).getProduct()!=null&&mData.get(position).getProduct().getMasterImg()!=null){
            ImageUtils.displayForImage(mContext, AppInfo.IMGURL+mData.get(position).getProduct().getMasterImg(), viewHolder.mIv_img);
        }else {
            ImageUtils.displayForImage(mContext,"", viewHolder.mIv_img);
        }

        // The price falls back to empty text, which also clears any price left in a recycled row.
        if (mData.get(position).getProduct()!=null&&mData.get(position).getProduct().getMalMobilePrice()!=null){
            viewHolder.mTv_jiage.setText("" + mData.get(position).getProduct().getMalMobilePrice());
        }else {
            viewHolder.mTv_jiage.setText("");
        }

        // The sales line needs all three values. For example, virtualSales 12 and commentsNumber 3
        // give "已售 12件 评价3条"; if any value is missing the line is blank.
        if (mData.get(position).getProduct()!=null&&mData.get(position).getProduct().getVirtualSales()!=null&&mData.get(position).getProduct().getCommentsNumber()!=null){
            viewHolder.mTv_message.setText("已售 "+mData.get(position).getProduct().getVirtualSales()+"件"+" "+"评价"+mData.get(position).getProduct().getCommentsNumber()+"条");
        }else {
            viewHolder.mTv_message.setText("");
        }
        return convertView;
    }

    /**
     * Holds the header's title and count views. getHeaderView stores it as the view's tag so a
     * reused header skips findViewById.
     */
    class HeaderViewHolder {
        private TextView mHeader_title;
        private TextView mHeader_num;

        public HeaderViewHolder(View convertView) {
            mHeader_title = (TextView) convertView.findViewById(R.id.header_title);
            mHeader_num = (TextView) convertView.findViewById(R.id.header_num);
        }
    }

    /**
     * Holds a row's image, title, message and price views, and is stored as the tag so getView can
     * rebind a reused row.
     */
    class ViewHolder {
        private ImageView mIv_img;
        private TextView mTv_title;
        private TextView mTv_message;
        private TextView  mTv_jiage;

        public ViewHolder(View convertView) {
            mIv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mTv_message = (TextView) convertView.findViewById(R.id.tv_message);
            mTv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
        }
    }
}
