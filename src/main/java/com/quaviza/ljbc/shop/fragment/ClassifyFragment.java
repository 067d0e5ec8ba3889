/*
 * Shows product categories in a two-column grid and puts the user's district in the header. The
 * list field is the same instance handed to ClassifyAdapter. getData fills the grid by clearing
 * that list, fetching H5/cateList.html from AppInfo.URL, adding the parsed categories and
 * notifying the adapter. A LocationProvider callback writes the district text, and tapping the
 * search bar opens SearchActivity.
 */
package com.quaviza.ljbc.shop.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.SearchActivity;
import com.quaviza.ljbc.shop.adapter.ClassifyAdapter;
import com.quaviza.ljbc.shop.adapter.ClassifyItemDeoration;
import com.quaviza.ljbc.shop.dataprovider.LocationProvider;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.LocationEntity;
import com.quaviza.ljbc.shop.response.ClassifyResponse;
import com.quaviza.ljbc.shop.util.CommonalityListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {
    RecyclerView recyclerView;
    private String Url = "";
    private LocationProvider mLocationProvider;
    private TextView mHome_city_tv;
    private LinearLayout mLl_search;
    /**
     * The adapter holds this list by reference, so code changes it in place and then notifies;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private List<ClassifyResponse.RowsBean.CateListBean> list = new ArrayList<>();
    ClassifyAdapter adapter;


    @Override
    public int getLayout() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initView(View view) {
        setTitlebar(false);
        mLl_back.setVisibility(View.GONE);
        mHome_city_tv = (TextView) view.findViewById(R.id.home_city_tv);
        mLl_search = (LinearLayout) view.findViewById(R.id.ll_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Two spans per row, so categories are laid out two to a line.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ClassifyAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ClassifyItemDeoration());

    }

    @Override
    public void initListener() {
        mLl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("fenlei", "");
                intent.putExtra("fenleiId", "");
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The provider is kept in a field; its callback replaces the header text with the district
        // of each LocationEntity it delivers.
        mLocationProvider = new LocationProvider(getActivity(), new CommonalityListener.OnLocationListener() {
            @Override
            public void onLocationListener(LocationEntity locationEntity) {
                mHome_city_tv.setText(locationEntity.getDistrict());
            }
        });
        getData();
    }

    private void getData() {
        // Clearing first means each call replaces the categories instead of adding to the previous
        // result.
        list.clear();
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // The endpoint path is stored in the Url field and joined to AppInfo.URL for the request.
        Url = "H5/cateList.html";
        httpUtils.get(AppInfo.URL + Url, params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                Log.i("ss", response);
                ClassifyResponse classifyResponse = gson.fromJson(response, ClassifyResponse.class);
                ClassifyResponse.RowsBean rows = classifyResponse.getRows();
                List<ClassifyResponse.RowsBean.CateListBean> cateList = rows.getCateList();
                // Categories are added to the shared list, and the notify call that follows is
                // what makes the grid redraw.
                list.addAll(cateList);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String error) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });

    }
}
