/*
 * Read-only bank details for a withdrawal: holder name, bank name, opening branch and card number,
 * all strings with no setters or validation.
 */
package com.quaviza.ljbc.shop.model;

public class WithdrawEntity {

    private String name;
    private String bankName;
    private String openingBank;
    private String bankCard;

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getBankCard() {
        return bankCard;
    }
}
