package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/** Lets a test make the PayTask stand-in answer that the payment went through; restore() puts back the unpaid answer. */
public class AlipayAnswer {

    public static void paid(String totalAmount) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "{\"alipay_trade_app_pay_response\":{\"total_amount\":\"" + totalAmount + "\"}}");
        PayTask.answer = answer;
    }

    public static void restore() {
        PayTask.answer = null;
    }
}
