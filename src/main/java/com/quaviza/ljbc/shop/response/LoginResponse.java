/*
 * Fixes BaseResponse's type argument to UserInfo and adds no members.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.UserInfo;

public class LoginResponse extends BaseResponse<UserInfo> {
}
