/*
 * Carries a success flag, an action string and a message text. Only action can be read back;
 * sucess and msg have setters only.
 */
package com.quaviza.ljbc.shop.model;

public class EventMsg {

    private boolean sucess;
    private String action;
    private String msg;

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
