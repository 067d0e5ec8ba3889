/*
 * Lets the user rate a purchased product on three star bars, write a review and attach up to eight
 * photos, then post it all to the server. initView reads the order product from the launching
 * intent, and initData uses it to fill the title bar, product image and name, and to build a
 * four-column photo grid. The add tile opens the picture picker, whose callback swaps in the
 * picked list and redraws the grid; tapping a photo previews it and the delete action removes it.
 * Submitting non-empty text calls sendMessage, which uploads text, ratings, photos and order
 * identifiers, closes the screen on success, and posts an order-refresh event after any server
 * reply.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.lx.ratingbarlib.MyRatingBar;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.GridImageAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.StringUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener; onClick dispatches on view id for the back area and the submit
 * button.
 */
public class AppraiseOrderActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtn_submit;
    private ProcessDialog pd;//加载页面

    private ImageView mTv_shopimg;
    private TextView mTv_message;//商品详情
    private EditText mEt_message;//评论内容
    private RecyclerView mRecycler;
    private MyRatingBar mMrb_miaoshu;
    private MyRatingBar mMrb_wuliu;
    private MyRatingBar mMrb_fuwutaidu;

    /*------------------------------相册选择---------------------------------*/
    private GridImageAdapter adapter;
    /**
     * Picked photos; the picker callback replaces this reference with its result, and both the
     * preview and sendMessage read whichever list was last assigned.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Caps both the grid adapter and the picker's selectable count at the same number.
     */
    public int maxPicNum=8;
    /*对象*/
    private OrderProductEntity mOrderContentEntity;
    @Override
    public void initView() {
        // The launching intent must carry this extra, since initData reads the product image and
        // name from it.
        mOrderContentEntity= (OrderProductEntity) getIntent().getSerializableExtra( "mOrderContentEntity" );
        mTv_shopimg=(ImageView)findViewById(R.id.tv_shopimg);
        mTv_message=(TextView)findViewById(R.id.tv_message);
        mEt_message=(EditText)findViewById(R.id.et_message);
        mRecycler = (RecyclerView) findViewById( R.id.recycler );
        mMrb_miaoshu=(MyRatingBar) findViewById(R.id.mrb_miaoshu);//描述
        mMrb_wuliu=(MyRatingBar)findViewById(R.id.mrb_wuliu);//物流
        mMrb_fuwutaidu=(MyRatingBar)findViewById(R.id.mrb_fuwutaidu);//服务态度

        mBtn_submit=(Button)findViewById(R.id.btn_submit);
    }



    @Override
    public void initListener() {
        mBtn_submit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.back1));
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        title.setText("评价订单");
        title.setTextColor(Color.parseColor("#2a2a2d"));

///////////////////////照片////////////////
        FullyGridLayoutManager manager = new FullyGridLayoutManager( this, 4, GridLayoutManager.VERTICAL, false );
        mRecycler.setLayoutManager( manager );
        // The add-picture listener is a field initializer, so it already exists when the adapter
        // is built here.
        adapter = new GridImageAdapter( this, onAddPicClickListener );
        adapter.setSelectMax( maxPicNum );
        mRecycler.setAdapter( adapter );
