/*
 * Holds app-wide static values shared across screens: base addresses for images and server
 * requests, string keys, a payment flag and counter, and static lists of activities that any class
 * can read or change.
 */
package com.quaviza.ljbc.shop.AppInfo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

    public static String IMGURL = "http://img.shop.example";

    //商家后台
    public static String URL = "http://h5.shop.example/";

    public final static  String SERVICE_NAME = "kefu";


    public static List<Activity> activityList = new ArrayList<>();


    public static int wxChare;

    public static boolean IS_PAY_WXCHARE_RESULT = false;

    public static List<Activity> payList = new ArrayList<>();

    public final static String HX_PW = "HX_PASSWORD_PLACEHOLDER";


    public static String REFUND_MONEY ="refund_money";

    public static String REFUND_EXPRESS_OK = "refund_express_ok";



}
