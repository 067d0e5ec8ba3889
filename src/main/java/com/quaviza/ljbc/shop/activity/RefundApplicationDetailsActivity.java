/*
 * Shows the details of one refund request and lets the user withdraw it. initView reads the order
 * id and refund id from the Intent, and initData uses them to fetch the refund detail. The
 * response fills in the order number, the time, the progress image and prompt for the current
 * state, the reason, the amount, the explanation, the product list and the evidence images.
 * Pressing cancel opens a confirmation dialog. Confirming sends the cancel request, posts a
 * REFUND_MONEY EventMsg on EventBus and then reloads the detail so the screen follows the new
 * state.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.model.PictureConfig;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.RefundAppliactionDetailsAdapter;
import com.quaviza.ljbc.shop.adapter.RefundShopAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.model.RefundInfoEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.response.RefundApplicationDetailsResponse;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款详情
 */
public class RefundApplicationDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTv_num;//订单编号
    private TextView mTv_time;//申请时间
    private RecyclerView mRv_list;//商品列表
    private TextView mTv_jindu;//进度
    private ImageView mIv_jindu1;//待审核的图片
    private ImageView mIv_jindu2;//申请已通过的图片
    private ImageView mIv_jindu3;//平台已退款的图片
    private ImageView mIv_jindu4;//申请不通过图片
    private ImageView mIv_jindu5;//已撤销
    private TextView mTv_jindutishi;//进度文字提示


    private TextView mTv_jujue;//拒绝原因
    private TextView mTv_yuanyin;//退款原因
    private TextView mTv_jine;//退款金额
    private TextView mTv_shuoming;//退款说明
    private TextView mTv_quxiao;//取消申请
    private RecyclerView mRecycler;
    private TextView mTv_pingzheng;//退款凭证


    /**
     * Both ids come from Intent extras and are sent as "orderId" and "refundid" on the detail
     * request and on the cancel request; getStringExtra gives null when the caller did not supply
     * the extra.
     */
    private String mOrderId;
    private String mRefundid;
    /**
     * Both entities are replaced on every successful detail load, including the reload after a
     * cancel.
     */
    private OrderEntity mOrderEntity;
    private RefundInfoEntity mRefundInfoEntity;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    private RefundShopAdapter mRefundShopAdapter;
    /**
     * A new dialog is created on each cancelApply call and dismissed on every outcome of that
     * request.
     */
    private ProcessDialog pd;
    private RefundAppliactionDetailsAdapter adapter;
    /**
     * Evidence images built from the refund's comma-separated image names. The same list object is
     * handed to the grid adapter and to the preview, so a preview position matches a grid
     * position.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    @Override
    public void initView() {
        mTv_num = findViewById(R.id.tv_num);
        mTv_time = findViewById(R.id.tv_time);
        mRv_list = findViewById(R.id.rv_list);

        mTv_jindu = findViewById(R.id.tv_jindu);
        mIv_jindu1 = findViewById(R.id.iv_jindu1);
        mIv_jindu2 = findViewById(R.id.iv_jindu2);
        mIv_jindu3 = findViewById(R.id.iv_jindu3);
        mIv_jindu4 = findViewById(R.id.iv_jindu4);
        mIv_jindu5 = findViewById(R.id.iv_jindu5);
        mTv_jindutishi = findViewById(R.id.tv_jindutishi);
        mTv_yuanyin = findViewById(R.id.tv_yuanyin);
        mTv_jine = findViewById(R.id.tv_jine);
        mTv_shuoming = findViewById(R.id.tv_shuoming);
        mTv_quxiao = findViewById(R.id.tv_quxiao);
        mRecycler = findViewById(R.id.recycler);
        mTv_pingzheng = findViewById(R.id.tv_pingzheng);
        mTv_jujue = findViewById(R.id.tv_jujue);
        mOrderId = getIntent().getStringExtra("orderId");
        mRefundid = getIntent().getStringExtra("memberProductRefundId");
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        mTv_quxiao.setOnClickListener(this);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        mTv_line.setVisibility(View.GONE);
        title.setText("申请详情");

        fullyLinearLayoutManager = new FullyLinearLayoutManager(RefundApplicationDetailsActivity.this);
        mRv_list.setLayoutManager(fullyLinearLayoutManager);
        // The product list starts empty; refreshView fills it once the detail response arrives.
        List<OrderProductEntity> list = new ArrayList<>();
        mRefundShopAdapter = new RefundShopAdapter(RefundApplicationDetailsActivity.this, list);
        mRv_list.setAdapter(mRefundShopAdapter);

        mRefundShopAdapter.setOnItemClickListener(new RefundShopAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(RefundApplicationDetailsActivity.this, ShowWebActivity.class);

                // Opens the product's web page, for example productId 42 gives AppInfo.URL +
                // "product/42.html".
                intent.putExtra("url", AppInfo.URL + "product/" + mRefundShopAdapter.mItem.get(position).getProductId() + ".html");
                startActivity(intent);
            }
        });

        // The evidence images are shown in a four-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        adapter = new RefundAppliactionDetailsAdapter(this);
        adapter.setSelectMax(3);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RefundAppliactionDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview opens at the tapped index within selectMedia, which is the same list
                // the adapter displays.
                PictureConfig.getPictureConfig().externalPicturePreview(RefundApplicationDetailsActivity.this, position, selectMedia);
            }
        });

        // The first load happens here, after the adapters exist, because the response callback
        // writes into both of them.
        getRefundAppliactionDetails();
    }

    private void getRefundAppliactionDetails() {
        HttpUtils httpUtils = new HttpUtils();
        Params param = new Params();
        param.put("orderId", mOrderId);
        param.put("refundid", mRefundid);

        httpUtils.get(AppInfo.URL + "member/refunddetail.html", param, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("申请退款详情c", response);
                // Gson needs the TypeToken to keep the generic type, so that getRows() gives a
                // RefundApplicationDetailsResponse.
                BaseResponse<RefundApplicationDetailsResponse> data = gson.fromJson(response, new TypeToken<BaseResponse<RefundApplicationDetailsResponse>>() {
                }.getType());
                if (data.isSuccess()){
                    mOrderEntity = data.getRows().getOrder();
                    mRefundInfoEntity = data.getRows().getRefundInfo();

                    mTv_num.setText("订单编号："+mRefundInfoEntity.getOrderSn());
                    mTv_time.setText("申请时间："+mRefundInfoEntity.getCreateTime());

                    //审核阶段 1=【待审核】 2=【已撤销】 3=【申请已通过】 4=【申请不通过】 5=【已退款】
                    if (mRefundInfoEntity.getState().equals("1")){
                        mIv_jindu1.setVisibility(View.VISIBLE);
                        mIv_jindu2.setVisibility(View.GONE);
                        mIv_jindu3.setVisibility(View.GONE);
                        mIv_jindu4.setVisibility(View.GONE);
                        mIv_jindu5.setVisibility(View.GONE);
                        mTv_jujue.setVisibility(View.GONE);
                        mTv_jindutishi.setText("亲爱的客户，您的售后申请单已经提交成功，请您等待商家审核。在商家审核之前您也可以取消此申请！");
                        mTv_quxiao.setVisibility(View.VISIBLE);
                    }else if (mRefundInfoEntity.getState().equals("2")){
                        mIv_jindu1.setVisibility(View.GONE);
                        mIv_jindu2.setVisibility(View.GONE);
                        mIv_jindu3.setVisibility(View.GONE);
                        mIv_jindu4.setVisibility(View.GONE);
                        mIv_jindu5.setVisibility(View.VISIBLE);
                        mTv_jujue.setVisibility(View.GONE);
                        // Only this branch hides the prompt text; the other branches set its text
                        // but never change its visibility.
                        mTv_jindutishi.setVisibility(View.GONE);
                        mTv_quxiao.setVisibility(View.GONE);
                    }else if (mRefundInfoEntity.getState().equals("3")){
                        mIv_jindu1.setVisibility(View.GONE);
                        mIv_jindu2.setVisibility(View.VISIBLE);
                        mIv_jindu3.setVisibility(View.GONE);
                        mIv_jindu4.setVisibility(View.GONE);
                        mIv_jindu5.setVisibility(View.GONE);
                        mTv_jujue.setVisibility(View.GONE);
                        mTv_jindutishi.setText("亲爱的客户，您的退款申请单商家已同意，请等待系统退款。");
                        mTv_quxiao.setVisibility(View.GONE);
                    }else if (mRefundInfoEntity.getState().equals("4")){
                        mIv_jindu1.setVisibility(View.GONE);
                        mIv_jindu2.setVisibility(View.GONE);
                        mIv_jindu3.setVisibility(View.GONE);
                        mIv_jindu4.setVisibility(View.VISIBLE);
                        mIv_jindu5.setVisibility(View.GONE);
                        mTv_jujue.setVisibility(View.VISIBLE);
                        mTv_jujue.setText("审核未通过原因："+mRefundInfoEntity.getRefuseReason());
                        mTv_jindutishi.setText("商家操作审核拒绝；如您不满意处理结果，请联系客服处理！");
                        mTv_quxiao.setVisibility(View.GONE);
                    }else if(mRefundInfoEntity.getState().equals("5")){
                        mIv_jindu1.setVisibility(View.GONE);
                        mIv_jindu2.setVisibility(View.GONE);
                        mIv_jindu3.setVisibility(View.VISIBLE);
                        mIv_jindu4.setVisibility(View.GONE);
                        mIv_jindu5.setVisibility(View.GONE);
                        mTv_jujue.setVisibility(View.GONE);
                        mTv_jindutishi.setText("亲爱的客户，您的退款申请单已处理完毕，退款已返回原支付卡，预计最晚到账1-15个工作日，请您注意查收，非常感谢您的配合！");
                        mTv_quxiao.setVisibility(View.GONE);
                    }
                    mTv_yuanyin.setText("退款原因："+mRefundInfoEntity.getRemark());
                    mTv_jine.setText("退款金额：￥"+mRefundInfoEntity.getRefundMoney());

                    // The explanation counts as missing both when it is null and when it is the
                    // literal string "null"; in either case its line is hidden instead of showing
                    // "退款说明：null".
                    if (mRefundInfoEntity.getQuestion() == null || "null".equals(mRefundInfoEntity.getQuestion())){
                        mTv_shuoming.setVisibility(View.GONE);
                    }else{
                        mTv_shuoming.setText("退款说明："+mRefundInfoEntity.getQuestion());
                    }


                    mRefundShopAdapter.refreshView(data.getRows().getOrderProductList());

                    String image = mRefundInfoEntity.getImage();
                    // The list is cleared before refilling, so the reload after a cancel does not
                    // append the images a second time.
                    selectMedia.clear();

                    if (image != null && !"".equals(image)){
                        // For example "a.jpg,b.jpg" gives two entries, each set to AppInfo.IMGURL
                        // plus the name. The path, cut path and compress path all get the same
                        // remote URL, so any of them resolves to that image.
                        String[] arr = image.split(",");
                        for (int i = 0; i < arr.length; i++) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(AppInfo.IMGURL + arr[i]);
                            media.setCutPath(AppInfo.IMGURL + arr[i]);
                            media.setCompressPath(AppInfo.IMGURL + arr[i]);
                            selectMedia.add(media);
                        }
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                    }else {
                        // With no image names the evidence label is hidden, and the grid keeps
                        // whatever list it already had.
                        mTv_pingzheng.setVisibility(View.GONE);
                    }
                }else {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // passing null to the toast.
                    showToast(""+data.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                TLog("申请退款详情f", error);
                showToast("申请退款详情获取失败");
            }
        });

    }


    /**
     * Shows a progress dialog and sends the cancel request. On success it posts an EventMsg with
     * the REFUND_MONEY action; RefundApplyActivity subscribes to that action and reloads its
     * order. The detail is then fetched again here.
     */
    public void cancelApply() {
        HttpUtils httpUtils = new HttpUtils();
        Params param = new Params();
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(RefundApplicationDetailsActivity.this);

        param.put("orderId", mOrderId);
        param.put("refundid", mRefundid);

        httpUtils.get(AppInfo.URL + "member/cancelRefund.html", param, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("wp",response);

                // The cancel reply is parsed as a LoginResponse; only its success flag and message
                // are read.
                LoginResponse data = gson.fromJson(response, LoginResponse.class);
                if (data.isSuccess()) {
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.setSucess(true);
                    eventMsg.setAction(AppInfo.REFUND_MONEY);
                    eventMsg.setMsg("成功");

                    EventBus.getDefault().post(eventMsg);
                    // The event is posted before the dialog is dismissed, so subscribers that
                    // handle events on the posting thread run first.
                    pd.dismiss();

                    // The reload lets the screen show whatever state the server now reports,
                    // including hiding the cancel button once the state is no longer 1.
                    getRefundAppliactionDetails();
                } else {
                    pd.dismiss();
                    showToast("" + data.getMessage());
                }
            }
            @Override
            public void onFail(String error) {
                TLog("wp", error);
                pd.dismiss();
                showToast("提交退货申请失败");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_refund_application_details;
    }

    @Override
    public void onClick(View v) {
        // ll_back is the back area supplied by BaseActivity; tv_quxiao is the cancel button, which
        // is visible only in state 1.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_quxiao:
                // The cancel request is sent only after the user confirms. The dialog is dismissed
                // right after the request starts, and the request does not wait for the dialog.
                final CSOKCancelDialog createBuilder = CSOKCancelDialog.createBuilder(RefundApplicationDetailsActivity.this);
                createBuilder.setMsg("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？");
                createBuilder.setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelApply();
                        createBuilder.dismiss();
                    }
                });
                createBuilder.show();
                break;
        }
    }

}
