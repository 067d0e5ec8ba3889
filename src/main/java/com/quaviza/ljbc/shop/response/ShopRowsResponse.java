/*
 * Shop page data: a list of MerchandiseTagEntity floors plus one seller block with logo, name and
 * notice text.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.MerchandiseTagEntity;

import java.util.List;

public class ShopRowsResponse {

    /**
     * Only read through getters; with nothing assigning it, getFloors returns null rather than an
     * empty list when unfilled.
     */
    private List<MerchandiseTagEntity> floors;
    private SellerBean seller;

    public List<MerchandiseTagEntity> getFloors() {
        return floors;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public static class SellerBean {

        private String sellerLogo;
        private String sellerName;
        private String notice;

        public String getSellerLogo() {
            return sellerLogo;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getNotice() {
            return notice;
        }
    }
}
