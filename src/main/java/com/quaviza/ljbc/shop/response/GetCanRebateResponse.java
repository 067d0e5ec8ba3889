/*
 * Carries one canRebate value as a String, not parsed or checked here.
 */
package com.quaviza.ljbc.shop.response;

public class GetCanRebateResponse {
    private String canRebate;

    public String getCanRebate() {
        return canRebate;
    }

    public void setCanRebate(String canRebate) {
        this.canRebate = canRebate;
    }
}
