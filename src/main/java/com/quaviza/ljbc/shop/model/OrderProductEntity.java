/*
 * Holds one product line of an order as plain strings. It covers links to the order and seller,
 * product and variant ids, name, spec and sku, promotion and gift ids, and price, quantity and
 * amount. It also covers logistics and timing data, after-sale record ids, three picture paths and
 * the comment and order states. Being Serializable, it can be written whole into a Bundle or
 * Intent extra. Every field has a getter and a setter that do no validation or conversion.
 */
package com.quaviza.ljbc.shop.model;

import java.io.Serializable;

/**
 * Default serialization writes every field, all Strings now; adding a field whose type is not
 * Serializable would make writing throw NotSerializableException.
 */
public class OrderProductEntity implements Serializable {

    /**
     * id, ordersId and orderId are three independent strings; the class links none of them, so
     * whoever sets one must set the others itself.
     */
    private String id;
    private String ordersId;
    private String ordersSn;
    private String sellerId;
    /**
     * Category, product and variant ids are strings here, while Product.getId returns an int, so
     * comparing them needs a conversion.
     */
    private String productCateId;
    private String productId;
    private String productGoodsId;
    /**
     * Spec text is stored as given, with no structure parsed out of it.
     */
    private String specInfo;
    private String productName;
    private String productSku;
    private String packageGroupsId;
    private String mallGroupsId;
    private String giftId;
    /**
     * isGift is a String, not a boolean, so a gift check compares text.
     */
    private String isGift;
    /**
     * Price, quantity and amount are independent strings; with price "10.00" and number "2",
     * moneyAmount is not computed, and it keeps whatever text was stored.
     */
    private String moneyPrice;
    private String number;
    private String moneyAmount;
    /**
     * Promotion fields: a single-promotion amount plus ids for single, group and flash-sale
     * promotions; any of them may be null.
     */
    private String moneyActSingle;
    private String actSingleId;
    private String actGroupId;
    private String actFlashSaleId;
    private String actFlashSaleProductId;
    /**
     * Logistics id, carrier name and tracking number are kept as separate strings, none derived
     * from another.
     */
    private String logisticsId;
    private String logisticsName;
    private String logisticsNumber;
    /**
     * Times are kept as text, so sorting by them compares characters, not moments.
     */
    private String shippingTime;
    private String closeTime;
    private String systemRemark;
    /**
     * After-sale record ids for back and exchange; the refund record id is declared further down,
     * separate from these two.
     */
    private String memberProductBackId;
    private String memberProductExchangeId;
    private String createTime;
    private String updateTime;
    private String memberProductRefundId;
    /**
     * Three picture paths, one per size name; none falls back to another when it is null.
     */
    private String productLeadPicpath;
    private String productLeadMiddle;
    private String productLeadLittle;
    private String orderId;
    /**
     * Per-line comment and order states, both text; this orderState is independent of
     * OrderEntity's orderState.
     */
    private String commentState;
    private String orderState;

    /**
     * Each getter returns the field as stored, null if never set; each setter overwrites it
     * without checks, so null and empty text are accepted.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersSn() {
        return ordersSn;
    }

    public void setOrdersSn(String ordersSn) {
        this.ordersSn = ordersSn;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getProductCateId() {
        return productCateId;
    }

    public void setProductCateId(String productCateId) {
        this.productCateId = productCateId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductGoodsId() {
        return productGoodsId;
    }

    public void setProductGoodsId(String productGoodsId) {
        this.productGoodsId = productGoodsId;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getPackageGroupsId() {
        return packageGroupsId;
    }

    public void setPackageGroupsId(String packageGroupsId) {
        this.packageGroupsId = packageGroupsId;
    }

    public String getMallGroupsId() {
        return mallGroupsId;
    }

    public void setMallGroupsId(String mallGroupsId) {
        this.mallGroupsId = mallGroupsId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    /**
     * Price text only; Double.parseDouble on a null value throws NullPointerException, and on
     * empty text NumberFormatException.
     */
    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    /**
     * Quantity text; Integer.parseInt throws NumberFormatException on null, empty or decimal text.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getMoneyActSingle() {
        return moneyActSingle;
    }

    public void setMoneyActSingle(String moneyActSingle) {
        this.moneyActSingle = moneyActSingle;
    }

    public String getActSingleId() {
        return actSingleId;
    }

    public void setActSingleId(String actSingleId) {
        this.actSingleId = actSingleId;
    }

    public String getActGroupId() {
        return actGroupId;
    }

    public void setActGroupId(String actGroupId) {
        this.actGroupId = actGroupId;
    }

    public String getActFlashSaleId() {
        return actFlashSaleId;
    }

    public void setActFlashSaleId(String actFlashSaleId) {
        this.actFlashSaleId = actFlashSaleId;
    }

    public String getActFlashSaleProductId() {
        return actFlashSaleProductId;
    }

    public void setActFlashSaleProductId(String actFlashSaleProductId) {
        this.actFlashSaleProductId = actFlashSaleProductId;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getSystemRemark() {
        return systemRemark;
    }

    public void setSystemRemark(String systemRemark) {
        this.systemRemark = systemRemark;
    }

    public String getMemberProductBackId() {
        return memberProductBackId;
    }

    public void setMemberProductBackId(String memberProductBackId) {
        this.memberProductBackId = memberProductBackId;
    }

    public String getMemberProductExchangeId() {
        return memberProductExchangeId;
    }

    public void setMemberProductExchangeId(String memberProductExchangeId) {
        this.memberProductExchangeId = memberProductExchangeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMemberProductRefundId() {
        return memberProductRefundId;
    }

    public void setMemberProductRefundId(String memberProductRefundId) {
        this.memberProductRefundId = memberProductRefundId;
    }

    public String getProductLeadPicpath() {
        return productLeadPicpath;
    }

    public void setProductLeadPicpath(String productLeadPicpath) {
        this.productLeadPicpath = productLeadPicpath;
    }

    public String getProductLeadMiddle() {
        return productLeadMiddle;
    }

    public void setProductLeadMiddle(String productLeadMiddle) {
        this.productLeadMiddle = productLeadMiddle;
    }

    public String getProductLeadLittle() {
        return productLeadLittle;
    }

    public void setProductLeadLittle(String productLeadLittle) {
        this.productLeadLittle = productLeadLittle;
    }

    /**
     * Returns orderId, which is separate from ordersId; setting one leaves the other unchanged.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommentState() {
        return commentState;
    }

    public void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    /**
     * Reads this line's own state, not the enclosing order's.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
