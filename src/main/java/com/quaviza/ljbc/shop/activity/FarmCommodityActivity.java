/*
 * Lists the farm products of one land plot in pages of 20. The plot comes from the landId and
 * landName extras of the launching Intent. The list refreshes on pull-down and extends when
 * scrolled to its end. initData and startRefresh call getData with FIRST, which resets the page
 * counter and clears the list shared with the adapter. The scroll listener calls getData with MORE
 * after setting isLoadingData, which blocks further page requests until loadMoreComplete runs in
 * either callback. On failure, a MORE request steps the counter back so the same page is asked for
 * next time.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.FarmCommodityAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.FarmCommodityResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FarmCommodityActivity extends RefreshActivity {
    private RecyclerView recordList;
    private FarmCommodityAdapter adapter;
    private FullyLinearLayoutManager manager;
    private String Id;
    private String landName;
    private boolean isLoadingData = false;
    private int start = 1;
    private boolean isNoMore = false;
    private boolean loadingMoreEnabled = true;
    /**
     * Created in the constructor so it exists before initView hands it to the adapter; getData
     * clears and appends to this same list object.
     */
    List<FarmCommodityResponse.RowsBean.ShareProductListBean> list;
    private TextView mTopN;

    public FarmCommodityActivity() {
        list = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        setView(R.layout.activity_farm_commodity);
        Intent intent = getIntent();
        Id = intent.getStringExtra("landId");
        landName = intent.getStringExtra("landName");
        recordList = (RecyclerView) findViewById(R.id.recordList);
        manager = new FullyLinearLayoutManager(this);
        recordList.setLayoutManager(manager);
        adapter = new FarmCommodityAdapter(this, list, landName);
        recordList.setAdapter(adapter);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("选择地块");
        mTopN = (TextView) findViewById(R.id.tv_top_name);
        mTopN.setText("成为" + landName + "农场主");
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
        ListUtils.changeHeight(recordList, manager, ptrClassicFrameLayout);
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

                            // Pages only when the last item is shown and the list does not fit on
                            // one screen. For example, 20 items with 7 on screen and position 19
                            // visible passes.
                            if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1 && totalItemCount > visibleItemCount) {

                                if (!isNoMore) {
                                    // Set before the request so idle events during the load fall
                                    // into the empty branch above.
                                    isLoadingData = true;
                                    getData(HttpType.MORE);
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

    @Override
    public void initData() {
        getData(HttpType.FIRST);
    }

    private void getData(HttpType httpType) {
        // A FIRST load clears the rows and redraws before asking for page 1, so a refresh replaces
        // rows instead of appending them.
        if (httpType == HttpType.FIRST) {
            start = 1;
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils http = new HttpUtils();
        Params params = new Params();
        params.put("start", start + "");
        params.put("landId", Id);
        params.put("pageSize", "20");
        http.get(AppInfo.URL + "farmProduct/listByLandId.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String data) {
                dimssDialog();
                ptrClassicFrameLayout.refreshComplete();
                FarmCommodityResponse res = gson.fromJson(data, FarmCommodityResponse.class);
                // Rows from the reply are appended, so a MORE load places its page after the
                // earlier ones.
                list.addAll(res.getRows().getShareProductList());
                // The adapter is given the same list object it was built with, then told to
                // redraw.
                adapter.setOrdersList(list);
                adapter.notifyDataSetChanged();
                if (isLoadingData) {
                    loadMoreComplete();
                }
            }

            @Override
            public void onFail(String data) {
                dimssDialog();
                // Undoes the increment made for this MORE request so the failed page number is
                // reused; a FIRST load stays at 1.
                if (httpType != HttpType.FIRST) {
                    start--;
                }
                if (isLoadingData) {
                    loadMoreComplete();
                }
                // Ends the pull-to-refresh animation whether the failed request came from a
                // refresh or from a scroll.
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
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
