/*
 * Lists the products of one order so that each can be put into a refund or return request. The
 * order id comes from the "orderId" extra and is used to fetch the order detail, whose products
 * fill the adapter. The activity registers on EventBus in initView and unregisters in onDestroy.
 * While it is registered, a REFUND_MONEY event triggers a fresh fetch through the Handler.
 */
package com.quaviza.ljbc.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.RefundApplyAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.OrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundApplyActivity extends BaseActivity {

    private RecyclerView applyList;
    /**
     * The adapter keeps this same list object. A fetch clears and refills it in place and then
     * calls notifyDataSetChanged.
     */
    private List<OrderProductEntity> orderProductList = new ArrayList<>();
    private RefundApplyAdapter adapter;
    private FullyLinearLayoutManager manager;
    private OrderEntity orderEntity;
    //handle
    public Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                getOrderDetail();
            }
        }
    };


    @Override
    public void initView() {
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("申请退货");
        applyList = findViewById(R.id.applyList);
        manager = new FullyLinearLayoutManager(this);
        applyList.setLayoutManager(manager);
        adapter = new RefundApplyAdapter(this, orderProductList);
        applyList.setAdapter(adapter);
        getOrderDetail();
    }

    public void getOrderDetail() {
        HttpUtils httpUtils = new HttpUtils();
        Params param = new Params();
        String id = getIntent().getStringExtra("orderId");
        param.put("id", id);
        httpUtils.get(AppInfo.URL + "member/orderdetailForH5.html", param, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("wp", response);
                // dimssDialog runs on both success and failure, before the response is parsed.
                dimssDialog();
                BaseResponse<OrderDetailResponse> data =
                        getGson().fromJson(response, new TypeToken<BaseResponse<OrderDetailResponse>>() {
                        }.getType());
                if (data.isSuccess()) {
                    orderProductList.clear();
                    orderEntity = data.getRows().getOrder();
                    orderProductList.addAll(orderEntity.getOrderProductList());
                    adapter.notifyDataSetChanged();
                    // The adapter receives the same order id that was used for this request.
                    adapter.setOrderId(getIntent().getStringExtra("orderId"));
                } else {
                    showToast("" + data.getMessage());
                }

            }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
                dimssDialog();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_refund_apply;
    }

    @Subscribe
    public void onEventMainThread(final EventMsg eventMsg){
        if (eventMsg.getAction().equals(AppInfo.REFUND_MONEY)){
            TLog("onEventMainThread", "RefundApplyActivity");
            Message msg = msgHandler.obtainMessage();
            msg.what = 2;
            msgHandler.sendMessage(msg);
        }
    }
}
