/*
 * Confirms and pays for one share-farm product order. It loads the product, price and delivery
 * address from sharefarmorder/info.html, lets the user change the address and pick Alipay or
 * WeChat Pay, then submits and pays. Submitting runs a chain of callbacks in a fixed order:
 * getToken fetches a CSRF token and key, sumitOrder posts the order with them and gets its
 * relation order number, and getsharefarmpay asks the server for payment data for the chosen
 * payType. Alipay data goes to Alpay, which pays on a worker thread and reports to mHandler.
 * WeChat Pay hands off to PayUtils, and onResume reads the outcome from the shared AppInfo flags
 * or asks the server for the order state. A recognised payment result opens PayOffActivity on
 * success or ShareOrderActivity otherwise and finishes this screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.AliPayResponse;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.OrderCommitResponse;
import com.quaviza.ljbc.shop.response.OrderOk2Response;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStateResponse;
import com.quaviza.ljbc.shop.response.ShareFarmPay1Response;
import com.quaviza.ljbc.shop.response.ShareFarmPayResponse;
import com.quaviza.ljbc.shop.response.TokenResponse;
import com.quaviza.ljbc.shop.response.WxResponse;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.Map;

/**
 * The getLayout, initView, initListener and initData overrides are hooks reached through
 * BaseActivity. The title, iv_back, ll_back, mTv_line, gson, getGson, showToast and TLog members
 * used here are inherited from BaseActivity, since this class does not declare them.
 */
public class OrderOkActivity2 extends BaseActivity {

    /**
     * 应付金额
     */
    private TextView payPrice;
    /**
     * 物流信息
     */
    private TextView logistics;
    /**
     * 添加收货地址
     */
    private Button addAddress;
    /**
     * haveAddress holds the chosen address and layoutNoAdaress holds the prompt to add one.
     * haveAddress() and haveNoAddress() show one and hide the other.
     */
    private RelativeLayout haveAddress;
    private RelativeLayout layoutNoAdaress;

    private TextView txtName, txtPhone, txtAddress;

    private RelativeLayout addressChange;
    /**
     * Holds the last successful reply from sharefarmorder/info.html. It is null until the first
     * reply arrives, and the submit button will not proceed while it or its address is missing.
     */
    OrderOk2Response baseResponse;

    /**
     * Address id sent to sharefarmorder/info.html. When it is empty, no id is sent. It is filled
     * from the server reply or from the address screen's result.
     */
    private String addressId = "";
    private RelativeLayout alipayLayout, wxpayLayout;
    private ImageView wxpay, alipay;
    /**
     * Set to "alipay" or "wxpay" by the two payment rows. It decides which server reply type is
     * parsed and which payment path runs.
     */
    private String payType = "alipay";
    private Button sumitOrder;
    /**
     * CSRF token and key stored by getToken before sumitOrder runs, because the order post sends
     * both.
     */
    private String token = "", memKey = "";
    String productId;
    String goodId;
    /**
     * Set when the WeChat Pay path starts, so that onResume checks the WeChat result when the user
     * comes back. Nothing here resets it, so every later resume checks again.
     */
    boolean isweixin = false;


    /*************************** 控件 **********************************/
    TextView shopName;
    ImageView goods_image;
    TextView goods_name;
    TextView guige;
    TextView goods_price;
    TextView goods_Num;

    /******************************* 变量 ***********************************/
    private boolean isToPay = false;
    /**
     * Relation order number from the order commit reply. getOrderStute reuses it to ask for the
     * payment state.
     */
    private String orderSn;
    /**
     * A new progress dialog is created on each submit. Handlers that can run outside the submit
     * chain check it for null before dismissing it.
     */
    private ProcessDialog pd;

    @Override
    public int getLayout() {
        return R.layout.activity_order_ok2;
    }

