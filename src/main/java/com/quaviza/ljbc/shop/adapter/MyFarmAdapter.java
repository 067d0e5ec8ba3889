/*
 * Shows the user's farm plot orders as RecyclerView rows, each with a crop name, a growth-state
 * label and icon, growth days, expected yield and a picking date. The constructor takes the list,
 * and onBindViewHolder fills one row per position. A row tap opens the order log page in
 * ShowWebActivity. In state 2 the pick area sends a GET to the picking endpoint, and on success
 * the hosting MyFarmActivity reloads its first page. In state 4, rows whose pickType is "1" also
 * show a button that opens the express page. The fields cropstate, date and date1 are scratch
 * values that every bind overwrites.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.MyFarmActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.MyFarmResponse;
import com.quaviza.ljbc.shop.response.PickResponse;
import com.quaviza.ljbc.shop.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFarmAdapter extends RecyclerView.Adapter<MyFarmAdapter.ViewHolder> {
    /**
     * Backing list that getItemCount and every bind read; the constructor and setOrdersList
     * replace this default with the caller's list rather than copying it.
     */
    private List<MyFarmResponse.RowsBean.ShareFarmTerritoryOrderListBean> listBeans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    int cropstate;
    /**
     * One Intent shared by every express-button click; each click overwrites its url extra and
     * target class before starting the activity.
     */
    final Intent intent = new Intent();
    /**
     * Harvest time after conversion to the dotted day format, kept only for the row being bound.
     */
    String date;
    String date1;
    /**
     * Parses the JSON returned by the picking request into PickResponse.
     */
    Gson gson;

    public MyFarmAdapter(Context context,List<MyFarmResponse.RowsBean.ShareFarmTerritoryOrderListBean> listBeans) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.listBeans = listBeans;
        gson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so layout params resolve.
        View itemView = inflater.inflate(R.layout.my_farm_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured as final at bind time, so the URL uses that row's order id when the
        // click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", AppInfo.URL+"territoryOrder/orderLogRecord.html?terOrderId="+listBeans.get(position).getId());
                intent.setClass(mContext, ShowWebActivity.class);
                mContext.startActivity(intent);
            }
        });
        // The '+' is escaped because split takes a regex; only the first segment is shown, so
        // "A+B" shows "A", and a name without '+' shows whole.
        String[] split = listBeans.get(position).getSpecName().split("\\+");
        holder.mGood.setText(split[0]);
        cropstate = listBeans.get(position).getGrowthState();
        // States 1 to 4 each set the label, the three icons, the pick area and the express button;
        // states 2 and 3 both show icon I2. Any other value matches no case, so those views keep
        // whatever the recycled holder last showed.
        switch (listBeans.get(position).getGrowthState()) {
            case 1:
                holder.mType.setText("(待播种)");
                holder.I1.setVisibility(View.VISIBLE);   /*待播种*/
                holder.I2.setVisibility(View.INVISIBLE);
                holder.I3.setVisibility(View.INVISIBLE);
                holder.mCaiZhai.setVisibility(View.GONE);
                holder.mOver.setVisibility(View.GONE);   /*采摘完成*/
                break;
            case 2:
                holder.mType.setText("(成长期)");
                holder.I3.setVisibility(View.INVISIBLE);   /*成长期*/
                holder.I1.setVisibility(View.INVISIBLE);
                holder.I2.setVisibility(View.VISIBLE);
                holder.mCaiZhai.setVisibility(View.VISIBLE);
                holder.mOver.setVisibility(View.GONE);
                // The pick listener is attached only here, and every other state hides the pick
                // area, so a stale listener on a recycled holder cannot be tapped.
                holder.mCaiZhai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        caiZhaiNet(position);
                    }
                });
                break;
            case 3:
                holder.I1.setVisibility(View.INVISIBLE);   /*待采摘*/
                holder.I2.setVisibility(View.VISIBLE);
                holder.I3.setVisibility(View.INVISIBLE);
                holder.mType.setText("(待采摘)");
                holder.mCaiZhai.setVisibility(View.GONE);
                holder.mOver.setVisibility(View.GONE);
                break;
            case 4:
                holder.mType.setText("(采摘完成)");
                holder.I1.setVisibility(View.INVISIBLE);   /*采摘完成*/
                holder.I2.setVisibility(View.INVISIBLE);
                holder.I3.setVisibility(View.VISIBLE);
                holder.mCaiZhai.setVisibility(View.GONE);
                // Only pickType "1" reveals the express button; any other value hides it, since a
                // recycled holder may have it visible.
                if(listBeans.get(position).getPickType().equals("1")){
                    holder.mOver.setVisibility(View.VISIBLE);
                    holder.mOver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent.putExtra("url", AppInfo.URL + "territoryOrder/orderExpress.html?id="+listBeans.get(position).getId());
                            intent.setClass(mContext, ShowWebActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }else{
                    holder.mOver.setVisibility(View.GONE);
                }
                break;
        }

        holder.mZhouqi.setText("成长周期：" + listBeans.get(position).getGrowDay() + "天");  /*成长周期*/
        holder.mShouCheng.setText("预计收成：" + listBeans.get(position).getHarvestWeight() + "斤");
        // The full "yyyy-MM-dd HH:mm:ss" string is turned into a timestamp through TimeUtils, then
        // formatted as "yyyy.MM.dd".
        date = listBeans.get(position).getHarvestTime();
        date = TimeUtils.date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss");
        date = TimeUtils.timeStamp2Date(date, "yyyy.MM.dd");
        date1 = listBeans.get(position).getUpdateTime();
        // Update time goes through the same conversion, but only when it is non-empty.
        if (!TextUtils.isEmpty(date1)) {
            date1 = TimeUtils.date2TimeStamp(date1, "yyyy-MM-dd HH:mm:ss");
            date1 = TimeUtils.timeStamp2Date(date1, "yyyy.MM.dd");
        }
        // Emptiness is tested on the converted harvest date. State 4 then labels the text as
        // picking time and shows the converted update time, while every other state shows the
        // expected time from the harvest date.
        if (TextUtils.isEmpty(date)) {
            if (listBeans.get(position).getGrowthState() == 4) {
                holder.mCaiTime.setText("采摘时间：———");
            } else {
                holder.mCaiTime.setText("预计采摘时间：———");
            }
        } else {
            if (listBeans.get(position).getGrowthState() == 4) {
                holder.mCaiTime.setText("采摘时间：" + date1);
            } else {
                holder.mCaiTime.setText("预计采摘时间：" + date);
            }
        }
    }

    /**
     * Sends the row's order id as terOrderId, converted to a string, in a GET to the picking
     * endpoint.
     */
    private void caiZhaiNet(int position) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("terOrderId",listBeans.get(position).getId()+"");
        httpUtils.get(AppInfo.URL + "territoryOrder/picking.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                PickResponse pickResponse = gson.fromJson(response, PickResponse.class);
                // The cast needs the Context given to the constructor to be a MyFarmActivity, or a
                // ClassCastException is thrown here.
                if(pickResponse.isSuccess()){
                    ((MyFarmActivity)mContext).getData(HttpType.FIRST,"");
                }else{
                    Toast.makeText(mContext, "采摘失败，请稍后再试！！！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(String exception) {
                // A failed request is only logged; the row stays unchanged and the user sees no
                // message.
                Log.i("sss", exception);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Swaps in a new list without notifying the RecyclerView, so the caller must call a notify
     * method afterwards.
     */
    public void setOrdersList(List<MyFarmResponse.RowsBean.ShareFarmTerritoryOrderListBean> shareFarmTerritoryOrderList) {
        listBeans = shareFarmTerritoryOrderList;
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mGood;          //商品
        TextView mType;          //生长状态
        TextView mZhouqi;        //成长周期
        TextView mShouCheng;     //预计收成
        TextView mCaiTime;       //采摘时间
        LinearLayout mCaiZhai;   /*采摘*/
        ImageView I1;
        ImageView I2;
        ImageView I3;
        Button mOver;
        ImageView mChe;
        TextView mcai;

        public ViewHolder(View itemView) {
            super(itemView);
            mGood = (TextView) itemView.findViewById(R.id.goods);
            mType = (TextView) itemView.findViewById(R.id.goods_type);
            mZhouqi = (TextView) itemView.findViewById(R.id.zhouqi);
            mShouCheng = (TextView) itemView.findViewById(R.id.shoucheng);
            mCaiTime = (TextView) itemView.findViewById(R.id.caitime);
            mCaiZhai = (LinearLayout) itemView.findViewById(R.id.ll_caizhai);
            I1 = (ImageView) itemView.findViewById(R.id.iv_t1);
            I2 = (ImageView) itemView.findViewById(R.id.iv_t2);
            I3 = (ImageView) itemView.findViewById(R.id.iv_t3);
            mOver = (Button) itemView.findViewById(R.id.tv_over);
            mChe = (ImageView) itemView.findViewById(R.id.che);
            mcai = (TextView) itemView.findViewById(R.id.tv_c);
        }
    }
}
