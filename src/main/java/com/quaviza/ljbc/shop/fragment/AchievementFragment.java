/*
 * Lists recommended-order performance in a pull-to-refresh RecyclerView for the memberId and type
 * passed to newInstance. Type "3" displays the back-order list through AchievementBackAdapter and
 * other types display the order list; type "1" loads from recommendOrder.html and every other type
 * loads from recommendOrderBack.html. The first page loads when the view is built, pull-to-refresh
 * reloads page one, and reaching the bottom asks for the next page. Both loaders share the start
 * page counter and the isLoadingData flag, which the scroll listener checks so it does not request
 * a page while one is loading.
 */
package com.quaviza.ljbc.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.adapter.AchievementAdapter;
import com.quaviza.ljbc.shop.adapter.AchievementBackAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.fragment.base.RefreshFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.response.BResponse;
import com.quaviza.ljbc.shop.response.NResponse;
import com.quaviza.ljbc.shop.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐订单业绩列表
 */

public class AchievementFragment extends RefreshFragment {

    private  FullyLinearLayoutManager fullyLinearLayoutManager;

    private RecyclerView orderList;
    private AchievementAdapter adapter;
    private String type; //类型
    List<NResponse.RowsBean.FxOrderListBean> fxOrderList = new ArrayList<>();
    /**
     * Set true when a request starts and false when it answers or fails; only the scroll listener
     * reads it.
     */
    private boolean isLoadingData = false;

    /**
     * initView and each request read these arguments back, so the fragment has to be built here;
     * with the bare constructor getArguments would return null.
     */
    public static AchievementFragment newInstance(String type,String memberId){
        AchievementFragment achievementFragment =new  AchievementFragment();
        Bundle bundle =  new Bundle();
        bundle.putString("type",type);
        bundle.putString("memberId",memberId);
        achievementFragment.setArguments(bundle);
        return achievementFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitlebar(false);
        setView(R.layout.fragment_order);
        type = getArguments().getString("type");
        orderList = (RecyclerView) rootView.findViewById(R.id.orderList);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        orderList.setLayoutManager(fullyLinearLayoutManager);
        adapter = new AchievementAdapter(getActivity(),fxOrderList);
        // Both adapters are built for every type because each loader notifies its own adapter,
        // whichever one is attached to the list.
        backAdapter = new AchievementBackAdapter(getActivity(),backList);
        if(type.equals("3")){
            orderList.setAdapter(backAdapter);
        }else {
            orderList.setAdapter(adapter);
        }
        setScrView(orderList);
        // The loading dialog stays up until the first response or failure calls dimssDialog.
        if(type.equals("1")){
            getMyAchievenment(HttpType.FIRST);
            showDialog();
        }else{
            showDialog();
            getMyAchievenmentFor(HttpType.FIRST);
        }
    }

    @Override
    public void startRefresh() {
        if(type.equals("1")){
            getMyAchievenment(HttpType.FIRST);
        }else{
            getMyAchievenmentFor(HttpType.FIRST);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ListUtils.changeHeight(orderList,fullyLinearLayoutManager,ptrClassicFrameLayout);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                Log.e("wwww", dy + "");
                // At the bottom the next page is asked for, unless a page is still loading.
                if (isSlideToBottom(recyclerView) && !isLoadingData) {
                    if(type.equals("1")){
                        getMyAchievenment(HttpType.MORE);
                    }else{
                        getMyAchievenmentFor(HttpType.MORE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * 1-based page index shared by both loaders. FIRST resets it to 1, and MORE increments it
     * before the request is sent and takes it back when the request fails.
     */
    private  int start = 1;//起始页
    /**
     * Loads one page of 20 recommended orders into fxOrderList. FIRST clears and notifies before
     * the request so old rows vanish at once, and MORE appends. For example, FIRST sends start=1
     * and a bottom scroll then sends start=2; if that fails, start drops back to 1, so the next
     * scroll asks for page 2 again.
     */
    public  void getMyAchievenment(HttpType type) {
        isLoadingData = true;
        if (type == HttpType.FIRST) {
            start = 1;
            fxOrderList.clear();
            adapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("memberId", getArguments().getString("memberId"));
        params.put("pageSize", "20");
        params.put("start", start + "");

        httpUtils.get(AppInfo.URL + "DZMyRecommend/recommendOrder.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                Log.i("ss", response);
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                // An empty body or an unsuccessful reply leaves the list as it was and shows no
                // message.
                if (response != null && !response.equals("")) {
                    NResponse jsonResponse = gson.fromJson(response, NResponse.class);
                    if (jsonResponse.isSuccess()) {
                        fxOrderList.addAll(jsonResponse.getRows().getFxOrderList());
                        adapter.notifyDataSetChanged();
                    }
                }
                dimssDialog();

            }

            @Override
            public void onFail(String exception) {
                isLoadingData = false;
                // Only a failed MORE request undoes its increment; FIRST already set start to 1.
                if (type == HttpType.MORE) {
                    start--;
                }
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    private List<BResponse.RowsBean.FxOrderListBean> backList = new ArrayList<>();
    AchievementBackAdapter backAdapter;
    /**
     * Same paging scheme as getMyAchievenment, but fetches back orders from
     * recommendOrderBack.html into backList, read as a BResponse.
     */
    public void getMyAchievenmentFor(HttpType type) {
        isLoadingData = true;
        if (type == HttpType.FIRST) {
            start = 1;
            backList.clear();
            backAdapter.notifyDataSetChanged();
        } else {
            start++;
        }
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("memberId", getArguments().getString("memberId"));
        params.put("pageSize", "20");
        params.put("start", start + "");
        httpUtils.get(AppInfo.URL + "DZMyRecommend/recommendOrderBack.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                Log.i("ss", response);
                isLoadingData = false;
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                if (response != null && !response.equals("")) {
                    BResponse jsonResponse = gson.fromJson(response, BResponse.class);
                    if (jsonResponse.isSuccess()) {
                        backList.addAll(jsonResponse.getRows().getFxOrderList());
                        backAdapter.notifyDataSetChanged();
                    } else {
                        // Unlike the order loader, an unsuccessful reply here shows the server's
                        // message.
                        showToast(jsonResponse.getMessage());
                    }
                }
                dimssDialog();

            }

            @Override
            public void onFail(String exception) {
                isLoadingData = false;
                if (type == HttpType.MORE) {
                    start--;
                }
                ptrClassicFrameLayout.refreshComplete();
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    /**
     * 判断RecyclerView是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // The view is at the bottom when the visible extent plus the scroll offset reaches the
        // total range: with range 1000 and extent 400, an offset of 600 gives 1000 and returns
        // true, while 599 returns false. A null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


}
