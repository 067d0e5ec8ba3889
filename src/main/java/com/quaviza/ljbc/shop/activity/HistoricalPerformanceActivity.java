/*
 * Shows the signed-in member's historical performance records as a paged list loaded from the
 * server, 20 rows per request. initData and startRefresh both request the first page, which resets
 * the page counter and empties the shared list, while the scroll listener requests the next page
 * once the user stops at the last row. Every successful page is appended to listBeans, which backs
 * the adapter. isLoadingData marks a load-more request in flight, so a second one is not started
 * and a failed one can roll back the page counter.
 */
package com.quaviza.ljbc.shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.HistoricalPerformanceAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.MyHistoryPermanceResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoricalPerformanceActivity extends RefreshActivity {
    /**
     * True only between the scroll listener starting a MORE request and loadMoreComplete, so
     * first-page loads leave it false and never decrement start.
     */
    private boolean isLoadingData = false;
    private RecyclerView recordList;
    private String memId = "";
    private HistoricalPerformanceAdapter adapter;

    /**
     * 1-based page number sent as "start": FIRST sets it to 1, MORE raises it before sending and
     * lowers it again if that request fails.
     */
    private int start = 1;
    /**
     * Set after each successful page; once true the scroll listener stops asking for more until a
     * later page result clears it.
     */
    private boolean isNoMore = false;
    private FullyLinearLayoutManager manager;
    private boolean loadingMoreEnabled = true;//是否需要上拉加载更多
    /**
     * Holds every row loaded so far: cleared on FIRST, appended to on each successful response.
     */
    private List<MyHistoryPermanceResponse.RowsBean.HistoryPerformanceListBean>listBeans=new ArrayList<>();
    @Override
    public void initView() {
        super.initView();
        setView(R.layout.activity_historical_performance);
        recordList = (RecyclerView) findViewById(R.id.recordList);
        manager = new FullyLinearLayoutManager(this);
        recordList.setLayoutManager(manager);
        adapter = new HistoricalPerformanceAdapter(this,listBeans);
        recordList.setAdapter(adapter);

        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的历史业绩");
    }

    @Override
    public void startRefresh() {
        getData(HttpType.FIRST);
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListUtils.changeHeight(recordList,manager,ptrClassicFrameLayout);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling comes to rest and no load-more is already running,
                // so one fling causes at most one request.
                if (newState == recyclerView.SCROLL_STATE_IDLE && !isLoadingData && loadingMoreEnabled) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();


                    // Requires the last row to be visible and more rows than fit on screen, so a
                    // short list never pages; e.g. 20 rows with 8 on screen and last visible index
                    // 19 (>= 19) asks for page 2.
                    if (layoutManager.getChildCount() > 0
                            && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                            && layoutManager.getItemCount() > layoutManager.getChildCount() && !isNoMore) {
                        isLoadingData = true;
                        getData(HttpType.MORE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
      getData(HttpType.FIRST);
    }

    private void getData(HttpType type) {
        showDialog();
        // A first-page load clears the list and redraws at once, so old rows are not shown while
        // the new request runs.
        if (type == HttpType.FIRST) {
            start = 1;
            listBeans.clear();
            adapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        // The member id is read from the app's user info on every call, not cached from an earlier
        // load.
        memId = App.getUserInfo().getId();
        params.put("start", start + "");
        params.put("memberId", memId);
        // Must stay equal to the 20 used for the isNoMore test below, or the end of data is
        // misjudged.
        params.put("pageSize", "20");
        utils.get(AppInfo.URL + "Myperformance/historyPerformance.html",params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                dimssDialog();
                ptrClassicFrameLayout.refreshComplete();
                MyHistoryPermanceResponse response = gson.fromJson( result, MyHistoryPermanceResponse.class);
                if (response.isSuccess()) {
                    MyHistoryPermanceResponse. RowsBean rows=response.getRows();
                    listBeans.addAll(rows.getHistoryPerformanceList());
                    adapter.setOrdersList(listBeans);
                    adapter.notifyDataSetChanged();
                    // A short page marks the end, e.g. 13 rows means no further load-more; a full
                    // 20 allows another.
                    isNoMore = rows.getHistoryPerformanceList().size() < 20;
                    if(isLoadingData){
                        loadMoreComplete();
                    }
                } else {
                    showToast(response.getMessage());
                    if (isLoadingData) {
                        // Undoes the increment made for this MORE request, so the next scroll asks
                        // for the same page again.
                        start--;
                        loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                dimssDialog();
                if (isLoadingData) {
                    start--;
                    loadMoreComplete();
                }
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
            }
        });
    }

    @Override
    public View setScrView() {
        return findViewById(R.id.recordList);
    }
    /**
     * Clears the in-flight flag so the scroll listener may start another page request.
     */
    public void loadMoreComplete() {//数据加载完毕
        isLoadingData = false;

    }

}
