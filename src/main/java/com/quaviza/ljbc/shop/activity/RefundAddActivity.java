/*
 * Collects and submits a return request for one ordered product. initView reads the orderId extra
 * and decodes the product extra from JSON into mOrderProductEntity. initData uses that entity to
 * fill the order number, image, name, spec, price and quantity, so initView must run before
 * initData. The reason label is set from RefundEvent posts received on the main thread, and photos
 * picked through PictureConfig are held in selectMedia and shown by RefundAppliactionAdapter.
 * Submitting posts the form, with or without the photos as files, and on success broadcasts an
 * EventMsg and moves to the refund record screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.RefundAppliactionAdapter;
import com.quaviza.ljbc.shop.adapter.RefundShopAdapter;
import com.quaviza.ljbc.shop.event.RefundEvent;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTv_num;
    private ImageView mGoods_image;
    private TextView mGoods_name;
    private TextView mGoods_price;
    private TextView mTv_nu;
    private TextView mTv_type;
    private LinearLayout mLl_yuanyin;
    private TextView mTv_yuanyin;
    private EditText mTv_shuoming;
    private RecyclerView mRecycler;
    private TextView mTv_submit;
    private TextView mTv_guige;
    /**
     * Progress dialog created for each submission and dismissed in every branch of the request
     * callback.
     */
    private ProcessDialog pd;

    @Override
    public int getLayout() {
        return R.layout.activity_refund_add;
    }

    @Override
    public void initView() {
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mGoods_image = (ImageView) findViewById(R.id.goods_image);
        mGoods_name = (TextView) findViewById(R.id.goods_name);
        mGoods_price = (TextView) findViewById(R.id.goods_price);
        mTv_nu = (TextView) findViewById(R.id.tv_nu);
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mLl_yuanyin = (LinearLayout) findViewById(R.id.ll_yuanyin);
        mTv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        mTv_shuoming = (EditText) findViewById(R.id.tv_shuoming);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mTv_submit = (TextView) findViewById(R.id.tv_submit);
        mTv_guige=(TextView) findViewById(R.id.tv_guige);
        mOrderId = getIntent().getStringExtra("orderId");
        String json = getIntent().getStringExtra("product");
        mOrderProductEntity = gson.fromJson(json, OrderProductEntity.class);
    }

    @Override
    public void initListener() {
        // Registration lets onEventMainThread receive RefundEvent posts; without it the reason
        // label would stay unchanged.
        EventBus.getDefault().register(this);
        ll_back.setOnClickListener(this);
        mLl_yuanyin.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefundEvent eventMsg) {
        // The event text replaces the reason label; submission is refused while this label still
        // reads the placeholder 请选择.
        mTv_yuanyin.setText(eventMsg.msg);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        mTv_line.setVisibility(View.GONE);
        title.setText("申请退货填写");
        mTv_num.setText("订单编号：" + mOrderProductEntity.getOrdersSn());
        // The product's image path is appended to AppInfo.IMGURL to form the URL.
        ImageUtils.displayForImage(getApplicationContext(), AppInfo.IMGURL + mOrderProductEntity.getProductLeadLittle(), mGoods_image);
        mGoods_name.setText(mOrderProductEntity.getProductName());
        mTv_guige.setText(mOrderProductEntity.getSpecInfo() + "");
        mGoods_price.setText("￥" + mOrderProductEntity.getMoneyAmount());
        mTv_nu.setText("X" + mOrderProductEntity.getNumber());
        // Four-column grid for the photo thumbnails, matching the picker's span count of four.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(RefundAddActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(fullyGridLayoutManager);
        //适配器
        adapter = new RefundAppliactionAdapter(RefundAddActivity.this, onAddPicClickListener);
        // Caps the adapter at maxPicNum, the same limit the picker gets as its maximum selection.
        adapter.setSelectMax(maxPicNum);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RefundAppliactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail opens a preview of selectMedia starting at that position.
                PictureConfig.getPictureConfig().externalPicturePreview(RefundAddActivity.this, position, selectMedia);

            }
        });
    }

    private RefundAppliactionAdapter adapter;
    /**
     * Photo limit shared by the adapter and the picker configuration.
     */
    public int maxPicNum = 3;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    /**
     * Current photo selection: resultCallback replaces it wholesale and the delete branch shrinks
     * it, and its size decides which submit endpoint is used.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private String refundToken = "";
    private OrderEntity mOrderEntity;
    private OrderProductEntity mOrderProductEntity;
    private String mOrderId;
    private RefundShopAdapter mRefundShopAdapter;

    /**
     * Adapter callback: type 0 opens the picker, and type 1 deletes the photo at position.
     */
    private RefundAppliactionAdapter.onAddPicClickListener onAddPicClickListener = new RefundAppliactionAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//点击回调
            switch (type) {
                case 0:
                    //添加图片
                    FunctionConfig functionConfig = new FunctionConfig();
                    // The picker is set to compress selected images, offer the camera and preview,
                    // skip cropping, show four columns and allow at most maxPicNum items; the
                    // numeric mode values are passed as they stand.
                    functionConfig.setType(1);
                    functionConfig.setCopyMode(0);
                    functionConfig.setCompress(true);
                    functionConfig.setEnablePixelCompress(true);
                    functionConfig.setEnableQualityCompress(true);
                    functionConfig.setMaxSelectNum(maxPicNum);
                    functionConfig.setSelectMode(1);
                    functionConfig.setShowCamera(true);
                    functionConfig.setEnablePreview(true);
                    functionConfig.setEnableCrop(false);
                    functionConfig.setPreviewVideo(true);
                    functionConfig.setRecordVideoDefinition(1);
                    functionConfig.setCropW(0);
                    functionConfig.setCropH(0);
                    functionConfig.setCheckNumMode(false);
                    functionConfig.setCompressQuality(100);
                    functionConfig.setImageSpanCount(4);
                    // Hands the current selection to the picker, since its result replaces
                    // selectMedia entirely.
                    functionConfig.setSelectMedia(selectMedia);//之前选择过的图片
                    functionConfig.setCompressFlag(1);
                    functionConfig.setCompressW(0);
                    functionConfig.setCompressH(0);
                    PictureConfig.init(functionConfig);
                    PictureConfig.getPictureConfig().openPhoto(RefundAddActivity.this, resultCallback);
                    break;
                case 1:
                    //删除图片
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };
    /**
     * 选择图片回调
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list becomes the new selection and is handed to the adapter before the
            // full refresh.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };

    public void submitMessage() {
        //有图片时以文件形式提交到另一个接口
        HttpUtils mHttpUtils = new HttpUtils();
        Params params = new Params();
        String http = "";
        // With no photos the form goes to productBackSubmitForAndriod.html. With photos it goes to
        // productBackSubmit.html, and each compressed file is added with its index as key, so two
        // photos become parts "0" and "1".
        if (selectMedia.size() == 0) {
            http = AppInfo.URL + "member/productBackSubmitForAndriod.html";
        } else {
            http = AppInfo.URL + "member/productBackSubmit.html";
            for (int k = 0; k < selectMedia.size(); k++) {
                // Uses getCompressPath, which depends on the compress options set when the picker
                // was opened.
                params.put("" + k, new File(selectMedia.get(k).getCompressPath()));
            }
        }
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(RefundAddActivity.this);
        // Each value is prefixed with an empty string so numbers and objects are sent as text; a
        // null becomes the string "null".
        params.put("orderId", "" + mOrderId);
        params.put("sellerId", "" + mOrderProductEntity.getSellerId());
        params.put("orderProductId", "" + mOrderProductEntity.getId());
        params.put("productId", "" + mOrderProductEntity.getProductId());
        // The optional description is sent as question only when the field is not empty.
        if (!(mTv_shuoming.getText().toString() == null || mTv_shuoming.getText().toString().equals(""))) {
            params.put("question", "" + mTv_shuoming.getText().toString());
        }
        // remark carries the chosen reason label text.
        params.put("remark", "" + mTv_yuanyin.getText().toString());
        mHttpUtils.post(http, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                TLog("wp", result);
                // The body is parsed as LoginResponse only to read the success flag and message.
                LoginResponse response = gson.fromJson(result, LoginResponse.class);
                if (response.isSuccess()) {
                    // On success an EventMsg with action REFUND_MONEY is posted for subscribers,
                    // then the record screen opens and this one finishes.
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.setSucess(true);
                    eventMsg.setAction(AppInfo.REFUND_MONEY);
                    eventMsg.setMsg("成功");
                    EventBus.getDefault().post(eventMsg);
                    pd.dismiss();
                    Intent mIntent = new Intent();
                    mIntent.setClass(RefundAddActivity.this, RefundRecordActivity.class);
                    startActivity(mIntent);
                    showToast("提交成功");
                    finish();
                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_yuanyin:
                startActivity(new Intent(this, RefundDialogActivity.class));
                break;
            case R.id.tv_submit:
                // A label that still holds the placeholder means no reason was picked, so
                // submission is refused with a toast.
                if (mTv_yuanyin.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择退货原因", Toast.LENGTH_SHORT).show();
                } else {
                    submitMessage();
                }
                break;
        }
    }
}
