/*
 * Lists the user's farm territory orders for one land plot, with pull-to-refresh inherited from
 * RefreshActivity. getData calls myFarmList, filtered by landId when one is given. A FIRST load
 * clears the lists and also stores the plot list as JSON in json, which the drop-down arrow passes
 * to LandNameActivity. The chosen plot comes back through onActivityResult and reloads the list
 * for it. landId is also shared with the monitor and VR buttons, which put it into the URLs they
 * open in ShowWebActivity, and each non-empty response overwrites it with the first order's land.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.MyFarmAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.MyFarmResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的农场
 */

public class MyFarmActivity extends RefreshActivity{
    MyFarmAdapter  adapter;
    private RecyclerView recordList;
    private FullyLinearLayoutManager manager;
    /**
     * This is the list the adapter was built with; it is cleared and appended in place and then
     * re-handed to the adapter after each load.
     */
    private List<MyFarmResponse.RowsBean.ShareFarmTerritoryOrderListBean> listData = new ArrayList<>();
    List<MyFarmResponse.RowsBean.ShareLandListBean> listLand = new ArrayList<>();
    /**
     * Reset to 1 on a FIRST load and increased by one on any other load.
     */
    private int start = 1;
    /**
     * landId starts empty, which makes the first load unfiltered; json stays null until the first
     * FIRST response arrives.
     */
    String landId="",json;
    TextView landName;
    RelativeLayout rlyou ,wu,vr,jiance;
    Button btnLd;
    ImageView mIvXia;
    @Override
    public void initView() {
        super.initView();
        // The layout must be set here before the findViewById calls below can find these views.
        setView(R.layout.activity_my_farm);
        recordList = (RecyclerView) findViewById(R.id.recordList);
        manager = new FullyLinearLayoutManager(this);
        recordList.setLayoutManager(manager);
        adapter = new MyFarmAdapter(this,listData);
        recordList.setAdapter(adapter);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的农场管理");
        landName = (TextView)findViewById(R.id.landname);
        rlyou = (RelativeLayout)findViewById(R.id.rl_youshuju);
        wu = (RelativeLayout)findViewById(R.id.rl_wushuju);
        mIvXia = (ImageView)findViewById(R.id.iv_xiala);
        mIvXia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tapped before the first response, this passes a null list extra.
                intent.putExtra("list",json);
                intent.setClass(MyFarmActivity.this,LandNameActivity.class);
                // Request code 1031 is the value matched in onActivityResult.
                startActivityForResult(intent,1031);
            }
        });
        btnLd = (Button)findViewById(R.id.btn_lingdi);
        btnLd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyFarmActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        jiance = (RelativeLayout)findViewById(R.id.jiance);//农田监控
        jiance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // landId is empty until a response with at least one order has filled it in.
                intent.putExtra("url",AppInfo.URL + "territoryOrder/myFarmMonitor.html?landId=" + landId);
                intent.setClass(MyFarmActivity.this,ShowWebActivity.class);
                startActivity(intent);
            }
        });
        vr = (RelativeLayout)findViewById(R.id.rl_vr);
        vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", AppInfo.URL+"farmLand/getShareFarmLandById.html/?landId="+ landId);
                intent.setClass(MyFarmActivity.this,ShowWebActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current list as it is.
        if (RESULT_OK == resultCode && 1031 == requestCode) {
            if(data != null){
                landId = data.getStringExtra("landId");
                // The reload uses FIRST, so the old rows are replaced rather than appended.
                getData(HttpType.FIRST,landId);
            }
        }
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListUtils.changeHeight(recordList, manager, ptrClassicFrameLayout);
    }

    @Override
    public void initData() {
        showDialog();
        // The initial load sends no landId, so the plot shown is the one the server returns first.
        getData(HttpType.FIRST,"");
    }

    public void getData(final HttpType type, String landId){
        if(type == HttpType.FIRST){
            start = 1;
            // Clearing and notifying before the request makes stale rows disappear while the new
            // page loads.
            listData.clear();
            listLand.clear();
            adapter.notifyDataSetChanged();
        }else {
            start += 1;
        }
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
       // A null or empty landId adds no parameter at all, which is the unfiltered request.
       if(!TextUtils.isEmpty(landId))
        params.put("landId",landId);
        httpUtils.get(AppInfo.URL + "territoryOrder/myFarmList.html",params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                Log.i("ss",response);
                MyFarmResponse res = gson.fromJson(response, MyFarmResponse.class);
                MyFarmResponse.RowsBean result = res.getRows();
                if(type == HttpType.FIRST) {
                    // The plot list is only replaced on FIRST loads, so json always reflects the
                    // most recent full load.
                    listLand = result.getShareLandList();
                    json = gson.toJson(listLand);
                }
                if (result.getShareFarmTerritoryOrderList().size()>0) {
                    landName.setText(result.getShareFarmTerritoryOrderList().get(0).getLandName());
                    // The land id is converted to a string by concatenation; for example, orders
                    // on land 7 set landId to "7" for the monitor and VR URLs.
                    MyFarmActivity.this.landId = result.getShareFarmTerritoryOrderList().get(0).getLandId()+"";
                    // On a FIRST load the list was just cleared, so it equals the response; any
                    // other load appends the new orders.
                    listData.addAll(result.getShareFarmTerritoryOrderList());
                    adapter.setOrdersList(listData);
                    adapter.notifyDataSetChanged();
                    rlyou.setVisibility(View.VISIBLE);
                    wu.setVisibility(View.GONE);
                }else {
                    // An empty order list swaps in the no-data layout, but landName and landId
                    // keep their previous values.
                    rlyou.setVisibility(View.GONE);
                    wu.setVisibility(View.VISIBLE);
                }
                dimssDialog();
                // Called on both success and failure so the pull-to-refresh indicator always
                // stops.
                ptrClassicFrameLayout.refreshComplete();
            }
            @Override
            public void onFail(String e) {
                Log.i("ss",e);
                dimssDialog();
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }
    /**
     * 下拉刷新
     */
    @Override
    public void startRefresh() {
        // Refresh always sends an empty landId, so after picking land 7 a pull-to-refresh requests
        // the unfiltered list again.
        getData(HttpType.FIRST,"");
    }
    @Override
    public View setScrView() {
        return  findViewById(R.id.recordList);
    }

}
