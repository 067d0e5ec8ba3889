/*
 * Shows product comments with the commenter's name, time, text, a shared title, three review
 * photos and a round avatar, all loaded through Glide with the same placeholder for loading and
 * errors. Tapping any of the three photos packs all three photo URLs of that comment into a JSON
 * array. It then opens PhotoBrowse with the index of the tapped photo as a string. The three click
 * handlers share one list field, clearing and refilling it before each launch, so its contents
 * only matter while the JSON is being built.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.PhotoBrowse;
import com.quaviza.ljbc.shop.model.CommentEntity;
import com.quaviza.ljbc.shop.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CommentEntity> comments;
    /**
     * Scratch list reused by every photo click; it is cleared first so URLs from an earlier tap
     * never carry into the next JSON.
     */
    private List<String> cricleList = new ArrayList<>();
    /**
     * The same title text is shown on every row, set once through the constructor.
     */
    private String titleName;
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public TextView title;
        public TextView name;
        public TextView time;
        public TextView content;
        public ImageView photoImg;
        
        public ViewHolder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.image1);
            imageView2 = view.findViewById(R.id.image2);
            imageView3 = view.findViewById(R.id.image3);
            photoImg = view.findViewById(R.id.photoImg);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
        }
    }
    
    public CommentAdapter(Context context, List<CommentEntity> list, String string) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.comments = list;
        this.titleName = string;
        
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.comment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(comments.get(position).getName());
        holder.time.setText(comments.get(position).getTime());
        holder.content.setText(comments.get(position).getContent());
        holder.title.setText(titleName);
        // Only the first photo is downsized to 350x350 before cropping; the other two have no size
        // override.
        Glide.with(mContext).load(comments.get(position).getUrl1()).override(350, 350).placeholder(R.mipmap.cpzwf).error(R.mipmap.cpzwf).centerCrop().into(holder.imageView1);
        Glide.with(mContext).load(comments.get(position).getUrl2()).placeholder(R.mipmap.cpzwf).error(R.mipmap.cpzwf).centerCrop().into(holder.imageView2);
        Glide.with(mContext).load(comments.get(position).getUrl3()).placeholder(R.mipmap.cpzwf).error(R.mipmap.cpzwf).centerCrop().into(holder.imageView3);
        // The avatar goes through GlideCircleTransform to be drawn round and is not center-cropped
        // like the photos.
        Glide.with(mContext).load(comments.get(position).getPhoto()).placeholder(R.mipmap.cpzwf).transform(new GlideCircleTransform(mContext)).error(R.mipmap.cpzwf).into(holder.photoImg);
        
        
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricleList.clear();
                // All three URLs are always added in the same order, so the indexes "0", "1" and
                // "2" sent as LOCATION line up with image1, image2 and image3.
                cricleList.add(comments.get(position).getUrl1());
                cricleList.add(comments.get(position).getUrl2());
                cricleList.add(comments.get(position).getUrl3());
                Intent intent = new Intent();
                intent.setClass(mContext, PhotoBrowse.class);
                intent.putExtra("SHOW_PIC", new Gson().toJson(cricleList));
                // LOCATION is a string index into the SHOW_PIC list: "0" selects the first URL.
                intent.putExtra("LOCATION", "0");
                mContext.startActivity(intent);
            }
        });
        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricleList.clear();
                cricleList.add(comments.get(position).getUrl1());
                cricleList.add(comments.get(position).getUrl2());
                cricleList.add(comments.get(position).getUrl3());
                Intent intent = new Intent();
                intent.setClass(mContext, PhotoBrowse.class);
                intent.putExtra("SHOW_PIC", new Gson().toJson(cricleList));
                // "1" points the browser at the second URL of the same three-item list.
                intent.putExtra("LOCATION", "1");
                mContext.startActivity(intent);
            }
        });
        
        holder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricleList.clear();
                cricleList.add(comments.get(position).getUrl1());
                cricleList.add(comments.get(position).getUrl2());
                cricleList.add(comments.get(position).getUrl3());
                Intent intent = new Intent();
                intent.setClass(mContext, PhotoBrowse.class);
                intent.putExtra("SHOW_PIC", new Gson().toJson(cricleList));
                intent.putExtra("LOCATION", "2");
                mContext.startActivity(intent);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return comments.size();
    }
    
}
