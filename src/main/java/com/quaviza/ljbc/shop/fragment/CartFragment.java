/*
 * Shows the shopping cart as an expandable list, with one group per seller and that seller's cart
 * entries beneath it, and keeps selection, quantity and deletion on the server. Each user action
 * (a checkbox, a quantity button or delete) sends one request through HttpUtils. On success the
 * callback calls shoppingCartList, which rebuilds mGroups and mChilds from the response, hands
 * them to the adapter, re-expands the groups, and sets the select-all box, selected count and
 * total. The adapter reports clicks back through the three interfaces registered in initEvents.
 * onResume reloads the list, and the header button switches between the pay bar and the delete
 * bar.
 */
package com.quaviza.ljbc.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.OrderOkActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.adapter.ShopcatAdapter;
import com.quaviza.ljbc.shop.em.RefreshViewType;
import com.quaviza.ljbc.shop.fragment.base.RefreshFragment;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.CartEntyty;
import com.quaviza.ljbc.shop.model.CartListEntity;
import com.quaviza.ljbc.shop.model.SellerEntity;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.CartResponse;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.util.UtilTool;
import com.quaviza.ljbc.shop.util.UtilsLog;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends RefreshFragment implements View.OnClickListener, ShopcatAdapter.CheckInterface,
        ShopcatAdapter.ModifyCountInterface,ShopcatAdapter.GroupEditorListener {
    private ExpandableListView mListView;
    private TextView mTotal_price, mGo_pay, mDel_goods;
    private CheckBox mAll_checkBox;
    private LinearLayout mLl_cart, mOrder_info, mShare_info;
    private ShopcatAdapter adapter;
    /**
     * Set from getActivity() in initData, before initEvents passes it to the adapter; the toasts
     * and the delete dialog use it.
     */
    private Context mcontext;
    /**
     * Written only by calulate; shoppingCartList shows the server's amount instead of this value.
     */
    private double mtotalPrice = 0.00;// 购买的商品总价
    /**
     * Number of selected entries. shoppingCartList counts server flags equal to 1, and calulate
     * counts isChoosed entries; onClick refuses to pay or delete while it is 0.
     */
    private int mtotalCount = 0;// 购买的商品总数量

    /**
     * Edit mode: true shows the delete bar and the "完成" label, false shows the pay bar and "管理".
     */
    private boolean flag = false;// 编辑标记

    /* 店铺组 */
    private List<SellerEntity> mGroups = new ArrayList<SellerEntity>();
    /* 店铺id对应的购物车商品 */
    private Map<String, List<CartEntyty>> mChilds = new HashMap<String, List<CartEntyty>>();
    /**
     * One dialog holder for every request. A new request replaces the shown dialog, and each
     * callback dismisses whatever dialog is shown when the callback runs.
     */
    private ProcessDialog pd = new ProcessDialog();

    @Override
    public void initView(View view) {
        super.initView(view);
        // The views below are looked up in the view passed in, after the layout is set.
        setView(R.layout.fragment_cart);
        mLl_cart = (LinearLayout) view.findViewById(R.id.ll_cart);
        mListView = (ExpandableListView) view.findViewById(R.id.listView);
        mAll_checkBox = (CheckBox) view.findViewById(R.id.all_checkBox);
        mOrder_info = (LinearLayout) view.findViewById(R.id.order_info);
        mTotal_price = (TextView) view.findViewById(R.id.total_price);
        mGo_pay = (TextView) view.findViewById(R.id.go_pay);
        mShare_info = (LinearLayout) view.findViewById(R.id.share_info);
        mDel_goods = (TextView) view.findViewById(R.id.del_goods);
    }

    @Override
    public void initListener() {
        // All three controls and the header button share onClick, which dispatches on the view id.
        mAll_checkBox.setOnClickListener(this);
        mGo_pay.setOnClickListener(this);
        mDel_goods.setOnClickListener(this);
        mLl_top_right_button.setOnClickListener(this);
        // Tapping an entry opens its product page; with product id 42 the url is AppInfo.URL +
        // "product/42.html". The image url is AppInfo.IMGURL plus the master image path.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowWebActivity.class);
                intent.putExtra("url", AppInfo.URL + "product/" + adapter.getChild(groupPosition, childPosition)
                        .getProduct().getId() + ".html");
                intent.putExtra("title", adapter.getChild(groupPosition, childPosition).getProduct().getName1());
                intent.putExtra("content", adapter.getChild(groupPosition, childPosition).getProduct()
                        .getDescription());
                intent.putExtra("imgUrl", AppInfo.IMGURL + adapter.getChild(groupPosition, childPosition).
                        getProduct().getMasterImg());
                startActivity(intent);
                // Returning false leaves the click marked as not consumed by this listener.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        title.setText("购物车");
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        mLl_top_right_button.setVisibility(View.VISIBLE);
        mTv_top_right_button.setText("管理");
        // The back button is hidden when the fragment has arguments; otherwise it is shown and
        // finishes the host activity through onClick.
        if (getArguments() != null) {
            mLl_back.setVisibility(View.GONE);
        } else {
            mLl_back.setVisibility(View.VISIBLE);
            mIv_back.setBackgroundResource(R.mipmap.returnw);
            mLl_back.setOnClickListener(this);
        }
        // mcontext must be set here, before initEvents, because the adapter is built with it.
        mcontext = getActivity();
        initEvents();
    }

    @Override
    public void startRefresh() {
        // A pull does not fetch anything: after 2000 ms it only ends the refresh animation and
        // shows the content view.
        ptrClassicFrameLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrClassicFrameLayout.refreshComplete();
                setContentView(RefreshViewType.CONTENT, "数据为空", 0);
            }
        }, 2000);

    }

    /**
     * 初始化数据，为ExpandableListView提供外部数据源
     */
    private void initEvents() {
        adapter = new ShopcatAdapter(mGroups, mChilds, mcontext);
        adapter.setCheckInterface(this);// 关键步骤1,设置复选框接口
        adapter.setModifyCountInterface(this);// 关键步骤2,设置数量增减接口
        adapter.setGroupEditorListener(this);//关键步骤3,设置组编辑接口
        mListView.setGroupIndicator(null);// 设置属性 GroupIndicator 去掉向下箭头
        mListView.setAdapter(adapter);
        // Expands the groups present now; shoppingCartList repeats this after each load, since new
        // groups start collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListView.expandGroup(i);// 关键步骤4,初始化,将ExpandableListView以展开的方式呈现
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Pull-to-refresh is enabled only when the list sits at its very top, with item 0
            // first and its top at 0 pixels. Otherwise it is disabled, so a downward swipe scrolls
            // the list. A missing first view gives top -1, which also disables it.
            @Override
            public void onScroll(AbsListView absListView, int firstVisiableItem, int i1, int i2) {
                int fistVisiablePosition = absListView.getFirstVisiblePosition();
                View firstView = absListView.getChildAt(firstVisiableItem);
                int childCount = absListView.getChildCount();
                UtilsLog.i("childCount=" + childCount);
                int top = firstView != null ? firstView.getTop() : -1;
                if (firstVisiableItem == 0 && top == 0) {
                    ptrClassicFrameLayout.setEnabled(true);
                } else {
                    ptrClassicFrameLayout.setEnabled(false);
                }
                UtilsLog.i("firstVisiableItem=" + firstVisiableItem + ",fistVisiablePosition=" + fistVisiablePosition + ",firstView=" + firstView + ",top=" + top);
            }
        });
    }


    /**
     * The click has already toggled the box, so its new state is sent: checked sends "1" and
     * unchecked sends "0". Local data is left as it is, and the reload after the request redraws
     * the list.
     */
    private void doCheckAll() {
        if (mAll_checkBox.isChecked()) {
            cartAllCheck("1");
        }else{
            cartAllCheck("0");
        }
    }

    /**
     * 删除操作，收集所有选中商品的id后提交删除
     */
    private void doDelete() {
        // Uses the server's checked flag, not isChoosed, and joins ids with commas. For checked
        // ids 7 and 9 it builds "7,9,", and the trailing comma is cut to give "7,9".
        String ids = "";
        for (int i = 0; i < mGroups.size(); i++) {
            String seller_id = mGroups.get(i).getId();
            List<CartEntyty> childs = mChilds.get(seller_id);
            // Every group must have a list in mChilds under its id; a missing one would make
            // childs null here.
            for (int j = 0; j < childs.size(); j++) {
                CartEntyty cartEntyty = childs.get(j);
                if (Integer.parseInt(cartEntyty.getChecked()) == 1) {
                    ids += cartEntyty.getId() + ",";
                }
            }
        }

        // Needs at least one checked entry: an empty ids string would make substring(0, -1) throw
        // StringIndexOutOfBoundsException. onClick calls this only when mtotalCount is nonzero.
        cartDel(ids.substring(0, ids.length() - 1));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_checkBox:
                doCheckAll();
                break;
            case R.id.go_pay:
                // A count of 0 means nothing is selected, so the screen shows a toast and stays
                // put.
                if (mtotalCount == 0) {
                    UtilTool.toast(mcontext, "请选择要支付的商品");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderOkActivity.class);
                // The only extra is where=cart; no entry ids or totals are passed from here.
                intent.putExtra("where", "cart");
                startActivity(intent);


                break;

            case R.id.del_goods:// 删除
                if (mtotalCount == 0) {
                    UtilTool.toast(mcontext, "请选择要删除的商品");
                    return;
                }

                final CSOKCancelDialog okCancelDialog = CSOKCancelDialog
                        .createBuilder(mcontext).setAlertTitle("提示")
                        .setMsg("确认要删除该商品吗?");

                // The dialog cannot be dismissed by back or an outside tap, so only its buttons
                // close it.
                okCancelDialog.setCancelable(false);
                okCancelDialog.setOkBtnText(getString(R.string.ok));
                okCancelDialog.setOKOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The delete request starts before the dialog closes; its callback reloads
                        // the list.
                        doDelete();
                        okCancelDialog.dismiss();

                    }
                });

                okCancelDialog.show();


                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.ll_top_right_button:
                // Flips edit mode, flips each group's editor flag for the adapter, then swaps the
                // bottom bars and the header label.
                flag = !flag;
                setActionBarEditor();
                setVisiable();
                break;
            default:
                break;
        }
    }

    /**
     * 切换编辑和完成状态下的视图
     */
    private void setVisiable() {
        if (flag) {
            mOrder_info.setVisibility(View.GONE);
            mShare_info.setVisibility(View.VISIBLE);
            mTv_top_right_button.setText("完成");
        } else {
            mOrder_info.setVisibility(View.VISIBLE);
            mShare_info.setVisibility(View.GONE);
            mTv_top_right_button.setText("管理");
        }
    }

    /**
     * 切换每个店铺的编辑状态
     */
    private void setActionBarEditor() {
        // Each group's flag is inverted rather than copied from flag, so groups stay in step with
        // the fragment only while they all start with the same value.
        for (int i = 0; i < mGroups.size(); i++) {
            SellerEntity group = mGroups.get(i);
            if (group.isActionBarEditor()) {
                group.setActionBarEditor(false);
            } else {
                group.setActionBarEditor(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断组是否全选
     */
    private boolean isCheckAll() {
        // True when every group is chosen; an empty mGroups also returns true.
        for (SellerEntity group : mGroups) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 算账
     */
    private void calulate() {
        // Both totals are reset so that repeated calls do not add onto the previous result.
        mtotalPrice = 0.00;
        mtotalCount = 0;
        for (int i = 0; i < mGroups.size(); i++) {
            SellerEntity group = mGroups.get(i);
            List<CartEntyty> childs = mChilds.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                CartEntyty product = childs.get(j);
                // Counts by the local isChoosed flag, unlike doDelete and shoppingCartList, which
                // read the server's checked string.
                if (product.isChoosed()) {
                    mtotalCount++;
                    // The price string is parsed as double and multiplied by the count. For
                    // example, "12.5" with count "2" adds 25.0 to the total.
                    double price = Double.parseDouble(product.getProduct().getMalMobilePrice());
                    int count = Integer.parseInt(product.getCount());
                    mtotalPrice += (price * count);// 计算订单的总金额
                }
            }
        }
        // The total is formatted through NumFormat before the currency sign is added.
        mTotal_price.setText("￥" + NumFormat.doubleForm(String.valueOf(mtotalPrice)));
        mGo_pay.setText("去支付");
        // With nothing selected, setCartNum checks whether the cart has become empty.
        if (mtotalCount == 0) {
            setCartNum();
        }

    }

    /**
     * 统计购物车商品数量，为空时清空购物车
     */
    private void setCartNum() {
        // Counts every entry, chosen or not, and on the way sets each group's chosen flag to the
        // select-all box state.
        int count = 0;
        for (int i = 0; i < mGroups.size(); i++) {
            SellerEntity group = mGroups.get(i);
            group.setChoosed(mAll_checkBox.isChecked());
            List<CartEntyty> childs = mChilds.get(group.getId());
            for (CartEntyty cartEntyty : childs) {
                count++;
            }
        }
        // A cart with no entries at all switches to the empty view.
        if (count == 0) {
            clearCart();
        }
    }

    /**
     * 清空购物车，隐藏管理按钮
     */
    private void clearCart() {
        // The manage button is hidden because an empty cart has nothing to edit.
        mLl_top_right_button.setVisibility(View.GONE);
        setContentView(RefreshViewType.ERROR, "数据为空", 0);
    }

    /**
     * 选择组group，提交店铺全选状态
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // The select-all box follows the local group flags before the request. shopAllCheck then
        // sends "1" or "0" for this seller, and the reload replaces the local state.
        SellerEntity group = mGroups.get(groupPosition);
        if (isCheckAll()) {
            mAll_checkBox.setChecked(true);// 全选
        } else {
            mAll_checkBox.setChecked(false);// 反选
        }
        if (isChecked) {
            shopAllCheck("1", group.getId());

        } else {
            shopAllCheck("0", group.getId());
        }
    }

    /**
     * 选择子item child
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        SellerEntity group = mGroups.get(groupPosition);
        List<CartEntyty> childs = mChilds.get(group.getId());
        boolean result = true;

        // The group counts as chosen only if every entry's server flag is 1; the first other value
        // ends the scan.
        for (int i = 0; i < childs.size(); i++) {
            if (Integer.parseInt(childs.get(i).getChecked()) != 1) {
                //中断继续遍历
                result = false;
                break;
            }
        }

        if (result) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }

        if (isCheckAll()) {
            mAll_checkBox.setChecked(true);// 全选
        } else {
            mAll_checkBox.setChecked(false);// 反选
        }
        // Sends the opposite of the entry's current server flag, so an entry at "1" sends "0". The
        // toggle depends on getChecked still holding the value from before the click, and the
        // isChecked parameter is not used for it.
        if (Integer.parseInt(childs.get(childPosition).getChecked()) == 1) {
            isCheck("0", childs.get(childPosition).getId());
        } else {
            isCheck("1", childs.get(childPosition).getId());
        }

    }

    /**
     * 增加操作
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, CartEntyty product) {
        // The count comes from the adapter's entry; "3" sends 4. The shown count changes only
        // after the reload.
        int currentCount = Integer.parseInt(adapter.getChild(groupPosition, childPosition).getCount());
        currentCount++;

        editNumList(currentCount, product.getId());

    }

    /**
     * 商品数量减
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, CartEntyty product) {
        int currentCount = Integer.parseInt(adapter.getChild(groupPosition, childPosition).getCount());
        // A count of 1 is the floor, so nothing is sent. From 2 the request sends 1.
        if (currentCount == 1) {
            return;
        }
        currentCount--;

        editNumList(currentCount, product.getId());

    }

    /**
     * Left empty: direct count edits are not handled here.
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, View countView, boolean isChecked) {

    }

    /**
     * 删除子Item
     */
    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // cartDel runs asynchronously, while the local lists change at once.
        SellerEntity group = mGroups.get(groupPosition);
        List<CartEntyty> childs = mChilds.get(group.getId());
        // The server deletes the item and the list then reloads; meanwhile it is removed locally.
        // The seller group is dropped when its last item goes.
        cartDel(childs.get(childPosition).getId());
        childs.remove(childPosition);
        if (childs.size() == 0) {
            mGroups.remove(groupPosition);
        }
        // The list is redrawn first. calulate then totals the remaining local selection and may
        // lead through setCartNum to clearCart when no entries remain.
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens appear when the user returns.
        shoppingCartList();
    }

    //购物车列表
    public void shoppingCartList() {

        HttpUtils h = new HttpUtils();
        Params p = new Params();
        // Shows the shared dialog, and each branch of the callback dismisses it.
        pd.showRoundProcessDialog(getActivity());
        h.get(AppInfo.URL + "cart/detailForH5.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("购物车列表c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                // Only a successful response that carries cart info rebuilds the list; otherwise
                // the dialog closes and any server message is shown.
                if (response.isSuccess() && response.getRows().getCartInfoVO() != null) {
                    pd.dismiss();
                    List<CartListEntity> groupData = response.getRows().getCartInfoVO().getCartListVOs();
                    // Both collections and the selected count are cleared before the rebuild, so
                    // nothing from the previous load remains.
                    mGroups.clear();
                    mChilds.clear();
                    mtotalCount = 0;
                    for (int i = 0; i < groupData.size(); i++) {
                        CartListEntity listData = groupData.get(i);
                        mGroups.add(listData.getSeller());
                        // mChilds is keyed by seller id. Two groups with the same id would share
                        // the later list, while both still appear in mGroups.
                        mChilds.put(listData.getSeller().getId(), listData.getCartList());
                    }
                    // Passes the rebuilt collections to the adapter so that it redraws from them.
                    adapter.refreshView(mGroups, mChilds);
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);// 关键步骤4,初始化,将ExpandableListView以展开的方式呈现
                    }
                    boolean result = true;
                    // 统计选中的商品数量，有未选中的商品则不是全选
                    for (int j = 0; j < groupData.size(); j++) {
                        List<CartEntyty> childs = groupData.get(j).getCartList();
                        for (int k = 0; k < childs.size(); k++) {
                            // Any entry whose flag is not 1 clears the select-all result; every
                            // entry with flag 1 adds one to mtotalCount. A cart with no entries
                            // leaves the result true.
                            if (Integer.parseInt(childs.get(k).getChecked()) != 1) {
                                result = false;
                            } else {
                                mtotalCount++;
                            }

                        }
                    }
                    if (result) {
                        mAll_checkBox.setChecked(true);// 全选
                    } else {
                        mAll_checkBox.setChecked(false);// 反选
                    }
                    // The total shown is the server's discounted amount for the checked entries,
                    // not a local sum.
                    mTotal_price.setText("￥" + response.getRows().getCartInfoVO().getCheckedDiscountedCartAmount());
                    mGo_pay.setText("去支付");
                } else {
                    pd.dismiss();
                    // The toast appears only when the response carries a message.
                    if (response.getMessage() != null && !response.getMessage().equals(null)) {
                        showToast(response.getMessage() + "");
                    }

                }
            }

            @Override
            public void onFail(String reason) {
                TLog("购物车列表f", reason);
                // A network failure closes the dialog and keeps the current list on screen.
                pd.dismiss();
                showToast("购物车列表获取失败");
            }
        });

    }

    //修改购物车选中数量
    public void editNumList(int count, String Id) {
        HttpUtils h = new HttpUtils();
        Params p = new Params();
        pd.showRoundProcessDialog(getActivity());
        // Sends the new absolute count for one cart entry id, not a change of plus or minus one.
        p.put("count", "" + count);
        p.put("id", Id);
        h.post(AppInfo.URL + "cart/updateCartByIdForH5.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("修改购物车选中数量c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    // Closes the dialog before shoppingCartList opens it again for the reload.
                    pd.dismiss();
                    shoppingCartList();

                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                TLog("修改购物车选中数量c", reason);
                pd.dismiss();
                showToast("修改购物车选中数量失败");
            }
        });
    }

    //selectd选中与非选中
    public void isCheck(String checked, String id) {
        HttpUtils h = new HttpUtils();
        Params p = new Params();
        pd.showRoundProcessDialog(getActivity());
        // Sets one entry's checked flag to "1" or "0" by entry id; checkChild chooses the value.
        p.put("checked", "" + checked);
        p.put("id", id);
        h.get(AppInfo.URL + "cart/cartchecked.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("选中与非选中c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    // On success the whole list reloads, so the box states and totals come from
                    // the server again.
                    pd.dismiss();
                    shoppingCartList();

                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                TLog("选中与非选中", reason);
                pd.dismiss();
                showToast("选中与非选中失败");
            }
        });
    }

    //按店铺全选操作
    public void shopAllCheck(String checked, String sellerId) {
        HttpUtils h = new HttpUtils();
        Params p = new Params();
        pd.showRoundProcessDialog(getActivity());
        // Sets the checked flag of every entry belonging to one seller, using the value that
        // checkGroup chooses.
        p.put("checked", "" + checked);
        p.put("sellerId", sellerId);
        h.get(AppInfo.URL + "cart/sellerCartChecked.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("修改购物车选中数量c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    pd.dismiss();
                    shoppingCartList();

                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                TLog("修改购物车选中数量c", reason);
                pd.dismiss();
                showToast("购物车列表获取失败");
            }
        });
    }

    //购物车全部选中
    public void cartAllCheck(String checked) {
        HttpUtils h = new HttpUtils();
        Params p = new Params();
        pd.showRoundProcessDialog(getActivity());
        // Applies "1" or "0" to the whole cart, as chosen by doCheckAll from the select-all box.
        p.put("checked", "" + checked);
        h.get(AppInfo.URL + "cart/cartcheckedall.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("购物车全部选中c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    pd.dismiss();
                    shoppingCartList();

                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                TLog("购物车全部选中c", reason);
                pd.dismiss();
                showToast("购物车全部选中失败");
            }
        });
    }

    //购物车删除数据
    public void cartDel(String ids) {
        HttpUtils h = new HttpUtils();
        Params p = new Params();
        pd.showRoundProcessDialog(getActivity());
        // ids is either the comma-joined list from doDelete or the single entry id from
        // childDelete.
        p.put("id", "" + ids);
        h.get(AppInfo.URL + "cart/deleteCartById.html", p, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("购物车删除数据c", json);
                BaseResponse<CartResponse> response = gson.fromJson(json, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
                if (response.isSuccess()) {
                    pd.dismiss();
                    // The reload after a delete replaces any local removal that childDelete made.
                    shoppingCartList();

                } else {
                    pd.dismiss();
                    showToast("" + response.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                TLog("购物车删除数据f", reason);
                pd.dismiss();
                showToast("购物车删除数据失败");
            }
        });
    }

    /**
     * Left empty: group editor clicks from the adapter do nothing here.
     */
    @Override
    public void groupEditor(int groupPosition) {

    }
}
