package com.quaviza.ljbc.shop;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *  新浪微博 需要的回调
 */

public class WBShareActivity extends WBShareCallBackActivity {

}
