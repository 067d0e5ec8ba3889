/*
 * Collects and submits a refund request for one order, identified by the "orderId" Intent extra.
 * initView reads that id, and initData sets up a product list and a photo grid before
 * getRefundAppliaction fetches the order and a refund token into mOrderEntity and refundToken. A
 * reason is shown only when a RefundAppliactionEvent arrives over EventBus. Photos picked through
 * PictureConfig are kept in selectMedia. On submit, onClick checks the reason text and the loaded
 * order, then submitMessage posts the form; on success it posts an EventMsg, closes this screen
 * and opens RefundRecordActivity.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.RefundAppliactionAdapter;
import com.quaviza.ljbc.shop.adapter.RefundShopAdapter;
import com.quaviza.ljbc.shop.event.RefundAppliactionEvent;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.response.RefundApplicationResponse;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundApplicationAddActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTv_num;
    private RecyclerView mRv_list;
    private TextView mTv_type;
    private TextView mTv_fangshi;
    private TextView mTv_jine;
    private TextView mTv_jine_text;
    private TextView mTv_yuanyin;
    private EditText mTv_shuoming;
    private RecyclerView mRecycler;
    private TextView mTv_submit;
    private LinearLayout mLl_yuanyin;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    private RefundShopAdapter mRefundShopAdapter;
    /**
     * Sent unchanged in the fetch but as "" + mOrderId on submit, so an absent extra would go out
     * as the text "null" there.
     */
    private String mOrderId;
    /**
     * Caps both the grid adapter's selection limit and the picker's maximum selection, so the two
     * agree on 3 photos.
     */
    public int maxPicNum = 3;
    private ProcessDialog pd;
    @Override
    public void initView() {
        mTv_num = findViewById(R.id.tv_num);
        mRv_list = findViewById(R.id.rv_list);
        mTv_type = findViewById(R.id.tv_type);
        mTv_fangshi = findViewById(R.id.tv_fangshi);
        mTv_jine = findViewById(R.id.tv_jine);
        mTv_jine_text = findViewById(R.id.tv_jine_text);
        mTv_yuanyin = findViewById(R.id.tv_yuanyin);
        mTv_shuoming = findViewById(R.id.tv_shuoming);
        mRecycler = findViewById(R.id.recycler);
        mTv_submit = findViewById(R.id.tv_submit);
        mLl_yuanyin = findViewById(R.id.ll_yuanyin);
        mOrderId = getIntent().getStringExtra("orderId");
    }

    /**
     * 注册点击事件
     */
    @Override
    public void initListener() {
        // Registration is needed before any reason event can reach onEventMainThread; delivery
        // happens on the main thread, so the TextView can be set directly.
        EventBus.getDefault().register(this);//订阅EventBus总线，获得通信权限
        ll_back.setOnClickListener(this);
        mLl_yuanyin.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);

    }

    /**
     * EventBus接收消息  显示选择的退款原因
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefundAppliactionEvent msg) {
        // Any text other than "请选择" makes onClick treat a reason as chosen, and this text is sent
        // as "remark".
        mTv_yuanyin.setText(msg.msg);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        mTv_line.setVisibility(View.GONE);
        title.setText("申请退款填写");
        fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mRv_list.setLayoutManager(fullyLinearLayoutManager);

        // Starts empty; refreshView fills it once the order fetch succeeds.
        ArrayList<OrderProductEntity> mOrderProductEntities = new ArrayList<>();
        mRefundShopAdapter = new RefundShopAdapter(this, mOrderProductEntities);
        mRv_list.setAdapter(mRefundShopAdapter);
        mRefundShopAdapter.setOnItemClickListener(new RefundShopAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int positon) {
                Intent intent = new Intent();
                intent.setClass(RefundApplicationAddActivity.this, ShowWebActivity.class);
                // For example, product id 42 opens AppInfo.URL + "product/42.html" in
                // ShowWebActivity; the id is read from the adapter's current items at click time.
                intent.putExtra("url", AppInfo.URL + "product/" + mRefundShopAdapter.mItem.get(positon).getProductId() + ".html");
                startActivity(intent);
            }
        });
        // Four columns per row for the photo thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // onAddPicClickListener is a field initialised at construction, so it is already non-null
        // when handed over here.
        adapter = new RefundAppliactionAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(maxPicNum);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RefundAppliactionAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // 点击预览图片
                PictureConfig.getPictureConfig().externalPicturePreview(RefundApplicationAddActivity.this, position, selectMedia);

            }
        });

        // Runs last because the response handler calls refreshView on mRefundShopAdapter, which
        // must already exist.
        getRefundAppliaction();
    }

    /**
     * Stays null until a fetch succeeds; onClick refuses to submit while it is null, since
     * submitMessage reads it throughout.
     */
    private OrderEntity mOrderEntity;

    private void getRefundAppliaction() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("orderId", mOrderId);
        httpUtils.get(AppInfo.URL + "member/productrefund.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("搜索c", response);
                // The anonymous TypeToken keeps the generic type argument so Gson can build
                // RefundApplicationResponse inside BaseResponse.
                BaseResponse<RefundApplicationResponse> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<RefundApplicationResponse>>() {
                }.getType());
                if (baseResponse.isSuccess()) {
                    // Kept to be echoed back as "refundToken" on submit; a failed fetch leaves the
                    // empty default.
                    refundToken = baseResponse.getRows().getRefundToken();
                    mOrderEntity = baseResponse.getRows().getOrder();
                    mTv_num.setText("订单编号：" + mOrderEntity.getOrderSn());
                    mTv_jine.setText("￥" + mOrderEntity.getMoneyOrder());
                    // With moneyOrder 100 and moneyLogistics 10 this reads "（最多￥100，包含运费￥10）".
                    mTv_jine_text.setText("（最多￥" + mOrderEntity.getMoneyOrder() + "，包含运费￥" + mOrderEntity.getMoneyLogistics() + "）");
                    mRefundShopAdapter.refreshView(mOrderEntity.getOrderProductList());
                } else {
                    showToast("" + baseResponse.getMessage());
                }

            }

            @Override
            public void onFail(String response) {
                TLog("申请退款详情f", response);
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    /**
     * Picks the endpoint by whether photos exist, adds each photo as a file part, then posts the
     * order fields while a progress dialog is shown.
     */
    public void submitMessage() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();

        String url = "";
        // With no photos the form goes to productRefundSubmitForAndriod.html; with two photos it
        // goes to productRefundSubmit.html with file parts named "0" and "1".
        if (selectMedia.size() == 0) {
            url = AppInfo.URL + "member/productRefundSubmitForAndriod.html";
        } else {
            url = AppInfo.URL + "member/productRefundSubmit.html";
            for (int i = 0; i < selectMedia.size(); i++) {

                // Uses the compressed copy's path, which the picker produces because compression
                // is enabled in its config.
                params.put("" + i, new File(selectMedia.get(i).getCompressPath()));

            }
        }

        // Shown before the request starts; each callback branch dismisses it.
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        params.put("orderId", "" + mOrderId);
        params.put("seller", "" + mOrderEntity.getSellerId());
        // The refund amount is always the full order amount, not a user-entered value.
        params.put("refundMoney", "" + mOrderEntity.getMoneyOrder());
        params.put("refundToken", "" + refundToken);
        // Only the first product of the order is sent, so the list must hold at least one item.
        params.put("orderProductId", "" + mOrderEntity.getOrderProductList().get(0).getId());
        params.put("productId", "" + mOrderEntity.getOrderProductList().get(0).getProductId());
        // An empty description is left out of the form instead of being sent as an empty
        // "question".
        if (mTv_shuoming.getText().toString() != null && !mTv_shuoming.getText().toString().equals("")) {
            params.put("question", "" + mTv_shuoming.getText().toString());
        }
        params.put("remark", "" + mTv_yuanyin.getText().toString());
        httpUtils.post(url, params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                TLog("wp", response);
                // Parsed as LoginResponse only for its success flag and message.
                LoginResponse registErroeResponse = gson.fromJson(response, LoginResponse.class);
                if (registErroeResponse.isSuccess()) {
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.setSucess(true);
                    eventMsg.setAction(AppInfo.REFUND_MONEY);
                    eventMsg.setMsg("成功");
                    // Any EventBus subscriber matching on AppInfo.REFUND_MONEY can react to the
                    // completed refund.
                    EventBus.getDefault().post(eventMsg);
                    pd.dismiss();
                    // finish() only schedules closing, so the following startActivity still runs
                    // from this context.
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(RefundApplicationAddActivity.this, RefundRecordActivity.class);
                    startActivity(intent);
                    showToast("提交成功");
                } else {
                    pd.dismiss();
                    showToast("" + registErroeResponse.getMessage());
                }


            }

            @Override
            public void onFail(String response) {

                TLog("wp", response);
                pd.dismiss();
                showToast("提交退货申请失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_yuanyin:
                // Opens the reason picker; the reason text here changes only when a
                // RefundAppliactionEvent arrives.
                startActivity(new Intent(this, RefundAppliactionDialogActivity.class));
                break;
            case R.id.tv_submit:
                // The reason text stays at "请选择" until a reason arrives through onEventMainThread,
                // so submission is blocked until one is chosen, and until the order has loaded.
                if (mTv_yuanyin.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
                } else if (mOrderEntity == null) {
                    Toast.makeText(this, "订单信息未加载，无法提交", Toast.LENGTH_SHORT).show();
                } else {
                    submitMessage();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_refund_application_add;
    }

    /**
     * Type 0 opens the picker seeded with the current selection; type 1 removes the photo at
     * position from selectMedia.
     */
    private RefundAppliactionAdapter.onAddPicClickListener onAddPicClickListener = new RefundAppliactionAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0：添加 1：删除 position：删除的position
            switch (type) {
                case 0:

                    FunctionConfig config = new FunctionConfig();
                    config.setType(1);//图片
                    config.setCopyMode(0);
                    config.setCompress(true);
                    config.setEnablePixelCompress(true);//是否像素压缩
                    config.setEnableQualityCompress(true);//是否质量压缩
                    config.setMaxSelectNum(maxPicNum);
                    config.setSelectMode(1);//多选
                    config.setShowCamera(true);
                    config.setEnablePreview(true);
                    config.setEnableCrop(false);
                    config.setPreviewVideo(true);
                    config.setRecordVideoDefinition(1);//视频清晰度
                    config.setCropW(0);//裁剪宽度
                    config.setCropH(0);//裁剪高度
                    config.setCheckNumMode(false);
                    config.setCompressQuality(100);//压缩质量
                    config.setImageSpanCount(4);
                    // Passes the earlier picks so the picker opens with them already selected.
                    config.setSelectMedia(selectMedia);//之前选择过的
                    config.setCompressFlag(1);//压缩方式
                    config.setCompressW(0);//压缩宽度
                    config.setCompressH(0);//压缩高度


                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(RefundApplicationAddActivity.this, resultCallback);
                    break;
                case 1:

                    selectMedia.remove(position);
                    // The removed item also leaves the list that submitMessage uploads and the
                    // preview reads.
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };
    /**
     * Replaced as a whole by each picker result instead of being appended to.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Empty until getRefundAppliaction succeeds.
     */
    private String refundToken = "";
    private RefundAppliactionAdapter adapter;//图片添加adapter
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {//返回选择结果
            // The picker was seeded with the earlier selection, so the result replaces the list
            // instead of adding to it.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };

}
