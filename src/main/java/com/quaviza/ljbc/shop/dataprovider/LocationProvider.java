/*
 * Fetches the device's position through the AMap location client and hands it, as a
 * LocationEntity, to the listener given at construction. The constructor fills a table from city
 * names to key strings, builds the client with default options and the listener, then applies a
 * second option set and starts locating. The first callback, good or bad, is passed on and the
 * client is then stopped and destroyed; a failure is reported as a fixed Harbin entity.
 */
package com.quaviza.ljbc.shop.dataprovider;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quaviza.ljbc.shop.model.LocationEntity;
import com.quaviza.ljbc.shop.util.CommonalityListener;

import java.util.HashMap;

public class LocationProvider {
    /**
     * Keys are bare city names without the 市 suffix; a located city missing from the table yields
     * a null cityKey.
     */
    private HashMap<String, String> cityKeyMap = new HashMap<>();
    /**
     * 启动定位
     */
    private void startLocation() {
        // 设置定位参数
        resetOption();
        // These options replace those set in initLocation, and the high-accuracy mode and wifi
        // scan chosen in getDefaultOption are not set on this object.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
    Context mContext;
    CommonalityListener.OnLocationListener mOnLocationListener;//定位结果回调

    /**
     * Field initializers, including locationListener and locationOption, run before this body, so
     * initLocation registers a non-null listener and startLocation edits a non-null option.
     */
    public LocationProvider(Context mContext, CommonalityListener.OnLocationListener onLocationListener) {
        this.mContext = mContext;
        this.mOnLocationListener = onLocationListener;
        cityKeyMap.put("哈尔滨","101050101");
        cityKeyMap.put("大庆","101050901");
        cityKeyMap.put("大兴安岭","101050701");
        cityKeyMap.put("鹤岗","101051201");
        cityKeyMap.put("黑河","101050601");
        cityKeyMap.put("佳木斯","101050401");
        cityKeyMap.put("鸡西","101051101");
        cityKeyMap.put("齐齐哈尔","101050201");
        cityKeyMap.put("七台河","101051002");
        cityKeyMap.put("双鸭山","101051301");
        cityKeyMap.put("绥化","101050501");
        cityKeyMap.put("伊春","101050801");
        cityKeyMap.put("牡丹江","101050301");
        // initLocation must come first because startLocation uses the client it creates.
        initLocation();
        startLocation();
    }


    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }
    /**
     * Edits the shared locationOption field in place; it is only reached from startLocation,
     * before destroyLocation sets that field to null.
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        /**
         * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
         * 注意：只有在高精度模式下的单次定位有效，其他方式无效
         */
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        locationOption.setOnceLocationLatest(false);
        //设置是否使用传感器
        locationOption.setSensorEnable(false);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(2000);
    }

    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Builds the options first applied in initLocation; the protocol choice inside is a static
        // call, so it applies to the client class as a whole rather than only to this object.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
         * 注意：只有在高精度模式下的单次定位有效，其他方式无效
         */
        option.setGpsFirst(false);
        //设置网络请求超时时间
        option.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒,默认为2000ms
        option.setInterval(2000);
        //设置是否返回地址信息（默认返回地址信息）
        option.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        option.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        option.setOnceLocationLatest(false);
        //选择使用https 或 http
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //选择是否使用设备传感器
        option.setSensorEnable(false);
        //设置是否开启wifi扫描
        option.setWifiScan(true);
        //设置是否开启缓存
        option.setLocationCacheEnable(true);
        return option;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success. Province and city lose their 省/市 suffix, e.g. 黑龙江省 →
                // 黑龙江 and 哈尔滨市 → 哈尔滨; cityKey is looked up by that city name.
                if (amapLocation.getErrorCode() == 0) {
                    LocationEntity entity = new LocationEntity();
                    entity.setErrorCode("0");
                    entity.setProvince(amapLocation.getProvince().replace("省",""));
                    entity.setAddress(amapLocation.getStreet() + amapLocation.getStreetNum());
                    entity.setDistrict(amapLocation.getDistrict());
                    entity.setCity(amapLocation.getCity().replace("市",""));
                    // For example 大庆市 becomes 大庆 and gets that city's key from the table.
                    entity.setCityKey(cityKeyMap.get(amapLocation.getCity().replace("市","")));
                    mOnLocationListener.onLocationListener(entity);
                } else {
                    // A non-zero error code gives a fixed Harbin entity whose cityKey comes from
                    // the table and whose errorCode carries the library's code as a string.
                    LocationEntity entity = new LocationEntity();
                    entity.setProvince("黑龙江");
                    entity.setAddress("哈尔滨");
                    entity.setCity("哈尔滨");
                    entity.setCityKey(cityKeyMap.get("哈尔滨"));
                    entity.setErrorCode("" + amapLocation.getErrorCode());
                    entity.setDistrict("哈尔滨");
                    mOnLocationListener.onLocationListener(entity);
                }
                // Stops after any non-null result, so the listener gets one callback per start
                // despite continuous mode, and releases the client, which nothing starts again.
                stopLocation();
                destroyLocation();
            } else {
                // With no location object there is no code to report, so this fallback leaves
                // errorCode and cityKey unset.
                LocationEntity entity = new LocationEntity();
                entity.setProvince("黑龙江");
                entity.setAddress("哈尔滨");
                entity.setCity("哈尔滨");
                entity.setDistrict("哈尔滨");
                mOnLocationListener.onLocationListener(entity);
                stopLocation();
                destroyLocation();
            }
        }

    };
    private AMapLocationClient locationClient = null;


    /**
     * 停止定位
     */
    private void stopLocation(){
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // A second call does nothing; since both client and option are dropped, locating again
        // needs a new provider.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
