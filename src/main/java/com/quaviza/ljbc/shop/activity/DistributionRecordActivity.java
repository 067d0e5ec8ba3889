/*
 * Shows the signed-in member's withdrawal application records as a paged list. The list refills on
 * pull-to-refresh and grows by one page when scrolled to its bottom. initView and startRefresh
 * both call withdrawApply with FIRST, which resets the page counter and clears recordListData, the
 * list the adapter draws from. The scroll listener calls withdrawApply with MORE, which advances
 * the counter. isLoadingData, set by the scroll listener, blocks repeated page requests until a
 * reply or failure clears it through loadMoreComplete. isNoMore stops paging once a reply returns
 * fewer than 20 records.
 */
package com.quaviza.ljbc.shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.DistriButionRecordAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.WithdrawApplyDetail;
import com.quaviza.ljbc.shop.response.WithdrawApplyResponse;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordActivity extends RefreshActivity {
    private RecyclerView recordList;
    private DistriButionRecordAdapter adapter;
    /**
     * Shared with the adapter by reference, so rows added here appear after notifyDataSetChanged
     * without handing the adapter a new list.
     */
    private List<WithdrawApplyDetail> recordListData = new ArrayList<>();
    /**
     * Page number sent as start. It is 1-based, reset to 1 by a FIRST load, and stepped back when
     * a MORE load fails or is refused so the same page is asked for again.
     */
    private int start = 1;
    private FullyLinearLayoutManager manager;
    private boolean isNoMore = false;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;

    @Override
    public void initView() {
        super.initView();
        setView(R.layout.activity_distribution_record);
        recordList = (RecyclerView) findViewById(R.id.recordList);

        manager = new FullyLinearLayoutManager(DistributionRecordActivity.this);
        recordList.setLayoutManager(manager);
        adapter = new DistriButionRecordAdapter(DistributionRecordActivity.this, recordListData);
        recordList.setAdapter(adapter);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("提现记录");
        // The dialog opened here is dismissed by dimssDialog in either callback of the first
        // request.
        showDialog();
        withdrawApply(HttpType.FIRST);
    }

    @Override
    public void startRefresh() {
        withdrawApply(HttpType.FIRST);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 上拉更多
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLoadingData) {
                        // 解决正在加载数据时,滑动产生的重复加载BUG
                    } else {
                        if (loadingMoreEnabled) {
                            // 这段代码表示滑动到底部时
                            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                            // Fires only when the last item is visible and the list holds more
                            // items than fit on screen. For example, 8 visible of 8 total does not
                            // page, while 8 visible of 20 with position 19 shown does.
                            if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1 && totalItemCount > visibleItemCount) {

                                if (!isNoMore) {
                                    // Set before the request so that further idle events are
                                    // ignored until the reply arrives.
                                    isLoadingData = true;
                                    withdrawApply(HttpType.MORE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
            }
        });
    }

    /**
     * 申请提现的记录
     */

    public void withdrawApply(HttpType type) {
        // A FIRST load empties the list and redraws before the request, so the new first page is
        // not appended after old rows.
        if (type == HttpType.FIRST) {
            start = 1;
            recordListData.clear();
            adapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils http = new HttpUtils();
        Params params = new Params();
        params.put("memberId", App.getUserInfo().getId());
        params.put("start", start + "");
        params.put("pageSize", "20");
        http.get(AppInfo.URL + "DZWithdrawApply/record.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String data) {
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                if (data != null && !data.equals("")) {
                    BaseResponse<WithdrawApplyResponse> bean = gson.fromJson(data, new TypeToken<BaseResponse<WithdrawApplyResponse>>() {
                    }.getType());
                    if (bean.isSuccess()) {
                        if (bean.getRows() != null) {
                            recordListData.addAll(bean.getRows().getRecordList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than the 20 asked for marks the end. For example, a
                            // reply of 13 rows sets isNoMore and stops further bottom-scroll
                            // loads.
                            isNoMore = bean.getRows().getRecordList().size() < 20;
                        }
                    } else {
                        // a refused load-more asks for the same page again next time
                        if (isLoadingData) {
                            start--;
                        }
                        showToast(bean.getMessage());
                    }
                }
                // Releases the load-more guard on every reply so the next bottom scroll can ask
                // for another page.
                if (isLoadingData) {
                    loadMoreComplete();
                }
                dimssDialog();

            }

            @Override
            public void onFail(String data) {
                ptrClassicFrameLayout.refreshComplete();
                // Only a load-more request rolls start back, so a failed refresh stays at page 1.
                if (isLoadingData) {
                    start--;
                    loadMoreComplete();
                }
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    @Override
    public View setScrView() {
        return findViewById(R.id.recordList);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }
}
