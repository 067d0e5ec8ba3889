/*
 * Adds no members to PayResponse.AlipayTradeAppPayResponseBean; it only names that nested type at
 * top level.
 */
package com.quaviza.ljbc.shop.response;

public class PayMoneyResponse extends PayResponse.AlipayTradeAppPayResponseBean {
}
