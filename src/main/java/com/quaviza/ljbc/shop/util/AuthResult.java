/*
 * Copies resultStatus and result out of a raw string map, optionally stripping one pair of
 * surrounding braces from the status only.
 */
package com.quaviza.ljbc.shop.util;

import android.text.TextUtils;

import java.util.Map;

public class AuthResult {

    private String resultStatus;

    private String result;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves both fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (removeBrackets) {
            resultStatus = removeBrackets(resultStatus);
        }
    }

    /**
     * Strips only when both ends are braces: {ok} becomes ok, while {ok, an empty value or null
     * comes back unchanged.
     */
    private static String removeBrackets(String value) {
        if (!TextUtils.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
