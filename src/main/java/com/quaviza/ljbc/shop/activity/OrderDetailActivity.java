/*
 * Shows one order, loaded by the launching intent's "orderId" extra, and drives the actions its
 * state allows: cancel, confirm receipt, logistics, refund or after-sale requests, a support chat
 * and payment. getOrderDetail stores the order in orderEntity, and setValue then fills the views
 * and picks which buttons appear and what they do, so every click handler depends on a successful
 * load first. Payment runs getPayOne then getPayTwo, which hands off either to Alipay on a worker
 * thread (result back through mHandler) or to WeChat Pay, whose outcome is checked in onResume
 * through isToPay, AppInfo flags and getOrderStute. Changes are broadcast to other screens as
 * REFRESH_ORDER_DATA EventBus events, and incoming MORE_MESSAGE or refund events are routed
 * through msgHandler.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.OrderDetailAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.AliPayResponse;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.OrderDetailResponse;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStuteResponse;
import com.quaviza.ljbc.shop.response.WxResponse;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.ServiceUtils;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The header views (iv_back, title, ll_back) and helpers such as showDialog, dimssDialog, TLog,
 * getGson and gson are not declared here and come from BaseActivity.
 */
public class OrderDetailActivity extends BaseActivity {
    private RelativeLayout shop;
    private TextView refundTv;
    private TextView mPayStute;
    private ImageView mOrderStuteImg;
    private TextView mOrderStuteTxt;
    private TextView mUserName;
    private TextView mUserPhone;
    private TextView mUserAddress;
    private ImageView mShopImg;
    private TextView mShopName;
    private RecyclerView mOrderGoodsList;
    private TextView mOrderNum;
    private TextView mOrderTime;
    private TextView mNoteType;
    private TextView mNoteHead;
    private TextView mNoteContent;
    private TextView mOrderPrice;
    private TextView mOrderFreight;
    private TextView mOrderAllPrice;
    private TextView mCancleOrder;
    private TextView mCommentOrder;
    private LinearLayout bomLayout;
    private LinearLayout service_layout;
    private ImageView service_img;
    private RelativeLayout alipayLayout;
    private RelativeLayout wxpayLayout;
    private ImageView alipay;
    private ImageView wxpay;
    /**
     * Progress dialog created only when the 去付款 button starts a payment; it stays null until then,
     * which is why onResume and getOrderStute check it for null before dismissing.
     */
    private ProcessDialog pd;
    /**
     * Set true only after a WeChat Pay request has been launched, so the next onResume knows to
     * check the payment result; onResume clears it before checking, so the check runs once per
     * launch.
     */
    private boolean isToPay = false;

    private LinearLayout payStutelayout;
    private LinearLayout payTypeLayout;

    /**
     * Order from the last successful detail load; null until then, and replaced on every reload
     * after cancel, receipt confirmation, payment or a refund event.
     */
    private OrderEntity orderEntity;

