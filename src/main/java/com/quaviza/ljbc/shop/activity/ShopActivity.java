/*
 * Shows one seller's shop: the seller id from the "sellerid" extra picks a server page, and its
 * floors fill a category list on the left and a sticky-header product list on the right. A click
 * on the left list scrolls the right list, and scrolling the right list moves the left highlight;
 * the isClick flag keeps the two from fighting. Product clicks open the product page in
 * ShowWebActivity, and the service button opens chat or login. The service icon shows unread
 * messages, and it is refreshed on resume and when an EventBus "MORE_MESSAGE" event arrives.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.LeftAdapter;
import com.quaviza.ljbc.shop.adapter.RightAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.MerchandiseEntity;
import com.quaviza.ljbc.shop.model.MerchandiseTagEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.ShopRowsResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.ServiceUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * function : 店铺的首页
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLists;
    private ListView mLeftListView;
    private StickyListHeadersListView mRightListView;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    /**
     * Backs the left adapter: one entry per floor (category) as returned by the server.
     */
    private List<MerchandiseTagEntity> mModelList = new ArrayList<>();
    /**
     * Backs the right adapter: all products of all floors flattened in floor order, each stamped
     * with its floor's id and name.
     */
    private List<MerchandiseEntity> mSubModelList = new ArrayList<>();
    /**
     * Set by a left-list click so that the next onScroll call is consumed without recomputing the
     * left selection from the right list.
     */
    private boolean isClick = false;
    private String mSellerId;
    private ImageView service_img;
    private LinearLayout service_layout;
    private LinearLayout mll_shopback;
    private TextView mTitle;
    private ProcessDialog pd;
    private ImageView mIv_shopimg;
    private TextView mTv_name;
    private TextView mTv_message;

    @Override
    public void initView() {
        // A missing extra leaves this null, and the request URL then contains the text "null".
        mSellerId = getIntent().getStringExtra("sellerid");
        setTitlebar(false);
        mLists = (LinearLayout) findViewById(R.id.lists);
        mLeftListView = (ListView) findViewById(R.id.left_list);
        mRightListView = (StickyListHeadersListView) findViewById(R.id.right_list);
        service_layout = (LinearLayout) findViewById(R.id.service_layout);
        service_img = (ImageView) findViewById(R.id.service_img);
        mll_shopback = (LinearLayout) findViewById(R.id.ll_shopback);
        mTitle = (TextView) findViewById(R.id.title);
        mIv_shopimg = (ImageView) findViewById(R.id.iv_shopimg);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_message = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initListener() {
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped category, then jumps the right list to that category's
                // first product.
                mLeftAdapter.updateSelected(position);
                mRightListView.setSelection(getRightPosition(position));
                isClick = true;
            }
        });
        mll_shopback.setOnClickListener(this);
        mRightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // Scroll-driven sync: the header of the first visible product picks which
                    // category is highlighted.
                    if (!isClick) {
                        long headerId = mRightAdapter.getHeaderId(firstVisibleItem);
                        mLeftAdapter.updateSelected(getLeftPosition(headerId));
                    } else {
                        // Skips exactly one onScroll after a click, so the jump from setSelection
                        // does not overwrite the clicked highlight.
                        isClick = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(ShopActivity.this,ShowWebActivity.class);
                // Passes the product page URL, name, description and master image URL; the image
                // URL is AppInfo.IMGURL plus the image path.
                intent.putExtra("url", AppInfo.URL+"product/"+mRightAdapter.getItem(position).getProduct().getId()+".html");
                intent.putExtra("title",mRightAdapter.getItem(position).getProduct().getName1());
                intent.putExtra("content",mRightAdapter.getItem(position).getProduct().getDescription());
                intent.putExtra("imgUrl",AppInfo.IMGURL+mRightAdapter.getItem(position).getProduct().getMasterImg());
                startActivity(intent);
            }
        });
        service_layout.setOnClickListener(new View.OnClickListener() {//客服
            @Override
            public void onClick(View v) {
                // Chat with the fixed user id "kefu" is only opened when logged in; otherwise the
                // login screen is shown instead.
                if (App.isLogin()) {
                    Intent intent = new Intent(ShopActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "kefu");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Picks the animated icon when there are unread messages and the static one otherwise; the
        // same check repeats in onResume and msgHandler.
        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }
        // The adapters share the two lists, which start empty and are filled later by updateAll in
        // the request callback.
        mLeftAdapter = new LeftAdapter(this, mModelList);
        mLeftListView.setAdapter(mLeftAdapter);
        mRightAdapter = new RightAdapter(this, mSubModelList);
        mRightListView.setAdapter(mRightAdapter);
        sellerIdParticulars();
    }


    public void haveMessage() {
        Glide.with(this).load(R.mipmap.keu_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(service_img);
    }

    public void noMessage() {
        Glide.with(this).load(R.mipmap.kfpic2).diskCacheStrategy(DiskCacheStrategy.ALL).into(service_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the check prevents registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }
    }
    /**
     * Created on the main thread with the activity, so events that arrive on another thread update
     * the icon on the main thread.
     */
    public Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ServiceUtils.getUnreadMessageCount() > 0) {
                haveMessage();
            } else {
                noMessage();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the index of the first product whose floor name equals the clicked floor's name, or
     * 0 when none matches. Example: floors [A, B], products [a1, a2, b1]; clicking B (position 1)
     * returns 2.
     */
    private int getRightPosition(int position) {
        int rightPosition = 0;
        String clickstr = mModelList.get(position).getName();
        for (int i = 0; i < mSubModelList.size(); i++) {
            if (mSubModelList.get(i).getcName().equals(clickstr)) {
                rightPosition = i;
                break;
            }
        }
        return rightPosition;
    }

    /**
     * 根据右侧的位置获取左侧的位置
     *
     * @param headerId
     * @return
     */
    private int getLeftPosition(long headerId) {
        int leftPosition = 0;
        for (int i = 0; i < mModelList.size(); i++) {
            if (Integer.parseInt(mModelList.get(i).getId()) == headerId) {
                leftPosition = i;
                break;
            }
        }
        return leftPosition;
    }


    /*
       * 店铺详情
       * */
    public void sellerIdParticulars() {
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        // The page request takes no parameters; the progress dialog is dismissed in the success,
        // error and failure branches.
        utils.get(AppInfo.URL + "storeForH5/" + mSellerId + ".html", params, new BaseCallBack() {


            @Override
            public void onResponse(String result) {
                TLog("店铺希详情c", result);
                BaseResponse<ShopRowsResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<ShopRowsResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    service_layout.setVisibility(View.VISIBLE);
                    pd.dismiss();
                    List<MerchandiseEntity> entityList = new ArrayList<>();
                    // Flattens floors into one list. Each product gets its floor's id and name,
                    // and its length is set to the floor size, so a floor with 3 products gives
                    // each of them length 3.
                    for (MerchandiseTagEntity bean : response.getRows().getFloors()
                            ) {
                        for (MerchandiseEntity entity : bean.getDatas()
                                ) {
                            entity.setcId(bean.getId());
                            entity.setcName(bean.getName());
                            entity.setLength(bean.getDatas().size());
                            entityList.add(entity);
                        }
                    }
                    // The left list gets the floors as they came, in the same order as the
                    // flattened products, which getRightPosition relies on.
                    mLeftAdapter.updateAll(response.getRows().getFloors());
                    mRightAdapter.updateAll(entityList);
                    ImageUtils.displayForDianImage(ShopActivity.this, AppInfo.IMGURL + response.getRows().getSeller().getSellerLogo(), mIv_shopimg);
                    mTv_name.setText("" + response.getRows().getSeller().getSellerName());
                    mTv_message.setText("" + response.getRows().getSeller().getNotice());
                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                TLog("店铺希详情f", error);
                pd.dismiss();
                // The failure message is the same text used for cart list errors.
                showToast("购物车列表获取失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shopback:
                finish();
                break;

        }
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        // Only "MORE_MESSAGE" events trigger an icon refresh; any other action is ignored.
        if (msg.getAction().equals("MORE_MESSAGE")) {
            Message message = msgHandler.obtainMessage();
            message.what = 1;
            msgHandler.sendMessage(message);

        }
    }
}
