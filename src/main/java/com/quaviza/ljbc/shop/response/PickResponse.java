/*
 * Adds nothing to BaseRes, so it carries only the success flag and message.
 */
package com.quaviza.ljbc.shop.response;

public class PickResponse extends BaseRes {
}
