/*
 * Shows one after-sales return or refund request: the ids passed in the launching Intent go to a
 * detail request, and the response fills the order, goods, seller address, images and progress
 * views. The return state and refund state in the response choose which sections are visible and
 * what the bottom button says. That button either cancels a pending request through a second
 * request or opens ExpressActivity to enter a waybill. The activity registers with EventBus in
 * initView and unregisters in onDestroy. It reloads when an REFUND_EXPRESS_OK event arrives and
 * posts REFUND_MONEY after a successful cancel.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.response.ReFundDetailResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;

/**
 * 退款详情
 */
public class RefundDetailsActivity extends BaseActivity {
    /**
     * orderId and backid come from the Intent and are sent with every detail request; backid is
     * also the only parameter of the cancel request.
     */
    private String orderId, backid;
    /**
     * orderProductId comes from the Intent, while id is filled only from a successful detail
     * response and is then passed on to ExpressActivity.
     */
    private String id,orderProductId;//退货申请单id
    private TextView mOrderSn, mOrderTime, mGoods_name, mGoods_price, mGoods_Num;
    private TextView mRefundType, mRefundReason, mRefundDescribe;
    private TextView mShopAddress, mShopPerson, mShopCode, mShopPhone;
    private TextView refuseReason;

    private LinearLayout imgLayout, detailLayout;
    private RelativeLayout miaoshu, moneyLayout;
    private TextView money,products;
    private ImageView mImage1, mImage2, mImage3, mPlanImg;
    private ImageView mGoods_image;
    private RelativeLayout cancleLayout, refuseReasonLayout;
    private LinearLayout speedDescribeLayout, mHeadLayout,expressLayout;
    /**
     * tv_quxiao serves two actions, and its current label, set in refundDetail, decides which one
     * a click runs.
     */
    private TextView tv_quxiao,speedDescribe,
            expressCom, expressCode;//退货物流信息
	
