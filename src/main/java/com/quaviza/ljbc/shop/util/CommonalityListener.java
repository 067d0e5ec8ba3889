/*
 * Groups two single-method callback interfaces: one hands over a LocationEntity, the other a
 * weather string.
 */
package com.quaviza.ljbc.shop.util;

import com.quaviza.ljbc.shop.model.LocationEntity;

public class CommonalityListener {

    public interface OnLocationListener {
         void onLocationListener(LocationEntity locationEntity);
    }

    public interface OnWeatherListener {
         void onWeatherListener(String weatherStr);
    }
}
