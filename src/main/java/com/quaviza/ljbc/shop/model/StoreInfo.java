/*
 * Holds one mutable editor flag, false until setEditor changes it.
 */
package com.quaviza.ljbc.shop.model;

public class StoreInfo {

    private boolean editor;

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }
}
