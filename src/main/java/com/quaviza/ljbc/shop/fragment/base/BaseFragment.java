/*
 * Base for the shop's fragments that wraps each subclass layout inside a shared title-bar shell
 * and runs a fixed setup sequence. onCreateView inflates the shell, looks up its title-bar views,
 * adds the subclass layout from getLayout into the shell's content area, then calls initView,
 * initListener and initData in that order, so each step can rely on the one before it. Subclasses
 * also get helpers for a progress dialog, toasts, debug-only logging, a one-second click throttle
 * and starting activities with an optional Bundle. The resume and pause hooks report to the Umeng
 * analytics agent.
 */
package com.quaviza.ljbc.shop.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Shell view returned from onCreateView. Subclasses receive it in initView and find their own
     * views in it, because the subclass layout is added inside it.
     */
    public View rootView;

    // One holder, so a second showDialog replaces the shown dialog instead of leaving it open.
    private ProcessDialog mProgressDialog = new ProcessDialog();

    /**
     * Name of the runtime subclass, so TLog tags identify the concrete fragment rather than this
     * base.
     */
    public String TAG=getClass().getCanonicalName();

    /**
     * Slot inside the shell where setView adds the subclass layout.
     */
    private LinearLayout contentView;
    public RelativeLayout titlebar;
    public TextView title;
    public TextView mTv_top_right_button;
    public LinearLayout mLl_top_right_button;
    public LinearLayout mLl_back;
    public ImageView mIv_back;
    /**
     * Created anew in each onCreateView, so it is null until the view is first built.
     */
    public Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gson=new Gson();
        // Inflated without a parent, so the container argument is not used here and the root's XML
        // layout params are not applied; the fragment manager attaches the returned view.
        rootView = inflater.inflate(  R.layout.activity_base,null);
        contentView = (LinearLayout) rootView.findViewById(R.id.contentView);
        titlebar = (RelativeLayout) rootView.findViewById(R.id.titlebar);
        title = (TextView) rootView.findViewById(R.id.title);
        mTv_top_right_button = (TextView) rootView.findViewById(R.id.tv_top_right_button);
        mLl_top_right_button = (LinearLayout) rootView.findViewById(R.id.ll_top_right_button);
        mLl_back = (LinearLayout) rootView.findViewById(R.id.ll_back);
        mIv_back = (ImageView) rootView.findViewById(R.id.iv_back);

        // The subclass layout must be in the tree before initView, because subclasses look up
        // their views through rootView. Listeners come next, and data loading comes last so it can
        // fill views that already exist.
        setView(getLayout());
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    /**
     * 布局资源id
     *
     * @return 布局资源id
     */
    public abstract int getLayout();
    /**
     * 加载布局
     *
     * @param view
     */
    public abstract void initView(View view);
    /**
     * 初始化监听
     */
    public abstract void initListener();
    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 显示对话框
     */
    public void showDialog() {
        mProgressDialog.showRoundProcessDialog(getActivity());
    }

    /**
     * 隐藏对话框
     */
    public void dimssDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title bar frees its space in the layout.
     */
    public void setTitlebar(boolean show){
        if(show){
            titlebar.setVisibility(View.VISIBLE);
        }else {
            titlebar.setVisibility(View.GONE);
        }
    }

    private void setView(@LayoutRes int resource){
        if(contentView!=null){
            // Inflated without a parent and then added with MATCH_PARENT in both directions, so
            // the added params decide its size in the content area.
            View views = View.inflate(getActivity(), resource, null);
            contentView.addView(views,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    //显示toast
    public void showToast(String str){
        Toast.makeText(getActivity(),str, Toast.LENGTH_SHORT).show();
    }

    /**
     * log日志打印
     * @param tag
     * @param msg
     */
    protected void TLog(String tag,String msg){
        // Logs at error level, and only while App.isDebug is set. The tag is TAG plus "-" plus the
        // given tag, and concatenating with an empty string turns a null msg into the text null.
        if(App.isDebug){
            Log.e(TAG+"-"+tag, ""+msg);
        }

    }

    /**
     * Time of the last click that fastClick accepted. Starting at 0 lets the first call pass.
     */
    private long lastClickTime = 0;

    // 距上次点击不足1秒时返回false
    public boolean fastClick() {
        long nowClickTime = System.currentTimeMillis();
        long diffTime = nowClickTime - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click. For example, if a click was accepted at 5000 ms, a click at 5800 gives
        // 800 and returns false, and one at 6001 gives 1001 and returns true. A gap of exactly
        // 1000 ms is also rejected.
        if (diffTime <= 1000) {
            return false;
        }

        lastClickTime = System.currentTimeMillis();
        return true;
    }


    /**
     * 带参数跳转Activity
     * */
    public void startActivity(Class<?> clazz, Bundle bundle){
        // A null bundle just means no extras. The call below is the Fragment overload that takes
        // an Intent.
        Intent intent=new Intent();
        intent.setClass(getActivity(), clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Same as the method above, but started through the fragment, so the result for this request
     * code comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle,int code){
        Intent intent=new Intent();
        intent.setClass(getActivity(), clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,code);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the onPause report below; both pass the host activity rather than the
        // fragment.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

}
