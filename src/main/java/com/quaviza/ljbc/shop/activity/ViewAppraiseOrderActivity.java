/*
 * Shows one already-submitted order review read-only, with no editing. initView reads the
 * OrderContentEntity passed in the intent and hides the submit button. initData sets up the title
 * bar and a four-column picture grid, then calls viewAppraiseOrder. The reply fills the product
 * image, name, review text, three rating bars and the grid from the first returned comment. It
 * also copies the picture URLs into selectMedia so tapping a grid cell opens the full-screen
 * preview at that index. initView must run before initData, because the request is built from
 * mOrderContentEntity.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.model.PictureConfig;
import com.lx.ratingbarlib.MyRatingBar;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.ViewGridImageAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyGridLayoutManager;
import com.quaviza.ljbc.shop.model.OrderContentEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.ViewAppraiseResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ViewAppraiseOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTv_shopimg;
    private TextView mTv_message;
    private TextView mTv_text;
    private RecyclerView mRecycler;
    private MyRatingBar mMrb_miaoshu;
    private MyRatingBar mMrb_wuliu;
    private MyRatingBar mMrb_fuwutaidu;
    private Button mBtn_submit;
    private ViewGridImageAdapter adapter;//图片适配器
    /**
     * Filled only in the response callback, so it stays empty until the reply arrives; its order
     * matches the adapter's pictures because both come from the same getPic() list.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();//适配器图片数据源
    public int maxPicNum=8;//选择图片的最大值
    private OrderContentEntity mOrderContentEntity;
    private ProcessDialog  pd;
    @Override
    public void initView() {
        try {
            // The key must match the one the calling screen used; viewAppraiseOrder builds its
            // whole query from this entity.
            mOrderContentEntity = (OrderContentEntity) getIntent().getSerializableExtra("mOrderContentEntity");
            mTv_shopimg = (ImageView) findViewById(R.id.tv_shopimg);
            mTv_message = (TextView) findViewById(R.id.tv_message);
            mTv_text = (TextView) findViewById(R.id.tv_text);
            mRecycler = (RecyclerView) findViewById(R.id.recycler);
            mMrb_miaoshu = (MyRatingBar) findViewById(R.id.mrb_miaoshu);
            mMrb_wuliu = (MyRatingBar) findViewById(R.id.mrb_wuliu);
            mMrb_fuwutaidu = (MyRatingBar) findViewById(R.id.mrb_fuwutaidu);
            mBtn_submit = (Button) findViewById(R.id.btn_submit);
            // The screen only displays a finished review, so there is nothing to submit.
            mBtn_submit.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.back1));
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        title.setText("查看评价订单");
        title.setTextColor(Color.parseColor("#666666"));
//图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        adapter = new ViewGridImageAdapter(this);
        // Caps the grid at maxPicNum cells, which is 8 unless changed.
        adapter.setSelectMax(maxPicNum);
        mRecycler.setAdapter(adapter);
        // Sends the request now; the grid starts empty and is filled by the callback.
        viewAppraiseOrder();

        adapter.setOnItemClickListener(new ViewGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureConfig.getPictureConfig().externalPicturePreview(ViewAppraiseOrderActivity.this, position, selectMedia);
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_appraise_order;
    }

    /**
     * 查看评价订单
     */
    private void viewAppraiseOrder() {
        
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        // Concatenating with an empty string turns each id into text for the query parameters.
        params.put("q_productId", "" + mOrderContentEntity.getProductId());
        params.put("q_productGoodsId", "" + mOrderContentEntity.getProductGoodsId());
        params.put("q_orderSn", "" + mOrderContentEntity.getOrdersSn());
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        utils.get(AppInfo.URL + "member/commentViewForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("查询已评价订单c", response);
                // The TypeToken keeps the generic row type, so getRows() returns a
                // ViewAppraiseResponse rather than a raw map.
                BaseResponse<ViewAppraiseResponse> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<ViewAppraiseResponse>>() {
                }.getType());
                if (baseResponse.isSuccess()) {
                    List<ViewAppraiseResponse.CommentsList> commentsList = baseResponse.getRows().getCommentsList();
                    // Only the first comment in the list is displayed; any further entries are
                    // ignored.
                    ViewAppraiseResponse.CommentsList commentsList1 = commentsList.get(0);

                    adapter.setList(commentsList1.getPic());
                    adapter.notifyDataSetChanged();
                    // Cleared before refilling so that a repeated reply does not append duplicate
                    // preview entries.
                    selectMedia.clear();
                    for (int i = 0; i < commentsList1.getPic().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        // Image paths arrive relative, so IMGURL is prepended; both the compressed
                        // path and the path get the same full URL.
                        localMedia.setCompressPath(AppInfo.IMGURL + commentsList1.getPic().get(i).getImagePath());
                        localMedia.setCompressed(true);
                        localMedia.setPath(AppInfo.IMGURL + commentsList1.getPic().get(i).getImagePath());
                        selectMedia.add(localMedia);
                    }
                    ImageUtils.displayForImage(ViewAppraiseOrderActivity.this, AppInfo.IMGURL + commentsList1.getProductLeadLittle(), mTv_shopimg);
                    mTv_message.setText(commentsList1.getProductName());
                    mTv_text.setText(commentsList1.getContent());
                    // The ratings arrive as strings and must be whole-number text; for example,
                    // "4" shows four stars.
                    mMrb_miaoshu.setRating(Integer.parseInt(commentsList1.getDescription()));
                    mMrb_wuliu.setRating(Integer.parseInt(commentsList1.getLogisticsSpeed()));
                    mMrb_fuwutaidu.setRating(Integer.parseInt(commentsList1.getServiceAttitude()));
                    // The dialog is closed only after every view has been filled.
                    pd.dismiss();


                } else {
                    pd.dismiss();
                    // Prefixing "" turns a null server message into the text "null" rather than
                    // passing null to the toast.
                    showToast(""+baseResponse.getMessage());
                }
            }

            @Override
            public void onFail(String e) {
                TLog("查询已评价订单f", e);
                // On a transport failure the dialog is closed and a fixed message is shown instead
                // of the server's.
                pd.dismiss();
showToast("查询已评价订单失败");
            }
        });

    }
}
