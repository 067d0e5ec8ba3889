/*
 * Holds two token strings, CSRFToken and CSRFMemKey, with a getter and setter each; the class only
 * stores them and never checks that they belong together.
 */
package com.quaviza.ljbc.shop.response;

public class TokenResponse {

    private String CSRFToken;
    private String CSRFMemKey;

    public String getCSRFMemKey() {
        return CSRFMemKey;
    }

    public void setCSRFMemKey(String CSRFMemKey) {
        this.CSRFMemKey = CSRFMemKey;
    }

    public String getCSRFToken() {
        return CSRFToken;
    }

    public void setCSRFToken(String CSRFToken) {
        this.CSRFToken = CSRFToken;
    }
}
