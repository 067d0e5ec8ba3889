/*
 * Drives a two-level shopping-cart ExpandableListView. Each group is a SellerEntity, and its
 * children are the CartEntyty items stored in the childrens map under that seller's id. Group rows
 * show the store name and a checkbox whose state is recomputed on every draw from the children's
 * checked flags. Child rows show the product name, price, count, image, spec name and their own
 * checkbox. The adapter changes no cart data itself: checkbox, plus and minus taps go out through
 * CheckInterface and ModifyCountInterface, whose owner updates the data and calls refreshView to
 * redraw. Tapping a store's seller area opens ShopActivity for that seller.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.model.CartEntyty;
import com.quaviza.ljbc.shop.model.SellerEntity;
import com.quaviza.ljbc.shop.model.StoreInfo;
import com.quaviza.ljbc.shop.util.ImageUtils;

import java.util.List;
import java.util.Map;

public class ShopcatAdapter extends BaseExpandableListAdapter {
    /**
     * The index order here is the group order on screen, and each entry's getId() must be a key in
     * childrens.
     */
    private List<SellerEntity> groups;
    /**
     * Maps a seller id to that seller's cart items. It must hold an entry for every group's id,
     * since getChildrenCount, getChild and getGroupView read it without a null check.
     */
    private Map<String, List<CartEntyty>> childrens;
    private Context mcontext;
    /**
     * This field and modifyCountInterface are read inside click handlers without null checks, so
     * both must be set before the list can be tapped.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GroupEditorListener groupEditorListener;
    private int count = 0;
    private boolean isFirst = true;

    public ShopcatAdapter(List<SellerEntity> groups, Map<String, List<CartEntyty>> childrens, Context mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
    }

    /**
     * Swaps both collections together, which keeps group ids and map keys matched, then redraws
     * all rows.
     */
    public void refreshView(List<SellerEntity> groups, Map<String, List<CartEntyty>> childrens) {
        this.groups = groups;
        this.childrens = childrens;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String id = groups.get(groupPosition).getId();
        return childrens.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CartEntyty getChild(int groupPosition, int childPosition) {
        return childrens.get(groups.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, and hasStableIds returns false, so an id belongs
        // to a position rather than to an item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // Reuses a recycled row when one is given, and the holder kept in its tag saves looking up
        // the views again.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shopcat_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final SellerEntity group = (SellerEntity) getGroup(groupPosition);
        groupViewHolder.storeName.setText(group.getSellerName());
        // Listeners are set again on every draw, so a recycled row reports its current group
        // position and not an old one.
        groupViewHolder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs the tap has already toggled the box, so isChecked is the
                // new state.
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
            }
        });
        groupViewHolder.ll_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, ShopActivity.class);
                // The seller id goes as a string extra under sellerid.
                intent.putExtra("sellerid",group.getId()+"");
                mcontext.startActivity(intent);
            }
        });
        //组内商品全部选中时组才选中
        boolean flag = true;
        SellerEntity sellerEntity = groups.get(groupPosition);
        List<CartEntyty> childs = childrens.get(sellerEntity.getId());
        // The group is chosen only if every child's checked string parses to 1. Children "1","1"
        // give true, while "1","0" stop at the second item with false. A seller with no children
        // keeps true.
        for (int i = 0; i < childs.size(); i++) {
            if (Integer.parseInt(childs.get(i).getChecked()) != 1) {
                flag = false;
                break;
            }
        }
        if (flag) {
            group.setChoosed(true);
        } else {
            group.setChoosed(false);
        }
        // The box follows the flag just recomputed, so the shown group state and the stored
        // choosed value both match the children.
        groupViewHolder.storeCheckBox.setChecked(group.isChoosed());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shopcat_product, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final CartEntyty child = getChild(groupPosition, childPosition);
        if (child != null) {
            final ChildViewHolder finalChildViewHolder = childViewHolder;
            childViewHolder.goodsName.setText("" + child.getProduct().getName1());
            childViewHolder.goodsPrice.setText("￥" + child.getProductGoods().getMallMobilePrice());
            childViewHolder.goodsNum.setText(String.valueOf(child.getCount()));

            ImageUtils.displayForImage(mcontext, AppInfo.IMGURL+child.getProduct().getMasterImg(), childViewHolder.goodsImage);
            // A child counts as checked under the same rule the group row uses, namely its checked
            // string parsing to 1.
            childViewHolder.singleCheckBox.setChecked(Integer.parseInt(child.getChecked()) == 1);
            childViewHolder.products.setText(child.getProductGoods().getNormName());
            childViewHolder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                }
            });

            // 商品增加
            childViewHolder.increaseGoodsNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the count TextView and the box's current state so the listener can
                    // show the new count, and child is the item bound when this listener was set.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, finalChildViewHolder.goodsNum, finalChildViewHolder
                            .singleCheckBox.isChecked(), child); // 暴露增加接口
                }
            });

            // 商品减少
            childViewHolder.reduceGoodsNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, finalChildViewHolder.goodsNum, finalChildViewHolder
                            .singleCheckBox.isChecked(), child); // 暴露删减接口
                }
            });

        }


        return convertView;
    }


    static class GroupViewHolder {
        CheckBox storeCheckBox;
        TextView storeName;
        LinearLayout ll_seller;
        public GroupViewHolder(View view) {
            storeCheckBox = (CheckBox) view.findViewById(R.id.store_checkBox);
            storeName = (TextView) view.findViewById(R.id.store_name);
            ll_seller=view.findViewById(R.id.ll_seller);
        }

    }

    /**
     * Told the editor view and a StoreInfo. On a click from a view with the editor's id, it calls
     * groupEditorListener first, then flips the store's editor flag and redraws.
     */
    private class GroupViewClick implements View.OnClickListener {
        private int groupPosition;
        private StoreInfo group;
        private TextView editor;

        public GroupViewClick(StoreInfo group, int groupPosition, TextView editor) {
            this.group = group;
            this.groupPosition = groupPosition;
            this.editor = editor;
        }

        @Override
        public void onClick(View v) {
            // Comparing ids lets one listener be shared by several views, with only the editor
            // view acting.
            if (editor.getId() == v.getId()) {
                groupEditorListener.groupEditor(groupPosition);
                if (group.isEditor()) {
                    group.setEditor(false);
                } else {
                    group.setEditor(true);
                }
                notifyDataSetChanged();
            }
        }
    }


    static class ChildViewHolder {
        CheckBox singleCheckBox;
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView reduceGoodsNum;
        TextView goodsNum;
        TextView increaseGoodsNum;

        TextView products;
        TextView loseEfficacy;

        public ChildViewHolder(View view) {


            singleCheckBox = (CheckBox) view.findViewById(R.id.single_checkBox);
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            reduceGoodsNum = (TextView) view.findViewById(R.id.reduce_goodsNum);
            goodsNum = (TextView) view.findViewById(R.id.goods_Num);
            increaseGoodsNum = (TextView) view.findViewById(R.id.increase_goods_Num);

            products = (TextView) view.findViewById(R.id.products);
            loseEfficacy = (TextView) view.findViewById(R.id.tv_lose_efficacy);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list delivers child clicks.
        return true;
    }

    public GroupEditorListener getGroupEditorListener() {
        return groupEditorListener;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    public CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**对店铺组的监听*/
    public interface GroupEditorListener {
        /**
         * Receives the position of the group whose editor view was tapped, before GroupViewClick
         * flips that store's editor flag.
         */
        public void groupEditor(int groupPosition);
    }


    /**
     * 复选框接口 选中商品和店铺
     */
    public interface CheckInterface {
        /**
         * 商品的checkbox
         *
         * @param groupPosition 组 下标
         * @param childPosition 子商品的位置
         * @param isChecked
         */
        public void checkChild(int groupPosition, int childPosition, boolean isChecked);

        /**
         * 商店的checkbox
         *
         * @param groupPosition 组 下标
         * @param isChecked
         */
        public void checkGroup(int groupPosition, boolean isChecked);


    }

    /**
     * 改变商品数量接口  修改数量和删除接口
     */
    public interface ModifyCountInterface {

        /**
         * goodsNum is the row's count TextView passed as a View, and isChecked is the item's
         * checkbox state at the time of the tap.
         */
        public void doIncrease(int groupPosition, int childPosition, View goodsNum, boolean isChecked, CartEntyty child);

        public void doDecrease(int groupPosition, int childPosition, View goodsNum, boolean isChecked, CartEntyty child);

        public void doUpdate(int groupPosition, int childPosition, View finalChildViewHolder, boolean isChecked);

        public void childDelete(int groupPosition, int childPosition);
    }

}
