/*
 * Shows a product search screen whose results come from a paged HTTP query and are collected in
 * the field list for a recycler view. Every search goes through searchCode, whether it starts from
 * the keyboard's search action, one of the three sort tabs or the load-more callback. searchCode
 * picks a category or keyword endpoint and sends the page number in start with a page size of 20;
 * on reply it clears or extends list and hands it to the adapter. The fields mTitleState,
 * mJiageState and mXiaoliangState decide which sortType string each request carries. initData must
 * call initPull before ListUtils.changeHeight, because initPull creates the layout manager that
 * changeHeight receives.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.SearchRecyclerViewAdapter;
import com.quaviza.ljbc.shop.em.HttpType;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.manager.FullyLinearLayoutManager;
import com.quaviza.ljbc.shop.model.Product;
import com.quaviza.ljbc.shop.response.SearchResponse;
import com.quaviza.ljbc.shop.util.ListUtils;
import com.quaviza.ljbc.shop.view.LowerHalfRecyclerView;
import com.quaviza.ljbc.shop.view.MultiStateView;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the click listener that initListener registers for the back area and the
 * three sort tabs.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout mLl_zonghe;
    private TextView mTv_zonghe;
    private ImageView mIv_zonghe;
    private LinearLayout mLl_jiage;
    private TextView mTv_jiage;
    private ImageView mIv_jiageup;
    private ImageView mIv_jiagedown;
    private LinearLayout mLl_xiaoliang;
    private TextView mTv_xiaoliang;
    private ImageView mIv_xiaoliangup;
    private ImageView mIv_xiangliangdown;


    /**
     * mTitleState holds one of these three values and selects which tab's sort rule applies, so
     * onClick and the search action can pick totalDesc, a price sort or a sale sort.
     */
    private final int ZONGHESTATE = 0;
    private final int JIAGESTATE = 1;
    private final int XIAOLIANGSTATE = 2;
    private int mTitleState = ZONGHESTATE;

    /**
     * Used only while mTitleState is JIAGESTATE: JIAGEUP maps to priceAsc and JIAGEDOWN to
     * priceDesc. Every switch between tabs resets it to JIAGEUP, so switching to the price tab
     * always sorts ascending first.
     */
    private final int JIAGEUP = 0;
    private final int JIAGEDOWN = 1;
    private int mJiageState = JIAGEUP;

    private final int XIAOLIANGDOWN = 0;//默认 降序
    private final int XIAOLIANGUP = 1;//升序
    /**
     * Read only while mTitleState is XIAOLIANGSTATE: XIAOLIANGDOWN maps to saleDesc and
     * XIAOLIANGUP to saleAsc, and switching tabs resets it to XIAOLIANGDOWN.
     */
    private int mXiaoliangState = XIAOLIANGDOWN;

    private MultiStateView mMultiStateView;
    private PtrClassicFrameLayout mPcfl_content;
    private LowerHalfRecyclerView mRv_list;
    private ListView mLv_list;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    private ProcessDialog pd;
    private ImageView refreshingView;
    private AnimationDrawable animationDrawable1;


    private SearchRecyclerViewAdapter mSearchRecyclerViewAdapter;

    private Gson gson;
    /**
     * Both come from the launching intent; a non-empty fenlei together with an empty keyword sends
     * searchCode to the category endpoint with fenleiId as cateId.
     */
    String fenleiId = "";
    String fenlei = "";
    private boolean isNoMore = false;
    private boolean isLoadingData = false;
    private long lastClickTime;
    private int MIN_CLICK_DELAY_TIME = 2000;
    private EditText mSearch;
    private LinearLayout mLl_search_back;
    long curClickTime;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        gson = new Gson();
        setTitlebar(false);
        // The launching intent must carry extras, and values stored there that are not Strings
        // make these casts throw.
        fenlei = (String) getIntent().getExtras().get("fenlei");
        fenleiId = (String) getIntent().getExtras().get("fenleiId");
        mLl_search_back = (LinearLayout) findViewById(R.id.ll_search_back);
        mSearch = (EditText) findViewById(R.id.search);
        mLl_zonghe = (LinearLayout) findViewById(R.id.ll_zonghe);
        mTv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        mIv_zonghe = (ImageView) findViewById(R.id.iv_zonghe);
        mLl_jiage = (LinearLayout) findViewById(R.id.ll_jiage);
        mTv_jiage = (TextView) findViewById(R.id.tv_jiage);
        mIv_jiageup = (ImageView) findViewById(R.id.iv_jiageup);
        mIv_jiagedown = (ImageView) findViewById(R.id.iv_jiagedown);
        mLl_xiaoliang = (LinearLayout) findViewById(R.id.ll_xiaoliang);
        mTv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        mIv_xiaoliangup = (ImageView) findViewById(R.id.iv_xiaoliangup);
        mIv_xiangliangdown = (ImageView) findViewById(R.id.iv_xiangliangdown);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        mPcfl_content = (PtrClassicFrameLayout) findViewById(R.id.pcfl_content);
        mRv_list = (LowerHalfRecyclerView) findViewById(R.id.rv_list);

    }


    @Override
    public void initListener() {


        mLl_zonghe.setOnClickListener(this);
        mLl_jiage.setOnClickListener(this);
        mLl_xiaoliang.setOnClickListener(this);
        mLl_search_back.setOnClickListener(this);

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true; any other
                // action returns false so its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Clearing fenlei here means that, for the rest of this activity's life, a
                    // search with an empty keyword goes to the keyword endpoint instead of the
                    // category one.
                    fenlei = "";
                    //先隐藏键盘
                    ((InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty box always searches with totalDesc whatever tab is selected;
                    // otherwise the tab and its direction choose the sort type, e.g. the price tab
                    // in JIAGEDOWN sends priceDesc.
                    if ("".equals(mSearch.getText().toString())) {
                        searchCode("" + mSearch.getText().toString(), "totalDesc", HttpType.FIRST);
                    } else if (mTitleState == ZONGHESTATE) {
                        searchCode("" + mSearch.getText().toString(), "totalDesc", HttpType.FIRST);
                    } else if (mTitleState == JIAGESTATE) {
                        if (mJiageState == JIAGEUP) {
                            searchCode("" + mSearch.getText().toString(), "priceAsc", HttpType.FIRST);
                        } else if (mJiageState == JIAGEDOWN) {
                            searchCode("" + mSearch.getText().toString(), "priceDesc", HttpType.FIRST);
                        }
                    } else if (mTitleState == XIAOLIANGSTATE) {
                        if (mXiaoliangState == XIAOLIANGUP) {
                            searchCode("" + mSearch.getText().toString(), "saleAsc", HttpType.FIRST);
                        } else if (mXiaoliangState == XIAOLIANGDOWN) {
                            searchCode("" + mSearch.getText().toString(), "saleDesc", HttpType.FIRST);
                        }

                    }

                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void initData() {


        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);


        initPull();

        // The adapter starts with an empty list of its own; results reach it later through
        // refreshView(list) with the activity's list field.
        List<Product> list = new ArrayList<>();
        mSearchRecyclerViewAdapter = new SearchRecyclerViewAdapter(SearchActivity.this, list);
        mRv_list.setAdapter(mSearchRecyclerViewAdapter);


        // Load-more repeats the last sent search, using the keyword and sort type that searchCode
        // stored in oldCode and oldSortType, and asks for the next page.
        mRv_list.setLoadingListener(new LowerHalfRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {

                searchCode(oldCode, oldSortType, HttpType.MORE);

            }
        });

        //设置scollview嵌套listview 高度
        ListUtils.changeHeight(mRv_list, fullyLinearLayoutManager, mPcfl_content);

        // The first load sends an empty keyword and an empty sort type; with a non-empty fenlei
        // from the intent this becomes a category listing for fenleiId.
        searchCode("", "", HttpType.FIRST);
    }

    /**
     * Pulling down only shows the header and completes after 1000 ms without requesting data
     * again; this method also creates the layout manager that initData later passes to
     * ListUtils.changeHeight.
     */
    private void initPull() {
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        header.setPadding(PtrLocalDisplay.dp2px(20), PtrLocalDisplay.dp2px(20), 0, 0);
        mPcfl_content.setHeaderView(header);
        mPcfl_content.addPtrUIHandler(header);
        mPcfl_content.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                mPcfl_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPcfl_content.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content can be pulled down, as the library's
                // default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        fullyLinearLayoutManager = new FullyLinearLayoutManager(SearchActivity.this);
        mRv_list.setLayoutManager(fullyLinearLayoutManager);


    }

    /**
     * Holds results across pages: a current FIRST reply clears it, and every successful current
     * reply appends its rows.
     */
    List<Product> list = new ArrayList<>();
    /**
     * 1-based page number sent as start: FIRST resets it to 1 and MORE raises it before sending,
     * so the second page sends 2.
     */
    private int start = 1;


    /** True from a request until its reply; requests counts the requests, so a replaced one's reply is known. */
    boolean isNet = false;
    private int requests;

    /**
     * Keyword and sort type of the last request actually sent; the early return in searchCode
     * leaves them unchanged.
     */
    String oldCode;
    String oldSortType;


    /**
     * Relative endpoint path chosen by the latest searchCode call, appended to AppInfo.URL.
     */
    String Url = "";

    /**
     * Sends one search request and applies its reply to list and the view states. FIRST always
     * starts at page 1 and may overlap a pending request, whose reply is then ignored; MORE is
     * dropped while any request is pending.
     */
    private void searchCode(final String Code, final String sortType, final HttpType type) {

        // Load-more waits for the pending reply; a first page replaces the pending request.
        if (isNet && type != HttpType.FIRST) {
            return;
        }

        if (type == HttpType.FIRST) {
            start = 1;
        } else {
            // start is raised before sending and lowered again in onFail, so a failed page is
            // requested again by the next load-more.
            start++;

        }

        isNet = true;
        // Each call takes a new number, and only the reply whose number still equals requests may
        // change isNet, list or the views. E.g. two quick tab clicks get 1 and 2, and reply 1 is
        // dropped even if it arrives last.
        final int request = ++requests;
        Params params = new Params();

        HttpUtils utils = new HttpUtils();
        // The category search needs both a non-empty fenlei and an empty keyword; any typed
        // keyword switches to the keyword endpoint and sends keyword instead of cateId.
        if (!TextUtils.isEmpty(fenlei) && TextUtils.isEmpty(Code)) {
            Url = "H5/cateSearch.html";
            params.put("cateId", fenleiId);
        } else {
            params.put("keyword", Code);
            Url = "H5search.html";
        }

        params.put("sortType", sortType);
        Log.i("sss", start + "");
        params.put("start", start + "");
        // This page size must match the size check in onResponse that decides whether more pages
        // exist.
        params.put("pageSize", "20");
        utils.get(AppInfo.URL + Url, params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                if (request != requests) {
                    // A later search replaced this one; its reply must not touch the list.
                    return;
                }
                isNet = false;

                // The list is cleared when the reply arrives, not when the request is sent, so the
                // old rows stay in the list while a first page loads.
                if (type == HttpType.FIRST) {
                    list.clear();
                }
                TLog("搜索c", result);
                SearchResponse searchResponse = gson.fromJson(result, SearchResponse.class);

                if (searchResponse.isSuccess()) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

                    SearchResponse.Rows rows = searchResponse.getRows();
                    // A page with fewer than 20 rows counts as the last one: 20 rows on page 1
                    // keep load-more on, and 7 rows on page 2 turn it off.
                    if (rows.getProducListVOs().size() < 20) {

                        mRv_list.setNoMore(true);
                    } else {
                        mRv_list.setNoMore(false);
                    }


                    list.addAll(rows.getProducListVOs());

                    mSearchRecyclerViewAdapter.refreshView(list);
                } else {
                    // Any unsuccessful reply, first page or load-more, switches to the error view
                    // and shows the server's message.
                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    showToast(searchResponse.getMessage() + "");
                }

                // Runs for every current reply so the list's load-more state ends, whatever the
                // outcome.
                mRv_list.loadMoreComplete();
            }

            @Override
            public void onFail(String error) {
                TLog("搜索f", error);
                // The failure is logged before the staleness check, so stale failures still appear
                // in the log but change nothing else.
                if (request != requests) {
                    return;
                }
                isNet = false;
                // Only MORE raised start, so only MORE steps it back; a failed FIRST leaves start
                // at 1.
                if (type != HttpType.FIRST) {
                    start--;
                }
                mRv_list.loadMoreComplete();


                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });


        // Saved after the request is sent so that onLoadMore can rebuild the same query.
        oldCode = Code;
        oldSortType = sortType;
    }


    @Override
    public void onClick(View v) {


        // Each tab click starts a new first-page search. Clicking the active price or sale tab
        // flips its direction, while clicking another tab selects it with its default direction
        // and resets the other two states.
        switch (v.getId()) {

            case R.id.ll_search_back:
                finish();
                break;
            case R.id.ll_zonghe:


                // This tab always sends totalDesc and has no second direction.
                mTitleState = ZONGHESTATE;
                mJiageState = JIAGEUP;
                mXiaoliangState = XIAOLIANGDOWN;
                mTv_zonghe.setTextColor(0xfff23030);
                mTv_jiage.setTextColor(0xff2a2a2d);
                mTv_xiaoliang.setTextColor(0xff2a2a2d);
                mIv_zonghe.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdown));
                mIv_xiaoliangup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                mIv_xiangliangdown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                mIv_jiageup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                mIv_jiagedown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                searchCode(mSearch.getText().toString(), "totalDesc", HttpType.FIRST);


                break;
            case R.id.ll_jiage:


                // Clicking again toggles: JIAGEUP becomes JIAGEDOWN and sends priceDesc, and the
                // next click switches back and sends priceAsc.
                if (mTitleState == JIAGESTATE) {


                    if (mJiageState == JIAGEUP) {
                        mJiageState = JIAGEDOWN;
                        mIv_jiageup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                        mIv_jiagedown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2red));

                        searchCode(mSearch.getText().toString(), "priceDesc", HttpType.FIRST);

                    } else if (mJiageState == JIAGEDOWN) {
                        mJiageState = JIAGEUP;
                        searchCode(mSearch.getText().toString(), "priceAsc", HttpType.FIRST);
                        mIv_jiageup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1red));
                        mIv_jiagedown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                    }


                } else {
                    // Switching to this tab always starts with priceAsc because mJiageState is
                    // reset to JIAGEUP.
                    mTitleState = JIAGESTATE;
                    mJiageState = JIAGEUP;
                    mXiaoliangState = XIAOLIANGDOWN;
                    mTv_zonghe.setTextColor(0xff2a2a2d);
                    mTv_jiage.setTextColor(0xfff23030);
                    mTv_xiaoliang.setTextColor(0xff2a2a2d);
                    mIv_zonghe.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdowns));
                    mIv_xiaoliangup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                    mIv_xiangliangdown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                    mIv_jiageup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1red));
                    mIv_jiagedown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));

                    searchCode(mSearch.getText().toString(), "priceAsc", HttpType.FIRST);
                }


                break;
            case R.id.ll_xiaoliang:
                // Clicking again toggles between saleAsc and saleDesc, and the two icons follow
                // mXiaoliangState.
                if (mTitleState == XIAOLIANGSTATE) {
                    if (mXiaoliangState == XIAOLIANGDOWN) {
                        mXiaoliangState = XIAOLIANGUP;
                        mIv_xiaoliangup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1red));
                        mIv_xiangliangdown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                        searchCode(mSearch.getText().toString(), "saleAsc", HttpType.FIRST);
                    } else {
                        mXiaoliangState = XIAOLIANGDOWN;
                        mIv_xiaoliangup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                        mIv_xiangliangdown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2red));
                        searchCode(mSearch.getText().toString(), "saleDesc", HttpType.FIRST);
                    }


                } else {
                    // Switching to this tab always starts with saleDesc because mXiaoliangState is
                    // reset to XIAOLIANGDOWN.
                    mTitleState = XIAOLIANGSTATE;
                    mJiageState = JIAGEUP;
                    mXiaoliangState = XIAOLIANGDOWN;
                    mTv_zonghe.setTextColor(0xff2a2a2d);
                    mTv_jiage.setTextColor(0xff2a2a2d);
                    mTv_xiaoliang.setTextColor(0xfff23030);
                    mIv_zonghe.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdowns));
                    mIv_jiageup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                    mIv_jiagedown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2));
                    mIv_xiaoliangup.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup1));
                    mIv_xiangliangdown.setBackgroundDrawable(mIv_zonghe.getResources().getDrawable(R.mipmap.searchdownup2red));

                    searchCode(mSearch.getText().toString(), "saleDesc", HttpType.FIRST);
                }


                break;


        }
    }


}