///////////////////////////////////////////

        ImageUtils.displayForImage(this,AppInfo.IMGURL+mOrderContentEntity.getProductLeadLittle(),mTv_shopimg);

        mTv_message.setText(""+mOrderContentEntity.getProductName());

        adapter.setOnItemClickListener( new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getPictureConfig().externalPicturePreview( AppraiseOrderActivity.this, position, selectMedia );
            }
        } );

    }

    /**
     * 提交评价
     */
    public void sendMessage(String content,String serviceAttitude,String logisticsSpeed,String description){
        HttpUtils utils=new HttpUtils();
        Params params= new Params();
        // Each photo is keyed by its index ("0", "1", ... for two photos) and sent from its
        // compressed path, which is why the picker config turns compression on.
        for (int i=0;i<selectMedia.size();i++){
            params.put(i+"",new File(selectMedia.get(i).getCompressPath()));
        }
        String url = null;
        // With no photos the request goes to savecommentForAndriod.html, otherwise to
        // savecomment.html.
        if (selectMedia.size()==0){
             url= AppInfo.URL+ "member/savecommentForAndriod.html";
        }else {
             url= AppInfo.URL+ "member/savecomment.html";
        }
        // A new dialog is shown for each submit and dismissed in every callback branch.
        pd=new ProcessDialog();
        pd.showRoundProcessDialog(AppraiseOrderActivity.this);
        params.put("content", content+"");
        params.put("serviceAttitude", serviceAttitude+"");
        params.put("logisticsSpeed",logisticsSpeed+"" );
        params.put("description", description+"");
        // These three identifiers tie the review to the order and the exact product goods entry.
        params.put("orderSn",mOrderContentEntity.getOrdersSn()+"");
        params.put("productId", mOrderContentEntity.getProductId()+"");
        params.put("productGoodsId",mOrderContentEntity.getProductGoodsId()+"" );
        utils.post(url, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                TLog("wp",result);
                // The reply is read as a LoginResponse only for its success flag and message.
                LoginResponse loginResponse=gson.fromJson(result, LoginResponse.class);
                // On success the screen closes; on failure it stays open and shows the server's
                // message.
                if (loginResponse.isSuccess()){
                    pd.dismiss();
                    finish();
                }else {
                    pd.dismiss();
                    showToast(""+loginResponse.getMessage());
                }
                // Posted after both branches, so subscribers listening for REFRESH_ORDER_DATA
                // reload after every server reply.
                EventMsg msg=new EventMsg();
                msg.setSucess(true);
                msg.setAction("REFRESH_ORDER_DATA");
                msg.setMsg("成功");
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onFail(String error) {
                TLog("wp",error);
                pd.dismiss();
                showToast("评价订单失败");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_appraise_order;
    }

    //添加图片监听
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 comes from the add tile and opens the picker; type 1 deletes the photo at the
            // given position.
            switch (type) {
                case 0:
                    // 进入相册
                    FunctionConfig config = new FunctionConfig();
                    config.setType( 1 );
                    config.setCopyMode( 0 );
                    config.setCompress( true );
                    config.setEnablePixelCompress( true );
                    config.setEnableQualityCompress( true );
                    config.setMaxSelectNum( maxPicNum );
                    config.setSelectMode( 1 );
                    config.setShowCamera( true );
                    config.setEnablePreview( true );
                    config.setEnableCrop( false );
                    config.setPreviewVideo( true );
                    config.setRecordVideoDefinition( 1 );
                    config.setCropW( 0 );
                    config.setCropH( 0 );
                    config.setCheckNumMode( false );
                    config.setCompressQuality( 100 );
                    config.setImageSpanCount( 4 );
                    // The current selection is handed to the picker, and the picker's limit is
                    // maxPicNum.
                    config.setSelectMedia( selectMedia );
                    config.setCompressFlag( 1 );
                    config.setCompressW( 0 );
                    config.setCompressH( 0 );
                    // init runs before getPictureConfig so that openPhoto uses the config just
                    // built.
                    PictureConfig.init( config );
                    PictureConfig.getPictureConfig().openPhoto( AppraiseOrderActivity.this, resultCallback );
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove( position );
                    adapter.notifyItemRemoved( position );
                    break;
            }
        }
    };

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> result) {

            // Replaces the whole selection with the picker's result instead of appending to it.
            selectMedia = result;//图片图片传地址
            Log.i( "callBack_result", selectMedia.size() + "" );
            if (selectMedia != null) {
                adapter.setList( selectMedia );
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the review text is checked for emptiness; the ratings are sent as they are.
                if (StringUtils.isEmpty(mEt_message.getText().toString())){
                    Toast.makeText(this, "请输入商品评价！", Toast.LENGTH_SHORT).show();
                }else {
                    // Arguments go in sendMessage's order: service attitude, logistics speed, then
                    // description ratings, each turned into a string.
                    sendMessage(mEt_message.getText().toString(),mMrb_fuwutaidu.getRating()+""
                            ,mMrb_wuliu.getRating()+"",mMrb_miaoshu.getRating()+"");
                }
                break;
        }
    }
}
