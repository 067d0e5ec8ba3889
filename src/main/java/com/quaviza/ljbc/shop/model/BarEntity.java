/*
 * Pairs a label with two int resource values, one for the selected state and one for the normal
 * state. All three are fixed in the constructor, and no setter changes them afterwards.
 */
package com.quaviza.ljbc.shop.model;

public class BarEntity {

    private String text;
    private int selectedRes;
    private int normalRes;

    public BarEntity(String text, int selectedRes, int normalRes) {
        this.text = text;
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
    }

    public String getText() {
        return text;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public int getNormalRes() {
        return normalRes;
    }
}
