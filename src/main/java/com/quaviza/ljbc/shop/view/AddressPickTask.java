/*
 * Loads a province, city and county tree from the regions table in the background, then shows it
 * as three linked NumberPicker wheels in a dialog and hands the chosen areas to a Callback. Up to
 * three names passed to execute are stored in the selected fields during doInBackground and read
 * in onPostExecute to preselect matching wheel entries. Changing the province wheel refills the
 * city and county wheels, and changing the city refills the county wheel. Set the callback before
 * the task finishes, since onPostExecute reads it to report either failure or the picked address.
 */
package com.quaviza.ljbc.shop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.quaviza.ljbc.shop.qqtheme.entity.Area;
import com.quaviza.ljbc.shop.qqtheme.entity.City;
import com.quaviza.ljbc.shop.qqtheme.entity.County;
import com.quaviza.ljbc.shop.qqtheme.entity.Province;
import com.quaviza.ljbc.shop.util.CityDbUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private final Activity activity;
    private Callback callback;
    /**
     * Empty by default; an empty name matches nothing, so the wheel starts at its first entry.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /** The picker always shows the province, city and county wheels: its caller hides none. */
    public void setHideProvince(boolean hideProvince) {
    }

    public void setHideCounty(boolean hideCounty) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        // Names are taken in order province, city, county; missing or null entries keep the empty
        // default.
        if (names != null) {
            if (names.length > 0 && names[0] != null) {
                selectedProvince = names[0];
            }
            if (names.length > 1 && names[1] != null) {
                selectedCity = names[1];
            }
            if (names.length > 2 && names[2] != null) {
                selectedCounty = names[2];
            }
        }
        List<Province> provinces = new ArrayList<>();
        SQLiteDatabase database = openDatabase();
        // Without a database the empty list leads onPostExecute to report onAddressInitFailed.
        if (database == null) {
            return provinces;
        }
        // Groups each row's id and name under its parentId; rows come in id order, so each group
        // keeps that order.
        Map<String, List<String[]>> children = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query("regions", new String[]{"id", "regionName", "parentId"},
                    null, null, null, null, "id");
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("regionName"));
                String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
                List<String[]> list = children.get(parentId);
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(parentId, list);
                }
                list.add(new String[]{id, name});
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from here still runs the finally block, which closes the cursor and the
            // database.
            return provinces;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        // Roots have parentId 0: for rows (1,A,0), (2,B,1), (3,C,2), province A holds city B with
        // county C. Cities without counties and provinces without cities are dropped, so every
        // kept province has a city and every kept city a county.
        for (String[] p : rows(children, "0")) {
            Province province = new Province(p[0], p[1]);
            for (String[] c : rows(children, p[0])) {
                City city = new City(c[0], c[1]);
                for (String[] d : rows(children, c[0])) {
                    city.getCounties().add(new County(d[0], d[1]));
                }
                if (!city.getCounties().isEmpty()) {
                    province.getCities().add(city);
                }
            }
            if (!province.getCities().isEmpty()) {
                provinces.add(province);
            }
        }
        return provinces;
    }

    /**
     * A parent with no children yields a fresh empty list, which is not stored back in the map.
     */
    private static List<String[]> rows(Map<String, List<String[]>> children, String parentId) {
        List<String[]> list = children.get(parentId);
        return list != null ? list : new ArrayList<String[]>();
    }

    private SQLiteDatabase openDatabase() {
        try {
            // Any exception while opening the database is logged and turned into null.
            return new CityDbUtils(activity).DBManager(activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(final List<Province> provinces) {
        // A finishing activity gets no dialog and no callback.
        if (activity.isFinishing()) {
            return;
        }
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provinceWheel = newWheel(wheels);
        final NumberPicker cityWheel = newWheel(wheels);
        final NumberPicker countyWheel = newWheel(wheels);

        // fill returns the matched index, which picks the province whose cities are loaded next.
        int provinceIndex = fill(provinceWheel, provinces, selectedProvince);
        fillCities(provinces.get(provinceIndex), cityWheel, countyWheel, selectedCity, selectedCounty);

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city and county wheels to their first entries, since
                // empty names match nothing.
                fillCities(provinces.get(newVal), cityWheel, countyWheel, "", "");
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Uses the province wheel's current value to find the list the scrolled-to city
                // belongs to.
                fillCounties(provinces.get(provinceWheel.getValue()).getCities().get(newVal), countyWheel, "");
            }
        });

        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = provinces.get(provinceWheel.getValue());
                        City city = province.getCities().get(cityWheel.getValue());
                        // county is null only when the city has no counties.
                        County county = city.getCounties().isEmpty() ? null
                                : city.getCounties().get(countyWheel.getValue());
                        if (callback != null) {
                            callback.onAddressPicked(province, city, county);
                        }
                    }
                })
                .show();
    }

    private void fillCities(Province province, NumberPicker cityWheel, NumberPicker countyWheel,
                            String cityName, String countyName) {
        // The index chosen on the city wheel decides which city's counties fill the county wheel.
        int index = fill(cityWheel, province.getCities(), cityName);
        fillCounties(province.getCities().get(index), countyWheel, countyName);
    }

    private void fillCounties(City city, NumberPicker countyWheel, String countyName) {
        if (city.getCounties().isEmpty()) {
            // A single blank entry keeps the county wheel on a valid range of one value.
            fill(countyWheel, new String[]{""}, 0);
            return;
        }
        fill(countyWheel, city.getCounties(), countyName);
    }

    private static boolean matches(String areaName, String name) {
        if (areaName == null || name == null || name.isEmpty()) {
            return false;
        }
        // Matches exact names or a prefix in either direction: Springfield matches Springfield
        // City and the reverse; a null or empty name never matches.
        return areaName.equals(name) || areaName.startsWith(name) || name.startsWith(areaName);
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row evenly between the three wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the areas' names on the wheel, at the one that matches this name (else the first); answers its index. */
    private static int fill(NumberPicker wheel, List<? extends Area> areas, String name) {
        String[] names = new String[areas.size()];
        int index = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            // When several names match, the last match wins.
            if (matches(names[i], name)) {
                index = i;
            }
        }
        fill(wheel, names, index);
        return index;
    }

    private static void fill(NumberPicker wheel, String[] names, int index) {
        // Clearing the old names before changing the range keeps the picker from indexing the
        // previous, possibly shorter, array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
        // Changing the range makes NumberPicker recompute wrapping, so it is turned off again
        // here.
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * onAddressInitFailed fires when no province could be loaded; onAddressPicked gets a null
     * county when the city has none.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