    @Override
    public void initView() {
        AppInfo.payList.add(this);
        title.setText("确认订单");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        mTv_line.setVisibility(View.GONE);
        payPrice = (TextView) findViewById(R.id.payPrice);
        logistics = (TextView) findViewById(R.id.logistics);
        addAddress = (Button) findViewById(R.id.addAddress);
        sumitOrder = (Button) findViewById(R.id.sumitOrder);
        haveAddress = (RelativeLayout) findViewById(R.id.haveAddress);
        layoutNoAdaress = (RelativeLayout) findViewById(R.id.layoutNoAdaress);
        txtName = (TextView) findViewById(R.id.txtName);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        addressChange = (RelativeLayout) findViewById(R.id.addressChange);
        alipayLayout = (RelativeLayout) findViewById(R.id.alipayLayout);
        wxpayLayout = (RelativeLayout) findViewById(R.id.wxpayLayout);
        wxpay = (ImageView) findViewById(R.id.wxpay);
        alipay = (ImageView) findViewById(R.id.alipay);

        // productId and goodId come from the launching Intent, and goodId is sent as
        // productSpecId. The Intent's number extra is read again wherever the quantity is needed.
        productId = getIntent().getStringExtra("productId");
        goodId = getIntent().getStringExtra("goodId");
        shopName = (TextView) findViewById(R.id.shopName);
        goods_image = (ImageView) findViewById(R.id.goods_image);
        goods_name = (TextView) findViewById(R.id.goods_name);
        guige = (TextView) findViewById(R.id.guige);
        goods_price = (TextView) findViewById(R.id.goods_price);
        goods_Num = (TextView) findViewById(R.id.goods_Num);
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderOkActivity2.this, ChangeAddressActivity.class);
                // The add-address button uses the same request code 1001, so onActivityResult
                // handles results from both screens in the same way.
                startActivityForResult(intent, 1001);
            }
        });
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderOkActivity2.this, AddAddressActivity.class);
                intent.putExtra("okOrder", "okOrder");
                intent.putExtra("where", "add");
                startActivityForResult(intent, 1001);
            }
        });

        // Submitting starts the payment chain only once a loaded reply carries an address with a
        // non-empty id. Otherwise it shows a toast asking for address details.
        sumitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until getGoodsForSingle has loaded baseResponse and its rows, there is no address.
                String addressId2 = baseResponse == null || baseResponse.getRows() == null || baseResponse.getRows().getAddress() == null ? "" : "" + baseResponse.getRows().getAddress().getId();
                if (baseResponse == null || baseResponse.getRows() == null || baseResponse.getRows().getAddress() == null || ("" + baseResponse.getRows().getAddress().getId()) == null || addressId2.equals("")) {
                    showToast("请填写地址信息");
                } else {
                    // The dialog stays up across the whole asynchronous chain until one of its
                    // callbacks dismisses it.
                    pd = new ProcessDialog();
                    pd.showRoundProcessDialog(OrderOkActivity2.this);
                    isToPay = false;
                    // getToken begins the chain getToken, then sumitOrder, then getsharefarmpay.
                    // Each step is called only from the previous step's success callback.
                    getToken();
                }
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen row gets the shopselects icon and the other row gets shopselect.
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
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request 1001 result whose code is not RESULT_OK changes the address here. Every
        // other result goes straight to the reload at the end.
        if (requestCode == 1001 && resultCode != Activity.RESULT_OK) {
            // A returned Intent carries the picked address. A missing Intent switches the screen
            // to the add-address prompt.
            if (data != null) {
                haveAddress.setVisibility(View.VISIBLE);
                layoutNoAdaress.setVisibility(View.GONE);
                String adId = data.getStringExtra("addressId");

                if (baseResponse == null || baseResponse.getRows() == null) {
                    // Order info has not loaded: the reload below asks for it with addressId.
                } else if (baseResponse.getRows().getAddress() == null) {
                    // When rows are loaded but hold no address yet, a new AddressBean with only
                    // the id is attached. This lets the submit check see an address before the
                    // reload answers.
                    OrderOk2Response.RowsBean.AddressBean addressBean = new OrderOk2Response.RowsBean.AddressBean();
                    addressBean.setId(adId);
                    baseResponse.getRows().setAddress(addressBean);
                } else {
                    baseResponse.getRows().getAddress().setId(adId);
                }

                String name = data.getStringExtra("addressName");
                String phone = data.getStringExtra("addressPhone");
                String detail = data.getStringExtra("addressDetail");

                txtName.setText("收货人：" + name);
                txtPhone.setText(phone);
                txtAddress.setText(detail);
                // Stored so that the following getGoodsForSingle sends this id and the server
                // returns the matching address and price.
                addressId = adId;
            } else {
                haveAddress.setVisibility(View.GONE);
                layoutNoAdaress.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every returned result and replaces baseResponse with fresh server data for
        // the address id set just above.
        getGoodsForSingle();
    }

    /**
     * Posts the order with the address id from baseResponse, the CSRF pair from getToken, the
     * product, spec and quantity from the Intent, and payType. It has to run after getToken has
     * set token and memKey.
     */
    public void sumitOrder() {

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // Reads the address from baseResponse. The submit button checks that this address exists
        // before getToken runs.
        params.put("addressId", baseResponse.getRows().getAddress().getId());
        params.put("paymentName", "在线支付");
        params.put("paymentCode", "ONLINE");
        params.put("CSRFMemKey", memKey);
        params.put("productId", productId);
        params.put("productSpecId", goodId);
        params.put("number", getIntent().getStringExtra("number"));
        params.put("CSRFToken", token);
        params.put("payType", payType);
        params.put("userType", "3");

        // On success, the reply's relation order number becomes orderSn and payment begins. A
        // failed reply or request dismisses the dialog, shows a toast and closes the screen.
        httpUtils.post(AppInfo.URL + "sharefarmorder/ordercommit.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                Log.i("sss", result);
                OrderCommitResponse orderBaseResponse = getGson().fromJson(result, OrderCommitResponse.class);

                if (orderBaseResponse.isSuccess()) {
                    orderSn = orderBaseResponse.getRows().getRelationOrderSn();
                    getsharefarmpay(orderSn);
                } else {
                    pd.dismiss();
                    showToast("支付失败");
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("sss", error);
                finish();
                pd.dismiss();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * 支付
     */
    private void getsharefarmpay(String orderSn) {
        // Posts orderSn and payType to sharefarmpayindex.html. The reply is parsed as
        // ShareFarmPayResponse for Alipay or as ShareFarmPay1Response for WeChat Pay, depending on
        // payType.
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        params.put("payType", payType);
        httpUtils.post(AppInfo.URL + "sharefarmpayindex.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                if (payType.equals("alipay")) {
                    isweixin = false;
                    ShareFarmPayResponse shareFarmPayResponse = gson.fromJson(result, ShareFarmPayResponse.class);
                    if (shareFarmPayResponse.isSuccess()) {
                        // The reply body is passed to Alpay as the order info for payV2, and the
                        // outcome arrives later in mHandler.
                        Alpay(OrderOkActivity2.this, shareFarmPayResponse.getRows().getBody(), mHandler);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                } else {
                    // Set before WeChat Pay launches, so that onResume checks the result on
                    // return.
                    isweixin = true;
                    ShareFarmPay1Response shareFarmPayResponse = gson.fromJson(result, ShareFarmPay1Response.class);
                    if (shareFarmPayResponse.isSuccess()) {
                        ShareFarmPay1Response.RowsBean rowsBean = shareFarmPayResponse.getRows();
                        // Cleared before WeChat Pay starts. onResume reads AppInfo.wxChare only
                        // after this flag has become true again.
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay1(OrderOkActivity2.this, rowsBean);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                }
                Log.i("ss", result);
                // The dialog is dismissed after either branch, including when a failure branch
                // above has already dismissed it and finished.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs 1500 ms after resuming, on a new Handler created on the thread running
        // onResume.
        if (isweixin) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A true flag means a WeChat result was recorded. A value of 0 opens
                    // PayOffActivity, -1 and -2 open ShareOrderActivity, and any other value
                    // leaves the screen as it is. A false flag asks the server for the order state
                    // instead.
                    if (AppInfo.IS_PAY_WXCHARE_RESULT) {
                        if (pd != null)
                            pd.dismiss();
                        //0支付成功，-1、-2跳转订单列表
                        if (AppInfo.wxChare == 0) {
                            Intent intent = new Intent();
                            intent.setClass(OrderOkActivity2.this, PayOffActivity.class);
                            // The money value is the shown price with the ￥ sign removed. For
                            // example, "￥12.50" becomes "12.50".
                            intent.putExtra("money", payPrice.getText().toString().replace("￥", ""));
                            intent.putExtra("share", "ssss");
                            startActivity(intent);
                            finish();
                        }
                        if (AppInfo.wxChare == -1) {
                            Intent intent = new Intent();
                            intent.setClass(OrderOkActivity2.this, ShareOrderActivity.class);
                            intent.putExtra("location", "1");
                            startActivity(intent);
                            finish();
                        }
                        if (AppInfo.wxChare == -2) {
                            Intent intent = new Intent();
                            intent.setClass(OrderOkActivity2.this, ShareOrderActivity.class);
                            intent.putExtra("location", "1");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        getOrderStute();
                        if (pd != null)
                            pd.dismiss();
                    }
                }
            };
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Requests the state of orderSn. Only a successful reply whose orderState is "2" counts as
     * paid and opens PayOffActivity. Any other reply, or a failed request, opens
     * ShareOrderActivity at location "1", and both routes finish this screen.
     */
    public void getOrderStute() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderSn", orderSn);
        httpUtils.get(AppInfo.URL + "territoryOrder/orderState.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                if (pd != null)
                    pd.dismiss();
                PayStateResponse payStateResponse = gson.fromJson(result, PayStateResponse.class);
                Log.e("wp", result);
                if (payStateResponse.isSuccess() && payStateResponse.getRows() != null
                        && payStateResponse.getRows().getOrderState().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderOkActivity2.this, PayOffActivity.class);
                    intent.putExtra("money", payPrice.getText().toString().replace("￥", ""));
                    intent.putExtra("share", "ssss");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(OrderOkActivity2.this, ShareOrderActivity.class);
                    intent.putExtra("location", "1");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("ss", error);
                if (pd != null)
                    pd.dismiss();
                Intent intent = new Intent();
                intent.setClass(OrderOkActivity2.this, ShareOrderActivity.class);
                intent.putExtra("location", "1");
                startActivity(intent);
                finish();
                Log.e("wp", error);
            }
        });
    }

    /**
     * Second step of the H5 payment route, after getPayOne. It sends the relation order number,
     * session string and payType to payindexForH5.html, then starts Alipay with the returned body
     * or WeChat Pay with the returned WxResponse. Failures dismiss the dialog, show a toast and
     * finish.
     */
    public void getPayTwo(String relationOrderSn, final String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);
        params.put("payType", payType);

        httpUtils.get(AppInfo.URL + "payindexForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                // payType decides both the generic type used to parse the reply and which payment
                // SDK is called.
                if (payType.equals("alipay")) {
                    BaseResponse<AliPayResponse> baseResponse = getGson().fromJson(result, new TypeToken<BaseResponse<AliPayResponse>>() {
                    }.getType());
                    if (baseResponse.isSuccess()) {
                        isToPay = false;
                        String sortedOrderInfo = baseResponse.getRows().getBody();
                        Alpay(OrderOkActivity2.this, sortedOrderInfo, mHandler);
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                } else {
                    BaseResponse<WxResponse> baseResponse = getGson().fromJson(result, new TypeToken<BaseResponse<WxResponse>>() {
                    }.getType());
                    if (baseResponse.isSuccess()) {
                        // isToPay becomes true only on this WeChat branch and is set false on the
                        // Alipay branch.
                        isToPay = true;
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay(OrderOkActivity2.this, baseResponse.getRows());
                    } else {
                        pd.dismiss();
                        showToast("支付失败");
                        finish();
                    }
                }


            }

            @Override
            public void onFail(String error) {
                pd.dismiss();
                finish();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * First step of the H5 route. It sends the relation order number and session string to
     * order/payForH5.html, and only on success continues with getPayTwo using the same two values.
     */
    public void getPayOne(final String relationOrderSn, final String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);

        httpUtils.get(AppInfo.URL + "order/payForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                BaseRes res = getGson().fromJson(result, BaseRes.class);
                if (res.isSuccess()) {
                    getPayTwo(relationOrderSn, paySessionstr);
                } else {
                    pd.dismiss();
                    showToast("支付失败");
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                pd.dismiss();
                finish();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * Start of the submit chain. It requests a CSRF token and key with no parameters, and on
     * success stores both and calls sumitOrder. A failed reply dismisses the dialog, shows a toast
     * and finishes. A failed request only dismisses, shows a toast and logs, leaving the screen
     * open for another try.
     */
    public void getToken() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();

        httpUtils.get(AppInfo.URL + "order/getTokenForH5", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                TLog("登录c", result);
                BaseResponse<TokenResponse> baseResponse = getGson().fromJson(result, new TypeToken<BaseResponse<TokenResponse>>() {
                }.getType());
                if (baseResponse.isSuccess()) {
                    token = baseResponse.getRows().getCSRFToken();
                    memKey = baseResponse.getRows().getCSRFMemKey();
                    sumitOrder();
                } else {
                    pd.dismiss();
                    showToast("支付失败");
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                pd.dismiss();
                showToast("支付失败");
                TLog("登录f", error);
            }
        });
    }

    /**
     * Message code Alpay uses for a finished SDK call. Its exception path sends 2 instead, which
     * mHandler reports with a failure toast.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created when the activity is built, so messages from Alpay's worker thread are handled on
     * that thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AuthResult payResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = payResult.getResultStatus();
                TLog("wp", resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    pd.dismiss();
                    // When the status is "9000", the result string is parsed as PayResponse, and
                    // its total_amount becomes the money shown on PayOffActivity.
                    PayResponse payResponse = gson.fromJson(payResult.getResult(),
                            PayResponse.class);
                    Intent intent = new Intent();
                    intent.setClass(OrderOkActivity2.this, PayOffActivity.class);
                    intent.putExtra("type", "ali");
                    intent.putExtra("money", payResponse.getAlipay_trade_app_pay_response().getTotal_amount());
                    intent.putExtra("share", "ssss");
                    startActivity(intent);
                    finish();
                } else {
                    // Any other status opens the order list at location "1" and finishes this
                    // screen.
                    pd.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(OrderOkActivity2.this, ShareOrderActivity.class);
                    intent.putExtra("location", "1");
                    startActivity(intent);
                    finish();
                }
            } else {
                // Reached for message code 2, which Alpay sends when payV2 throws.
                showToast("支付失败");
            }
        }
    };

    /**
     * Static, so either payment route can pass any activity and handler. payV2 blocks until the
     * Alipay flow ends, so it runs on a new thread, and the result map is posted back through the
     * handler as SDK_PAY_FLAG.
     */
    public static void Alpay(final Activity context, final String orderInfo, final Handler mHandler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(context);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void initData() {
        // Loads the order info as soon as the screen is set up. onActivityResult calls the same
        // method again after each returned result.
        getGoodsForSingle();
    }

    /**
     * Request values come from the launching Intent's productId, goodId and number, with the chosen
     * addressId once there is one. A failure only logs, so baseResponse keeps its previous value,
     * which is null before the first success.
     */
    public void getGoodsForSingle() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("productId", getIntent().getStringExtra("productId"));
        params.put("productSpecId", getIntent().getStringExtra("goodId"));
        params.put("number", getIntent().getStringExtra("number"));
        // The address id is sent only once it is known. On the first load, an address in the
        // server's reply sets addressId.
        if (!addressId.equals("")) {
            params.put("addressId", addressId);
        }
        httpUtils.get(AppInfo.URL + "sharefarmorder/info.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                Log.i("sss", result);
                // Replaces baseResponse on every successful reply, which also discards any
                // AddressBean that onActivityResult attached.
                baseResponse = getGson().fromJson(result, OrderOk2Response.class);
                // A reply with null rows leaves all views unchanged.
                if (baseResponse.getRows() != null) {
                    /************** 设置商品信息 ***************/
                    OrderOk2Response.RowsBean.ShareFarmProductBean shareFarmProduct = baseResponse.getRows().getShareFarmProduct();
                    // Land and product names come from shareFarmProduct, while the spec image,
                    // spec name and order money come from rows directly. The quantity shown is the
                    // Intent's number.
                    shopName.setText(shareFarmProduct.getLandName());
                    ImageUtils.displayForImage(OrderOkActivity2.this, AppInfo.IMGURL + baseResponse.getRows().getSpecImg(), goods_image);
                    goods_name.setText(shareFarmProduct.getProductName());
                    guige.setText(baseResponse.getRows().getSpecName());
                    goods_price.setText("￥" + baseResponse.getRows().getOrderMoney());
                    goods_Num.setText("x" + getIntent().getStringExtra("number"));


                    // With an address, the address block and the free-shipping note are shown and
                    // addressId takes the server's id. Without one, the add-address prompt is
                    // shown.
                    if (baseResponse.getRows().getAddress() != null) {

                        haveAddress();
                        txtName.setText("收货人：" + baseResponse.getRows().getAddress().getMemberName());
                        txtPhone.setText(baseResponse.getRows().getAddress().getMobile());
                        txtAddress.setText(baseResponse.getRows().getAddress().getAddAll() + baseResponse.getRows().getAddress().getAddressInfo());
                        addressId = baseResponse.getRows().getAddress().getId() + "";
                        logistics.setVisibility(View.VISIBLE);
                        logistics.setText("(免邮费)");
                    } else {
                        haveNoAddress();
                    }
                    // The total is the order money formatted by NumFormat.doubleForm with a ￥
                    // prefix. The WeChat result paths later strip the ￥ from this text to get the
                    // amount.
                    payPrice.setText("￥" + NumFormat.doubleForm(baseResponse.getRows().getOrderMoney() + ""));
                }
            }

            @Override
            public void onFail(String error) {
                // A failure only logs, so the views and baseResponse keep their earlier values.
                TLog("wp", error);
            }
        });
    }

    public void haveAddress() {
        haveAddress.setVisibility(View.VISIBLE);
        layoutNoAdaress.setVisibility(View.GONE);
    }

    public void haveNoAddress() {
        haveAddress.setVisibility(View.GONE);
        layoutNoAdaress.setVisibility(View.VISIBLE);
    }
}
