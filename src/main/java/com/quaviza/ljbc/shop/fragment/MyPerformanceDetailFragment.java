/*
 * Shows a paged list of performance orders for the logged-in member in one of two modes chosen by
 * the "type" argument: "1" uses the detail endpoint and MyPerformanceAdapter, any other value the
 * back-order endpoint and MyPerformanceBackAdapter. Both adapters wrap the same listBeans, and
 * only the one attached in initView is notified after a load. initData and pull-to-refresh load
 * page 1, and scrolling to the bottom loads the next page. isLoadingData blocks further page
 * requests while one is in flight, and start holds the last page number requested.
 */
package com.quaviza.ljbc.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.adapter.MyPerformanceAdapter;
import com.quaviza.ljbc.shop.adapter.MyPerformanceBackAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.fragment.base.RefreshFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.MyPerformanceDetailResponse;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPerformanceDetailFragment extends RefreshFragment {
    private RecyclerView orderList;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    private String performanceType;
    private MyPerformanceAdapter detailAdapter;
    /**
     * Single list behind both adapters; FIRST loads clear it and each successful response appends
     * to it.
     */
    private List<MyPerformanceDetailResponse.RowsBean.MyperformanceOrderBean> listBeans = new ArrayList<>();
    private String Url = "";
    private String memId = "";
    /**
     * One-based page number, reset to 1 on FIRST loads.
     */
    private int start = 1;
    private boolean isLoadingData = false;
    private MyPerformanceBackAdapter backAdapter;

    /**
     * initView reads the "type" argument set here, so instances must come from this factory.
     */
    public static MyPerformanceDetailFragment newInstance(String type) {
        MyPerformanceDetailFragment detailFragment = new MyPerformanceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitlebar(false);
        setView(R.layout.fragment_order);
        performanceType = getArguments().getString("type");
        orderList = (RecyclerView) rootView.findViewById(R.id.orderList);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        orderList.setLayoutManager(fullyLinearLayoutManager);
        backAdapter = new MyPerformanceBackAdapter(getContext(), listBeans);
        detailAdapter = new MyPerformanceAdapter(getContext(), listBeans);
        // Both adapters are built, but only the one for this mode is attached, matching the notify
        // calls in getData and getBackData.
        if (performanceType.equals("1")) {
            orderList.setAdapter(detailAdapter);
        } else {
            orderList.setAdapter(backAdapter);
        }
        setScrView(orderList);
    }

    @Override
    public void startRefresh() {
        // Pull-to-refresh reloads page 1 in the same mode the list was built for.
        if (performanceType.equals("1")) {
            getData(performanceType, HttpType.FIRST);
        } else {
            getBackData(performanceType, HttpType.FIRST);
        }
    }

    private void getBackData(String type, final HttpType httpType) {
        isLoadingData = true;
        // FIRST resets the page to 1 and empties the list. MORE raises the page before requesting,
        // so the third load sends start=3 with pageSize=20, and lowers it again when that fails.
        if (httpType == HttpType.FIRST) {
            start = 1;
            listBeans.clear();
            backAdapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils utils = new HttpUtils();
        Params param = new Params();

        memId = App.getUserInfo().getId();
        Url = "DZMyperformance/performanceDetailForBackOrder.html";
        // The back-order request takes its grade from the logged-in user info, while getData uses
        // the saved "level" preference.
        param.put("grade", App.getUserInfo().getGrade());
        param.put("memberId", memId);
        param.put("start", start + "");
        param.put("pageSize", "20");
        utils.get(AppInfo.URL + Url, param, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                Log.i("ss", s);
                isLoadingData = false;
                // The pull indicator is stopped on every outcome, including failure in onFail.
                ptrClassicFrameLayout.refreshComplete();
                MyPerformanceDetailResponse response = gson.fromJson(s, MyPerformanceDetailResponse.class);
                if (response.isSuccess()) {
                    MyPerformanceDetailResponse.RowsBean rows = response.getRows();
                    // The page is appended after what is already loaded, so page 2 adds below page
                    // 1.
                    listBeans.addAll(rows.getMyperformanceOrder());
                    backAdapter.notifyDataSetChanged();
                } else {
                    if (httpType == HttpType.MORE) {
                        start--;
                    }
                    showToast("网络请求失败，请稍后再试");
                }
                // Closes the dialog opened in initData; it is called on both success and failure
                // paths.
                dimssDialog();
            }

            @Override
            public void onFail(String s) {
                isLoadingData = false;
                if (httpType == HttpType.MORE) {
                    start--;
                }
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    /**
     * Same paging as getBackData, but against the detail endpoint and notifying the detail
     * adapter.
     */
    private void getData(String type, final HttpType httpType) {
        isLoadingData = true;
        if (httpType == HttpType.FIRST) {
            start = 1;
            listBeans.clear();
            detailAdapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils utils = new HttpUtils();
        Params param = new Params();

        memId = App.getUserInfo().getId();
        Url = "DZMyperformance/performanceDetailOrders.html";
        // Grade comes from the "level" preference that MyFragment writes when its distribution row
        // opens, or an empty string when it was never saved.
        param.put("grade", (String) SPUtils.get(getContext(),"level",""));
        param.put("memberId", memId);
        param.put("start", start + "");
        param.put("pageSize", "20");
        utils.get(AppInfo.URL + Url, param, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                Log.i("ss", s);
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                MyPerformanceDetailResponse response = gson.fromJson(s, MyPerformanceDetailResponse.class);
                if (response.isSuccess()) {
                    MyPerformanceDetailResponse.RowsBean rows = response.getRows();
                    listBeans.addAll(rows.getMyperformanceOrder());
                    detailAdapter.notifyDataSetChanged();
                } else {
                    if (httpType == HttpType.MORE) {
                        start--;
                    }
                    showToast("网络请求失败，请稍后再试");
                }
                dimssDialog();
            }

            @Override
            public void onFail(String s) {
                isLoadingData = false;
                if (httpType == HttpType.MORE) {
                    start--;
                }
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    @Override
    public void initListener() {
        ListUtils.changeHeight(orderList, fullyLinearLayoutManager, ptrClassicFrameLayout);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled to the bottom and no page is loading
                if (isSlideToBottom(recyclerView) && !isLoadingData) {
                    // Next-page loads follow the same mode split as startRefresh.
                    if (performanceType.equals("1")) {
                        getData(performanceType, HttpType.MORE);
                    } else {
                        getBackData(performanceType, HttpType.MORE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        if (performanceType.equals("1"))
            getData(performanceType, HttpType.FIRST);
        else
            getBackData(performanceType, HttpType.FIRST);
        // The request runs asynchronously, so the dialog shown here is later closed by dimssDialog
        // in the callbacks.
        showDialog();
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range; with extent
     * 800, offset 1200 and range 2000 it is at the bottom. A list shorter than the view (offset 0,
     * extent at least range) also counts, so any scroll callback there can request the next page.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
