/*
 * Shows the member's delivery addresses in a list and reloads them from the server whenever the
 * screen resumes and on each pull-to-refresh. Each successful reply refills a list owned here and
 * shared with the adapter. The add button opens AddAddressActivity in add mode, and returning from
 * that screen resumes this one, which fetches the list again.
 */
package com.quaviza.ljbc.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.AddressAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.response.AddressResponse;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends RefreshActivity {

    private RecyclerView addressList; 	//收货地址列表
    private RelativeLayout addAddress;
    private AddressAdapter adapter;

    private FullyLinearLayoutManager manager;

    /**
     * This same list object is given to the adapter in initView, so replies clear and refill it
     * rather than assigning a new list.
     */
    private List<AddressEntity> dataList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here covers the first display and any return from AddAddressActivity, so a saved
        // address appears without a manual pull.
        addressList();
    }

    @Override
    public void startRefresh() {

        addressList();
    }

    /**
     * Gives the refresh base class the list view. The id must exist in the layout set in initView.
     */
    @Override
    public View setScrView() {
        return findViewById(R.id.addressList);
    }

    @Override
    public void initView() {
        super.initView();
        // Called before the view lookups below, which read views from this layout.
        setView(R.layout.activity_address_list);

        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("收货地址");

        addressList = (RecyclerView) findViewById(R.id.addressList);
        addAddress = (RelativeLayout) findViewById(R.id.addAddress);

        manager = new FullyLinearLayoutManager(this);
        addressList.setLayoutManager(manager);
        adapter = new AddressAdapter(dataList, AddressListActivity.this);
        addressList.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        ListUtils.changeHeight(addressList, manager, ptrClassicFrameLayout);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListActivity.this.finish();
            }
        });

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The "add" value sends AddAddressActivity down its add path, since that screen
                // treats anything other than "edit" as add.
                bundle.putString("where","add");

                startActivity(AddAddressActivity.class,bundle);

            }
        });
    }


    public void addressList(){
        HttpUtils httpUtils = new HttpUtils();

        // The request carries no parameters.
        Params params = new Params();


        httpUtils.get(AppInfo.URL + "member/addressForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String content) {

                // The refresh indicator is stopped first in both callbacks, so it ends whatever
                // the outcome.
                ptrClassicFrameLayout.refreshComplete();

                if (content!=null&&!content.equals("")){

                    BaseResponse baseResponse = getGson().fromJson(content, new TypeToken<BaseResponse<AddressResponse>>() {
                    }.getType());

                    if (baseResponse.isSuccess()){

                        // Replaces the whole list on each success. On a failure or an empty body,
                        // the addresses already shown stay.
                        dataList.clear();
                        dataList.addAll(((AddressResponse) baseResponse.getRows()).getAddressList());
                        adapter.notifyDataSetChanged();

                    }else {
                        showToast(baseResponse.getMessage());

                    }

                }

                dimssDialog();
            }

            @Override
            public void onFail(String message) {
                ptrClassicFrameLayout.refreshComplete();

                showToast("网络请求失败，请稍后再试！！！");

                dimssDialog();

            }
        });
    }
}
