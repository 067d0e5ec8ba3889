/*
 * Lists the member's shared-farm territory orders page by page and lets the user pay for one with
 * Alipay or WeChat. getData loads pages of 20 rows into recordListData, which the adapter shows.
 * goPay, the OrderListener callback given to the adapter, opens a bottom sheet where the user
 * picks a pay type. getsharefarmpay then asks the server for payment parameters and either runs
 * the Alipay SDK on a worker thread that reports to mHandler, or hands off to WeChat. For WeChat,
 * isToPay makes onResume check the outcome later, from global result flags or by querying the
 * order state, and a successful payment opens PayOffActivity and closes this screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.ShareOrderAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.linstener.OrderListener;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStateResponse;
import com.quaviza.ljbc.shop.response.ShareFarmPay1Response;
import com.quaviza.ljbc.shop.response.ShareFarmPayResponse;
import com.quaviza.ljbc.shop.response.ShareOrederRespose;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.view.LowerHalfRecyclerView;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareOrderActivity extends RefreshActivity implements OrderListener {

    private LowerHalfRecyclerView recordList;

    private FullyLinearLayoutManager manager;
    private ShareOrderAdapter adapter;
    /**
     * One-based page number sent as "start". It is reset to 1 on a first load, raised by one on
     * load-more, and lowered again when a load-more request fails.
     */
    private int start = 1;
    RelativeLayout rl_wushuju;
    Button btn_lingdi;
    /**
     * Rows from every page loaded so far. The adapter gets this same list, so clearing it and
     * notifying on a first load empties the display at once.
     */
    private List<ShareOrederRespose.RowsBean.ShareFarmTerritoryOrderListBean> recordListData = new ArrayList<>();
    private ProcessDialog pd;
    /**
     * Set to true only when the WeChat branch of the pay response runs. onResume reads it and
     * clears it, so one return from WeChat triggers at most one check.
     */
    private boolean isToPay = false;
    /**
     * Reset to "alipay" by each goPay call. It is sent to the server and also decides which
     * response class parses the server's reply.
     */
    private String payType = "alipay";
    /**
     * Set by goPay and reused by getOrderStute to ask the server for this order's state after a
     * WeChat payment.
     */
    private String orderSn;
    private ImageView alipay;
    private ImageView wxpay;
    private RelativeLayout alipayLayout;
    private RelativeLayout wxpayLayout;
    /**
     * Amount passed as "money" to PayOffActivity on the WeChat paths. The Alipay path uses the
     * total from the Alipay result instead.
     */
    private String price = "";

    @Override
    public void initView() {
        super.initView();
        setView(R.layout.activity_share_order);
        rl_wushuju = findViewById(R.id.rl_wushuju);
        recordList = findViewById(R.id.recordList);
        manager = new FullyLinearLayoutManager(this);
        recordList.setLayoutManager(manager);
        adapter = new ShareOrderAdapter(this, recordListData, this);
        recordList.setAdapter(adapter);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("共享农场订单");
        btn_lingdi=findViewById(R.id.btn_lingdi);
        // This button sits on the empty-state view; it opens MainActivity and closes this screen.
        btn_lingdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ShareOrderActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void initListener() {

        ListUtils.changeHeight(recordList, manager, ptrClassicFrameLayout);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each load-more goes through getData(MORE), which moves to the next page before
        // requesting it.
        recordList.setLoadingListener(new LowerHalfRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getData(HttpType.MORE);
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance reloads from page 1, so the list reflects
        // the latest orders.
        getData(HttpType.FIRST);

    }

    @Override
    public void initData() {
        getData(HttpType.FIRST);
    }


    /**
     * A failed load-more restores the page number, so retrying asks for the same page. For
     * example, after pages 1 and 2 have loaded, MORE sets start to 3; if that request fails start
     * goes back to 2, and the next MORE asks for 3 again.
     */
    private void getData(final HttpType httpType) {

        if (httpType == HttpType.FIRST) {
            // Clearing before the request is sent leaves the list empty while the first page
            // loads.
            start = 1;
            recordListData.clear();
            adapter.notifyDataSetChanged();
        } else {
            start = start + 1;
        }

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("start", "" + start);
        params.put("pageSize", "20");

        httpUtils.get(AppInfo.URL + "territoryOrder/listByMemberId.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                ShareOrederRespose JingYing = gson.fromJson(response, ShareOrederRespose.class);

                ShareOrederRespose.RowsBean result = JingYing.getRows();
                // The empty-state view is shown only when page 1 has no rows. Empty later pages
                // leave visibility as it is and only stop load-more.
                if (start == 1 && result.getShareFarmTerritoryOrderList().size() == 0) {
                    rl_wushuju.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                } else if (start == 1) {
                    rl_wushuju.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                }
                // Any empty page stops further load-more calls; a page with rows allows them again.
                recordList.setNoMore(result.getShareFarmTerritoryOrderList().size() == 0);

                recordListData.addAll(result.getShareFarmTerritoryOrderList());

                // recordListData is the same list the adapter already holds, so this passes the
                // accumulated rows again.
                adapter.setOrdersList(recordListData);
                adapter.notifyDataSetChanged();
                // Success and failure both end the pull-to-refresh indicator, the loading dialog
                // and the load-more footer, so none stays spinning.
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                recordList.loadMoreComplete();

            }

            @Override
            public void onFail(String error) {
                Log.i("ssss", error);
                // A first load keeps start at 1, so only a load-more needs rolling back.
                if (httpType != HttpType.FIRST) {
                    start--;
                }
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                showToast("网络请求失败，请稍后再试！！！");
                recordList.loadMoreComplete();
            }
        });
    }


    @Override
    public void startRefresh() {
        getData(HttpType.FIRST);
    }

    @Override
    public View setScrView() {
        return findViewById(R.id.recordList);
    }

    @Override
    public void goPay(String orderSn, String total_amount) {
        // Each order starts fresh: the WeChat check is disarmed, the pay type goes back to Alipay,
        // and this order's number and amount are kept for the later steps.
        isToPay = false;
        this.price = total_amount;
        payType = "alipay";
        this.orderSn = orderSn;
        setDialog();
    }

    /**
     * Builds a full-width sheet at the bottom of the screen, sized to its content. The pay icons
     * start as the layout defines them, while payType was already reset to "alipay" by goPay.
     */
    private void setDialog() {
        final Dialog mCameraDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.bottom_dialog, null);
        //初始化视图
        alipayLayout = root.findViewById(R.id.alipayLayout);
        wxpayLayout = root.findViewById(R.id.wxpayLayout);
        alipay = root.findViewById(R.id.alipay);
        wxpay = root.findViewById(R.id.wxpay);
        Button goPay = root.findViewById(R.id.goPay);
        // Each row swaps which icon shows the selected mipmap and records the matching pay type
        // for getsharefarmpay.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxpay.setBackgroundResource(R.mipmap.shopselect);
                alipay.setBackgroundResource(R.mipmap.shopselects);
                payType = "alipay";

            }
        });
        wxpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxpay.setBackgroundResource(R.mipmap.shopselects);
                alipay.setBackgroundResource(R.mipmap.shopselect);
                payType = "wxpay";
            }
        });
        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // The progress dialog must exist before the request starts, because every response
                // path calls pd.dismiss().
                pd = new ProcessDialog();
                pd.showRoundProcessDialog(ShareOrderActivity.this);
                getsharefarmpay(orderSn);
                isToPay = false;
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the root reports its natural height, which
        // becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Posts the order number and the chosen pay type. The payType field is read again when the
     * reply arrives, to choose how to parse it.
     */
    private void getsharefarmpay(String orderSn) {

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        params.put("payType", payType);

        httpUtils.post(AppInfo.URL + "sharefarmpayindex.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                if (payType.equals("alipay")) {
                    isToPay = false;
                    ShareFarmPayResponse info = gson.fromJson(response, ShareFarmPayResponse.class);
                    if (info.isSuccess()) {
                        ShareFarmPayResponse.RowsBean rows = info.getRows();
                        // For Alipay the reply's body is the order-info string handed to the SDK.
                        String orderInfo = rows.getBody();
                        Alpay(ShareOrderActivity.this, orderInfo, mHandler);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                } else {
                    // Set before WeChat opens, so the onResume that follows the user's return runs
                    // the result check.
                    isToPay = true;
                    ShareFarmPay1Response info = gson.fromJson(response, ShareFarmPay1Response.class);
                    if (info.isSuccess()) {
                        ShareFarmPay1Response.RowsBean rows = info.getRows();
                        // Clearing the global flag first keeps a result left over from an earlier
                        // payment from being read as this one's.
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay1(ShareOrderActivity.this, rows);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                }

                Log.i("ss", response);
                // pd is dismissed as soon as the reply is handled, before the Alipay thread or
                // WeChat finishes. The later dismiss calls in mHandler and onResume act on this
                // same dialog.
                pd.dismiss();
            }

            @Override
            public void onFail(String error) {
                Log.i("ss", error);
                showToast("网络请求失败，请稍后再试！！！");
                pd.dismiss();
                finish();
            }
        });
    }

    /**
     * Receives Alpay results on the main thread. what 1 carries the SDK result map; what 2, sent
     * when the SDK call throws, falls to default and reports failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    TLog("wp", resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        pd.dismiss();
                        // On success the SDK result JSON is parsed only to get the paid total that
                        // PayOffActivity shows.
                        PayResponse info = gson.fromJson(authResult.getResult(), PayResponse.class);
                        Intent intent = new Intent();
                        intent.setClass(ShareOrderActivity.this, PayOffActivity.class);
                        intent.putExtra("type", "ali");
                        PayResponse.AlipayTradeAppPayResponseBean result = info.getAlipay_trade_app_pay_response();
                        intent.putExtra("money", result.getTotal_amount());
                        intent.putExtra("share", "ssss");
                        startActivity(intent);
                        finish();

                    } else {
                        pd.dismiss();
                        Toast.makeText(ShareOrderActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    showToast("支付失败");
                    break;
            }
        }
    };

    //支付
    public static void Alpay(final Activity context, final String orderInfo, final Handler mHandler) {

        // payV2 blocks until the payment UI returns, which is why it runs on its own thread. Its
        // result goes back as message 1; any exception becomes message 2 with no payload.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(context);

                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on every resume, but acts only when a WeChat payment was just started.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isToPay) {
            // Checked once per return from WeChat.
            isToPay = false;
            // The check runs 1500 ms after resume, not right away. If IS_PAY_WXCHARE_RESULT is
            // still false by then, the server is asked for the order state instead.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (AppInfo.IS_PAY_WXCHARE_RESULT) {
                        if (pd != null) {
                            pd.dismiss();
                        }

                        // wxChare 0 counts as paid. -1 and -2 both show the cancel message, and
                        // any other value only closes the progress dialog.
                        if (AppInfo.wxChare == 0) {
                            Intent intent = new Intent();
                            intent.setClass(ShareOrderActivity.this, PayOffActivity.class);
                            intent.putExtra("money", price);
                            intent.putExtra("share", "ssss");
                            startActivity(intent);
                            finish();
                        }
                        if (AppInfo.wxChare == -1) {//取消支付
                            Toast.makeText(ShareOrderActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }
                        if (AppInfo.wxChare == -2) {
                            Toast.makeText(ShareOrderActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        getOrderStute();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Treats order state "2" as paid and opens PayOffActivity with the stored price. Any other
     * state, an unsuccessful reply or null rows shows the cancel message.
     */
    public void getOrderStute() {

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        httpUtils.get(AppInfo.URL + "territoryOrder/orderState.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                if (pd != null) {
                    pd.dismiss();
                }

                PayStateResponse info = gson.fromJson(response, PayStateResponse.class);
                Log.e("wp", response);
                if (info.isSuccess() && info.getRows() != null) {
                    if (info.getRows().getOrderState().equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(ShareOrderActivity.this, PayOffActivity.class);
                        intent.putExtra("money", price);
                        intent.putExtra("share", "ssss");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ShareOrderActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ShareOrderActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(String error) {
                Log.i("ss", error);
                if (pd != null) {
                    pd.dismiss();
                }
                Toast.makeText(ShareOrderActivity.this, "网络错误，取消支付", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
