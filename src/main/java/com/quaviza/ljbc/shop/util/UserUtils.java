/*
 * Validates phone numbers, SMS codes and passwords; the two String methods return null when valid
 * and an error message otherwise.
 */
package com.quaviza.ljbc.shop.util;

public class UserUtils {

    public static boolean isMobileNO(String mobile) {
        // Exactly 11 digits starting with 1; null is rejected.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    public static String isCode(String code) {
        if (code == null || code.length() == 0) {
            return "请输入短信中收到的验证码！";
        }
        if (!code.matches("^\\d{4,6}$")) {
            return "验证码格式错误，请重新输入！";
        }
        return null;
    }

    public static String isPassword(String password) {
        if (password == null || password.length() == 0) {
            return "请输入密码！";
        }
        // Needs 6 to 20 non-whitespace characters, so a password containing a space fails.
        if (!password.matches("^\\S{6,20}$")) {
            return "密码为6-20位字符，不能含空格！";
        }
        return null;
    }
}
