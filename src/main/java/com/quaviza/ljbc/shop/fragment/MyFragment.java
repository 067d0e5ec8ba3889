/*
 * Builds the account tab: a header with avatar, name and distributor badge, and a set of rows that
 * each open another screen. initView looks up the views and initListener sends most rows to the
 * one onClick switch. getUser fills the header from the server on every resume and keeps the
 * parsed member response in mUserResponse. The distribution row reads that stored response when
 * tapped, so it only opens its screen once a response carrying a member has been parsed. Logging
 * out asks the server first, and clears local login state and returns the host activity to its
 * first tab only when the server reports success.
 */
package com.quaviza.ljbc.shop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.AddressListActivity;
import com.quaviza.ljbc.shop.activity.DistributionManager;
import com.quaviza.ljbc.shop.activity.MainActivity;
import com.quaviza.ljbc.shop.activity.MyFarmActivity;
import com.quaviza.ljbc.shop.activity.OrderActivity;
import com.quaviza.ljbc.shop.activity.RefundRecordActivity;
import com.quaviza.ljbc.shop.activity.SetActivity;
import com.quaviza.ljbc.shop.activity.ShareOrderActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.adapter.MyAdapter;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.UserInfo;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.UserResponse;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.util.SPUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.List;
import java.util.Map;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout order;
    private LinearLayout farm;
    private ImageView level;
    private ImageView mIv_img;
    private TextView mTv_name;
    LinearLayout gonggao;
    private LinearLayout mLl_daifukuan;
    private LinearLayout mLl_daifahuo;
    private LinearLayout mLl_daishouhuo;
    private LinearLayout mLl_daipingjia;
    private Button mLogotBtnSimit;
    private Map<String, List<String>> mChildMap;
    private List<String> mGroupTitleList;
    private MyAdapter mMyAdapter;
    private LinearLayout address;
    /**
     * Last parsed member response, success or not; null until the first getUser response arrives,
     * and left as it was when a request fails.
     */
    UserResponse mUserResponse;
    private LinearLayout myOrder;
    private LinearLayout distributionManager;
    private ProcessDialog pd;
    /**
     * Distributor level from the last successful load; "0" hides the distribution row.
     */
    String levels;

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        // The notice row has its own listener instead of going through onClick, and opens the web
        // screen on a fixed page under AppInfo.URL.
        gonggao = (LinearLayout) view.findViewById(R.id.gonggao);
        gonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("url",AppInfo.URL+"resources/h5/fx-notice/fx-notice.html");
                intent.setClass(getContext(), ShowWebActivity.class);
                getContext().startActivity(intent);
            }
        });
        level = (ImageView) view.findViewById(R.id.level);
        mIv_img = (ImageView) view.findViewById(R.id.iv_img);
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        mLl_daifukuan = (LinearLayout) view.findViewById(R.id.ll_daifukuan);
        mLl_daifahuo = (LinearLayout) view.findViewById(R.id.ll_daifahuo);
        mLl_daishouhuo = (LinearLayout) view.findViewById(R.id.ll_daishouhuo);
        mLl_daipingjia = (LinearLayout) view.findViewById(R.id.ll_daipingjia);
        mLogotBtnSimit = (Button) view.findViewById(R.id.logotBtnSimit);
        address = (LinearLayout) view.findViewById(R.id.address);
        myOrder = (LinearLayout) view.findViewById(R.id.myOrder);
        distributionManager = (LinearLayout) view.findViewById(R.id.distributionManager);
        farm = (LinearLayout) view.findViewById(R.id.my_farm);
        // initListener dereferences each of these fields, so it depends on initView having run
        // first.
        order = (LinearLayout) view.findViewById(R.id.share_order);
    }

    @Override
    public void initListener() {
        mLogotBtnSimit.setOnClickListener(this);
        mLl_daifukuan.setOnClickListener(this);
        mLl_daifahuo.setOnClickListener(this);
        mLl_daishouhuo.setOnClickListener(this);
        mLl_daipingjia.setOnClickListener(this);
        address.setOnClickListener(this);
        mIv_img.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        distributionManager.setOnClickListener(this);
        farm.setOnClickListener(this);
        order.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on screens opened from here show on return;
        // with no logged-in user the header is left as it was.
        if (App.getUserInfo() != null) getUser();
    }

    private void getUser() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // A new dialog is made per request, and every callback path dismisses it.
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(getActivity());
        httpUtils.get(AppInfo.URL + "member/infoForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("获取用户信息c", json);
                mUserResponse = gson.fromJson(json, UserResponse.class);
                // When success is false, the server's message is toasted and the header keeps its
                // previous content.
                if (mUserResponse.isSuccess()) {
                    pd.dismiss();
                    UserInfo userInfo = mUserResponse.getRows().getMember();

                    levels = userInfo.getDistributorLevel();
                    // Any level other than "0" shows the distribution row, but only "1" and "2"
                    // get a badge; level "3", for example, shows the row with the badge INVISIBLE,
                    // which keeps its layout space rather than collapsing it.
                    if (levels.equals("0")) {
                        distributionManager.setVisibility(View.GONE);
                    } else {
                        distributionManager.setVisibility(View.VISIBLE);
                    }
                    if (levels.equals("1")) {
                        level.setVisibility(View.VISIBLE);
                        level.setImageResource(R.mipmap.level1);
                    } else if (levels.equals("2")) {
                        level.setVisibility(View.VISIBLE);
                        level.setImageResource(R.mipmap.level2);
                    } else {
                        level.setVisibility(View.INVISIBLE);
                    }
                    // The avatar URL is AppInfo.IMGURL joined with the returned head image path.
                    ImageUtils.display(mIv_img, AppInfo.IMGURL + userInfo.getHeadImg(), true);
                    // The nickname wins whenever it is non-null; otherwise the name is cut with
                    // Math.min, so a 14-character name shows its first 10 and a 6-character name
                    // shows whole without overrunning substring.
                    if (userInfo.getNickName() != null) {
                        mTv_name.setText(userInfo.getNickName() + "");
                    } else {
                        // show at most the first 10 characters of the name
                        mTv_name.setText(userInfo.getName().substring(0, Math.min(10, userInfo.getName().length())) + "");
                    }
                } else {
                    pd.dismiss();
                    showToast(mUserResponse.getMessage() + "");
                }
            }

            @Override
            public void onFail(String msg) {
                TLog("获取用户信息f", msg);
                // On a network failure only the dialog and a toast change; mUserResponse still
                // holds any earlier response.
                pd.dismiss();
                showToast("获取用户信息失败");
            }
        });
    }

    @Override
    public void initData() {
        titlebar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The order rows share OrderActivity and differ only in the location code passed by
        // goOrder: "0" for myOrder, "1", "3" and "4" for the other rows; ll_daifahuo opens the
        // refund record screen instead.
        switch (v.getId()) {
            case R.id.logotBtnSimit:
                logout();
                break;
            case R.id.ll_daifukuan:
                goOrder("1");
                break;
            case R.id.ll_daifahuo:
                Intent intent = new Intent();
                intent.setClass(getActivity(), RefundRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_daishouhuo:
                goOrder("3");
                break;
            case R.id.ll_daipingjia:
                goOrder("4");
                break;
            case R.id.address:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), AddressListActivity.class);
                startActivity(intent2);
                break;
            // Tapping the avatar opens SetActivity.
            case R.id.iv_img:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), SetActivity.class);
                startActivity(intent1);
                break;
            case R.id.myOrder:
                goOrder("0");
                break;
            case R.id.distributionManager:
                // Guards against tapping before any member data has been parsed, or when the
                // parsed response lacks rows or member.
                if (mUserResponse == null || mUserResponse.getRows() == null || mUserResponse.getRows().getMember() == null) {
                    showToast("获取个人信息失败，请退出应用重新打开，或者联系客服进行沟通");
                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(getActivity(), DistributionManager.class);
                    intent3.putExtra("code", "" + mUserResponse.getRows().getMember().getInviteCode());
                    intent3.putExtra("level", "" + mUserResponse.getRows().getMember().getDistributorLevel());
                    // The level is also saved in shared preferences under "level";
                    // MyPerformanceDetailFragment.getData sends that value as its grade, so it
                    // relies on this row having been opened at least once.
                    SPUtils.put(getContext(),"level",""+mUserResponse.getRows().getMember().getDistributorLevel());
                    startActivity(intent3);
                }
                break;
            case R.id.my_farm:
                Intent intent4 = new Intent();
                intent4.setClass(getActivity(), MyFarmActivity.class);
                startActivity(intent4);
                break;
            case R.id.share_order:
                Intent intent6 = new Intent();
                intent6.setClass(getActivity(), ShareOrderActivity.class);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the logout request; the outcome is handled only in the callback.
     */
    public void logout() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        httpUtils.get(AppInfo.URL + "logoutForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                BaseRes baseRes = gson.fromJson(json, BaseRes.class);
                if (baseRes.isSuccess()) {
                    // Local login state is cleared only after the server confirms; then the host
                    // MainActivity is switched to tab 0 both through onSelect and on its tab bar,
                    // so content and selection agree.
                    App.logout();
                    ((MainActivity) getActivity()).onSelect(0);
                    ((MainActivity) getActivity()).tables.select(0, ((MainActivity) getActivity()).bars);
                } else {
                    // The server's message is shown and the user stays logged in locally.
                    showToast(baseRes.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                showToast("退出失败");
                TLog("wp", msg);
            }
        });
    }

    /**
     * Opens the order list, passing the given code as the "location" extra.
     */
    public void goOrder(String location) {
        Intent intent5 = new Intent();
        intent5.setClass(getActivity(), OrderActivity.class);
        intent5.putExtra("location", location);
        startActivity(intent5);
    }
}