    /**
     * 销毁时取消订阅者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity stops receiving
        // events and is no longer held by the bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {

        return R.layout.activity_refund_detail;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber with an exception, so the
        // check keeps a repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The three extras must be read before refundDetail at the end of this method, because
        // that request sends them as parameters.
        orderId = getIntent().getStringExtra("orderId");
        backid = getIntent().getStringExtra("backid");
        orderProductId=getIntent().getStringExtra("orderProductId");
        title.setText("申请详情");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        products=(TextView)findViewById(R.id.products);
        expressLayout=(LinearLayout)findViewById(R.id.expressLayout);
        speedDescribe=(TextView) findViewById(R.id.speedDescribe);

        expressCom=(TextView)findViewById(R.id.expressCom);
        expressCode=(TextView)findViewById(R.id.expressCode);
        cancleLayout = (RelativeLayout) findViewById(R.id.cancleLayout);
        mHeadLayout = (LinearLayout) findViewById(R.id.headLayout);

        mOrderSn = (TextView) findViewById(R.id.orderSn);
        mOrderTime = (TextView) findViewById(R.id.orderTime);

        mGoods_image = (ImageView) findViewById(R.id.goods_image);
        mGoods_name = (TextView) findViewById(R.id.goods_name);

        mGoods_price = (TextView) findViewById(R.id.goods_price);
        mGoods_Num = (TextView) findViewById(R.id.goods_Num);

        mPlanImg = (ImageView) findViewById(R.id.planImg);
        mRefundType = (TextView) findViewById(R.id.refundType);
        mRefundReason = (TextView) findViewById(R.id.refundReason);
        mRefundDescribe = (TextView) findViewById(R.id.refundDescribe);

        mImage1 = (ImageView) findViewById(R.id.image1);
        mImage2 = (ImageView) findViewById(R.id.image2);
        mImage3 = (ImageView) findViewById(R.id.image3);

        mShopAddress = (TextView) findViewById(R.id.shopAddress);
        mShopPerson = (TextView) findViewById(R.id.shopPerson);
        mShopCode = (TextView) findViewById(R.id.shopCode);
        mShopPhone = (TextView) findViewById(R.id.shopPhone);

        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);

        speedDescribeLayout = (LinearLayout) findViewById(R.id.speedDescribeLayout);
        refuseReasonLayout = (RelativeLayout) findViewById(R.id.refuseReasonLayout);
        refuseReason = (TextView) findViewById(R.id.refuseReason);
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        miaoshu = (RelativeLayout) findViewById(R.id.miaoshu);
        moneyLayout = (RelativeLayout) findViewById(R.id.moneyLayout);
        money = (TextView) findViewById(R.id.money);

        // The request is asynchronous, so the loading dialog shown next is closed later by
        // dimssDialog in the request's callbacks.
        refundDetail();
        showDialog();

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action: refundDetail writes "取消申请" when stateReturn is "1"
                // and "填写运单号" when it is "2" with no logistics number; the button is hidden in
                // other states.
                if (tv_quxiao.getText().toString().equals("取消申请")) {
                    final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(RefundDetailsActivity.this).setMsg("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？");
                    okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown here and closed by dimssDialog in cancelApply's
                            // callbacks, whichever way the request ends.
                            showDialog();
                            cancelApply(backid);
                            okCancelDialog.dismiss();
                        }
                    });
                    okCancelDialog.show();
                } else {
                    // The button only shows this label after a successful detail response, so id
                    // has been set from that response by the time it is passed here.
                    Intent intent = new Intent();
                    intent.setClass(RefundDetailsActivity.this, ExpressActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });


    }

     /**
      * The no-argument Handler binds to the looper of the thread that builds the activity, so
      * reload requests sent to it run there rather than on the thread that posted the event.
      */
     public Handler msgHandler = new Handler() {
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             // Code 2 is the value onEventMainThread puts in its message; other codes are ignored.
             if (msg.what == 2) {
                 showDialog();
                 refundDetail();
             }
         }
     };

    /**
     * Fetches the request detail and redraws the whole screen from it, so it serves both the first
     * load and every later refresh.
     */
    public void refundDetail() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderId", orderId);
        params.put("backid", backid);
        params.put("orderProductId", orderProductId);
        httpUtils.get(AppInfo.URL + "member/productBackDetail.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the loading dialog closes on both the success and
                // the error branch below.
                dimssDialog();
                TLog("wp", response);

                // An anonymous TypeToken subclass keeps the generic argument that erasure would
                // drop, so Gson can build ReFundDetailResponse inside BaseResponse.
                Type userType = new TypeToken<BaseResponse<ReFundDetailResponse>>() {
                }.getType();
                BaseResponse<ReFundDetailResponse> reFundDetailResponse= gson.fromJson(response, userType);
                if (!reFundDetailResponse.isSuccess()) {
                    showToast("" + reFundDetailResponse.getMessage());
                    return;
                }

                // The record id is kept as a string because ExpressActivity receives it as the
                // "id" extra. It stays null until the first successful response arrives.
                id = "" + reFundDetailResponse.getRows().getMemberProductBack().getId();//详情ID

                mOrderSn.setText("订单编号：" + reFundDetailResponse.getRows().getOrder().getOrderSn());
                mOrderTime.setText("申请时间：" + reFundDetailResponse.getRows().getMemberProductBack().getCreateTime());

                ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + reFundDetailResponse.getRows().getOrderProduct().getProductLeadLittle(), mGoods_image);

                mGoods_name.setText(reFundDetailResponse.getRows().getOrderProduct().getProductName());//商品名称
                mGoods_price.setText("￥" + reFundDetailResponse.getRows().getOrderProduct().getMoneyAmount());//商品价格
                products.setVisibility(View.VISIBLE);
                products.setText(reFundDetailResponse.getRows().getOrderProduct().getSpecInfo());
                mGoods_Num.setText("x" + reFundDetailResponse.getRows().getOrderProduct().getNumber());//产品数量
                mRefundReason.setText("申请原因：" + reFundDetailResponse.getRows().getMemberProductBack().getRemark());

                // An empty or missing description hides the whole description row, and the text is
                // cleared so a refresh does not keep an earlier value.
                if (reFundDetailResponse.getRows().getMemberProductBack().getQuestion() != null && !reFundDetailResponse.getRows().getMemberProductBack().getQuestion().equals("")) {
                    miaoshu.setVisibility(View.VISIBLE);
                    mRefundDescribe.setText(reFundDetailResponse.getRows().getMemberProductBack().getQuestion());
                } else {
                    miaoshu.setVisibility(View.GONE);
                    mRefundDescribe.setText("");
                }

                // With no seller address the four address fields keep whatever text they already
                // had.
                if (reFundDetailResponse.getRows().getSellerAddress() != null) {
                    mShopAddress.setText(reFundDetailResponse.getRows().getSellerAddress().getAddAll() + reFundDetailResponse.getRows().getSellerAddress().getAddressInfo());//退货地址
                    mShopPerson.setText("收件人：" + reFundDetailResponse.getRows().getSellerAddress().getSellerName());



                    // Only a null zip code hides the row; this code does not make the row visible
                    // again on a later refresh.
                    if (reFundDetailResponse.getRows().getSellerAddress().getZipCode() != null) {
                        mShopCode.setText("邮编：" + reFundDetailResponse.getRows().getSellerAddress().getZipCode());
                    } else {
                        mShopCode.setVisibility(View.GONE);
                    }

                    mShopPhone.setText("电话：" + reFundDetailResponse.getRows().getSellerAddress().getPhone());

                }

                // Image names arrive as one comma-separated string. An empty string counts as no
                // image.
                String[] strings;
                if (reFundDetailResponse.getRows().getMemberProductBack().getImage() != null && !reFundDetailResponse.getRows().getMemberProductBack().getImage().equals("")) {
                    // For example "a.jpg,b.jpg" splits into two names; "a.jpg," yields one,
                    // because split drops trailing empty strings.
                    strings = reFundDetailResponse.getRows().getMemberProductBack().getImage().split(",");
                } else {
                    strings = new String[]{};
                }

                // All three slots are hidden first so a refresh with fewer images than before
                // leaves no stale picture visible.
                mImage1.setVisibility(View.GONE);
                mImage2.setVisibility(View.GONE);
                mImage3.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                // Counts from zero to three each get a branch; each name is appended to
                // AppInfo.IMGURL to form the image address.
                if (strings.length == 0) {
                    imgLayout.setVisibility(View.GONE);
                } else if (strings.length == 1) {
                    mImage1.setVisibility(View.VISIBLE);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[0], mImage1);
                } else if (strings.length == 2) {
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[0], mImage1);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[1], mImage2);
                } else if (strings.length == 3) {
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[0], mImage1);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[1], mImage2);
                    ImageUtils.displayForImage(RefundDetailsActivity.this, AppInfo.IMGURL + strings[2], mImage3);
                }

                // Both states are compared as strings; the code uses stateReturn "1" to "4" and
                // stateMoney "2" or "3".
                String stateReturn = reFundDetailResponse.getRows().getMemberProductBack().getStateReturn();//退货状态
                String	stateMoney = reFundDetailResponse.getRows().getMemberProductBack().getStateMoney();//    退款状态

                // This first chain sets only the action button and the logistics box; the chain at
                // the next if sets the progress text and picture for the same state.
                if (stateReturn.equals("1")) {
                    cancleLayout.setVisibility(View.VISIBLE);
                    tv_quxiao.setText("取消申请");
                    expressLayout.setVisibility(View.GONE);
                    speedDescribe.setText("");
                }else if (stateReturn.equals("2")) {
                    // A missing or empty logistics number means the goods have not been shipped
                    // back, so the button asks for a waybill instead of showing the logistics box.
                    if (reFundDetailResponse.getRows().getMemberProductBack().getLogisticsNumber()==null||
                            reFundDetailResponse.getRows().getMemberProductBack().getLogisticsNumber().equals("")) {
                        cancleLayout.setVisibility(View.VISIBLE);
                        tv_quxiao.setText("填写运单号");
                        expressLayout.setVisibility(View.GONE);

                    } else{
                        expressCom.setText("快递公司：" + reFundDetailResponse.getRows().getMemberProductBack().getLogisticsName());
                        expressCode.setText("快递单号：" + reFundDetailResponse.getRows().getMemberProductBack().getLogisticsNumber());
                        expressLayout.setVisibility(View.VISIBLE);
                        cancleLayout.setVisibility(View.GONE);
                    }
                } else {
                    expressLayout.setVisibility(View.GONE);
                    cancleLayout.setVisibility(View.GONE);
                }

                // The texts tie the states to stages: "1" is waiting for merchant review, "2" asks
                // the customer to ship the goods back, "3" means the goods were received, "4" is a
                // refusal.
                if (stateReturn.equals("1")) {
                    speedDescribeLayout.setVisibility(View.VISIBLE);
                    speedDescribe.setText("亲爱的客户，您的售后申请单已经提交成功，请您等待商家审核。在商家审核之前您也可以取消此申请！");
                    mPlanImg.setBackgroundResource(R.mipmap.shenhe);
                } else if (stateReturn.equals("2")) {
                    detailLayout.setVisibility(View.VISIBLE);
                    speedDescribeLayout.setVisibility(View.VISIBLE);
                    speedDescribe.setText("尊敬的客户，很抱歉出现这样的情况，请保持商品原样，将商品全套及发票原件返回。如商家原因导致您不需要承担运费；如非质量问题，运费您自行承担，请按照商家提供的地址寄回商品并及时填写运单号，待商品返回后会及时为您处理，感谢您的支持，谢谢！");
                    mPlanImg.setBackgroundResource(R.mipmap.shenhedsh);
                } else if (stateReturn.equals("3")) {
                    // State "3" shows the logistics box without checking the number, unlike state
                    // "2" above.
                    expressCom.setText("快递公司：" + reFundDetailResponse.getRows().getMemberProductBack().getLogisticsName());
                    expressCode.setText("快递单号：" + reFundDetailResponse.getRows().getMemberProductBack().getLogisticsNumber());
                    expressLayout.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.VISIBLE);
                    speedDescribeLayout.setVisibility(View.VISIBLE);
                    // Either refund state counts as refunded and gets the finished text and
                    // picture; any other value means the refund is still pending.
                    if (stateMoney.equals("2")||stateMoney.equals("3")) {
                        // The amount row appears only for a non-empty backMoney, formatted through
                        // NumFormat.doubleForm.
                        if (reFundDetailResponse.getRows().getMemberProductBack().getBackMoney() != null && !reFundDetailResponse.getRows().getMemberProductBack().getBackMoney().equals("")) {
                            moneyLayout.setVisibility(View.VISIBLE);
                            money.setText("退款金额：￥" + NumFormat.doubleForm(reFundDetailResponse.getRows().getMemberProductBack().getBackMoney()));
                        }
                        speedDescribe.setText("亲爱的客户，您的申请单已处理完毕，退款已返回原支付卡，预计最晚到账1-15个工作日，请您注意查收，非常感谢您的配合！");
                        mPlanImg.setBackgroundResource(R.mipmap.thwanc);
                    }else {
                        speedDescribe.setText("亲爱的客户，商家已收到您返回的货物，请等待系统退款。");
                        mPlanImg.setBackgroundResource(R.mipmap.thsjsh);
                    }
                } else if (stateReturn.equals("4")) {
                    refuseReasonLayout.setVisibility(View.VISIBLE);
                    speedDescribeLayout.setVisibility(View.VISIBLE);
                    // A null refusal reason leaves the text view unchanged, while the row itself
                    // is still shown.
                    if (reFundDetailResponse.getRows().getMemberProductBack().getRefuseReason() != null) {
                        refuseReason.setText(reFundDetailResponse.getRows().getMemberProductBack().getRefuseReason());
                    }
                    speedDescribe.setText("商家操作审核拒绝；如您不满意处理结果，请联系客服处理！");

                    mPlanImg.setBackgroundResource(R.mipmap.shenheno);
                } else {
                    // Any state other than "1" to "4" hides the progress text and shows the quxiao
                    // picture.
                    speedDescribeLayout.setVisibility(View.GONE);
                    speedDescribe.setText("");
                    mPlanImg.setBackgroundResource(R.mipmap.quxiao);
                }

            }

            @Override
            public void onFail(String error) {
                // A failed request only logs and closes the dialog; the screen keeps its earlier
                // content.
                TLog("wp", error);
                dimssDialog();
            }
        });
    }


    /**
     * 取消申请
     */
    public void cancelApply(String backid) {

        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("backid", backid);
        httpUtils.get(AppInfo.URL + "member/cancelBack.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                TLog("wp", response);
                // Only the success flag and message of the reply are read, so the generic
                // LoginResponse shape is enough here.
                LoginResponse homeLoginResponse = gson.fromJson(response, LoginResponse.class);

                if (homeLoginResponse.isSuccess()) {

                    EventMsg eventMsg = new EventMsg();
                    eventMsg.setSucess(true);
                    eventMsg.setAction(AppInfo.REFUND_MONEY);
                    eventMsg.setMsg("成功");
                    // This activity is registered too and receives its own event, but
                    // onEventMainThread only handles REFUND_EXPRESS_OK, so it is ignored here.
                    EventBus.getDefault().post(eventMsg);

                    dimssDialog();
                    // No showDialog before this reload, because the dialog shown before
                    // cancelApply has just been closed and refundDetail's callbacks close it
                    // again.
                    refundDetail();
                } else {
                    dimssDialog();

                    // The server message is shown as-is; the empty-string prefix turns a null
                    // message into the text "null" rather than failing.
                    showToast("" + homeLoginResponse.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                TLog("wp", error);
                dimssDialog();

                // A transport failure gets a fixed toast instead of a server message, since there
                // is no reply to read.
                showToast("提交退货申请失败");
            }
        });
    }

    /**
     * 退货物流填写成功后刷新详情
     */
    @Subscribe
    public void onEventMainThread(EventMsg eventMsg) {
        // Other actions, including the REFUND_MONEY event this activity posts itself, fall through
        // without effect.
        if (eventMsg.getAction().equals(AppInfo.REFUND_EXPRESS_OK)) {
            TLog("onEventMainThread", "RefundApplyActivity");
            Message msg = msgHandler.obtainMessage();
            msg.what = 2;
            msgHandler.sendMessage(msg);
        }
    }


}
