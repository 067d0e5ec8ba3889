/*
 * Backs a ListView-style widget with six fixed labelled icons, matching each label and icon by
 * position from 0 to 5.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;

public class ImageViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Order matters: index i here is paired with the icon that getView picks for position i.
     */
    private String[] ss = {"360VR","农药残留检测","肥料使用表","农药使用表","关键环境数据","全生长周期"};

    public ImageViewAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ss.length;
    }

    @Override
    public Object getItem(int position) {
        return ss[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because the items never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Reuses convertView when one is given. Every position from 0 to 5 resets both the text and
       // the background, so a recycled view never keeps the previous icon.
       if(convertView == null){
           convertView = inflater.inflate(R.layout.image_view_item,null);
       }
        // Looked up on every call, since no holder is kept in a tag.
        ImageView imageView= (ImageView) convertView.findViewById(R.id.img);
       TextView tv = (TextView) convertView.findViewById(R.id.tv);
       tv.setText(ss[position]);
       if (position == 0){
           imageView.setBackgroundResource(R.mipmap.share_icon);
       }
      if (position == 1){
            imageView.setBackgroundResource(R.mipmap.share_pesticides_icon);
        }
       if (position == 2){
            imageView.setBackgroundResource(R.mipmap.share_fertilizer_icon);
        }
       if (position == 3){
            imageView.setBackgroundResource(R.mipmap.share_pesticide_icon);
        }
       if (position == 4){
            imageView.setBackgroundResource(R.mipmap.share_data_icon);
        }
       if (position == 5){
            imageView.setBackgroundResource(R.mipmap.share_growing_icon);
        }
        return convertView;
    }
}
