/*
 * Feeds a ListView of MerchandiseTagEntity names and highlights one selected row, white with red
 * text, against grey rows for the rest. updateAll swaps the contents and resets the highlight to
 * the first row, and updateSelected moves it; both redraw at once.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.model.MerchandiseTagEntity;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MerchandiseTagEntity> mData;
    /**
     * Index of the highlighted row: 0 at the start and again after each updateAll.
     */
    private int mSelected = 0;

    public LeftAdapter(Context context, List<MerchandiseTagEntity> data) {
        mInflater = LayoutInflater.from(context);
        // The list is kept and later cleared and refilled in place, so it must be mutable.
        mData = data;
    }

    public void updateAll(List<MerchandiseTagEntity> data) {
        // Copies before clearing, so passing mData itself does not empty the source first; a null
        // argument leaves an empty list.
        List<MerchandiseTagEntity> copy = data == null ? new ArrayList<MerchandiseTagEntity>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        mSelected = 0;
        notifyDataSetChanged();
    }

    public void updateSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MerchandiseTagEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_left_category, parent, false);
        }
        // Looked up on every call, recycled or not, since no holder caches the TextView.
        name = (TextView) convertView.findViewById(R.id.tv_left_category);
        name.setText(mData.get(position).getName());
        if (position == mSelected) {
            convertView.setBackgroundColor(Color.WHITE);
            name.setTextColor(Color.parseColor("#F23030"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
