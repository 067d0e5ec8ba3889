/*
 * Adds nothing to BaseRes, leaving only the success flag and message.
 */
package com.quaviza.ljbc.shop.response;

public class SecondExtractResponse extends BaseRes {
}
