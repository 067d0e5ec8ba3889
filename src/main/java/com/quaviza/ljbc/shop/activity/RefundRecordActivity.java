/*
 * Lists the user's after-sales records in an ExpandableListView, 20 per page. Pull-to-refresh
 * reloads from page 1 and scrolling to the bottom appends the next page. getAfterSales and the
 * scroll listener share the page counter, the loading and lastPage flags and a request sequence
 * number. The sequence number lets a newer request make older responses be ignored. The adapter
 * reports cancel taps through RefundListener. Each tap opens a confirm dialog, then calls the
 * refund-cancel or return-cancel endpoint and reloads page 1 on success. An EventMsg with action
 * REFUND_MONEY also triggers a full reload, passed through msgHandler.
 */
package com.quaviza.ljbc.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.RefundRecordAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.linstener.RefundListener;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.response.AfterSalesList;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.response.RefundListResponse;
import com.quaviza.ljbc.shop.util.UtilsLog;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundRecordActivity extends RefreshActivity implements RefundListener {

    /**
     * This is the 1-based page number sent as "start". It is advanced before each MORE request and
     * moved back when that request fails.
     */
    private int start=1;
    private int request;//最新一次请求的序号，较早请求的返回不再处理
    /**
     * loading stops the scroll listener from firing overlapping page loads. lastPage is set once a
     * page comes back with fewer than 20 rows.
     */
    private boolean loading, lastPage;

    private ExpandableListView refundRecord;
    private RefundRecordAdapter refundRecordAdapter;
    /**
     * The adapter holds this same list. Every change here is followed by notifyDataSetChanged so
     * the list view matches it.
     */
    private List<AfterSalesList> afterSalesList=new ArrayList<AfterSalesList>();

    @Override
    public void initView() {
        super.initView();
        if(!EventBus.getDefault().isRegistered(this)){//加上判断
            // EventBus throws if the same subscriber registers twice, hence the isRegistered check
            // above.
            EventBus.getDefault().register(this);
        }
        setView(R.layout.activity_refund_record);
         refundRecord= (ExpandableListView) findViewById(R.id.listView);
        // A null group indicator hides the default expand/collapse arrow.
        refundRecord.setGroupIndicator(null);
        refundRecordAdapter = new RefundRecordAdapter(RefundRecordActivity.this,afterSalesList);
        refundRecord.setAdapter(refundRecordAdapter);

        refundRecordAdapter.setRefundListener(this);
        title.setText("申请记录");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        // The spinner shown here is dismissed in either callback of the first load.
        showDialog();
       getAfterSales(HttpType.FIRST);

    }

    @Override
    public void initData() {

    }

    /**
     * FIRST resets start to 1 and clears the rows at once, so old rows vanish before the reply
     * arrives. MORE advances start. For example, after two pages start is 2. MORE sends 3, and a
     * failure drops it back to 2 so the next scroll retries page 3.
     */
    public void getAfterSales(final HttpType type){
        if(type==HttpType.FIRST) {
            start=1;
            afterSalesList.clear();
            refundRecordAdapter.notifyDataSetChanged();
        }
        else {
            start++;
        }
        loading = true;
        // Each call bumps request and keeps its own number. If a refresh starts while page 3 is
        // loading, request goes from 5 to 6. The page-3 reply then sees 5 != 6 and returns without
        // touching the list or the loading flag.
        final int mine = ++request;
            HttpUtils utils = new HttpUtils();
            Params params = new Params();

            params.put("start", "" + start);
            params.put("pageSize", "20");

            utils.get(AppInfo.URL + "member/afterSales.html", params, new BaseCallBack() {
                @Override
                public void onResponse(String response) {
                    if (mine != request) {
                        return;
                    }
                    loading = false;
                    // Ends the pull-to-refresh animation whether this was a refresh or a page
                    // load.
                    ptrClassicFrameLayout.refreshComplete();

                    dimssDialog();

                        BaseResponse<RefundListResponse> baseResponse = getGson().fromJson(response, new TypeToken<BaseResponse<RefundListResponse>>() {
                        }.getType());
                    if (!baseResponse.isSuccess()) {
                        // A failed page rolls the counter back, the same way a network failure
                        // does.
                        start--;
                        showToast(""+baseResponse.getMessage());
                        return;
                    }
                            // A short page means there are no more pages. With 45 records the
                            // pages hold 20, 20 and 5, and the third sets lastPage. With exactly
                            // 40, lastPage stays false and one more scroll fetches an empty page,
                            // which then sets it.
                            lastPage = baseResponse.getRows().getAfterSalesList().size() < 20;
                            afterSalesList.addAll(baseResponse.getRows().getAfterSalesList());
                            refundRecordAdapter.notifyDataSetChanged();
                    // Every group is expanded after each load, including groups from earlier
                    // pages, so all child rows stay visible.
                    for (int i=0; i<refundRecordAdapter.getGroupCount(); i++){
                        refundRecord.expandGroup(i);
                    }
                }

                @Override
                public void onFail(String error) {
                    if (mine != request) {
                        return;
                    }
                    loading = false;
                    start--;
                    TLog("wp", error);
                    ptrClassicFrameLayout.refreshComplete();
                    dimssDialog();
                    showToast("网络请求失败，请稍后再试！！！");
                }
            });

    }


    @Override
    public void startRefresh() {
        // Pull-to-refresh always starts over from page 1.
        getAfterSales(HttpType.FIRST);
    }

    @Override
    public View setScrView() {
        // Returns the same list view that initView bound to the adapter.
        return findViewById(R.id.listView);
    }

    /**
     * Cancels a refund request. On success the progress dialog is closed and the list reloads from
     * page 1 so the cancelled record's new state shows. On failure the server message is shown.
     */
    public  void  cancelApply(String orderId,String refundid){
        HttpUtils utils=new HttpUtils();
        Params params=new Params();
        showDialog();

        params.put("orderId",orderId);
        params.put("refundid",refundid);

        utils.get(AppInfo.URL + "member/cancelRefund.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("wp", response);

                // LoginResponse is used here only for its success flag and message.
                LoginResponse response1=gson.fromJson(response, LoginResponse.class);

                if(response1.isSuccess()){
                    dimssDialog();
                    getAfterSales(HttpType.FIRST);

                }else {
                    dimssDialog();
                    showToast(""+response1.getMessage());
                }

                }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
                dimssDialog();
                showToast("提交退款申请失败");

            }
        });


    }

    /**
     * Overload for cancelling a return (backid), posted to the cancelBack endpoint. Its success
     * and failure handling matches the refund overload.
     */
    public void cancelApply(String backid){
        HttpUtils utils=new HttpUtils();
        Params params=new Params();
        showDialog();

        params.put("backid",backid);

        utils.get(AppInfo.URL + "member/cancelBack.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("wp", response);

                LoginResponse response1=gson.fromJson(response, LoginResponse.class);

                if(response1.isSuccess()){
                    dimssDialog();
                    getAfterSales(HttpType.FIRST);

                }else {
                    dimssDialog();
                    showToast(""+response1.getMessage());
                }

            }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
                dimssDialog();
                showToast("提交退货申请失败");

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
        refundRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 判断滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && !loading && !lastPage) {
                            getAfterSales(HttpType.MORE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list is at its very top: first visible
                // position 0 and that row's top edge at 0. When there is no child view the top is
                // -1, which disables it.
                int scrollY = view.getFirstVisiblePosition();
                View c = view.getChildAt(firstVisibleItem);
                UtilsLog.i("childCount=" + view.getChildCount());
                int top = (c == null) ? -1 : c.getTop();
                if (firstVisibleItem == 0 && top == 0) {
                    ptrClassicFrameLayout.setEnabled(true);
                } else {
                    ptrClassicFrameLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void cancleRefund(final String orderId,final String refundid) {
        final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(this)
                .setMsg("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？");//取消文案
        okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApply(orderId,refundid);//事件处理
                okCancelDialog.dismiss();

            }
        });//确定后事件
        okCancelDialog.show();
    }

    @Override
    public void cancleBack(final String backid) {
        final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(this)
                .setMsg("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？");//取消文案
        okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApply(backid);//事件处理
                okCancelDialog.dismiss();
            }
        });//确定后事件
        okCancelDialog.show();
    }


    @Subscribe
    public void onEventMainThread(EventMsg eventMsg) {
        if (eventMsg.getAction().equals(AppInfo.REFUND_MONEY)) {
            TLog("onEventMainThread", "RefundApplyActivity");
            Message message = msgHandler.obtainMessage();
            message.what = 2;
            msgHandler.sendMessage(message);
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * reloads requested from events run there.
     */
    public Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 2 is the only code handled, and it reloads the list from page 1.
                case 2:
                    getAfterSales(HttpType.FIRST);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so that this finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
