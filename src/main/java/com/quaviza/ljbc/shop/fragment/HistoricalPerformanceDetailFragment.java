/*
 * Lists the history performance entries for one bill, page by page, with pull-to-refresh and
 * load-more on scroll. newInstance stores the order type in the arguments, and initView reads it
 * and builds the list and adapter around the shared listBeans list. initData and startRefresh
 * request the first page, and the scroll listener requests the next page once the list reaches its
 * bottom. getData, its callbacks and the scroll listener share the start counter and the
 * isLoadingData flag, while billId and sn come from the hosting
 * HistoricalPerformanceDetailActivity.
 */
package com.quaviza.ljbc.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.HistoricalPerformanceDetailActivity;
import com.quaviza.ljbc.shop.adapter.HistoricalPerformanceDetailAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.fragment.base.RefreshFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.MyHistoryPermanceDetailResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoricalPerformanceDetailFragment extends RefreshFragment {


    private RecyclerView orderList;
    private int start = 1;
    /**
     * Set to true when a request starts and reset by both callbacks, so the scroll listener does
     * not start another page while a request is pending.
     */
    private boolean isLoadingData = false;
    private HistoricalPerformanceDetailAdapter detailAdapter;
    private String orderType;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    private String memId = "";
    private String Url = "";
    private List<MyHistoryPermanceDetailResponse.RowsBean.HistoryPerformanceListBean> listBeans = new ArrayList<MyHistoryPermanceDetailResponse.RowsBean.HistoryPerformanceListBean>();


    /**
     * The type goes into the arguments under "type", and initView reads it back with
     * getArguments(). That returns null for an instance built without this method, so creation
     * must go through here.
     */
    public static HistoricalPerformanceDetailFragment newInstance(String orderType) {
        HistoricalPerformanceDetailFragment orderFragment = new HistoricalPerformanceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", orderType);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitlebar(false);
        setView(R.layout.fragment_order);
        orderType = getArguments().getString("type");
        orderList = (RecyclerView) rootView.findViewById(R.id.orderList);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        orderList.setLayoutManager(fullyLinearLayoutManager);
        // The adapter receives listBeans itself, so the clears and additions made on this list
        // later are what the adapter shows.
        detailAdapter = new HistoricalPerformanceDetailAdapter(getContext(), orderType, listBeans);
        orderList.setAdapter(detailAdapter);

        setScrView(orderList);
    }
    @Override
    public void startRefresh() {
        getData(orderType, HttpType.FIRST);
    }
    /**
     * FIRST resets to page 1 and clears the list. Any other type moves on one page and appends to
     * the list, and moves back when the request fails. Pages hold 20 entries and are numbered
     * from 1.
     */
    private void getData(String orderType, final HttpType type) {
        isLoadingData = true;
        if (type == HttpType.FIRST) {
            start = 1;
            listBeans.clear();
            detailAdapter.notifyDataSetChanged();
        } else {
            start++;

        }
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        memId = App.getUserInfo().getId();
        // Type "1" and type "3" choose between two endpoints. Any other type leaves Url at its
        // last value, which is "" before the first match.
        if (orderType.equals("1")) {
            Url = "Myperformance/historyPerformanceDetail.html";
        } else if (orderType.equals("3")) {
            Url = "Myperformance/historyPerformanceDetailForBack.html";
        }
        params.put("memberId", memId);
        params.put("start", start + "");
        params.put("pageSize", "20");
        // The host activity must be HistoricalPerformanceDetailActivity; any other host makes
        // these casts throw ClassCastException.
        params.put("billId", ((HistoricalPerformanceDetailActivity) getActivity()).getBillId());
        params.put("sn", ((HistoricalPerformanceDetailActivity) getActivity()).getSn());

        httpUtils.get(AppInfo.URL + Url, params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                MyHistoryPermanceDetailResponse myHistoryPermanceResponse = gson.fromJson(response, MyHistoryPermanceDetailResponse.class);
                if (myHistoryPermanceResponse.isSuccess()) {
                    MyHistoryPermanceDetailResponse.RowsBean orderResponseRows = myHistoryPermanceResponse.getRows();
                    // New entries are added to the end. For FIRST the list was already emptied
                    // before the request, so a first page replaces the old rows.
                    listBeans.addAll(orderResponseRows.getHistoryPerformanceList());
                    detailAdapter.setOrdersList(listBeans);
                    detailAdapter.notifyDataSetChanged();
                } else {
                    // An unsuccessful response only shows the server message; start keeps its
                    // value here, unlike in onFail.
                    showToast(myHistoryPermanceResponse.getMessage());
                }
                dimssDialog();
            }

            @Override
            public void onFail(String error) {
                isLoadingData = false;
                if (type != HttpType.FIRST) {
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

                // This runs on every scroll callback while the list is at the bottom. While no page
                // is loading, it issues a MORE request and increments start.
                if (isSlideToBottom(recyclerView) && !isLoadingData) {
                    getData(orderType, HttpType.MORE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        getData(orderType, HttpType.FIRST);
        // The dialog is shown after the request has been started, and both callbacks call
        // dimssDialog to close it.
        showDialog();

    }
    /**
     * Returns true when the visible window reaches the end of the content, meaning extent plus
     * offset is at or past range. With extent 800, offset 1200 and range 2000 it returns true;
     * with offset 1000 it returns false. A list shorter than the view has offset 0 and extent
     * equal to range, so it counts as at the bottom. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
