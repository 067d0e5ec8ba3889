/*
 * Shows a paged list of shared farm land from farmLand/list.html inside a pull-to-refresh recycler
 * view. getData is the single loader: FIRST, from initData and pull-to-refresh, resets to page 1
 * and clears the rows, and MORE, from the list's load-more listener, advances the page. Each
 * response is appended to list, which the adapter also holds, and a page shorter than 20 rows ends
 * paging.
 */
package com.quaviza.ljbc.shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.ShareAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.ShareResponse;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.view.LowerHalfRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends RefreshActivity implements View.OnClickListener {
    private LowerHalfRecyclerView imageList;
    /**
     * Page number counted from 1. getData moves it before each request, and onFail undoes a
     * forward step.
     */
    private int start = 1;
    private LinearLayoutManager  fullyLinearLayoutManager;
    private ShareAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        // This assigns the gson field that is not declared in this class, and onResponse later
        // parses with it.
        gson = new Gson();
        setView(R.layout.activity_share);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("共享农场");
        imageList = (LowerHalfRecyclerView) findViewById(R.id.imageList);
        fullyLinearLayoutManager = new LinearLayoutManager(this);
        imageList.setLayoutManager(fullyLinearLayoutManager);

        // The adapter receives the same list instance, so the clear and addAll calls in getData
        // become visible after notifyDataSetChanged.
        adapter = new ShareAdapter(this, list);
        imageList.setAdapter(adapter);
    }

    @Override
    public View setScrView() {
        return imageList;
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        ListUtils.changeHeight(imageList, fullyLinearLayoutManager, ptrClassicFrameLayout);
        imageList.setLoadingListener(new LowerHalfRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getData(HttpType.MORE);
            }
        });
    }

    @Override
    public void initData() {
        getData(HttpType.FIRST);
    }

    @Override
    public void startRefresh() {
        getData(HttpType.FIRST);
    }

    private String Url = "";
    private List<ShareResponse.RowsBean.ShareFarmLandListBean> list = new ArrayList<>();

    private void getData(final HttpType type) {
        if (type == HttpType.FIRST) {
            start = 1;
            // Old rows are cleared and redrawn before the request, so a refresh starts from an
            // empty list.
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Example: after the first page, two load-mores request start values 2 and then 3.
            start++;
        }
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        Url = "farmLand/list.html";
        params.put("start", "" + start);
        params.put("pageSize", "20");
        utils.get(AppInfo.URL + Url, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                ShareResponse response = gson.fromJson(result, ShareResponse.class);
                // A page shorter than the 20 asked for is the last one.
                imageList.setNoMore(response.getRows().getShareFarmLandList().size() < 20);
                // New rows are appended, not swapped in; a FIRST load has already emptied the
                // list.
                list.addAll(response.getRows().getShareFarmLandList());
                adapter.setOrdersList(list);
                adapter.notifyDataSetChanged();
                // Both outcomes end the pull-to-refresh and load-more indicators, so neither stays
                // spinning.
                dimssDialog();
                ptrClassicFrameLayout.refreshComplete();
                imageList.loadMoreComplete();
            }

            @Override
            public void onFail(String result) {
                showToast("网络请求失败，请稍后再试！！！");
                // Rolling back a failed MORE means the next load-more retries the same page. For
                // example, if page 3 fails, start drops to 2, and the next attempt asks for 3
                // again.
                if (type != HttpType.FIRST) {
                    start--;
                }
                dimssDialog();
                ptrClassicFrameLayout.refreshComplete();
                imageList.loadMoreComplete();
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
}
