/*
 * Lets the user enter a new delivery address or edit an existing one, then saves it to the member
 * address endpoint. The intent extra "where" picks the mode. "edit" fills the form from a JSON
 * address in the "data" extra and saves with updateAddress, while any other value starts with a
 * blank form and saves with addAddress. Region ids come from that JSON or from the address picker
 * and are held in fields until a save request reads them. When the okOrder extra is present, a
 * newly added address is handed back to the caller as the activity result.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.model.City;
import com.quaviza.ljbc.shop.qqtheme.entity.County;
import com.quaviza.ljbc.shop.qqtheme.entity.Province;
import com.quaviza.ljbc.shop.response.AddAddressResponse;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.util.CityDbUtils;
import com.quaviza.ljbc.shop.view.AddressPickTask;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {

    private EditText mAddressName;
    private EditText mAddressPhone;
    private LinearLayout mChangeAddress;
    private TextView mTv_address;
    private EditText mAddressDetail;
    private ImageView mIsDefult;
    private Button mAddressSave;

    private String mAddress;

    /**
     * Sent as the "state" parameter. Only "1" and "2" are ever assigned in this class, and the
     * checkbox image is switched each time to match.
     */
    private String isDefult="2";//是否是默认地址 1 是 ，2 否

    private CityDbUtils cityDb;

    private SQLiteDatabase sqlite;

    private List<City> cityList = new ArrayList<>();


    /**
     * Selects the mode: null or any value other than "edit" means add mode.
     */
    private String where;
    private String data;

    /**
     * Read from the intent. Only the exact value "okOrder" makes addAddress return the saved
     * address as a result.
     */
    private String okOrder;
    private AddressEntity addressEntity;

    /**
     * Region ids kept as strings and sent unchanged as provinceId, cityId and areaId. In add mode
     * they stay null until the picker reports a choice.
     */
    private String provinceId;
    private String cityId;
    private String regionId;



    @Override
    public int getLayout() {
        return R.layout.activity_add_address;

    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        okOrder = getIntent().getStringExtra("okOrder");

        iv_back.setBackgroundResource(R.mipmap.returnw);
        mAddressName = (EditText) findViewById(R.id.addressName);
        mAddressPhone = (EditText) findViewById(R.id.addressPhone);
        mChangeAddress = (LinearLayout) findViewById(R.id.changeAddress);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mAddressDetail = (EditText) findViewById(R.id.addressDetail);
        mIsDefult = (ImageView) findViewById(R.id.isDefult);
        mAddressSave = (Button) findViewById(R.id.addressSave);


        cityDb = new CityDbUtils(this);

        // Opens the local region database, reads the rows whose parentId is "0", and closes the
        // database right after that single query. The list is only logged by size here.
        sqlite = cityDb.DBManager("com.quaviza.ljbc.shop");

        cityList = cityDb.query(sqlite, new String[]{"id", "regionName", "parentId"}, "parentId=?", new String[]{"0"});
        sqlite.close();

        TLog("size", cityList.size() + "");

        where = getIntent().getStringExtra("where");
        if (where != null && where.equals("edit")) {
            title.setText("修改收货地址");
        } else {
            title.setText("添加新地址");
        }

        if (where != null && where.equals("edit")) {

            // The edit caller passes the address as JSON in the "data" extra, and every field
            // filled below comes from the parsed object.
            data = getIntent().getStringExtra("data");

            addressEntity = getGson().fromJson(data, AddressEntity.class);

            mAddressName.setText(addressEntity.getMemberName());
            mAddressDetail.setText(addressEntity.getAddressInfo());
            mAddressPhone.setText(addressEntity.getMobile());
            mTv_address.setText(addressEntity.getAddAll());
            // the region stays as it was unless another one is picked
            provinceId = addressEntity.getProvinceId();
            cityId = addressEntity.getCityId();
            regionId = addressEntity.getAreaId();


            // State "1" marks the default address. Any other non-null value shows the box
            // unchecked and sets isDefult to "2".
            if (addressEntity.getState().equals("1")) {
                isDefult = "1";
                mIsDefult.setBackgroundResource(R.mipmap.check_box);
            } else {
                isDefult = "2";
                mIsDefult.setBackgroundResource(R.mipmap.uncheck_box);
            }

        }
    }

    @Override
    public void initListener() {

        mTv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new picker task is built on each tap. Neither the province nor the county
                // level is hidden, and the callback gets all three levels.
                AddressPickTask task = new AddressPickTask(AddAddressActivity.this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, com.quaviza.ljbc.shop.qqtheme.entity.City city, County county) {

                        // Ids become strings by concatenation with "". They replace whatever edit
                        // mode loaded, so a new pick overrides the stored region.
                        provinceId = province.getId()+"";
                        cityId = city.getId()+"";
                        regionId = county.getId()+"";


                        // Names are joined with no separator, so province A, city B and county C
                        // display as "ABC". This text is also sent as addAll.
                        mAddress = province.getAreaName() + city.getAreaName() + county.getAreaName();
                        mTv_address.setText(mAddress);
                    }
                });
                // The same three place names are passed as the task's arguments each time the
                // picker opens.
                task.execute("黑龙江", "哈尔滨", "城区");
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.this.finish();
            }
        });


        mIsDefult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips between "2" and "1". Any value other than "2" goes to "2", which keeps the
                // field within those two codes.
                if (isDefult.equals("2")) {
                    isDefult = "1";
                    mIsDefult.setBackgroundResource(R.mipmap.check_box);
                } else {
                    isDefult = "2";
                    mIsDefult.setBackgroundResource(R.mipmap.uncheck_box);
                }
            }
        });


        mAddressSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces are removed only for validation. A phone typed as "123 4567 8901" becomes
                // 11 characters and passes, but the request methods read the fields again and send
                // the text as typed.
                String addressName = mAddressName.getText().toString().replace(" ", "");
                String addressPhone = mAddressPhone.getText().toString().replace(" ", "");
                String addressDetail = mAddressDetail.getText().toString().replace(" ", "") ;

                // Checks run in order and stop at the first failure, so one tap shows only one
                // toast. For example, an empty name is reported even when the phone is also empty.
                if (addressName.equals("")) {
                    showToast("请输入收货人");

                }else if (addressPhone.equals("")||addressPhone.length()!= 11) {
                    showToast("请输入11位手机号码");

                }else if (addressDetail.equals("")||addressDetail.length()<5) {
                    // Length is counted after spaces are removed, so "ab c d" counts as 4
                    // characters and is rejected.
                    showToast("请填写详细地址，不少于5个字");

                }else if (mTv_address.getText().toString().equals("")) {
                    // In add mode, only the picker callback in this class sets this text.
                    showToast("请选择所在地区");
                }
                else {
                    // The progress dialog opened here is closed by dimssDialog in both the
                    // response and the failure callback of each save method.
                    showDialog();
                    if (where != null && where.equals("edit")) {
                        updateAddress();
                    } else {
                        addAddress();

                    }
                }
            }
        });


    }


    /**
     * Saves a new address. It posts to the same endpoint as updateAddress with the same fields,
     * except that it sends no id.
     */
    public void addAddress() {
        HttpUtils httpUtils = new HttpUtils();

        Params params = new Params();
        params.put("memberId", App.getUserInfo().getId() + "");
        params.put("memberName", mAddressName.getText().toString());
        params.put("mobile", mAddressPhone.getText().toString());
        params.put("state", isDefult);
        params.put("addressInfo", mAddressDetail.getText().toString());
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("areaId", regionId);
        params.put("addAll", mTv_address.getText().toString());


        httpUtils.post(AppInfo.URL + "member/saveaddress.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String content) {
                // A null or empty body only closes the dialog, leaving the form open with no
                // message.
                if (content != null && !content.equals("")) {
                    BaseResponse baseResponse = gson.fromJson(content, new TypeToken<BaseResponse<AddAddressResponse>>() {
                    }.getType());

                    if (baseResponse.isSuccess()) {

                        // When opened from the order flow, the address the server returns goes
                        // into the result intent with code 2, and addressDetail joins addAll and
                        // addressInfo with no separator. setResult has to run before finish so the
                        // caller receives it.
                        if (okOrder!=null&&okOrder.equals("okOrder")){
                            Intent intent = new Intent(AddAddressActivity.this,OrderOkActivity.class);

                            intent.putExtra("addressId",((AddAddressResponse)baseResponse.getRows()).getMemberAddress().getId());

                            intent.putExtra("addressName",((AddAddressResponse)baseResponse.getRows()).getMemberAddress().getMemberName());
                            intent.putExtra("addressPhone",((AddAddressResponse)baseResponse.getRows()).getMemberAddress().getMobile());
                            intent.putExtra("addressDetail",((AddAddressResponse)baseResponse.getRows()).getMemberAddress().getAddAll()+
                                    ((AddAddressResponse)baseResponse.getRows()).getMemberAddress().getAddressInfo());


                            AddAddressActivity.this.setResult(2,intent);

                        }


                        // Finishes on any success, whether or not a result was set.
                        AddAddressActivity.this.finish();


                    }else {
                        // When the server rejects the request, its own message is shown and the
                        // form stays open for correction.
                        showToast(baseResponse.getMessage());
                    }

                }



                dimssDialog();
            }

            @Override
            public void onFail(String message) {
                // A network failure keeps the activity open, so the user can tap save again.
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });

    }


    /**
     * Saves changes to the address loaded in initView by adding its id to the same request
     * addAddress sends. It depends on addressEntity, which only edit mode sets.
     */
    public void updateAddress() {
        HttpUtils httpUtils = new HttpUtils();

        Params params = new Params();
        params.put("memberId", App.getUserInfo().getId() + "");
        params.put("id", addressEntity.getId() + "");
        params.put("memberName", mAddressName.getText().toString());
        params.put("mobile", mAddressPhone.getText().toString());
        params.put("state", isDefult);
        params.put("addressInfo", mAddressDetail.getText().toString());
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("areaId", regionId);
        params.put("addAll", mTv_address.getText().toString());

        httpUtils.post(AppInfo.URL + "member/saveaddress.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String content) {

                if (content != null && !content.equals("")) {

                    // The reply is parsed as a plain BaseRes with no payload, and no result is set
                    // for the caller.
                    BaseRes baseRes = getGson().fromJson(content, BaseRes.class);

                    if (baseRes.isSuccess()) {

                        finish();

                    } else {
                        // A rejected update shows a fixed message rather than the server's.
                        showToast("保存失败");
                    }
                }
                dimssDialog();
            }

            @Override
            public void onFail(String message) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });

    }


}
