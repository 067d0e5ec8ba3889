/*
 * Shows one shared-farm territory order, fetched by the id passed in the "ORDERID" extra, and lets
 * the user pay it while it is pending. initView binds the views, wires the click handlers and
 * starts getData, whose reply fills rowsBean and bean and then drives settingView, which picks the
 * status image and layouts by order state and installs the pay button handler. Paying posts the
 * order number and the chosen payType to the server. For "alipay" the returned order string goes
 * to Alpay on a worker thread and mHandler takes the result. Otherwise PayUtils.WechatPay1 is
 * called and isweixin is set, so onResume checks the shared AppInfo flags after a delay or asks
 * the server through getOrderStute. Every success path opens PayOffActivity and finishes this
 * screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStateResponse;
import com.quaviza.ljbc.shop.response.ShareFarmPay1Response;
import com.quaviza.ljbc.shop.response.ShareFarmPayResponse;
import com.quaviza.ljbc.shop.response.ShareOrderDetailResponse;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.ServiceUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.Map;

public class ShareOrderDetailActivity extends BaseActivity {
    TextView mBtnPay, mTvPayState, mName, mPhone, mAddress, mLandAddress;
    /**
     * Last parsed reply rows and the order inside them; getData overwrites both each time it
     * succeeds.
     */
    ShareOrderDetailResponse.RowsBean rowsBean;
    ShareOrderDetailResponse.RowsBean.ShareFarmTerritoryOrderBean bean;
    ImageView mIvBiao, goodsImg,service_img;
    TextView goodsName, goodsPrice, goodsNum;
    TextView mOrderNum, mOrderTime, mPayFangshi, mTotalMoney, mShiFu;
    TextView payTime;
    RecyclerView orderGoodsList;
    LinearLayout payTypeLayout, payStutelayout, content, zhanwei;
    RelativeLayout shop;
    private TextView guige;
    private RelativeLayout alipayLayout, wxpayLayout;
    private ImageView alipay, wxpay;
    private LinearLayout service_layout;
    /**
     * Starts as "alipay" and changes only through the two option clicks in initListener. It is
     * sent as the payType parameter and also picks which class parses the payment reply.
     */
    private String payType = "alipay";
    /**
     * Null until the pay button is first tapped, which is why onResume and getOrderStute check it
     * before dismissing.
     */
    private ProcessDialog pd;

    /**
     * Set only when the pay button is tapped, and read later by getOrderStute; it stays null
     * before any payment attempt.
     */
    private String orderSn;
    /**
     * Read in initView before getData runs, because getData sends it as the "id" query parameter.
     */
    String orderId;

    @Override
    public void initView() {
        payTime = (TextView) findViewById(R.id.tv_payTime);
        payStutelayout = (LinearLayout) findViewById(R.id.payStutelayout);
        zhanwei = (LinearLayout) findViewById(R.id.ll_zhanwei);
        payTypeLayout = (LinearLayout) findViewById(R.id.payTypeLayout);
        //支付方式控件初始化
        alipayLayout = (RelativeLayout) findViewById(R.id.alipayLayout);
        wxpayLayout = (RelativeLayout) findViewById(R.id.wxpayLayout);
        alipay = (ImageView) findViewById(R.id.alipay);
        wxpay = (ImageView) findViewById(R.id.wxpay);

        service_layout = (LinearLayout) findViewById(R.id.service_layout);
        service_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is assigned only when the order detail response arrives, so this handler
                // and the other click handlers do nothing until that response has been parsed.
                if (App.isLogin()) {
                    if (bean == null) {
                        return;
                    }
                    //进入到会话页面，通过userId跟对方进行会话
                    Intent intent = new Intent(ShareOrderDetailActivity.this, ChatActivity.class);
                    // The chat opens with the same "kefu" id the order message below is addressed
                    // to.
                    intent.putExtra("userId", "kefu");
                    // The order number message is sent to "kefu" before the chat screen opens. The
                    // attributes carry the order number, the formatted order money and the
                    // "ORDERID" intent extra.
                    EMMessage message = EMMessage.createTxtSendMessage("[订单编号：" + bean.getOrderSn() + "]", "kefu");
                    message.setAttribute("BC_CHAT_SHARE_TYPE", "2");
                    message.setAttribute("BC_CHAT_SHARE_THUMBNAIL", bean.getOrderSn());
                    message.setAttribute("BC_CHAT_SHARE_TITLE",NumFormat.doubleForm(bean.getOrderMoney()));
                    message.setAttribute("BC_CHAT_SHARE_URL", getIntent().getStringExtra("ORDERID"));
                    //发送消息
                    EMClient.getInstance().chatManager().sendMessage(message);
                    startActivity(intent);
                } else {
                    // A user who is not logged in is sent to LoginActivity and no chat message is
                    // sent.
                    Intent intent = new Intent();
                    intent.setClass(ShareOrderDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        content = (LinearLayout) findViewById(R.id.content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                // Product page address built from the order's product id. For example, productId
                // 42 gives AppInfo.URL + "farmProduct/product/42.html".
                intent.putExtra("url", AppInfo.URL + "farmProduct/product/" + bean.getProductId() + ".html");
                intent.setClass(ShareOrderDetailActivity.this, ShowWebActivity.class);
                startActivity(intent);
            }
        });
        guige = (TextView) findViewById(R.id.products);
        shop = (RelativeLayout) findViewById(R.id.shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                // Appending "" turns the land id into a String, so the farm screen receives it as
                // a string extra.
                intent.putExtra("landId", bean.getLandId() + "");
                intent.putExtra("landName", bean.getLandName());
                intent.setClass(ShareOrderDetailActivity.this, FarmCommodityActivity.class);
                ShareOrderDetailActivity.this.startActivity(intent);
            }
        });
        mIvBiao = (ImageView) findViewById(R.id.orderStuteImg);
        mTvPayState = (TextView) findViewById(R.id.orderStuteTxt);
        mName = (TextView) findViewById(R.id.userName);
        mPhone = (TextView) findViewById(R.id.userPhone);
        mAddress = (TextView) findViewById(R.id.userAddress);
        mLandAddress = (TextView) findViewById(R.id.shopName);
        goodsImg = (ImageView) findViewById(R.id.goodsImg);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsPrice = (TextView) findViewById(R.id.goodsPrice);
        goodsNum = (TextView) findViewById(R.id.goodsNum);
        service_img = (ImageView) findViewById(R.id.service_img);
        mOrderNum = (TextView) findViewById(R.id.orderNum);
        mOrderTime = (TextView) findViewById(R.id.orderTime);
        mPayFangshi = (TextView) findViewById(R.id.payStute);
        mTotalMoney = (TextView) findViewById(R.id.orderPrice);
        mShiFu = (TextView) findViewById(R.id.orderAllPrice);
        mBtnPay = (TextView) findViewById(R.id.commentOrder);

        // iv_back and title are not declared here, so they come from BaseActivity.
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("订单详情");

        orderId = getIntent().getStringExtra("ORDERID");
        // The dialog shown here is closed by both getData callbacks, on success and on failure.
        showDialog();

        getData();
    }

    /**
     * Used for the first load and again by getOrderStute once the server reports the order paid.
     */
    private void getData() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("id", orderId);
        httpUtils.get(AppInfo.URL + "territoryOrder/getTerritoryOrderById.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                Log.i("ss", result);
                dimssDialog();
                ShareOrderDetailResponse response = gson.fromJson(result, ShareOrderDetailResponse.class);

                rowsBean = response.getRows();
                // bean is stored before settingView so the click handlers in initView act on the
                // same order that is shown.
                bean = rowsBean.getShareFarmTerritoryOrder();
                settingView(bean);
            }

            @Override
            public void onFail(String result) {
                Log.i("ss", result);
                dimssDialog();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * Only order states 0, 1 and 2 change the status image, text and layouts; any other value
     * leaves those views as the layout defines them, while the order fields below are filled in
     * every case.
     */
    private void settingView(final ShareOrderDetailResponse.RowsBean.ShareFarmTerritoryOrderBean bean) {
        int i = bean.getOrderState();

        // State 0: the status image, text and layouts show the order as no longer valid, and no
        // payment controls are shown.
        if (i == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shixiao);
            mIvBiao.setImageBitmap(null);
            mIvBiao.setImageBitmap(bitmap);
            mTvPayState.setText("已失效");
            mBtnPay.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.GONE);


        }

        // State 1 is the only handled state that shows the pay button and the payment type choice;
        // the pay time block and zhanwei are hidden.
        if (i == 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.orderdeng);
            mIvBiao.setImageBitmap(null);
            mIvBiao.setImageBitmap(bitmap);
            mTvPayState.setText("待付款 ");
            mBtnPay.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.GONE);

        }
        // State 2: payment is over, so the pay time block and zhanwei are shown and the payment
        // controls hidden.
        if (i == 2) {

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.orderwanc);
            mIvBiao.setImageBitmap(null);
            mIvBiao.setImageBitmap(bitmap);

            mTvPayState.setText("已完成 ");
            mBtnPay.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            zhanwei.setVisibility(View.VISIBLE);
            payStutelayout.setVisibility(View.VISIBLE);

        }


        // Image address is AppInfo.IMGURL followed directly by the spec image path.
        ImageUtils.displayForImage(ShareOrderDetailActivity.this, AppInfo.IMGURL + "" + bean.getSpecImg(), goodsImg);
        goodsName.setText(bean.getProductName());
        goodsPrice.setText("￥" + bean.getOrderMoney());
        goodsNum.setText("x " + bean.getCount());
        mName.setText(bean.getName());
        String mo = bean.getMobile();

        guige.setText(bean.getSpecName());


        mPhone.setText(mo);
        // The two address parts are joined with no separator.
        mAddress.setText("地址：" + bean.getAddressAll() + bean.getAddressInfo());
        mLandAddress.setText(bean.getLandName());
        mOrderNum.setText("订单编号：" + bean.getOrderSn());
        mOrderTime.setText("下单时间：" + bean.getCreateTime());
        mPayFangshi.setText("支付方式：" + bean.getPaymentName());
        // Order total and amount paid both show getTotalMoney; the wxpay success path in onResume
        // reads the amount back from mShiFu.
        mTotalMoney.setText("￥" + bean.getTotalMoney());
        mShiFu.setText("￥" + bean.getTotalMoney());
        // TextUtils.isEmpty is true for null as well as "", so an unpaid order shows a dash
        // placeholder.
        if (TextUtils.isEmpty(bean.getPayTime())) {
            payTime.setText("支付时间：——");
        } else {
            payTime.setText("支付时间：" + bean.getPayTime());
        }

        // A new listener replaces the old one each time settingView runs, so the button always
        // captures the latest bean.
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog per tap is stored in pd so the payment callbacks and onResume can
                // close it.
                pd = new ProcessDialog();
                pd.showRoundProcessDialog(ShareOrderDetailActivity.this);
                // Kept in the field because getOrderStute later queries the payment state by this
                // number.
                orderSn = bean.getOrderSn();
                getsharefarmpay(bean.getOrderSn());
            }
        });
    }


    /*
        订单支付
    */
    private void getsharefarmpay(String orderSn) {
        // onResponse reads the payType field when the reply arrives to choose the parser and the
        // payment path.
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        params.put("payType", payType);

        httpUtils.post(AppInfo.URL + "sharefarmpayindex.html", params, new BaseCallBack() {

            @Override
            public void onResponse(String result) {
                if (payType.equals("alipay")) {
                    // isweixin false keeps onResume from running the delayed wxpay check for this
                    // attempt.
                    isweixin = false;
                    ShareFarmPayResponse response = gson.fromJson(result, ShareFarmPayResponse.class);
                    if (response.isSuccess()) {
                        // The reply body is the order string handed to PayTask through Alpay.
                        String orderInfo = response.getRows().getBody();
                        Alpay(ShareOrderDetailActivity.this, orderInfo, mHandler);
                    } else {
                        // A failed reply closes the dialog, shows a toast and finishes the screen.
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                } else {
                    // Set before the payment call, so the next onResume runs the delayed result
                    // check once.
                    isweixin = true;
                    ShareFarmPay1Response response = gson.fromJson(result, ShareFarmPay1Response.class);
                    if (response.isSuccess()) {
                        ShareFarmPay1Response.RowsBean rows = response.getRows();
                        // Reset before paying so onResume does not read a result left from an
                        // earlier payment.
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay1(ShareOrderDetailActivity.this, rows);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                }

                Log.i("ss", result);
                // Runs after every branch, so on the alipay path the dialog closes while the
                // payment thread is still running.
                pd.dismiss();
            }

            @Override
            public void onFail(String result) {
                Log.i("ss", result);
                showToast("网络请求失败，请稍后再试！！！");
                pd.dismiss();
                // A network failure also finishes the screen, so the user must reopen the order to
                // retry.
                finish();
            }
        });
    }

    /*
        阿里支付回掉
    */
    private Handler mHandler = new Handler() {
        // This Handler is created while the activity is constructed on the main thread, so
        // handleMessage runs there even though Alpay sends from a worker thread.
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the result map from PayTask.payV2.
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            /**
             9000 订单支付成功
             8000 正在处理中
             4000 订单支付失败
             6001 用户中途取消
             6002 网络连接出错
             */
            String resultStatus = authResult.getResultStatus();
            TLog("wp", resultStatus);
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                pd.dismiss();
                // On "9000" the result JSON is parsed and its total_amount goes to PayOffActivity
                // as the money, with type "ali".
                PayResponse payResponse = gson.fromJson(authResult.getResult(), PayResponse.class);
                Intent intent = new Intent();
                intent.setClass(ShareOrderDetailActivity.this, PayOffActivity.class);
                intent.putExtra("type", "ali");
                intent.putExtra("money", payResponse.getAlipay_trade_app_pay_response().getTotal_amount());
                intent.putExtra("share", "ssss");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }
    };

    /*
        阿里支付
    */

    public static void Alpay(final Activity context, final String orderInfo, final Handler mHandler) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(context);
                    // payV2 blocks until the payment finishes, which is why this runs on its own
                    // thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    // what 1 carries the result map for mHandler.
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception still sends a message, with what 2 and no result map, so the
                    // handler is reached on every path.
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Alpay is static and works only through the activity and handler passed in; the thread is
        // not kept after start.
        payThread.start();
    }

    /*
         事件监听
     */
    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareOrderDetailActivity.this.finish();
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shopselects is set on the chosen option and shopselect on the other; the choice
                // only affects the next pay tap.
                wxpay.setBackgroundResource(R.mipmap.shopselect);
                alipay.setBackgroundResource(R.mipmap.shopselects);
                payType = "alipay";
            }
        });
        wxpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxpay.setBackgroundResource(R.mipmap.shopselects);
                alipay.setBackgroundResource(R.mipmap.shopselect);
                payType = "wxpay";
            }
        });
    }

    @Override
    public void initData() {
        // Same unread-message check as in onResume, which repeats it so the icon updates when the
        // user returns to this screen.
        if(ServiceUtils.getUnreadMessageCount()>0){
            haveMessage();
        }else {
            noMessage();
        }
    }
    public void haveMessage(){
        // Glide loads the resource into service_img, caching it on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(ShareOrderDetailActivity.this).load(R.mipmap.keu_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(service_img);
    }
    public void noMessage(){
        Glide.with(ShareOrderDetailActivity.this).load(R.mipmap.kfpic2).diskCacheStrategy(DiskCacheStrategy.ALL).into(service_img);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_order_detail;
    }

    /**
     * Set by getsharefarmpay on the wxpay path and consumed once by onResume.
     */
    boolean isweixin = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }
        if (isweixin) {
            // Cleared at once so the delayed check runs only once per payment attempt.
            isweixin = false;
            // A Handler built here on the main thread delivers the empty message 1500 ms later,
            // giving the shared payment flags time to change before they are read.
            new Handler() {//通过延时判断用户的支付情况
                @Override
                public void handleMessage(Message msg) {
                    // When the flag is set, wxChare 0 opens PayOffActivity, -1 and -2 show the
                    // cancel toast, and any other value only closes the dialog.
                    if (AppInfo.IS_PAY_WXCHARE_RESULT) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        if (AppInfo.wxChare == 0) {
                            Intent intent = new Intent();
                            intent.setClass(ShareOrderDetailActivity.this, PayOffActivity.class);
                            // Money is taken from the shown amount paid with the "￥" stripped. For
                            // example, "￥12.5" gives "12.5", which is the total money.
                            intent.putExtra("money", mShiFu.getText().toString().replace("￥", ""));
                            intent.putExtra("share", "ssss");
                            startActivity(intent);
                            finish();
                        }
                        if (AppInfo.wxChare == -1) {
                            Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }
                        if (AppInfo.wxChare == -2) {
                            Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Flag still unset: the server is asked for the order state instead.
                        getOrderStute();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            }.sendEmptyMessageDelayed(0,1500);
        }
    }

    /*
        查询订单支付状态
     */
    public void getOrderStute() {
        // Queries the payment state by the orderSn saved when the pay button was tapped.
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        httpUtils.get(AppInfo.URL + "territoryOrder/orderState.html", params, new BaseCallBack() {

            @Override
            public void onResponse(String result) {
                if (pd != null) {
                    pd.dismiss();
                }
                PayStateResponse response = gson.fromJson(result, PayStateResponse.class);
                if (response.isSuccess()) {
                    if (response.getRows() != null) {
                        // Only state "3" counts as paid; an unsuccessful reply, missing rows or
                        // any other state shows the cancel toast.
                        if (response.getRows().getOrderState().equals("3")) {
                            getData();
                            Intent intent = new Intent();
                            intent.setClass(ShareOrderDetailActivity.this, PayOffActivity.class);
                            // Money comes from goodsPrice with the "￥" removed, so "￥30.0" gives
                            // "30.0", the order money set in settingView.
                            intent.putExtra("money", goodsPrice.getText().toString().replace("￥", ""));
                            intent.putExtra("share", "ssss");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShareOrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String result) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });
    }

}
