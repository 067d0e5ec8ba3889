/*
 * A vertical bar layout: a fragment container filling the spare height, a one-pixel divider and a
 * 50 dp row of tabs. setBars builds one icon-and-label tab per BarEntity and selects the first; a
 * tap restyles the tabs through select and then tells the OnSelectListener. switchContent shows
 * one fragment in the container by hiding the others, adding it on first use. Set the listener
 * before setBars to receive the initial onSelect(0), and the manager before switchContent, which
 * does nothing without it.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.model.BarEntity;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#4CAF50");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private FrameLayout container;
    private LinearLayout tabRow;
    private FragmentManager manager;
    private OnSelectListener onSelectListener;
    /**
     * Fragments this bar has added to the container; switchContent hides all of them but the
     * target.
     */
    private final List<Fragment> added = new ArrayList<>();
    private Fragment current;

    public BottomTabBar(Context context) {
        super(context);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        // A generated id gives the container a unique id, which transaction.add needs to place
        // fragments in it.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 lets the container take all height left after the divider and the
        // tab row.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
    }

    public BottomTabBar setManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public BottomTabBar setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }

    public BottomTabBar setBars(final List<BarEntity> bars) {
        // Rebuilds the tabs from scratch on each call.
        tabRow.removeAllViews();
        for (int i = 0; i < bars.size(); i++) {
            // Captured as final so each click listener reports its own tab's index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(getContext());
            // select expects the icon at child 0 and the label at child 1, so this order must
            // stay.
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));

            TextView text = new TextView(getContext());
            text.setText(bars.get(i).getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setGravity(Gravity.CENTER);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(2);
            tab.addView(text, textParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, bars);
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(position);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!bars.isEmpty()) {
            select(0, bars);
            if (onSelectListener != null) {
                onSelectListener.onSelect(0);
            }
        }
        return this;
    }

    public void select(int position, List<BarEntity> bars) {
        // Bounded by both the child count and the list size; a position outside them leaves every
        // tab unselected.
        for (int i = 0; i < tabRow.getChildCount() && i < bars.size(); i++) {
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView text = (TextView) tab.getChildAt(1);
            boolean selected = i == position;
            icon.setImageResource(selected ? bars.get(i).getSelectedRes() : bars.get(i).getNormalRes());
            text.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(selected);
        }
    }

    public void switchContent(Fragment fragment) {
        // Reselecting the current fragment is ignored, as is any call before setManager.
        if (manager == null || fragment == null || fragment == current) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment f : added) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        if (added.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(container.getId(), fragment);
            added.add(fragment);
        }
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // this change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, so 138.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
