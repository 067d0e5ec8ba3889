/*
 * Shows a list of plain strings using the home_hot_item layout, which HomeHotAdapter also
 * inflates. Only the name view is filled; the image and price views are looked up but keep
 * whatever the layout defines.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;

import java.util.List;

public class HomePinAdapter extends RecyclerView.Adapter<HomePinAdapter.ViewHolder> {

    private Context mContext;
	/**
	 * Held by reference. Each string becomes one row, in list order.
	 */
	private List<String> list;
	private LayoutInflater inflater;

	public HomePinAdapter(List<String> list, Context context) {

		this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
	}




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_hot_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
		// No click listener is attached, so tapping a row here does nothing.
		holder.mHome_pin_item_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mHome_pin_item_img;
		TextView mHome_pin_item_name,mHome_pin_item_price;

        public ViewHolder(View itemView) {
            super(itemView);
			mHome_pin_item_img= (ImageView) itemView.findViewById(R.id.home_pin_item_img);
			mHome_pin_item_name = (TextView) itemView.findViewById(R.id.home_pin_item_name);
			mHome_pin_item_price= (TextView) itemView.findViewById(R.id.home_pin_item_price);

        }
    }


}
