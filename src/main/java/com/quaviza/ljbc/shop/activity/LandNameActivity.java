/*
 * Lists land entries handed over by the starting intent as a JSON string under "list". Gson turns
 * it back into a list of ShareLandListBean, and a LandNameAdapter with a vertical
 * LinearLayoutManager shows it in the RecyclerView.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.adapter.LandNameAdapter;
import com.quaviza.ljbc.shop.response.MyFarmResponse;

import java.util.List;

/**
 * Extends the plain platform Activity rather than BaseActivity, so it sets its own content view
 * and has no shared title bar or back handling.
 */
public class LandNameActivity extends Activity {
    RecyclerView recyclerView;
    List<MyFarmResponse.RowsBean.ShareLandListBean> listLand;
    String json;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_name);
        Intent intent = getIntent();
        json = intent.getStringExtra("list");
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic element type, which Gson needs to build
        // ShareLandListBean objects instead of generic maps.
        listLand = gson.fromJson(json, new TypeToken<List<MyFarmResponse.RowsBean.ShareLandListBean>>() {
        }.getType());
        recyclerView=(RecyclerView)findViewById(R.id.recycler);
        LinearLayoutManager manager=new LinearLayoutManager(LandNameActivity.this);
        recyclerView.setLayoutManager(manager);
        LandNameAdapter adapter=new LandNameAdapter(LandNameActivity.this,listLand);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
