/*
 * Lists the user's saved delivery addresses and refreshes them each time the screen resumes.
 * initView sets up the header, with a visible right-hand "管理" button, white back icon and title,
 * and binds the RecyclerView to an adapter over dataList. onResume calls addressList, which GETs
 * the address endpoint and, on success, clears and refills dataList before notifying the adapter.
 * This way the list also reloads after coming back from AddressListActivity, which the right-hand
 * button opens. Back returns RESULT_OK to the calling screen and finishes.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.ChangeAddressAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.response.AddressResponse;
import com.quaviza.ljbc.shop.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ChangeAddressActivity extends BaseActivity {
    private RecyclerView addressList;
    private FullyLinearLayoutManager manager;
    private ChangeAddressAdapter adapter;
    /**
     * Refilled in place with clear and addAll, never reassigned, so the adapter keeps the same
     * list it was built with.
     */
    private List<AddressEntity> dataList = new ArrayList<>();
    @Override
    public void initView() {
        mLl_top_right_button.setVisibility(View.VISIBLE);
        mTv_top_right_button.setText("管理");
        mTv_top_right_button.setTextColor(Color.parseColor("#ffffff"));
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("收货地址");
        addressList = (RecyclerView) findViewById(R.id.changeAddress);
        manager = new FullyLinearLayoutManager(this);
        addressList.setLayoutManager(manager);
        adapter = new ChangeAddressAdapter(dataList, this);
        addressList.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from the address management screen.
        addressList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; it only accompanies RESULT_OK, set before finish
                // so the caller receives it.
                Intent intent=new Intent(ChangeAddressActivity.this,OrderOkActivity.class);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        mTv_top_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChangeAddressActivity.this, AddressListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 地址列表
     */
    public void addressList() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // A GET with empty params; the server's reply decides which addresses come back.
        String url = AppInfo.URL + "member/addressForH5.html";
        httpUtils.get(url, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                // A null or empty reply skips parsing but still reaches the dialog dismissal
                // below.
                if(result != null&&!result.equals("")){
                    // A TypeToken keeps the generic BaseResponse<AddressResponse> type for Gson.
                    BaseResponse<AddressResponse> baseResponse = getGson().fromJson(result, new TypeToken<BaseResponse<AddressResponse>>() {
                    }.getType());
                    if(baseResponse.isSuccess()){
                        // Clearing first means repeated resumes replace the rows instead of
                        // duplicating them.
                        dataList.clear();
                        dataList.addAll(baseResponse.getRows().getAddressList());
                        adapter.notifyDataSetChanged();
                    }else{
                        showToast(baseResponse.getMessage());
                    }
                }
                // The dialog is dismissed on every reply and in onFail too.
                dimssDialog();
            }

            @Override
            public void onFail(String error) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_address;
    }

}
