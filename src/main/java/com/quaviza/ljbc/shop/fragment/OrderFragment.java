/*
 * Lists the member's orders, filtered by an order-state argument, and pays for a single order.
 * getData fetches pages of 20 orders into ordersList, and dataChange flattens them into head,
 * product and foot rows in orderData for OrderAdapter; scrolling to the bottom fetches the next
 * page. When goPay is called through OrderListener, a bottom dialog chooses between Alipay and
 * WeChat pay. getPayOne and getPayTwo then make two server requests in order before handing off to
 * the chosen payment flow. Alipay results return through mHandler; WeChat results are checked in
 * onResume from shared AppInfo flags, falling back to getOrderStute's server query.
 */
package com.quaviza.ljbc.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.PayOffActivity;
import com.quaviza.ljbc.shop.adapter.OrderAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.fragment.base.RefreshFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.linstener.OrderListener;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderContentEntity;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderFootEntity;
import com.quaviza.ljbc.shop.model.OrderHeadEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.AliPayResponse;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.OrderResponse;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStuteResponse;
import com.quaviza.ljbc.shop.response.WxResponse;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OrderListener so the adapter, which receives this fragment in initView, can hand
 * payment requests back through goPay.
 */
public class OrderFragment extends RefreshFragment implements OrderListener {

