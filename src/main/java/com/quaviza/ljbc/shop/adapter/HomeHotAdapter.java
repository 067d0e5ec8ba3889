/*
 * Lists hot products on the home page with name, price and master image, and opens ShowWebActivity
 * on the product's page when the image is tapped. The click passes the page URL plus the title,
 * the description and the full image URL as extras, so the web screen gets the item's name, text
 * and picture. Prices are formatted through NumFormat.doubleForm before display.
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
import com.quaviza.ljbc.shop.model.HomeHotEntity;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;

import java.util.List;

public class HomeHotAdapter extends RecyclerView.Adapter<HomeHotAdapter.ViewHolder> {

    private Context mContext;
	private List<HomeHotEntity> list;
	private LayoutInflater inflater;

	public HomeHotAdapter(List<HomeHotEntity> list, Context context) {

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
		holder.mHome_pin_item_name.setText(list.get(position).getName1());
		// getMalMobilePrice goes straight to NumFormat.doubleForm, and the result is shown without
		// any currency sign.
		holder.mHome_pin_item_price.setText(NumFormat.doubleForm(list.get(position).getMalMobilePrice()));

		// Unlike HomeHallAdapter, this call passes a fourth argument, 4, to
		// ImageUtils.displayForImage.
		ImageUtils.displayForImage(mContext, AppInfo.IMGURL + list.get(position).getMasterImg(),holder.mHome_pin_item_img,4);
		holder.mHome_pin_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShowWebActivity.class);
                // For product id 12, the URL is AppInfo.URL + "product/12.html".
                intent.putExtra("url", AppInfo.URL+"product/"+list.get(position).getId()+".html");
                intent.putExtra("title", list.get(position).getName1());
                intent.putExtra("content", list.get(position).getDescription());
                // Built the same way as the displayed image URL, so the web screen receives the
                // same picture address.
                intent.putExtra("imgUrl", AppInfo.IMGURL+list.get(position).getMasterImg());
                mContext.startActivity(intent);

			}
		});

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mHome_pin_item_img,pin_item_img;
		TextView mHome_pin_item_name,mHome_pin_item_price;

        public ViewHolder(View itemView) {
            super(itemView);
			mHome_pin_item_img= (ImageView) itemView.findViewById(R.id.home_pin_item_img);
			mHome_pin_item_name = (TextView) itemView.findViewById(R.id.home_pin_item_name);
			mHome_pin_item_price= (TextView) itemView.findViewById(R.id.home_pin_item_price);
            // Found in the layout but not bound in onBindViewHolder.
            pin_item_img= (ImageView) itemView.findViewById(R.id.pin_item_img);

        }
    }


}
