/*
 * Wraps one PerformanceEntity under the property name myperformance, which stays null until
 * setMyperformance is called.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.PerformanceEntity;

public class PerformanceResponse {
    private PerformanceEntity  myperformance;

    public PerformanceEntity getMyperformance() {
        return myperformance;
    }

    public void setMyperformance(PerformanceEntity myperformance) {
        this.myperformance = myperformance;
    }
}