    /**
     * Order-state filter sent as orderState; an empty string leaves the filter out. It is set from
     * the arguments in initData or by reFrashData, and every later page request reuses it.
     */
    private String orderType;
    private RecyclerView orderList;
    /**
     * Flattened rows the adapter displays: for each order a head entity, one content entity per
     * product, then a foot entity. dataChange rebuilds this list in place.
     */
    private List<Object> orderData = new ArrayList<Object>();
    private OrderAdapter orderAdapter;
    /**
     * Raw orders from every page loaded so far; a FIRST load clears this list and each reply
     * appends to it.
     */
    private List<OrderEntity> ordersList = new ArrayList<OrderEntity>();
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    /**
     * 1-based page number sent as start; it is reset to 1 for FIRST loads and incremented for each
     * MORE load.
     */
    private int start = 1;
    /**
     * True from the moment a request is sent until its reply or failure arrives, so the scroll
     * listener does not request another page while one is pending.
     */
    private boolean isLoadingData = false;
    /**
     * Set to true only after WeChat pay is launched. onResume uses it to detect a return from that
     * flow and clears it so the check runs once.
     */
    private boolean isToPay = false;
    /**
     * Progress dialog created when the pay button is pressed; the payment callbacks dismiss it on
     * success or failure.
     */
    private ProcessDialog pd;
    /**
     * Receives the Alipay result map posted by Alpay's worker thread. A result status of "9000"
     * posts a REFRESH_ORDER_DATA event and opens PayOffActivity with type "ali" and the total
     * amount parsed from the result JSON. Any other status shows the cancel toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                pd.dismiss();
                EventMsg msg1 = new EventMsg();
                msg1.setSucess(true);
                msg1.setAction("REFRESH_ORDER_DATA");
                msg1.setMsg("成功");
                EventBus.getDefault().post(msg1);
                PayResponse res = gson.fromJson(authResult.getResult(), PayResponse.class);
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayOffActivity.class);
                intent.putExtra("type", "ali");
                intent.putExtra("money", res.getAlipay_trade_app_pay_response().getTotal_amount());
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }
    };
    /**
     * Order number being paid; it is set only when getPayOne's request succeeds, and getOrderStute
     * reads it.
     */
    private String orderSn;
    /**
     * Either "alipay" or "wxpay", chosen by tapping a dialog row and sent by getPayTwo; goPay
     * resets it to "alipay" before each dialog opens.
     */
    private String payType = "alipay";
    private RelativeLayout alipayLayout;
    private ImageView alipay;
    private ImageView wxpay;
    private RelativeLayout wxpayLayout;
    /**
     * Amount passed to goPay and shown by PayOffActivity after a WeChat payment; the Alipay path
     * reads its amount from the payment result instead.
     */
    private String price = "";

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitlebar(false);
        setView(R.layout.fragment_order);
        orderList = (RecyclerView) rootView.findViewById(R.id.orderList);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        orderList.setLayoutManager(fullyLinearLayoutManager);
        // The adapter gets orderData, ordersList and this fragment as its OrderListener.
        // dataChange refills orderData in place rather than replacing it, so the list passed here
        // stays the one being updated.
        orderAdapter = new OrderAdapter(orderData, getActivity(), ordersList, this);
        orderList.setAdapter(orderAdapter);
        setScrView(orderList);
    }

    /**
     * Stores the filter under "orderType", which initData reads to issue the first load.
     */
    public static OrderFragment newInstance(String orderType) {

        OrderFragment fg = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the WeChat pay flow triggers the check; clearing the flag first stops
        // a later resume from repeating it.
        if (isToPay) {
            isToPay = false;
            // 从微信支付返回后延时1.5秒(1500毫秒)再检查支付结果
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // getPayTwo cleared this flag before launching WeChat pay, so true means a
                    // result was recorded since then. AppInfo.wxChare then picks the outcome: 0
                    // posts the refresh event and opens PayOffActivity with price, -1 and -2 show
                    // the cancel toast, and any other value only dismisses the dialog.
                    if (AppInfo.IS_PAY_WXCHARE_RESULT) {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        if (AppInfo.wxChare == 0) {
                            EventMsg msg1 = new EventMsg();
                            msg1.setSucess(true);
                            msg1.setAction("REFRESH_ORDER_DATA");
                            msg1.setMsg("成功");
                            EventBus.getDefault().post(msg1);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PayOffActivity.class);
                            intent.putExtra("money", price);
                            startActivity(intent);
                        }
                        if (AppInfo.wxChare == -1) {
                            Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                        }
                        if (AppInfo.wxChare == -2) {
                            Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // No recorded result, so the server is asked for the order's state
                        // instead.
                        getOrderStute();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            };
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Queries the state of orderSn. Only a successful reply whose row has orderState "3" counts as
     * paid; it posts REFRESH_ORDER_DATA and opens PayOffActivity with price. A failed reply, a
     * missing row or any other state shows the cancel toast.
     */
    public void getOrderStute() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("q_orderSn", orderSn);
        httpUtils.get(AppInfo.URL + "member/orderStateForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                // The progress dialog is dismissed whatever the reply says, and on failure as
                // well.
                if (pd != null) {
                    pd.dismiss();
                }
                Log.e("wp", result);
                BaseResponse<PayStuteResponse> baseRes = new Gson().fromJson(result, new TypeToken<BaseResponse<PayStuteResponse>>() {
                }.getType());
                if (baseRes.isSuccess() && baseRes.getRows() != null && baseRes.getRows().getOrderState().equals("3")) {
                    EventMsg msg1 = new EventMsg();
                    msg1.setSucess(true);
                    msg1.setAction("REFRESH_ORDER_DATA");
                    msg1.setMsg("成功");
                    EventBus.getDefault().post(msg1);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PayOffActivity.class);
                    intent.putExtra("money", price);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String strMsg) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Reloads page 1 of the current filter, discarding the orders already loaded.
     */
    @Override
    public void startRefresh() {
        getData(orderType, HttpType.FIRST);
    }

    /**
     * Switches the filter and reloads from page 1; later scroll loads keep the new filter.
     */
    public void reFrashData(String orderType) {
        this.orderType = orderType;
        getData(orderType, HttpType.FIRST);
    }

    @Override
    public void initListener() {
        ListUtils.changeHeight(orderList, fullyLinearLayoutManager, ptrClassicFrameLayout);

        // Paging is driven by scrolling alone; the FIRST load comes from initData, startRefresh or
        // reFrashData.
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An onScrolled call that finds the list at the bottom while no page is loading bumps
                // start and asks for another page.
                if (isSlideToBottom(recyclerView) && !isLoadingData) {
                    getData(orderType, HttpType.MORE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void initData() {
        // With no arguments, orderType stays null and no load is made.
        if (getArguments() != null) {

            orderType = getArguments().getString("orderType");
            getData(orderType, HttpType.FIRST);
        }
    }

    /**
     * Builds a paged request to orderForH5.html. FIRST resets start to 1 and clears ordersList at
     * once, so the list stays empty until the reply arrives; MORE moves to the next page. Example:
     * after a FIRST load and two bottom scrolls, start has gone 1, 2, 3 and up to 60 orders are
     * held.
     */
    public void getData(final String orderType, HttpType httpType) {
        isLoadingData = true;
        if (httpType == HttpType.FIRST) {
            start = 1;
            ordersList.clear();
        } else {
            start += 1;
        }
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // An empty filter sends no orderState parameter, so the request carries no state filter.
        if (!orderType.equals("")) {
            params.put("orderState", orderType);
        }
        params.put("start", start + "");
        params.put("pageSize", "20");
        httpUtils.get(AppInfo.URL + "member/orderForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                // Cleared before parsing, so a new page can be requested even if this reply holds
                // no rows.
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                BaseResponse<OrderResponse> baseRes = gson.fromJson(result, new TypeToken<BaseResponse<OrderResponse>>() {
                }.getType());
                // Rows from the reply are appended to the orders already loaded, and then the
                // whole list is flattened again; a reply without rows changes nothing.
                if (baseRes.getRows() != null) {
                    ordersList.addAll(baseRes.getRows().getOrdersList());
                    orderAdapter.setOrdersList(ordersList);
                    orderAdapter.setType(orderType);
                    dataChange(ordersList);
                }

            }

            @Override
            public void onFail(String strMsg) {
                // A failure also clears the loading flag and ends the refresh indicator, so
                // scrolling can request again.
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                TLog("wp" + orderType, strMsg);
            }
        });
    }

    /**
     * Rebuilds orderData from scratch from every loaded order, not just the new page. Example:
     * orders with 3 products and 1 product give 5 + 3 = 8 rows: head, three contents, foot, then
     * head, one content, foot.
     */
    public void dataChange(List<OrderEntity> ordersList) {
        orderData.clear();
        for (int i = 0; i < ordersList.size(); i++) {
            OrderEntity orderEntity = ordersList.get(i);
            String orderId = orderEntity.getId();
            //头部
            OrderHeadEntity orderHeadEntity = new OrderHeadEntity();
            orderHeadEntity.setOrderId(orderId);
            orderHeadEntity.setOrderState(orderEntity.getOrderState());
            orderHeadEntity.setSellerName(orderEntity.getSellerName());
            orderHeadEntity.setSellerImg(orderEntity.getSellerLogo());
            orderHeadEntity.setSellerId(orderEntity.getSellerId());
            orderHeadEntity.setOrderState(orderEntity.getOrderState());
            orderData.add(orderHeadEntity);


            //中间内容
            for (int j = 0; j < orderEntity.getOrderProductList().size(); j++) {
                OrderProductEntity orderProductEntity = orderEntity.getOrderProductList().get(j);
                OrderContentEntity orderContentEntity = new OrderContentEntity();
                orderContentEntity.setId(orderProductEntity.getId());
                orderContentEntity.setOrdersId(orderProductEntity.getOrdersId());
                orderContentEntity.setOrdersSn(orderProductEntity.getOrdersSn());
                orderContentEntity.setSellerId(orderProductEntity.getSellerId());
                orderContentEntity.setProductCateId(orderProductEntity.getProductCateId());
                orderContentEntity.setProductId(orderProductEntity.getProductId());
                orderContentEntity.setProductGoodsId(orderProductEntity.getProductGoodsId());
                orderContentEntity.setSpecInfo(orderProductEntity.getSpecInfo());
                orderContentEntity.setProductName(orderProductEntity.getProductName());
                orderContentEntity.setProductSku(orderProductEntity.getProductSku());
                orderContentEntity.setPackageGroupsId(orderProductEntity.getPackageGroupsId());
                orderContentEntity.setMallGroupsId(orderProductEntity.getMallGroupsId());
                orderContentEntity.setGiftId(orderProductEntity.getGiftId());
                orderContentEntity.setIsGift(orderProductEntity.getIsGift());
                orderContentEntity.setMoneyPrice(orderProductEntity.getMoneyPrice());
                orderContentEntity.setNumber(orderProductEntity.getNumber());
                orderContentEntity.setMoneyAmount(orderProductEntity.getMoneyAmount());
                orderContentEntity.setMoneyActSingle(orderProductEntity.getMoneyActSingle());
                orderContentEntity.setActSingleId(orderProductEntity.getActSingleId());
                orderContentEntity.setActGroupId(orderProductEntity.getActGroupId());
                orderContentEntity.setActFlashSaleId(orderProductEntity.getActFlashSaleId());
                orderContentEntity.setActFlashSaleProductId(orderProductEntity.getActFlashSaleProductId());
                orderContentEntity.setLogisticsId(orderProductEntity.getLogisticsId());
                orderContentEntity.setLogisticsName(orderProductEntity.getLogisticsName());
                orderContentEntity.setLogisticsNumber(orderProductEntity.getLogisticsNumber());
                orderContentEntity.setShippingTime(orderProductEntity.getShippingTime());
                orderContentEntity.setCloseTime(orderProductEntity.getCloseTime());
                orderContentEntity.setSystemRemark(orderProductEntity.getSystemRemark());
                orderContentEntity.setMemberProductBackId(orderProductEntity.getMemberProductBackId());
                orderContentEntity.setMemberProductExchangeId(orderProductEntity.getMemberProductExchangeId());
                orderContentEntity.setCreateTime(orderProductEntity.getCreateTime());
                orderContentEntity.setUpdateTime(orderProductEntity.getUpdateTime());
                orderContentEntity.setMemberProductRefundId(orderProductEntity.getMemberProductRefundId());
                orderContentEntity.setProductLeadPicpath(orderProductEntity.getProductLeadPicpath());
                orderContentEntity.setProductLeadMiddle(orderProductEntity.getProductLeadMiddle());
                orderContentEntity.setProductLeadLittle(orderProductEntity.getProductLeadLittle());
                // Each content row takes the order's id and, two lines below, the order's state,
                // matching its head and foot rows.
                orderContentEntity.setOrderId(orderId);
                orderContentEntity.setCommentState(orderProductEntity.getCommentState());
                orderContentEntity.setOrderState(orderProductEntity.getOrdersId());
                orderContentEntity.setOrderState(orderEntity.getOrderState());
                orderData.add(orderContentEntity);
            }

            //尾部

            OrderFootEntity orderFootEntity = new OrderFootEntity();
            orderFootEntity.setMoneyOrder(orderEntity.getMoneyOrder());
            orderFootEntity.setOrderId(orderId);
            orderFootEntity.setOrderState(orderEntity.getOrderState());
            orderFootEntity.setOrderSn(orderEntity.getOrderSn());
            orderData.add(orderFootEntity);
        }
        // One notify after the loop redraws all rows at once.
        orderAdapter.notifyDataSetChanged();
    }


    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range. Example:
     * range 3000, extent 1000 and offset 2000 give 3000 >= 3000, so true; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * First payment step: sends the order number and session string to payForH5.html. Only a
     * successful reply records orderSn and moves on to getPayTwo with the same values. A failed
     * reply or a network failure dismisses the progress dialog and shows a toast.
     */
    public void getPayOne(final String relationOrderSn, final String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);
        httpUtils.get(AppInfo.URL + "order/payForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {

                BaseRes baseRes = new Gson().fromJson(result, BaseRes.class);
                if (baseRes.isSuccess()) {
                    orderSn = relationOrderSn;
                    getPayTwo(relationOrderSn, paySessionstr);
                } else {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String strMsg) {
                pd.dismiss();
                Toast.makeText(getActivity(), "网络请求失败，请稍后再试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second payment step: the same values plus payType go to payindexForH5.html, and the reply is
     * parsed according to payType. For "alipay" the body string goes to Alpay and the result
     * arrives in mHandler; otherwise the rows go to PayUtils.WechatPay and the result is checked
     * in onResume.
     */
    public void getPayTwo(String relationOrderSn, String paySessionstr) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("relationOrderSn", relationOrderSn);
        params.put("paySessionstr", paySessionstr);
        params.put("payType", payType);
        httpUtils.get(AppInfo.URL + "payindexForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                if (payType.equals("alipay")) {
                    BaseResponse<AliPayResponse> baseRes = new Gson().fromJson(result, new TypeToken<BaseResponse<AliPayResponse>>() {
                    }.getType());
                    if (baseRes.isSuccess()) {
                        isToPay = false;
                        Alpay(getActivity(), baseRes.getRows().getBody(), mHandler);
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    BaseResponse<WxResponse> baseRes = new Gson().fromJson(result, new TypeToken<BaseResponse<WxResponse>>() {
                    }.getType());
                    if (baseRes.isSuccess()) {
                        // Set before WeChat pay is launched so that onResume runs the result check
                        // on return. The shared result flag is cleared at the same time so a
                        // result from an earlier payment is not read.
                        isToPay = true;
                        AppInfo.IS_PAY_WXCHARE_RESULT = false;
                        PayUtils.WechatPay(getActivity(), baseRes.getRows());
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(String strMsg) {
                pd.dismiss();
                Toast.makeText(getActivity(), "网络请求失败，请稍后再试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs PayTask.payV2 on a new thread and posts its result map to the given Handler, so the
     * result is handled on that Handler's thread rather than on the worker thread.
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

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows a bottom dialog that chooses payType; tapping a row gives it R.mipmap.shopselects and
     * gives the other row R.mipmap.shopselect. The pay button closes the dialog, shows the
     * progress dialog and starts getPayOne with an empty session string.
     */
    private void setDialog(final String orderId) {
        final Dialog mCameraDialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog, null);
        alipayLayout = (RelativeLayout) root.findViewById(R.id.alipayLayout);
        wxpayLayout = (RelativeLayout) root.findViewById(R.id.wxpayLayout);
        alipay = (ImageView) root.findViewById(R.id.alipay);
        wxpay = (ImageView) root.findViewById(R.id.wxpay);
        Button goPay = (Button) root.findViewById(R.id.goPay);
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
                // A new progress dialog is made for each payment and replaces the field that the
                // payment callbacks dismiss.
                pd = new ProcessDialog();
                pd.showRoundProcessDialog(getActivity());
                getPayOne(orderId, "");
                isToPay = false;
            }
        });


        //将布局设置给Dialog
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//Gravity.BOTTOM
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window spans the full display width, and its height is the content's own measured
        // height.
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Passing 0 for both specs measures the layout without constraints, giving its natural
        // height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Called through OrderListener to pay for an order. It stores price for the success screen and
     * resets payType so each dialog starts on "alipay", then opens the choice dialog.
     */
    @Override
    public void goPay(String orderId, String price) {
        isToPay = false;
        this.price = price;
        payType = "alipay";
        setDialog(orderId);


    }
}
