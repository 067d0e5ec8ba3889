/*
 * Holds a single PayMoneyResponse under the snake_case property alipay_trade_app_pay_response,
 * whose name carries over unchanged into its accessor names.
 */
package com.quaviza.ljbc.shop.response;

/**
 * 付款Response
 */
public class PayResponse {
    /**
     * Null until the setter runs; the getter returns the stored object itself.
     */
    private PayMoneyResponse alipay_trade_app_pay_response;

    public PayMoneyResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(PayMoneyResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String total_amount;

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
