/*
 * One cart line: its id, quantity, a checked value and a local choosed flag. It also holds the
 * product and the chosen goods variant with its price and spec name. Only count can be changed
 * through a setter.
 */
package com.quaviza.ljbc.shop.model;

public class CartEntyty {

    private String id;
    /**
     * Quantity is text, so any arithmetic on it has to parse it first.
     */
    private String count;
    private String checked;
    /**
     * Primitive flag, false by default; this class has no setter for it.
     */
    private boolean choosed;
    private Product product;
    private ProductGoods productGoods;

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getChecked() {
        return checked;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public Product getProduct() {
        return product;
    }

    public ProductGoods getProductGoods() {
        return productGoods;
    }

    /**
     * Static nested class, so a variant can exist without an enclosing cart line; its price is
     * kept as text.
     */
    public static class ProductGoods {

        private String mallMobilePrice;
        private String normName;

        public String getMallMobilePrice() {
            return mallMobilePrice;
        }

        public String getNormName() {
            return normName;
        }
    }
}
