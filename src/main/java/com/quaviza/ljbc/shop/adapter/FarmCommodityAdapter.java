/*
 * Lists shared farm plots for one land, each with an image, product name, price per share, a
 * review-count link and a pay button. Only the first three positions are open. For those, tapping
 * the image or body opens ShowWebActivity2 with a product page and a land monitor page. The review
 * link opens CommentActivity, and the pay button opens the product page in ShowWebActivity. Any
 * later position only shows a toast saying the land is not yet open.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.CommentActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity2;
import com.quaviza.ljbc.shop.response.FarmCommodityResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FarmCommodityAdapter extends RecyclerView.Adapter<FarmCommodityAdapter.ViewHolder> {
    /**
     * Starts as an empty list, but the constructor and setOrdersList replace it with the caller's
     * list reference.
     */
    private List<FarmCommodityResponse.RowsBean.ShareProductListBean> listBeans = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Shown unchanged in the land name field of every row.
     */
    private String landName;


    
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mPrice;
        TextView mDes;
        ImageView mFarm;
        TextView tvName;
        TextView tvNum;
        Button goPay;
        LinearLayout content;
        TextView landName;
        TextView money;
        public ViewHolder(View view) {
            super(view);
            mPrice = view.findViewById(R.id.tv_price);
            money = view.findViewById(R.id.money);
            mDes = view.findViewById(R.id.tv_des);
            mFarm = view.findViewById(R.id.iv_farm);
            tvName = view.findViewById(R.id.tvName);
            tvNum = view.findViewById(R.id.tvNum);
            landName = view.findViewById(R.id.landName);
            goPay = view.findViewById(R.id.goPay);
            content = view.findViewById(R.id.content);
        }
    }
    
    public FarmCommodityAdapter(Context context, List<FarmCommodityResponse.RowsBean.ShareProductListBean> list, String landName) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = list;
        this.landName = landName;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.farm_commodity_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // One Intent is created per bind and shared by the image and body listeners; both put the
        // same extras and class before launching, so either tap sends identical extras.
        Intent intent = new Intent();
        holder.mFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Positions 0 to 2 are the open plots, and position 3 or above only gets a toast;
                // the same check guards every click handler in this method.
                if (position < 3) {
                    // goods is the product page and url the monitor page keyed by landId, both
                    // built from AppInfo.URL and this entry's id; for example, id 7 gives
                    // farmProduct/product/7.html and myFarmMonitor.html?landId=7.
                    intent.putExtra("goods", AppInfo.URL + "farmProduct/product/" + listBeans.get(position).getId() + ".html");
                    intent.putExtra("url",AppInfo.URL + "territoryOrder/myFarmMonitor.html?landId=" + listBeans.get(position).getId());
                    // Location carries the row index as a string, e.g. "1" for the second plot.
                    intent.putExtra("Location", position + "");
                    intent.setClass(mContext, ShowWebActivity2.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"土地未开放，敬请期待",Toast.LENGTH_LONG).show();
                }

            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < 3) {
                    intent.putExtra("goods", AppInfo.URL + "farmProduct/product/" + listBeans.get(position).getId() + ".html");
                    intent.putExtra("url",AppInfo.URL + "territoryOrder/myFarmMonitor.html?landId=" + listBeans.get(position).getId());
                    intent.putExtra("Location", position + "");
                    intent.setClass(mContext, ShowWebActivity2.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"土地未开放，敬请期待",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The image URL is AppInfo.IMGURL plus the entry's list image path.
        ImageUtils.displayForImage22(mContext, AppInfo.IMGURL + listBeans.get(position).getListMasterImg(), holder.mFarm,0);
        holder.mDes.setText(listBeans.get(position).getProductName());
        holder.mPrice.setText("￥" + listBeans.get(position).getMinMoneyShop() + "～" +listBeans.get(position).getMinMoneyShop());
        holder.tvName.setText(listBeans.get(position).getProductName() );
        holder.landName.setText(landName );
        // The unit price is the shop minimum money followed by a per-share suffix.
        holder.money.setText("￥" + listBeans.get(position).getMinMoneyShop() + "/份");
        // The review count is fixed by position: 6 for row 0, 3 for row 1 and 2 for row 2, and it
        // stays 0 for any later row.
        int num = 0;
        if (position == 0) {
            num = 6;
        } else if (position == 1) {
            num = 3;
        } else if (position == 2)
        {
            num = 2;
        }
        // The count sits inside a red font tag padded with non-breaking spaces; Html.fromHtml
        // turns that markup into styled text, so num 3 shows as the label with a red 3 in the
        // brackets.
        String str = "查看评价（<font color='#f23030'>&nbsp;" + num + "&nbsp;</font>）";
        holder.tvNum.setText(Html.fromHtml(str));

        holder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (position < 3) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CommentActivity.class);
                    // CommentActivity gets the row index and the product name, both as strings.
                    intent.putExtra("Location", position + "");
                    intent.putExtra("name", listBeans.get(position).getProductName() + "");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"土地未开放，敬请期待",Toast.LENGTH_LONG).show();
                }

            }
        });
        holder.goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 3) {
                Intent intent = new Intent();
                // Pay sends only the product page, under the key url, and opens ShowWebActivity
                // rather than ShowWebActivity2.
                intent.putExtra("url", AppInfo.URL + "farmProduct/product/" + listBeans.get(position).getId() + ".html");
                intent.setClass(mContext, ShowWebActivity.class);
                mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"土地未开放，敬请期待",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return listBeans.size();
    }
    
    /**
     * Replaces the list reference only; the caller has to notify the adapter for the rows to
     * refresh.
     */
    public void setOrdersList(List<FarmCommodityResponse.RowsBean.ShareProductListBean> list) {
        this.listBeans = list;
    }
}
