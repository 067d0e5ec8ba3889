/*
 * Holds one AddressEntity under the property memberAddress, read and written only through its
 * getter and setter.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.AddressEntity;

public class AddAddressResponse {
    private AddressEntity memberAddress;

    public AddressEntity getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(AddressEntity memberAddress) {
        this.memberAddress = memberAddress;
    }
}
