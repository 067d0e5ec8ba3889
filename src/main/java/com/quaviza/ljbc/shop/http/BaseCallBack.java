/*
 * HttpUtils hands each request's body to onResponse, and failures and cancels to onFail.
 */
package com.quaviza.ljbc.shop.http;

public abstract class BaseCallBack {

    public abstract void onResponse(String result);

    public abstract void onFail(String error);
}
