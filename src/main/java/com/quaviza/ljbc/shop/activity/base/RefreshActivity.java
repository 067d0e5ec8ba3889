/*
 * Hosts a pull-to-refresh frame around a content area, with an empty/error placeholder beside it,
 * as a base for activities that implement RefreshComplete. initView looks up the views and
 * installs a classic header whose pull calls startRefresh on this activity. It then shows the
 * content area. Subclasses inflate their own layout into the content area with setView, which does
 * nothing until initView has found pullLayout. The three-argument setContentView switches between
 * the content and the placeholder with its image and text.
 */
package com.quaviza.ljbc.shop.activity.base;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.em.RefreshViewType;
import com.quaviza.ljbc.shop.linstener.RefreshComplete;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public abstract class RefreshActivity extends BaseActivity implements RefreshComplete {
    protected PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Set to this in initView; the pull handler calls startRefresh through it, so a pull that
     * arrives before initView would find it null.
     */
    private RefreshComplete complete;

    private LinearLayout pullLayout;
    private LinearLayout emptyLayout;
    private ImageView mIv_error_img;
    private TextView mTv_error_text;

    private ImageView refreshingView;
    private AnimationDrawable animationDrawable;

    public abstract View setScrView();


    /**
     * Does nothing while pullLayout is null, so it must be called after initView. Each call adds
     * another child filling the content area.
     */
    public void setView(@LayoutRes int viewID) {
        if (pullLayout != null) {
            View contentView = View.inflate(this, viewID, null);
            pullLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void initView() {
        // Must be set before the frame can be pulled, because onRefreshBegin dereferences it.
        complete = this;
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        pullLayout = (LinearLayout) findViewById(R.id.pullLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        mIv_error_img = (ImageView) findViewById(R.id.iv_error_img);
        mTv_error_text = (TextView) findViewById(R.id.tv_error_text);

        initFrameLayout();
        // Starts with the content showing and the placeholder hidden; the text and image arguments
        // are not read for CONTENT.
        setContentView(RefreshViewType.CONTENT, null, 0);
    }

    private void initFrameLayout() {
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // 20dp of padding on the left and top of the header, none on the right or bottom.
        header.setPadding(PtrLocalDisplay.dp2px(20), PtrLocalDisplay.dp2px(20), 0, 0);
        ptrClassicFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it can follow the pull position and
        // refresh state, not just sit in the layout.
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                complete.startRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the library reports that the content can be pulled
                // down, normally when it is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_base_refresh;
    }


    /**
     * EMPTY and ERROR do the same thing: hide the content and show the placeholder with the given
     * text. An img of 0 falls back to the searchkong drawable. Any exception, such as views not
     * yet found or an unknown resource id, is caught and logged instead of crashing.
     */
    public void setContentView(RefreshViewType viewType, String Text, int img) {
        try {
            if (viewType == RefreshViewType.CONTENT) {
                emptyLayout.setVisibility(View.GONE);
                pullLayout.setVisibility(View.VISIBLE);
            }
            if (viewType == RefreshViewType.EMPTY) {
                emptyLayout.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                if (img==0){
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.mipmap.searchkong));
                }else {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(img));
                }

                mTv_error_text.setText(Text);
            }
            if (viewType == RefreshViewType.ERROR) {
                emptyLayout.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                if (img==0){
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.mipmap.searchkong));
                }else {
                    mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(img));
                }

                mTv_error_text.setText(Text);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Logs a fixed message that the pull-to-refresh placeholder text or image was not set.
            TLog("错误", "下拉刷新没有设置错误消息与图片");
        }
    }


}
