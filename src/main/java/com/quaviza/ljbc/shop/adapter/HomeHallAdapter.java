/*
 * Lists home-page halls. Each row shows a name and a logo image whose URL is AppInfo.IMGURL plus
 * the entity's homepage logo path. Tapping the logo opens ShowWebActivity on a library data page
 * built from the hall id.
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
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.model.HomeHallEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

public class HomeHallAdapter extends RecyclerView.Adapter<HomeHallAdapter.ViewHolder> {

    private Context mContext;
	/**
	 * Held by reference; getItemCount reads its size, so a null list throws there.
	 */
	private List<HomeHallEntity> list;
	private LayoutInflater inflater;

	public HomeHallAdapter(List<HomeHallEntity> list,Context context) {

		this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
	}




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_hall_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.home_hall_item_tv.setText(list.get(position).getName());

		// The logo path is appended to the base image URL with no separator added, so any needed
		// slash must come from one of the two parts.
		ImageUtils.displayForImage(mContext, AppInfo.IMGURL + list.get(position).getHomepageLogo(),holder.home_hall_item_img);
		// Only the image is clickable, not the whole row.
		holder.home_hall_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ShowWebActivity.class);
				// For an entity with id 7, the "url" extra is AppInfo.URL +
				// "H5/localLibraryData/listByLibraryID?libraryID=7".
				intent.putExtra("url", AppInfo.URL + "H5/localLibraryData/listByLibraryID?libraryID=" + list.get(position).getId());
				mContext.startActivity(intent);

			}
		});

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView home_hall_item_img;
		TextView home_hall_item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
			home_hall_item_img= (ImageView) itemView.findViewById(R.id.home_hall_item_img);
			home_hall_item_tv = (TextView) itemView.findViewById(R.id.home_hall_item_tv);
        }
    }


}
