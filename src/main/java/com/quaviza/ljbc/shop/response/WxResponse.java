package com.quaviza.ljbc.shop.response;

public class WxResponse {
}
