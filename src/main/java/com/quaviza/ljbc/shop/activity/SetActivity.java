/*
 * Shows and edits the signed-in member's profile: avatar, name, nickname, birthday, gender and,
 * for some distributor levels, an invite code. On start, loadUser fetches the member record, fills
 * the views and stores mUserInfo and level. The avatar, birthday and gender rows open pickers that
 * only write into on-screen views or into selectMedia. The submit button reads those values back
 * in submitMessage and posts them. The two requests share the gson instance and the pd dialog
 * field, and submitting depends on loadUser having succeeded first.
 */
package com.quaviza.ljbc.shop.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.GridImageAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.GoodsCategory;
import com.quaviza.ljbc.shop.model.UserInfo;
import com.quaviza.ljbc.shop.qqtheme.picker.DatePicker;
import com.quaviza.ljbc.shop.qqtheme.picker.SinglePicker;
import com.quaviza.ljbc.shop.qqtheme.util.ConvertUtils;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.response.UserResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIv_img;
    private TextView mTv_name;
    private LinearLayout mLl_shengri;
    private TextView mTv_shengri;
    private LinearLayout mLl_sex;
    private TextView mTv_sex;
    private Button mLoginBtnSimit;
    private EditText mEt_neckname;
    private TextView tv_yaoqingma;
    private LinearLayout ll_yaoqingma;
    private LinearLayout mLl_img;
    private EditText et_yaoqingma;
    /**
     * Distributor level string copied from the loaded member; it is null until loadUser succeeds.
     * Value "0" both shows the invite code input and makes submitMessage validate and send it.
     */
    private String level;
    private Gson gson;
    /**
     * Each request replaces this with a fresh dialog, and that request's callbacks dismiss
     * whatever dialog the field holds when they run.
     */
    private ProcessDialog pd;
    /**
     * Stays null until a successful load, and the submit button checks it before doing anything.
     */
    private UserInfo mUserInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        gson = new Gson();
        tv_yaoqingma = (TextView) findViewById(R.id.tv_yaoqingma);
        ll_yaoqingma = (LinearLayout) findViewById(R.id.ll_yaoqingma);
        mLl_img = (LinearLayout) findViewById(R.id.ll_img);
        mIv_img = (ImageView) findViewById(R.id.iv_img);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mEt_neckname = (EditText) findViewById(R.id.et_neckname);
        mLl_shengri = (LinearLayout) findViewById(R.id.ll_shengri);
        mTv_shengri = (TextView) findViewById(R.id.tv_shengri);
        mLl_sex = (LinearLayout) findViewById(R.id.ll_sex);
        mTv_sex = (TextView) findViewById(R.id.tv_sex);
        mLoginBtnSimit = (Button) findViewById(R.id.loginBtnSimit);
        et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        mLl_shengri.setOnClickListener(this);
        mLl_sex.setOnClickListener(this);
        mLl_img.setOnClickListener(this);
        mLoginBtnSimit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        mTv_line.setVisibility(View.GONE);
        title.setText("账户设置");
        // Runs after the header setup above; the network load fills the views asynchronously, so
        // they show layout defaults until the response arrives.
        loadUser();
    }

    /**
     * Caps the picker at one image, which matches resultCallback only reading the first result.
     */
    public int maxPicNum = 1;
    /**
     * An empty list means no new avatar was picked. submitMessage chooses its endpoint from this
     * list's size.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    //点击 获取头像图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener
            = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 opens the picker and type 1 removes the entry at position. onClick only ever
            // calls this with type 0 and position 0.
            switch (type) {
                case 0:
                    // 进入相册
                    FunctionConfig config = new FunctionConfig();
                    config.setType(1);
                    config.setCopyMode(0);
                    config.setCompress(true);
                    config.setEnablePixelCompress(true);
                    config.setEnableQualityCompress(true);
                    config.setMaxSelectNum(maxPicNum);
                    config.setSelectMode(1);
                    config.setShowCamera(true);
                    config.setEnablePreview(true);
                    config.setEnableCrop(false);
                    config.setPreviewVideo(true);
                    config.setRecordVideoDefinition(1);
                    config.setCropW(0);
                    config.setCropH(0);
                    config.setCheckNumMode(false);
                    config.setCompressQuality(100);
                    config.setImageSpanCount(4);
                    // Hands the current selection to the picker along with the other settings.
                    config.setSelectMedia(selectMedia);
                    config.setCompressFlag(1);
                    config.setCompressW(0);
                    config.setCompressH(0);
                    // The config must be registered with init before getPictureConfig().openPhoto,
                    // because the opened picker uses the registered config.
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(SetActivity.this, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    break;
            }
        }
    };
    //回调获取到本地图片
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Replaces the selection with the picker's result, and submitMessage uploads this
            // list.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                LocalMedia media = selectMedia.get(0);
                String path = "";
                // Path choice: cut but not compressed uses the cut path; any compressed result,
                // whether cut or not, uses the compressed path; otherwise the original path is
                // used. For example, isCut true and isCompressed true falls to the second branch.
                // This path only drives the preview, because submitMessage always uploads
                // getCompressPath.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                // Preview only; nothing is sent until the submit button is pressed.
                ImageUtils.displayUserForDianImage(SetActivity.this, path, mIv_img);
            }
        }
    };

    //提交修改资料 和图片
    public void submitMessage(String name, String nickName) {
        HttpUtils utils = new HttpUtils();
        Params params = new Params();

        String url = null;
        // With no picked image, only the text fields go to the Android endpoint. Otherwise the H5
        // endpoint is used and the image files go along as file parts.
        if (selectMedia.size() == 0) {
            url = AppInfo.URL + "member/updateInfoForAndroid.html";
        } else {
            url = AppInfo.URL + "member/updateInfoForH5.html";
            for (int i = 0; i < selectMedia.size(); i++) {
                // Every file is put under the same key "0". With maxPicNum at 1, there is at most
                // one file.
                params.put("0", new File(selectMedia.get(i).getCompressPath()));
            }
        }
        // The "" + concatenation turns a null argument into the text "null" rather than failing.
        params.put("name", "" + name);
        params.put("nickName", "" + nickName);
        // The invite code is only checked for level "0", and an empty field skips it. Any
        // non-empty code must be exactly 5 characters. For example, "1234" shows a toast and
        // returns before the dialog or any request.
        if (level.equals("0")) {
            String yaoqingma = et_yaoqingma.getText().toString();
            if (!TextUtils.isEmpty(yaoqingma)) {
                if (yaoqingma.length() == 5) {
                    params.put("otherInviteCode", yaoqingma);
                } else {
                    showToast("邀请码不正确，请重新输入！");
                    return;
                }
            }
        }
        // Sent as displayed, either the 10-character date from loadUser or the year-month-day text
        // from the date picker. An empty view omits the field.
        String shengri = mTv_shengri.getText().toString();
        if (!shengri.equals("")) {
            params.put("birthday", "" + shengri);
        }
        String sex = mTv_sex.getText().toString();
        if (!sex.equals("")) {
            // These labels map to codes 0 (保密), 1 (男) and 2 (女), the reverse of the mapping in
            // loadUser. Any other text sends no gender.
            if (sex.equals("保密")) {
                params.put("gender", "0");
            } else if (sex.equals("男")) {
                params.put("gender", "1");
            } else if (sex.equals("女")) {
                params.put("gender", "2");
            }
        }

        // The dialog is shown only after validation has passed, so the early return above leaves
        // no dialog open.
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        utils.post(url, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                TLog("wp", result);
                pd.dismiss();
                // A successful response closes the screen. A failed one shows the server's message
                // and keeps the screen open for another attempt.
                LoginResponse response = gson.fromJson(result, LoginResponse.class);
                if (response.isSuccess()) {
                    finish();
                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
                // This event is posted whenever a response is parsed, success or not, with action
                // REFRESH_ORDER_DATA. A transport failure in onFail posts nothing.
                EventMsg msg = new EventMsg();
                msg.setSucess(true);
                msg.setAction("REFRESH_ORDER_DATA");
                msg.setMsg("成功");
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onFail(String result) {
                TLog("wp", result);
                pd.dismiss();
                showToast("修改用户信息失败");
            }
        });
    }

    //获取用户信息
    private void loadUser() {
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        // Plain GET with no parameters; the member is identified by whatever the HTTP layer
        // attaches.
        utils.get(AppInfo.URL + "member/infoForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                TLog("获取用户信息c", result);
                UserResponse response = gson.fromJson(result, UserResponse.class);
                if (response.isSuccess()) {
                    pd.dismiss();
                    mUserInfo = response.getRows().getMember();
                    UserInfo userInfo = mUserInfo;
                    // Level picks the invite code UI: "0" shows the editable field, "1" hides the
                    // whole row, and "2" shows the inviter's code as text. Any other value leaves
                    // the layout defaults.
                    level = mUserInfo.getDistributorLevel();

                    if (level.equals("0")) {
                        et_yaoqingma.setVisibility(View.VISIBLE);
                    } else if (level.equals("1")) {
                        ll_yaoqingma.setVisibility(View.GONE);
                    } else if (level.equals("2")) {
                        tv_yaoqingma.setVisibility(View.VISIBLE);
                        tv_yaoqingma.setText(mUserInfo.getOtherInviteCode());
                    }

                    // headImg is stored relative to AppInfo.IMGURL, so the two are joined here.
                    ImageUtils.display(mIv_img, AppInfo.IMGURL + userInfo.getHeadImg(), true);
                    mTv_name.setText("" + userInfo.getName());
                    mEt_neckname.setText("" + userInfo.getNickName());
                    // Guards against both a missing value and the literal text "null".
                    // substring(0, 10) assumes at least 10 characters and keeps the date part,
                    // e.g. "1990-05-03 00:00:00" becomes "1990-05-03".
                    if (userInfo.getBirthday() != null && !userInfo.getBirthday().equals("null")) {
                        mTv_shengri.setText("" + userInfo.getBirthday().substring(0, 10));
                    }
                    // Codes 0, 1 and 2 map to labels. Any other code leaves the view blank, and
                    // then submitMessage sends no gender.
                    if (userInfo.getGender() != null) {
                        if (userInfo.getGender().equals("0")) {
                            mTv_sex.setText("保密");
                        } else if (userInfo.getGender().equals("1")) {
                            mTv_sex.setText("男");
                        } else if (userInfo.getGender().equals("2")) {
                            mTv_sex.setText("女");
                        }
                    }
                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String result) {
                TLog("获取用户信息f", result);
                pd.dismiss();
                showToast("获取用户信息失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_img:
                onAddPicClickListener.onAddPicClick(0, 0);
                break;
            case R.id.ll_shengri:
                // The picker opens on today's date. One is added to the month because
                // Calendar.MONTH counts from 0, so May yields 4 + 1 = 5.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DATE);
                DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(this, 10));
                // Selectable dates run from 1900-01-01 to 2111-01-11.
                picker.setRangeEnd(2111, 1, 11);
                picker.setRangeStart(1900, 1, 1);
                picker.setSelectedItem(year, month, day);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mTv_shengri.setText(year + "-" + month + "-" + day);
                    }
                });
                // While wheels turn, the title shows the date in progress by combining the wheel
                // just moved with the picker's current values for the other two.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
                break;
            case R.id.ll_sex:
                // The ids 1 to 3 are used only inside the picker. submitMessage maps gender from
                // the label text, not from these ids.
                List<GoodsCategory> sexlist = new ArrayList<>();
                GoodsCategory category = new GoodsCategory(1, "男");
                sexlist.add(category);
                GoodsCategory c2 = new GoodsCategory(2, "女");
                sexlist.add(c2);
                GoodsCategory c3 = new GoodsCategory(3, "保密");
                sexlist.add(c3);
                SinglePicker<GoodsCategory> picker2 = new SinglePicker<>(this, sexlist);
                picker2.setCanceledOnTouchOutside(false);
                // Index 1 is the second item, so the picker opens on "女".
                picker2.setSelectedIndex(1);
                picker2.setCycleDisable(false);
                picker2.setOnItemPickListener(new SinglePicker.OnItemPickListener<GoodsCategory>() {
                    @Override
                    public void onItemPicked(int index, GoodsCategory item) {
                        mTv_sex.setText(""+item.getName());
                    }
                });
                picker2.show();
                break;
            case R.id.loginBtnSimit:
                // Submit does nothing until loadUser has loaded mUserInfo, which also ensures
                // level is set. The name sent is the loaded one, and only the nickname is taken
                // from input.
                if (mUserInfo != null) {
                    if (mEt_neckname.getText().toString().isEmpty()){
                        Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                    }else{
                        submitMessage(mUserInfo.getName(), mEt_neckname.getText().toString());
                    }
                }

                break;

        }
    }
}
