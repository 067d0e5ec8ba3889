/*
 * Shows a list of orders in a RecyclerView. Each order is flattened into a seller header row, one
 * row per product and a footer row with the total and action buttons, all held in one List<Object>
 * from the caller. getItemViewType picks the row kind from each element's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element back and
 * fills the holder. Row clicks open other activities. The footer's confirm-receipt button calls
 * okOrder, which posts a refresh event on EventBus on success, and its pay button hands off to the
 * OrderListener. goDetail looks orders up in ordersList, which setOrdersList replaces.
 */
package com.quaviza.ljbc.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.AppraiseOrderActivity;
import com.quaviza.ljbc.shop.activity.OrderDetailActivity;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.activity.ViewAppraiseOrderActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.linstener.OrderListener;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.model.OrderContentEntity;
import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderFootEntity;
import com.quaviza.ljbc.shop.model.OrderHeadEntity;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.util.ImageUtils;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Order list whose items are head, content and foot entities mixed in one list.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It is used as the Context for inflating, toasts and image loading, and also to start
     * activities, so an Activity is required.
     */
    private Activity mContext;
    /**
     * A flat mix of OrderHeadEntity, OrderContentEntity and OrderFootEntity, where element order
     * is row order; this adapter only reads it.
     */
    private List<Object> list;
    private LayoutInflater inflater;
    /**
     * View type constants returned by getItemViewType and matched in onCreateViewHolder, so the
     * three values must stay distinct.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;
    private Gson gson;
    /**
     * The lookup source for goDetail, kept apart from list and replaceable through setOrdersList
     * without touching the rows.
     */
    private List<OrderEntity> ordersList;
    /**
     * Receives the pay request from a footer whose order state is "1".
     */
    private OrderListener orderListener;
    private String type;

    public OrderAdapter(List<Object> list, Activity mContext, List<OrderEntity> ordersList, OrderListener orderListener) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.ordersList = ordersList;
        gson = new Gson();
        this.orderListener = orderListener;
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns these three constants, so the
        // final null return is not reached by rows from list.
        if (viewType == ITEM_HEADER) {
            View view = inflater.inflate(R.layout.order_item_head, parent, false);
            return new HeadHolder(view);
        }
        if (viewType == ITEM_CONTENT) {
            View view = inflater.inflate(R.layout.order_item_goods_item, parent, false);
            return new ContentHolder(view);
        }
        if (viewType == ITEM_FOOTER) {
            View view = inflater.inflate(R.layout.order_item_foot, parent, false);
            return new FootHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch assumes list.get(position) has the class that getItemViewType matched.
        // Holders are reused, so every text and visibility below is set on each bind to avoid
        // keeping a previous row's state.
        if (holder instanceof HeadHolder) {

            final OrderHeadEntity headEntity = (OrderHeadEntity) list.get(position);
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.mHallName.setText(headEntity.getSellerName());
            // getStatue turns the state code into display text and calls equals on it, so the
            // state must not be null.
            headHolder.mOrderState.setText(getStatue(headEntity.getOrderState()));
            // The stored image path is relative and is prefixed with AppInfo.IMGURL before
            // loading.
            ImageUtils.displayForShop(mContext, AppInfo.IMGURL + headEntity.getSellerImg(), headHolder.mHallIcon);

            // Tapping the seller header opens ShopActivity with the seller id under the "sellerid"
            // extra.
            headHolder.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopActivity.class);
                    intent.putExtra("sellerid", headEntity.getSellerId());
                    mContext.startActivity(intent);
                }
            });

        }

        if (holder instanceof ContentHolder) {


            final OrderContentEntity contentEntity = (OrderContentEntity) list.get(position);


            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.mGoodsName.setText(contentEntity.getProductName());
            // The price is shown as the entity gives it, without the NumFormat step that
            // OrderDetailAdapter applies.
            contentHolder.mGoodsPrice.setText("￥" + contentEntity.getMoneyPrice());
            contentHolder.mGoodsNum.setText("x " + contentEntity.getNumber());
            ImageUtils.displayForImage(mContext, AppInfo.IMGURL + contentEntity.getProductLeadLittle(), contentHolder.mGoodsImg);

            contentHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goDetail resolves this order id against ordersList, not against list.
                    goDetail(contentEntity.getOrderId());
                }
            });

            // Comment button rules by state: "8" shows the write label when commentState is "0"
            // and the view label otherwise, "9" always shows the view label, and any other state
            // hides the layout. The else branch also resets the label so a recycled holder does
            // not keep a stale one.
            if (contentEntity.getOrderState().equals("8")) {
                contentHolder.commentLayout.setVisibility(View.VISIBLE);
                if (contentEntity.getCommentState().equals("0")) {
                    contentHolder.goodComment.setText("评价");
                } else {
                    contentHolder.goodComment.setText("查看评价");
                }
            } else if (contentEntity.getOrderState().equals("9")) {
                contentHolder.commentLayout.setVisibility(View.VISIBLE);
                contentHolder.goodComment.setText("查看评价");
            } else {
                contentHolder.commentLayout.setVisibility(View.GONE);
                contentHolder.goodComment.setText("评价");

            }

            contentHolder.goodComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label set during binding decides which screen opens, so the text set
                    // above and this comparison must stay identical. Both screens get the same
                    // OrderContentEntity under "mOrderContentEntity".
                    if (((ContentHolder) holder).goodComment.getText().equals("评价")) {


                        Intent intent = new Intent();
                        intent.setClass(mContext, AppraiseOrderActivity.class);
                        intent.putExtra("mOrderContentEntity", contentEntity);
                        mContext.startActivity(intent);


                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ViewAppraiseOrderActivity.class);
                        intent.putExtra("mOrderContentEntity", contentEntity);
                        mContext.startActivity(intent);
                    }
                }
            });


            // A null specInfo falls back to the literal "未知". Visibility is set on every bind.
            contentHolder.products.setVisibility(View.VISIBLE);
            if (contentEntity.getSpecInfo() != null) {
                contentHolder.products.setText(contentEntity.getSpecInfo());
            } else {
                contentHolder.products.setText("未知");
            }


        }
        if (holder instanceof FootHolder) {


            final OrderFootEntity footEntity = (OrderFootEntity) list.get(position);


            FootHolder footHolder = (FootHolder) holder;
            // The footer total shows the order's moneyOrder value.
            footHolder.mOrderTall.setText("实付款：￥" + footEntity.getMoneyOrder());

            // Footer rules by state: "1" shows only the pay button. "4" shows confirm-receipt plus
            // cancleOrder relabelled as logistics, so changeLayout, mComment and cancleOrder are
            // all visible. "8" and every other state hide the whole change layout.
            if (footEntity.getOrderState().equals("1")) {
                footHolder.cancleOrder.setVisibility(View.GONE);
                footHolder.changeLayout.setVisibility(View.VISIBLE);
                footHolder.mComment.setVisibility(View.VISIBLE);
                footHolder.mComment.setText("去付款");
            } else if (footEntity.getOrderState().equals("4")) {
                footHolder.mComment.setText("确认收货");
                footHolder.cancleOrder.setVisibility(View.VISIBLE);
                footHolder.mComment.setVisibility(View.VISIBLE);
                footHolder.changeLayout.setVisibility(View.VISIBLE);
                footHolder.cancleOrder.setText("查看物流");
            } else if (footEntity.getOrderState().equals("8")) {
                footHolder.mComment.setText("评价");
                footHolder.cancleOrder.setVisibility(View.GONE);
                footHolder.mComment.setVisibility(View.GONE);
                footHolder.changeLayout.setVisibility(View.GONE);


            } else {
                footHolder.cancleOrder.setVisibility(View.GONE);
                footHolder.changeLayout.setVisibility(View.GONE);
                footHolder.mComment.setVisibility(View.GONE);
            }


            footHolder.mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks act only for states "1" and "4". State "4" asks for confirmation in a
                    // dialog, and okOrder is sent only from the dialog's OK button.
                    if (footEntity.getOrderState().equals("4")) {


                        final CSOKCancelDialog okCancelDialog =
                                CSOKCancelDialog.createBuilder(mContext).setMsg("请收到货后再确认收货，否则产生纠纷时可能无法追回损失。");
                        okCancelDialog.setOkBtnText("确认收货");
                        okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before okOrder starts its request.
                                okCancelDialog.dismiss();
                                okOrder(footEntity.getOrderId());
                            }
                        });
                        okCancelDialog.show();
                    }
                    if (footEntity.getOrderState().equals("1")) {
                        // Payment itself is delegated to the listener, which receives the order
                        // serial number and amount.
                        orderListener.goPay(footEntity.getOrderSn(), footEntity.getMoneyOrder());
                    }
                }
            });

            // cancleOrder is visible only in state "4", where it is labelled as logistics. It
            // opens the express-tracking page for this order id in ShowWebActivity.
            footHolder.cancleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShowWebActivity.class);
                    intent.putExtra("url", AppInfo.URL + "member/orderExpress.html" + "?id=" + footEntity.getOrderId());
                    mContext.startActivity(intent);

                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the element's runtime class, and any unrecognised element falls
        // back to the content type.
        if (list.get(position) instanceof OrderHeadEntity) {
            return ITEM_HEADER;
        }
        if (list.get(position) instanceof OrderContentEntity) {
            return ITEM_CONTENT;
        }
        if (list.get(position) instanceof OrderFootEntity) {
            return ITEM_FOOTER;
        }
        return ITEM_CONTENT;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for the seller header row. Views are looked up once here and reused across binds.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        ImageView mHallIcon;
        TextView mHallName;
        TextView mOrderState;
        LinearLayout headLayout;

        public HeadHolder(View view) {
            super(view);
            mHallIcon = (ImageView) view.findViewById(R.id.hallIcon);
            mHallName = (TextView) view.findViewById(R.id.hallName);
            mOrderState = (TextView) view.findViewById(R.id.orderState);
            headLayout = (LinearLayout) view.findViewById(R.id.headLayout);
        }
    }

    /**
     * Holder for one product row. It uses the same layout and view ids as
     * OrderDetailAdapter.ContentHolder.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        ImageView mGoodsImg;
        TextView mGoodsName;
        TextView mGoodsPrice;
        TextView mGoodsNum;
        LinearLayout content;
        RelativeLayout commentLayout;
        TextView goodComment;
        TextView products;

        public ContentHolder(View view) {
            super(view);
            products = (TextView) view.findViewById(R.id.products);

            mGoodsImg = (ImageView) view.findViewById(R.id.goodsImg);
            mGoodsName = (TextView) view.findViewById(R.id.goodsName);
            mGoodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            mGoodsNum = (TextView) view.findViewById(R.id.goodsNum);
            content = (LinearLayout) view.findViewById(R.id.content);
            commentLayout = (RelativeLayout) view.findViewById(R.id.commentLayout);
            goodComment = (TextView) view.findViewById(R.id.goodComment);
        }

    }

    /**
     * Holder for the footer. mComment is the primary action button and cancleOrder the secondary
     * one, whose text is only set in state "4".
     */
    static class FootHolder extends RecyclerView.ViewHolder {

        TextView mOrderTall;
        TextView mComment;
        TextView cancleOrder;
        RelativeLayout changeLayout;


        public FootHolder(View view) {
            super(view);
            mOrderTall = (TextView) view.findViewById(R.id.orderTall);
            mComment = (TextView) view.findViewById(R.id.comment);
            cancleOrder = (TextView) view.findViewById(R.id.cancleOrder);
            changeLayout = (RelativeLayout) view.findViewById(R.id.changeLayout);
        }
    }

    /**
     * Maps an order state code to its display text.
     */
    public String getStatue(String orderState) {
        // Several codes share a label: "5", "8" and "9" all map to the same text. Any other code,
        // such as "7", gives "未知". orderState must not be null because equals is called on it.
        if (orderState.equals("1")) {
            return "待付款";
        } else if (orderState.equals("3")) {
            return "待发货";
        } else if (orderState.equals("4")) {
            return "待收货";
        } else if (orderState.equals("5")) {
            return "已完成";
        } else if (orderState.equals("8")) {
            return "已完成";
        } else if (orderState.equals("9")) {
            return "已完成";
        } else if (orderState.equals("2")) {
            return "待确认";
        } else if (orderState.equals("6")) {
            return "已取消";
        } else {
            return "未知";
        }
    }

    /**
     * A linear scan with no early exit, so when ids repeat the last match is used. Each stored id
     * must be non-null. With no match, a toast is shown instead of navigating.
     */
    public void goDetail(String orderId) {
        OrderEntity orderEntity = null;
        for (int i = 0; i < ordersList.size(); i++) {
            if (ordersList.get(i).getId().equals(orderId)) {
                orderEntity = ordersList.get(i);
            }
        }
        if (orderEntity != null) {
            Intent intent = new Intent();
            intent.setClass(mContext, OrderDetailActivity.class);
            // Appending "" passes the id as a String extra whatever type getId returns.
            intent.putExtra("orderId", orderEntity.getId() + "");
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "订单不存在", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the confirm-receipt request with the parameter ordersId. On success it changes none of
     * this adapter's data and only posts an EventMsg with the action "REFRESH_ORDER_DATA", leaving
     * any reload to subscribers of that action.
     */
    public void okOrder(String ordersId) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("ordersId", ordersId);
        httpUtils.get(AppInfo.URL + "member/goodreceiveForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                // A response that is not valid JSON makes fromJson throw here instead of reaching
                // the failure toast.
                BaseRes baseRes = gson.fromJson(response, BaseRes.class);

                if (baseRes.isSuccess()) {
                    EventMsg evnetMsg = new EventMsg();
                    evnetMsg.setSucess(true);
                    evnetMsg.setAction("REFRESH_ORDER_DATA");
                    evnetMsg.setMsg("成功");
                    EventBus.getDefault().post(evnetMsg);
                } else {
                    // When the server reports failure, its message is shown as is.
                    Toast.makeText(mContext, baseRes.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(String error) {
                Toast.makeText(mContext, "网络请求失败，请稍后再试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces only the lookup list used by goDetail. It does not touch list or notify the
     * RecyclerView.
     */
    public void setOrdersList(List<OrderEntity> ordersList) {
        this.ordersList = ordersList;
    }
}
