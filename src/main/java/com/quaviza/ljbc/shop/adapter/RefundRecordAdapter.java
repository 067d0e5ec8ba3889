/*
 * Shows after-sales records in an expandable list. Each group is one AfterSalesList record, headed
 * by its first product's order number and a return or refund label, and each child row is one
 * product of that record. Records of type "back" take their status text from stateReturn and
 * stateMoney, and other records take it from state. The cancel link is shown only at status "1".
 * setRefundListener must be called before any cancel link can be tapped, because the cancel
 * handler calls the listener directly, while the details link opens one of two detail activities.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.RefundApplicationDetailsActivity;
import com.quaviza.ljbc.shop.activity.RefundDetailsActivity;
import com.quaviza.ljbc.shop.linstener.RefundListener;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.response.AfterSalesList;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;

/**
 *  退款记录适配器
 */
public class RefundRecordAdapter extends BaseExpandableListAdapter {

    /**
     * The list is held by reference, and the group and child counts are read from it again on
     * every call.
     */
    private List<AfterSalesList> afterSalesList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Receives cancel requests from the child rows: cancelBack for returns and cancelRefund for
     * refunds.
     */
    private RefundListener refundListener;

    public void setRefundListener(RefundListener refundListener) {
        this.refundListener = refundListener;
    }

    public RefundRecordAdapter(Context context, List<AfterSalesList> afterSalesList) {
        inflater = LayoutInflater.from(context);
        this.afterSalesList = afterSalesList;
        mContext=context;
    }

