/*
 * Shows one NumberPicker wheel of items in an AlertDialog and reports the chosen position and
 * item. show() turns each item into a label with String.valueOf, sets the wheel range to the item
 * positions and reads the selected index and cycle flag at that moment; the positive button reads
 * the wheel value back to look up the item.
 */
package com.quaviza.ljbc.shop.qqtheme.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private boolean canceledOnTouchOutside = true;
    /**
     * Stored unchecked; show() clamps it, e.g. 7 with three items shows index 2 and -1 shows 0.
     */
    private int selectedIndex = 0;
    /**
     * True turns off wrap-around at the wheel's ends.
     */
    private boolean cycleDisable = true;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        // A null or empty list shows nothing, which also keeps the wheel maximum from becoming -1.
        if (items == null || items.isEmpty()) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(activity);
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // String.valueOf writes "null" for a null item instead of throwing.
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, names.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wheel values run from 0 to size - 1, so they index the item list
                        // directly.
                        int index = wheel.getValue();
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(index, items.get(index));
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
