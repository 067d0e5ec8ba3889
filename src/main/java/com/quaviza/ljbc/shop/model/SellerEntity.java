/*
 * Seller with a read-only id, name and logo, plus two mutable boolean flags, choosed and
 * actionBarEditor, both false until set.
 */
package com.quaviza.ljbc.shop.model;

public class SellerEntity {

    private String id;
    private String sellerName;
    private String sellerLogo;
    /**
     * Independent of each CartEntyty's own choosed flag; setting this one changes no cart line.
     */
    private boolean choosed;
    private boolean actionBarEditor;

    public String getId() {
        return id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isActionBarEditor() {
        return actionBarEditor;
    }

    public void setActionBarEditor(boolean actionBarEditor) {
        this.actionBarEditor = actionBarEditor;
    }
}