    @Override
    public int getGroupCount() {
        return afterSalesList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the record's product count. getGroupView still reads product 0, so
        // every record needs at least one product.
        return afterSalesList.get(groupPosition).getOrdersProduct().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.refund_list_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header shows the order number of the record's first product.
        holder.orderNum.setText("订单编号："+afterSalesList.get(groupPosition).getOrdersProduct().get(0).getOrdersSn());
        // Only the type "back" gets the return label, and any other type value gets the refund
        // label.
        if (afterSalesList.get(groupPosition).getType().equals("back")){//退货

            holder.refundType.setText("退货");
        }else {
            holder.refundType.setText("退款");
        }
        holder.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.refund_record_child_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // footView is shown only under a group's last product. For example, with 3 products
        // childPosition 2 shows it while 0 and 1 hide it. Both branches set it because a recycled
        // row keeps its earlier visibility.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.footView.setVisibility(View.VISIBLE);
        } else {
            holder.footView.setVisibility(View.GONE);
        }
        // A missing thumbnail path passes an empty URL instead of concatenating IMGURL with null,
        // which Java would turn into the text "null".
        if (afterSalesList.get(groupPosition).getOrdersProduct().get(childPosition).getProductLeadLittle()!=null){
            ImageUtils.displayForImage(mContext, AppInfo.IMGURL+afterSalesList.get(groupPosition).getOrdersProduct().get(childPosition).getProductLeadLittle(), holder.goodsImage);
        }else {
            ImageUtils.displayForImage(mContext,"",holder.goodsImage);
        }
        holder.goodsName.setText(afterSalesList.get(groupPosition).getOrdersProduct().get(childPosition).getProductName());
        if (afterSalesList.get(groupPosition).getType().equals("back")){//退货操作
            // For returns, stateReturn gives the step, and stateMoney only decides whether a
            // step-3 return has finished refunding.
            String status = afterSalesList.get(groupPosition).getStateReturn();
            String stateMoney = afterSalesList.get(groupPosition).getStateMoney();
            if (status.equals("1")) {//只有待审核时可撤销

                holder.comment.setVisibility(View.VISIBLE);
            } else {
                holder.comment.setVisibility(View.GONE);
            }
            String type, next, content;
            // The mapping is: 1 waiting for review, 2 approved and waiting for the goods, 3
            // refunding or refunded, 4 rejected, and any other value cancelled. refundNext is
            // hidden in the final states.
            if (status.equals("1")) {//1待审核
                holder.refundNext.setVisibility(View.VISIBLE);

                type = "待审核";
                next = "下一阶段：商家审核";
                content = "您的售后申请单已提交，请等待商家审核";
            } else if (status.equals("2")) {//2待收货
                holder.refundNext.setVisibility(View.VISIBLE);
                type = "审核通过待收货";
                next = "下一阶段：商家收货";
                content = "请填写运单号，待商品返回后会及时处理";
            } else if (status.equals("3")){//3待退款
                // For example, stateReturn "3" with stateMoney "2" or "3" shows refund completed
                // with no next step, while stateMoney "1" shows that the system is still
                // refunding.
                if (stateMoney.equals("2")||stateMoney.equals("3")){
                    holder.refundNext.setVisibility(View.GONE);
                    type = "退款完成";
                    next = "";
                    content = "您的申请单已处理完毕，退款已返回原支付卡";
                }else {
                    holder.refundNext.setVisibility(View.VISIBLE);
                    type = "系统退款中";
                    next = "下一阶段：退款完成";
                    content = "您的申请单商家已同意，请等待系统退款";
                }


            }else if (status.equals("4")) {//审核关闭
                holder.refundNext.setVisibility(View.GONE);

                type = "审核未通过";
                next = "";
                content = "商家审核关闭";
            }else {//已取消
                holder.refundNext.setVisibility(View.GONE);

                type="已取消";
                next ="";
                content = "您的申请单已手动取消 ";
            }

            // Every branch assigns all three strings, so text left in a recycled row is always
            // overwritten.
            holder.refundType.setText(type);
            holder.refundNext.setText(next);
            holder.refundContent.setText(content);
        }else {//退款操作
            //判断该退款状态
            String state = afterSalesList.get(groupPosition).getState();
            // For refunds the codes differ from returns: "2" means cancelled, and any value
            // outside 1–4 is treated as refund completed, whereas in the return mapping an
            // unmatched value means cancelled.
            if (state.equals("1")) {//只有待审核时可撤销

                holder.comment.setVisibility(View.VISIBLE);
            } else {
                holder.comment.setVisibility(View.GONE);
            }
            String type, next, content;
            if (state.equals("1")) {//1待审核
                holder.refundNext.setVisibility(View.VISIBLE);

                type = "待审核";
                next = "下一阶段：商家审核";
                content = "您的售后申请单已提交，请等待商家审核";
            } else if (state.equals("2")) {//已取消
                holder.refundNext.setVisibility(View.GONE);

                type = "已取消";
                next = "";
                content = "您的申请单已手动取消 ";
            } else if (state.equals("3")) {//同意退款，待处理
                holder.refundNext.setVisibility(View.VISIBLE);

                type = "系统退款中";
                next = "下一阶段：退款完成";
                content = "您的申请单商家已同意，请等待系统退款";
            } else if (state.equals("4")) {//不同意退款
                holder.refundNext.setVisibility(View.GONE);

                type = "审核未通过";
                next = "";
                content = "商家审核关闭";
            } else {//退款成功
                holder.refundNext.setVisibility(View.GONE);

                type = "退款完成";
                next = "";
                content = "您的申请单已处理完毕，退款已返回原支付卡";
            }
            holder.refundType.setText(type);
            holder.refundNext.setText(next);
            holder.refundContent.setText(content);
        }
        //撤销
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (afterSalesList.get(groupPosition).getType().equals("back")){
                    refundListener.cancleBack(afterSalesList.get(groupPosition).getId());
                }else {
                    //撤销退款
                    refundListener.cancleRefund(afterSalesList.get(groupPosition).getOrderId(),afterSalesList.get(groupPosition).getOrdersProduct().get(childPosition).getMemberProductRefundId());

                }

            }
        });
        // Return details open RefundDetailsActivity with the order id, the record id under
        // "backid" and the record's orderProductId. Refund details open
        // RefundApplicationDetailsActivity with the order id and the record id under the key
        // "memberProductRefundId".
        holder.goDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (afterSalesList.get(groupPosition).getType().equals("back")){//退货详情
                    Intent intent=new Intent();
                    intent.setClass(mContext, RefundDetailsActivity.class);
                    intent.putExtra("orderId",afterSalesList.get(groupPosition).getOrderId());
                    intent.putExtra("backid",afterSalesList.get(groupPosition).getId());
                    intent.putExtra("orderProductId",afterSalesList.get(groupPosition).getOrderProductId());
                    mContext.startActivity(intent);
                }else {//退款详情
                    Intent intent = new Intent(mContext, RefundApplicationDetailsActivity.class);
                    intent.putExtra("orderId",afterSalesList.get(groupPosition).getOrderId());
                    intent.putExtra("memberProductRefundId",afterSalesList.get(groupPosition).getId());
                    mContext.startActivity(intent);

                }

            }
        });

        return convertView;
    }

    /**
     * Child rows are not selectable as list items. Taps are handled only by the cancel and details
     * views inside each row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the views of a group header so that getGroupView, which stores the holder as the
     * view's tag, does not look them up again on reuse.
     */
    static class GroupViewHolder {
        TextView orderNum;
        TextView refundType;
        RelativeLayout headLayout;

        public GroupViewHolder(View itemView) {
            orderNum = (TextView) itemView.findViewById(R.id.orderNum);
            refundType = (TextView) itemView.findViewById(R.id.refundType);
            headLayout = (RelativeLayout) itemView.findViewById(R.id.headLayout);
        }
    }

    /**
     * Caches the views of a child row. It is stored as the tag so that getChildView can rebind a
     * recycled row without calling findViewById again.
     */
    static class ChildViewHolder {
        TextView products;
        ImageView goodsImage;
        TextView goodsName;
        TextView refundType;
        TextView refundNext;
        TextView refundContent;
        TextView comment;
        LinearLayout footView;
        LinearLayout goDetail;

        public ChildViewHolder(View itemView) {
            products = (TextView) itemView.findViewById(R.id.products);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            refundType = (TextView) itemView.findViewById(R.id.refundType);
            refundContent = (TextView) itemView.findViewById(R.id.refundContent);
            refundNext = (TextView) itemView.findViewById(R.id.refundNext);
            comment = (TextView) itemView.findViewById(R.id.comment);
            footView = (LinearLayout) itemView.findViewById(R.id.footView);
            goDetail = (LinearLayout) itemView.findViewById(R.id.goDetail);
        }
    }
}
