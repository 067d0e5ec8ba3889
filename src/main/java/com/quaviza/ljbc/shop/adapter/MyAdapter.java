/*
 * Feeds an ExpandableListView with group titles and, for each title, a list of child strings.
 * Children are found by using the group's title as a key into the map, so group order comes from
 * the title list while child content comes from the map. Group and child views both reuse the
 * passed view through a holder kept in its tag, inflating a new layout only when no view is given.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;

import java.util.List;
import java.util.Map;

/**
 * @类的用途 自定义适配器
 */
public class MyAdapter extends BaseExpandableListAdapter {

    private List<String> mGroupTitleList;
    /**
     * Every title in mGroupTitleList needs an entry here. A missing key makes the lookup return
     * null, and child access then throws NullPointerException. Two groups with the same title
     * share one child list.
     */
    private Map<String, List<String>> mChildMap;
    private Context mcontext;
    private int count = 0;
    private boolean flag = true;

    public MyAdapter(List<String> mGroupTitleList, Map<String, List<String>> mChildMap, Context mcontext) {
        this.mGroupTitleList = mGroupTitleList;
        this.mChildMap = mChildMap;
        this.mcontext = mcontext;
    }

    /**
     * 获取子节点的数据
     */
    @Override
    public Object getChild(int i, int i1) {
        // i is the group index and i1 the child index within that group; getChild(1, 0) returns
        // the first string stored under the second title.
        return mChildMap.get(mGroupTitleList.get(i)).get(i1);
    }

    /**
     * 获取根节点的数量
     */
    @Override
    public int getGroupCount() {
        return mGroupTitleList.size();
    }

    /**
     * 获取某一条根节点下子条目的数量
     */
    @Override
    public int getChildrenCount(int i) {
        return mChildMap.get(mGroupTitleList.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroupTitleList.get(i);
    }

    /**
     * 获取当前根节点的视图，用来显示根节点的视图
     */
    @Override
    public View getGroupView(final int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The holder is stored as the view's tag when the view is inflated and read back when the
        // list recycles it, which avoids repeated findViewById calls.
        GroupViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mcontext, R.layout.item_my_group, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.mTv_title.setText(mGroupTitleList.get(i));

        return view;
    }

    /**
     * 获取子节点的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_my_product, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.mTv_title.setText(mChildMap.get(mGroupTitleList.get(groupPosition)).get(childPosition));

        return convertView;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are just positions. Because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are reported as not selectable, so the list treats child rows as disabled items
        // and they do not respond to clicks.
        return false;
    }

    /**
     * Both holders cache the same tv_title id, one from the group layout and one from the child
     * layout.
     */
    static class GroupViewHolder {
        private TextView mTv_title;

        public GroupViewHolder(View view) {
            mTv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    static class ChildViewHolder {
        private TextView mTv_title;

        public ChildViewHolder(View view) {
            mTv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