    private OrderDetailAdapter adapter;
    /**
     * Order number remembered when the first payment step succeeds, later used by getOrderStute to
     * query the payment state.
     */
    private String orderSn;
    private String afterSaleState;

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        shop = (RelativeLayout) findViewById(R.id.shop);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("订单详情");
        refundTv = (TextView) findViewById(R.id.refundTv);
        payStutelayout = (LinearLayout) findViewById(R.id.payStutelayout);
        payTypeLayout = (LinearLayout) findViewById(R.id.payTypeLayout);
        mOrderStuteImg = (ImageView) findViewById(R.id.orderStuteImg);
        mOrderStuteTxt = (TextView) findViewById(R.id.orderStuteTxt);
        mUserName = (TextView) findViewById(R.id.userName);
        mUserPhone = (TextView) findViewById(R.id.userPhone);
        mUserAddress = (TextView) findViewById(R.id.userAddress);
        mShopImg = (ImageView) findViewById(R.id.shopImg);
        mShopName = (TextView) findViewById(R.id.shopName);
        mOrderGoodsList = (RecyclerView) findViewById(R.id.orderGoodsList);
        mOrderNum = (TextView) findViewById(R.id.orderNum);
        mOrderTime = (TextView) findViewById(R.id.orderTime);
        mPayStute = (TextView) findViewById(R.id.payStute);
        mNoteType = (TextView) findViewById(R.id.noteType);
        mNoteHead = (TextView) findViewById(R.id.noteHead);
        mNoteContent = (TextView) findViewById(R.id.noteContent);
        mOrderPrice = (TextView) findViewById(R.id.orderPrice);
        mOrderFreight = (TextView) findViewById(R.id.orderFreight);
        mOrderAllPrice = (TextView) findViewById(R.id.orderAllPrice);
        mCancleOrder = (TextView) findViewById(R.id.cancleOrder);
        mCommentOrder = (TextView) findViewById(R.id.commentOrder);
        bomLayout = (LinearLayout) findViewById(R.id.bomLayout);
        service_layout = (LinearLayout) findViewById(R.id.service_layout);
        service_img = (ImageView) findViewById(R.id.service_img);
        alipayLayout = (RelativeLayout) findViewById(R.id.alipayLayout);
        wxpayLayout = (RelativeLayout) findViewById(R.id.wxpayLayout);
        alipay = (ImageView) findViewById(R.id.alipay);
        wxpay = (ImageView) findViewById(R.id.wxpay);
        showDialog();
        getOrderDetail();
    }

    /**
     * Requests details for the intent's orderId and, on success, stores the order and redraws the
     * screen through setValue. It is called again after cancel, receipt confirmation, payment and
     * refund events, so setValue has to cope with running many times.
     */
    public void getOrderDetail() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("id", getIntent().getStringExtra("orderId"));
        httpUtils.get(AppInfo.URL + "member/orderdetailForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                TLog("wp", s);
                // Dismissed before parsing, so the reloads started after cancel or confirm also
                // close the dialog those methods reopened.
                dimssDialog();
                BaseResponse<OrderDetailResponse> res = getGson().fromJson(s, new TypeToken<BaseResponse<OrderDetailResponse>>() {
                }.getType());
                if (res.isSuccess()) {
                    // The support-chat entry becomes visible only once an order is loaded, since
                    // its click handler reads orderEntity.
                    service_layout.setVisibility(View.VISIBLE);
                    orderEntity = res.getRows().getOrder();
                    setValue();
                } else {
                    showToast("" + res.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                TLog("wp", s);
                dimssDialog();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }


    /**
     * Fills the labels from orderEntity and sets visibility by order state: "3" shows the refund
     * button, "8" and "9" offer logistics and possibly after-sale, "1" shows the pay-type chooser
     * with cancel and pay, "4" offers confirm receipt and logistics, and any other state hides the
     * bottom bar.
     */
    public void setValue() {
        mOrderStuteTxt.setText(getStatue(orderEntity.getOrderState()));
        mUserName.setText(orderEntity.getName());
        mUserPhone.setText(orderEntity.getMobile());
        mUserAddress.setText(orderEntity.getAddressAll() + orderEntity.getAddressInfo());
        mShopName.setText(orderEntity.getSellerName());
        ImageUtils.displayForShop(this, AppInfo.IMGURL + orderEntity.getSellerLogo(), mShopImg);
        mShopName.setText(orderEntity.getSellerName());
        mShopName.setText(orderEntity.getSellerName());
        mOrderNum.setText("订单编号：" + orderEntity.getOrderSn());
        mOrderTime.setText("下单时间：" + orderEntity.getUpdateTime());
        mPayStute.setText("支付方式：" + orderEntity.getPaymentName());
        // Amounts go through NumFormat.doubleForm with a ￥ prefix; the WeChat success path later
        // strips that prefix from mOrderAllPrice to pass the total on.
        mOrderPrice.setText("￥" + NumFormat.doubleForm(orderEntity.getMoneyProduct()));
        mOrderFreight.setText("￥" + NumFormat.doubleForm(orderEntity.getMoneyLogistics()));
        mOrderAllPrice.setText("￥" + NumFormat.doubleForm(orderEntity.getMoneyOrder()));
        mOrderGoodsList.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter also receives the order state and is rebuilt on each reload rather than
        // updated in place.
        adapter = new OrderDetailAdapter(this, orderEntity.getOrderProductList(), orderEntity.getOrderState());
        mOrderGoodsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // All three action buttons are hidden first so a reload after a state change does not
        // leave the previous state's buttons visible; each branch below turns on only what it
        // needs.
        mCommentOrder.setVisibility(View.GONE);
        mCancleOrder.setVisibility(View.GONE);
        refundTv.setVisibility(View.GONE);
        if (orderEntity.getOrderState().equals("3")) {
            bomLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.VISIBLE);
            refundTv.setVisibility(View.VISIBLE);
            // Only the first product's refund id decides the label: null, empty or "0" means no
            // refund yet, so the button offers 申请退款; any other value offers 查看退款详情, and that id is
            // later passed to the details screen.
            if (orderEntity.getOrderProductList().get(0).getMemberProductRefundId() == null || orderEntity.getOrderProductList().get(0).getMemberProductRefundId().equals("") || orderEntity.getOrderProductList().get(0).getMemberProductRefundId().equals("0")) {
                refundTv.setText("申请退款");
            } else {
                refundTv.setText("查看退款详情");
            }
        } else if (orderEntity.getOrderState().equals("8")) {
            mCancleOrder.setVisibility(View.VISIBLE);
            mCancleOrder.setText("查看物流");
            mCommentOrder.setText("评价");
            payTypeLayout.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.VISIBLE);
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("申请售后");
            // After-sale is offered only when afterSaleState is present and not "0"; a null value
            // hides the button exactly as "0" does.
            if (orderEntity.getAfterSaleState() != null) {
                if (orderEntity.getAfterSaleState().equals("0")) {
                    refundTv.setVisibility(View.GONE);
                } else {
                    refundTv.setVisibility(View.VISIBLE);
                }
            } else {
                refundTv.setVisibility(View.GONE);
            }
        } else if (orderEntity.getOrderState().equals("1")) {
            payTypeLayout.setVisibility(View.VISIBLE);
            payStutelayout.setVisibility(View.GONE);
            mCommentOrder.setVisibility(View.VISIBLE);
            mCancleOrder.setVisibility(View.VISIBLE);
            mCancleOrder.setText("取消订单");
            mCommentOrder.setText("去付款");
        } else if (orderEntity.getOrderState().equals("4")) {
            mCommentOrder.setVisibility(View.VISIBLE);
            mCancleOrder.setVisibility(View.VISIBLE);
            mCommentOrder.setText("确认收货");
            mCancleOrder.setText("查看物流");
            payTypeLayout.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.VISIBLE);
        } else if (orderEntity.getOrderState().equals("9")) {
            payStutelayout.setVisibility(View.VISIBLE);
            mCancleOrder.setVisibility(View.VISIBLE);
            mCancleOrder.setText("查看物流");
            payTypeLayout.setVisibility(View.GONE);
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("申请售后");
            // Same after-sale rule as for state "8": shown only for a non-null value other than
            // "0".
            if (orderEntity.getAfterSaleState() != null) {
                if (orderEntity.getAfterSaleState().equals("0")) {
                    refundTv.setVisibility(View.GONE);
                } else {
                    refundTv.setVisibility(View.VISIBLE);
                }
            } else {
                refundTv.setVisibility(View.GONE);
            }
        } else {
            payTypeLayout.setVisibility(View.GONE);
            bomLayout.setVisibility(View.GONE);
            payStutelayout.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every setValue, replacing the old ones, and each reads
        // orderEntity at click time, so they follow the latest reload.
        mCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the state at click time. States "8", "4" and "9" open
                // the logistics web page for this order id, and "1" cancels the order.
                if (orderEntity.getOrderState().equals("8") || orderEntity.getOrderState().equals("4") || orderEntity.getOrderState().equals("9")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderDetailActivity.this, ShowWebActivity.class);
                    intent.putExtra("url", AppInfo.URL + "member/orderExpress.html?id=" + orderEntity.getId());
                    startActivity(intent);
                } else if (orderEntity.getOrderState().equals("1")) {
                    // The dialog shown here is dismissed by cancleOrder's callbacks.
                    showDialog();
                    cancleOrder();
                }
            }
        });

        mCommentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //确认收货
                if (orderEntity.getOrderState().equals("4")) {
                    // Receipt is confirmed only after the user taps OK in the warning dialog; the
                    // dialog is dismissed first so it does not stay open while okOrder's request
                    // runs.
                    final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(OrderDetailActivity.this).setMsg("请收到货后再确认收货，否则产生纠纷时可能无法追回损失。");
                    okCancelDialog.setOkBtnText("确认收货");
                    okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            okCancelDialog.dismiss();
                            okOrder();
                        }
                    });
                    okCancelDialog.show();
                }

                // Same confirmation flow as state "4".
                if (orderEntity.getOrderState().equals("8")) {

                    final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(OrderDetailActivity.this).setMsg("请收到货后再确认收货，否则产生纠纷时可能无法追回损失。");
                    okCancelDialog.setOkBtnText("确认收货");
                    okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            okCancelDialog.dismiss();
                            okOrder();
                        }
                    });
                    okCancelDialog.show();
                }

                if (orderEntity.getOrderState().equals("1")) {
                    // Payment uses the payType chosen with the alipayLayout and wxpayLayout
                    // toggles and starts at step one with an empty session string; pd stays on
                    // screen until a payment callback dismisses it.
                    pd = new ProcessDialog();
                    pd.showRoundProcessDialog(OrderDetailActivity.this);
                    getPayOne(orderEntity.getOrderSn(), "");
                    // getPayOne answers later, so this reset happens first, and getPayTwo can
                    // still set isToPay for the WeChat path.
                    isToPay = false;
                }
            }
        });
        service_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat needs a logged-in user; otherwise the login screen opens and nothing is
                // sent.
                if (App.isLogin()) {
                    Intent intent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "kefu");

                    // Before the chat opens, a text message with the order number is sent to
                    // "kefu", with attributes carrying the share type, order number, formatted
                    // total and the orderId extra.
                    EMMessage message = EMMessage.createTxtSendMessage("[订单编号：" + orderEntity.getOrderSn() + "]", "kefu");
                    //设置参数，可以传递任意键值对类型参数
                    message.setAttribute("BC_CHAT_SHARE_TYPE", "2");
                    message.setAttribute("BC_CHAT_SHARE_THUMBNAIL", orderEntity.getOrderSn());
                    message.setAttribute("BC_CHAT_SHARE_TITLE", NumFormat.doubleForm(orderEntity.getMoneyOrder()));
                    message.setAttribute("BC_CHAT_SHARE_URL", getIntent().getStringExtra("orderId"));

                    // The message is sent before the chat screen starts, without waiting for a
                    // send result.
                    EMClient.getInstance().chatManager().sendMessage(message);

                    startActivity(intent);
                } else {
                    Intent logIntent = new Intent();
                    logIntent.setClass(OrderDetailActivity.this, LoginActivity.class);
                    startActivity(logIntent);
                }
            }
        });

        refundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is picked by the button's current label as set in setValue, so those
                // label strings and these comparisons must stay identical.
                if (refundTv.getText().equals("申请退款")) {
                    Intent intent = new Intent(OrderDetailActivity.this, RefundApplicationAddActivity.class);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    startActivity(intent);
                } else if (refundTv.getText().equals("申请售后")) {
                    Intent intent = new Intent(OrderDetailActivity.this, RefundApplyActivity.class);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    startActivity(intent);
                } else if (refundTv.getText().equals("查看退款详情")) {
                    Intent intent = new Intent(OrderDetailActivity.this, RefundApplicationDetailsActivity.class);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    // The refund id comes from the first product, matching the rule in setValue
                    // that chose this label.
                    intent.putExtra("memberProductRefundId", orderEntity.getOrderProductList().get(0).getMemberProductRefundId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the animated support icon when unread messages exist, and noMessage restores the
     * static one. initData, onResume and msgHandler choose between them with
     * ServiceUtils.getUnreadMessageCount.
     */
    public void haveMessage() {
        Glide.with(this).load(R.mipmap.keu_gif).diskCacheStrategy
                (DiskCacheStrategy.ALL).into(service_img);
    }

    public void noMessage() {
        Glide.with(this).load(R.mipmap.kfpic2).diskCacheStrategy
                (DiskCacheStrategy.ALL).into(service_img);
    }

    /**
     * Cancels by the loaded order's id. On success it reopens the loading dialog and reloads, so
     * setValue redraws the buttons for the new state; both callbacks first dismiss the dialog the
     * caller showed.
     */
    public void cancleOrder() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("id", orderEntity.getId());
        httpUtils.get(AppInfo.URL + "member/cancalorderForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                dimssDialog();
                TLog("wp", s);
                BaseRes res = getGson().fromJson(s, BaseRes.class);
                if (res.isSuccess()) {
                    showDialog();
                    getOrderDetail();
                    showToast("取消成功");
                } else {
                    showToast("" + res.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                dimssDialog();
                TLog("wp", s);
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * Confirms receipt, sending the id under the key ordersId rather than id, and reloads on
     * success just as cancleOrder does.
     */
    public void okOrder() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("ordersId", orderEntity.getId());
        httpUtils.get(AppInfo.URL + "member/goodreceiveForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                dimssDialog();
                TLog("wp", s);
                BaseRes res = getGson().fromJson(s, BaseRes.class);
                if (res.isSuccess()) {
                    showDialog();
                    getOrderDetail();
                    showToast("确认成功");

                } else {
                    showToast("" + res.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                dimssDialog();
                TLog("wp", s);
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    @Override
    public void initListener() {
        // The back arrow posts a REFRESH_ORDER_DATA event before finishing, so screens listening
        // on EventBus can refresh their order data.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMsg eventMsg = new EventMsg();
                eventMsg.setSucess(true);
                eventMsg.setAction("REFRESH_ORDER_DATA");
                eventMsg.setMsg("成功");
                EventBus.getDefault().post(eventMsg);
                finish();
            }
        });
        // Opens the seller's shop using the loaded order's seller id, so it needs orderEntity to
        // be set.
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, ShopActivity.class);
                intent.putExtra("sellerid", orderEntity.getSellerId());
                startActivity(intent);
            }
        });

        // The two pay options act as exclusive toggles: each click swaps the selected and
        // unselected icons and sets payType, which getPayTwo reads when it sends its request.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Sets the support icon once at startup; onResume repeats the same check each time the
        // screen returns.
        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }
    }

    /**
     * Registers for EventBus only if not already registered, because EventBus rejects a second
     * registration and onResume runs many times; onDestroy unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }

        // After a WeChat Pay launch, the result is checked 1500 ms after returning here. If
        // IS_PAY_WXCHARE_RESULT has become true since getPayTwo cleared it, a wxChare of 0 leads
        // to reload, refresh broadcast and PayOffActivity; if the flag is still false, the server
        // is asked through getOrderStute.
        if (isToPay) {
            isToPay = false;
            new Handler() {
                public void handleMessage(Message msg) {

                    if (AppInfo.IS_PAY_WXCHARE_RESULT) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // Only a value of 0 takes the success path; any other value just leaves
                        // the dialog dismissed.
                        if (AppInfo.wxChare == 0) {
                            getOrderDetail();
                            EventMsg eventMsg = new EventMsg();
                            eventMsg.setSucess(true);
                            eventMsg.setAction("REFRESH_ORDER_DATA");
                            eventMsg.setMsg("成功");
                            EventBus.getDefault().post(eventMsg);
                            Intent intent = new Intent();
                            intent.setClass(OrderDetailActivity.this, PayOffActivity.class);
                            // The amount is taken from the displayed total by removing ￥, so
                            // "￥12.50" becomes "12.50".
                            intent.putExtra("money", mOrderAllPrice.getText().toString().replace("￥", ""));
                            startActivity(intent);
                        }
                    } else {
                        getOrderStute();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            }.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Maps a state code to its label; "5", "8" and "9" all read 已完成, and any unlisted code gives
     * 未知. state must be non-null, since equals is called on it.
     */
    public String getStatue(String state) {
        if (state.equals("1")) {
            return "待付款";
        } else if (state.equals("3")) {
            return "待发货";
        } else if (state.equals("4")) {
            return "待收货";
        } else if (state.equals("5")) {
            return "已完成";
        } else if (state.equals("8")) {
            return "已完成";
        } else if (state.equals("9")) {
            return "已完成";
        } else if (state.equals("2")) {
            return "待确认";
        } else if (state.equals("6")) {
            return "已取消";
        } else {
            return "未知";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the back arrow, this posts the refresh event after super.onBackPressed has started
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventMsg eventMsg = new EventMsg();
        eventMsg.setSucess(true);
        eventMsg.setAction("REFRESH_ORDER_DATA");
        eventMsg.setMsg("成功");
        EventBus.getDefault().post(eventMsg);
    }


    /**
     * Defaults to alipay until the user taps the WeChat option.
     */
    private String payType = "alipay";

    /**
     * First payment step: sends the order number and session string to order/payForH5.html. On
     * success it records orderSn for later status checks and passes the same values to getPayTwo;
     * on failure it dismisses pd and shows a toast, so the caller must have created pd.
     */
    public void getPayOne(final String relationOrderSn, final String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);
        httpUtils.get(AppInfo.URL + "order/payForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                BaseRes res = getGson().fromJson(s, BaseRes.class);
                if (res.isSuccess()) {
                    orderSn = relationOrderSn;
                    getPayTwo(relationOrderSn, paySessionstr);
                } else {
                    pd.dismiss();
                    showToast("支付失败");
                }
            }

            @Override
            public void onFail(String s) {
                pd.dismiss();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * Second step asks payindexForH5.html for payment data for the current payType. For Alipay the
     * response body goes to Alpay, whose result arrives in mHandler; for WeChat it sets isToPay
     * and clears the result flag before PayUtils.WechatPay opens WeChat, so the next onResume
     * checks the outcome.
     */
    public void getPayTwo(String relationOrderSn, String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);
        params.put("payType", payType);
        httpUtils.get(AppInfo.URL + "payindexForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                if (payType.equals("alipay")) {
                    BaseResponse<AliPayResponse> res = getGson().fromJson(s, new TypeToken<BaseResponse<AliPayResponse>>() {
                    }.getType());
                    if (res.isSuccess()) {
                        isToPay = false;
                        Alpay(OrderDetailActivity.this, res.getRows().getBody(), mHandler);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                    }
                } else {
                    BaseResponse<WxResponse> res = getGson().fromJson(s, new TypeToken<BaseResponse<WxResponse>>() {
                    }.getType());
                    if (res.isSuccess()) {
                        isToPay = true;
                        // Clearing the flag before launching keeps a result left from an earlier
                        // payment from being read as this one.
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay(OrderDetailActivity.this, res.getRows());
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                    }
                }
            }

            @Override
            public void onFail(String s) {
                pd.dismiss();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }


    /**
     * Receives the Alipay result map posted by Alpay's worker thread. On success it parses the
     * result JSON for the total amount shown in PayOffActivity, reloads the order and broadcasts a
     * refresh; any other status shows 取消支付 and dismisses pd.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();
            TLog("wp", resultStatus);
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                pd.dismiss();
                PayResponse payResponse = gson.fromJson(authResult.getResult(), PayResponse.class);
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, PayOffActivity.class);
                intent.putExtra("type", "ali");
                intent.putExtra("money", payResponse.getAlipay_trade_app_pay_response().getTotal_amount());
                startActivity(intent);
                getOrderDetail();
                EventMsg eventMsg = new EventMsg();
                eventMsg.setSucess(true);
                eventMsg.setAction("REFRESH_ORDER_DATA");
                eventMsg.setMsg("成功");
                EventBus.getDefault().post(eventMsg);

            } else {
                Toast.makeText(OrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }
    };


    /**
     * Static, so it needs only the activity, the signed order string and the handler.
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result
     * map is posted with what = 1 to the given handler, which handles it on that handler's own
     * thread.
     */
    public static void Alpay(final Activity context, final String orderInfo, final Handler mHandler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Forwards two actions into msgHandler: MORE_MESSAGE becomes what = 1, which refreshes the
     * support icon, and AppInfo.REFUND_MONEY becomes what = 2, which reloads the order; other
     * actions are ignored, and getAction must be non-null.
     */
    @Subscribe
    public void onEventMainThread(EventMsg eventMsg) {
        if (eventMsg.getAction().equals("MORE_MESSAGE")) {
            Message message = msgHandler.obtainMessage();
            message.what = 1;
            msgHandler.sendMessage(message);
        } else if (eventMsg.getAction().equals(AppInfo.REFUND_MONEY)) {
            Message message = msgHandler.obtainMessage();
            message.what = 2;
            msgHandler.sendMessage(message);
        }
    }

    /**
     * what 2 reloads the order; every other value, including 1, rechecks the unread count and
     * swaps the support icon.
     */
    public Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                getOrderDetail();
            } else {
                if (ServiceUtils.getUnreadMessageCount() > 0) {
                    haveMessage();
                } else {
                    noMessage();
                }
            }
        }
    };


    /**
     * Queries the order state by the orderSn saved in getPayOne. Only a successful response whose
     * state is "3" (待发货) counts as paid and triggers reload, refresh broadcast and PayOffActivity;
     * any other state or failed response shows 取消支付, and a network failure only dismisses pd
     * without any message.
     */
    public void getOrderStute() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("q_orderSn", orderSn);
        httpUtils.get(AppInfo.URL + "member/orderStateForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                if (pd != null) {
                    pd.dismiss();
                }
                Log.e("wp", s);
                BaseResponse<PayStuteResponse> res = new Gson().fromJson(s, new TypeToken<BaseResponse<PayStuteResponse>>() {
                }.getType());
                if (res.isSuccess() && res.getRows() != null && res.getRows().getOrderState().equals("3")) {
                    getOrderDetail();
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.setSucess(true);
                    eventMsg.setAction("REFRESH_ORDER_DATA");
                    eventMsg.setMsg("成功");
                    EventBus.getDefault().post(eventMsg);
                    Intent intent = new Intent();
                    intent.setClass(OrderDetailActivity.this, PayOffActivity.class);
                    intent.putExtra("money", mOrderAllPrice.getText().toString().replace("￥", ""));
                    startActivity(intent);
                } else {
                    Toast.makeText(OrderDetailActivity.this, "取消支付", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFail(String s) {
                if (pd != null) {
                    pd.dismiss();
                }

            }
        });
    }

}
