/*
 * Shows a year, month and day chooser in an AlertDialog built from three NumberPicker wheels.
 * Callers set range, initial date, padding and listeners, then call show(), which reads those
 * settings, clamps the selection and creates the dialog. The selected year, month and day fields
 * are shared state: each wheel's listener writes one of them, then rebuilds the wheels to its
 * right through updateMonthWheel and updateDayWheel, so month bounds follow the year and day
 * bounds follow the month. The positive button reports the final fields as padded strings.
 */
package com.quaviza.ljbc.shop.qqtheme.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight = true;
    private int topPadding = 0;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * When true, a year change resets month and day to 1 and a month change resets the day to 1
     * before bounds are reapplied; when false old values are only clamped.
     */
    private boolean resetWhileWheel = true;
    private CharSequence titleText;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private AlertDialog dialog;
    /**
     * Created in show(); the update methods dereference them, so those must not run before show()
     * builds the wheels.
     */
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 stores March as 3 to match the 1-based wheels.
        selectedMonth = cal.get(Calendar.MONTH) + 1;
        selectedDay = cal.get(Calendar.DATE);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * Not validated; show() clamps the year and the update methods clamp month and day, e.g. month
     * 14 becomes 12.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (dialog != null) {
            dialog.setTitle(titleText);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    public void show() {
        // Only the year is clamped here, e.g. 2150 with the default end becomes 2100; month and
        // day are clamped by the update calls below.
        selectedYear = clamp(selectedYear, startYear, endYear);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, topPadding, 0, 0);

        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        };
        // Wheels are added left to right as year, month, day, and all three must exist before the
        // update calls below.
        yearWheel = newWheel(wheels);
        monthWheel = newWheel(wheels);
        monthWheel.setFormatter(formatter);
        dayWheel = newWheel(wheels);
        dayWheel.setFormatter(formatter);

        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(selectedYear);
        // Month goes first because updateDayWheel needs the clamped month to size the day wheel.
        updateMonthWheel();
        updateDayWheel();

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                // After the reset, updateMonthWheel may raise the month to startMonth in the start
                // year, e.g. to 5 for a range beginning in May.
                if (resetWhileWheel) {
                    selectedMonth = 1;
                    selectedDay = 1;
                }
                updateMonthWheel();
                updateDayWheel();
                if (onWheelListener != null) {
                    // Offset from the first year, e.g. 1995 with start 1900 gives 95.
                    onWheelListener.onYearWheeled(newVal - startYear, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                if (resetWhileWheel) {
                    selectedDay = 1;
                }
                updateDayWheel();
                if (onWheelListener != null) {
                    // Offset from the wheel's current minimum, e.g. month 7 in a start year whose
                    // range begins at month 5 gives 2.
                    onWheelListener.onMonthWheeled(newVal - monthWheel.getMinValue(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - dayWheel.getMinValue(), getSelectedDay());
                }
            }
        });

        // Without a set title the clamped selection is shown as yyyy-MM-dd; it is not refreshed as
        // the wheels turn.
        CharSequence title = titleText != null ? titleText
                : getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With weight each wheel gets width 0 and weight 1, splitting the row evenly; otherwise
        // each wraps its content.
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(wheel, params);
        return wheel;
    }

    private void updateMonthWheel() {
        // Bounds narrow only at the range edges: for 2020-05-10 to 2021-03-20, 2020 gives 5..12,
        // 2021 gives 1..3 and years between give 1..12; if both years match, both edges apply.
        int min = selectedYear == startYear ? startMonth : 1;
        int max = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, min, max);
        monthWheel.setMinValue(min);
        monthWheel.setMaxValue(max);
        monthWheel.setValue(selectedMonth);
    }

    private void updateDayWheel() {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time fields, and day 1 avoids lenient roll-over, since day 31
        // in February would land in March.
        cal.clear();
        cal.set(selectedYear, selectedMonth - 1, 1);
        // Counts leap years, e.g. 29 for February 2024 and 28 for February 2023.
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedYear == endYear && selectedMonth == endMonth) {
            max = Math.min(max, endDay);
        }
        int min = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        selectedDay = clamp(selectedDay, min, max);
        dayWheel.setMinValue(min);
        dayWheel.setMaxValue(max);
        dayWheel.setValue(selectedDay);
    }

    /**
     * Bounds the value, e.g. clamp(15, 1, 12) is 12; if min exceeds max, min is returned.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String twoDigits(int value) {
        // Locale.US keeps ASCII digits on any device locale; 7 gives "07", 12 stays "12".
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
