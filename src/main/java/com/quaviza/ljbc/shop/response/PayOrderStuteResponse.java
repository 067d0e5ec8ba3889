/*
 * Adds no members, so instances carry exactly what BaseResponse defines, under a distinct type.
 */
package com.quaviza.ljbc.shop.response;

public class PayOrderStuteResponse extends BaseResponse{
}
