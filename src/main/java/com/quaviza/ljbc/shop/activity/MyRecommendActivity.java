/*
 * Shows a paged list of rows from the DZMyRecommend/list.html endpoint, twenty per page, inside
 * the pull-to-refresh frame that RefreshActivity provides. initView builds the list and adapter
 * over firstDownlineList and loads the first page, and pull-to-refresh and the list's load-more
 * callback both go through getRecommendData. That method and its callback share start and
 * firstDownlineList: a FIRST load resets both, a MORE load advances start, and a failed MORE load
 * steps it back.
 */
package com.quaviza.ljbc.shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.RefreshActivity;
import com.quaviza.ljbc.shop.adapter.MyRecommendAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.MyRecommendResponse;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.view.LowerHalfRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendActivity extends RefreshActivity implements View.OnClickListener {
    private Gson gson;
    private LowerHalfRecyclerView recommendList;
    private LinearLayoutManager manager;
    private MyRecommendAdapter myRecommendAdapter;
    /**
     * 1-based page index sent as the "start" parameter; getRecommendData moves it before each
     * request.
     */
    private int start=1;
    /**
     * Handed to the adapter in initView; getRecommendData clears and appends to this same list
     * instance and then notifies the adapter.
     */
    private List<MyRecommendResponse.RowsBean.MyRecommendListBean> firstDownlineList=new ArrayList<>();


    @Override
    public void initView() {
        super.initView();
        gson = new Gson();
        setView(R.layout.activity_my_recommend);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的二级分销商");
        recommendList= (LowerHalfRecyclerView) findViewById(R.id.listView);
        manager = new LinearLayoutManager(this);
        recommendList.setLayoutManager(manager);
        myRecommendAdapter=new MyRecommendAdapter(this,firstDownlineList);
        recommendList.setAdapter(myRecommendAdapter);
        getRecommendData(HttpType.FIRST);
    }

    @Override
    public View setScrView() {
        return findViewById(R.id.listView);
    }

    @Override
    public void initData() {

    }
    private void getRecommendData(final HttpType httpType) {
        showDialog();
        // A FIRST load restarts at page 1 and empties the list before the request, so no stale
        // rows show while the dialog is up; any other type fetches the next page, e.g. start 3
        // becomes 4.
        if (httpType==HttpType.FIRST){
            start=1;
            firstDownlineList.clear();
            myRecommendAdapter.notifyDataSetChanged();
        }else {
            start++;
        }
        HttpUtils httpUtils=new HttpUtils();
        Params params=new Params();
        params.put("start",start+"");
        params.put("pageSize","20");
        httpUtils.get(AppInfo.URL + "DZMyRecommend/list.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                // The refresh indicator and the dialog are closed before parsing, whether or not
                // the server reports success.
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                Log.i("ss",response);
                MyRecommendResponse myRecommendResponse = gson.fromJson(response, MyRecommendResponse.class);
                if (!myRecommendResponse.isSuccess()) {
                    showToast(myRecommendResponse.getMessage());
                    // Undoes the increment made before the request, so start keeps naming the last
                    // page that loaded; a FIRST load stays at 1.
                    if (httpType == HttpType.MORE) {
                        start--;
                    }
                    recommendList.loadMoreComplete();
                    return;
                }
                MyRecommendResponse.RowsBean rows = myRecommendResponse.getRows();
                // Rows are appended, so a FIRST load depends on the clear done before the request
                // to avoid duplicates.
                firstDownlineList.addAll(rows.getMyRecommendList());
                myRecommendAdapter.notifyDataSetChanged();
                // A short page marks the end: with 20 requested, a page of 13 rows turns load-more
                // off. A full page of 20 leaves it on even if nothing follows, and the next, empty
                // page then switches it off.
                if (rows.getMyRecommendList().size() < 20) {
                    recommendList.setNoMore(true);
                } else {
                    recommendList.setNoMore(false);
                }
            }

            @Override
            public void onFail(String error) {
                TLog("mr",error);
                ptrClassicFrameLayout.refreshComplete();
                dimssDialog();
                showToast("网络请求失败，请稍后再试！！！");
                // a failed load-more asks for the same page again on the next scroll
                if (httpType == HttpType.MORE) {
                    start--;
                }
                recommendList.loadMoreComplete();
            }
        });
    }
    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        ListUtils.changeHeight(recommendList, manager, ptrClassicFrameLayout);
        recommendList.setLoadingListener(new LowerHalfRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getRecommendData(HttpType.MORE);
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
    public void startRefresh() {
        getRecommendData(HttpType.FIRST);
    }
}
