/*
 * Holds a list of AddressEntity values behind a getter; nothing here assigns it, so it stays null
 * until filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.AddressEntity;

import java.util.List;

public class AddressResponse {

    private List<AddressEntity> addressList;

    public List<AddressEntity> getAddressList() {
        return addressList;
    }
}
