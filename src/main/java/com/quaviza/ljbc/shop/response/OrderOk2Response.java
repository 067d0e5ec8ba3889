/*
 * Extends BaseRes with rows combining a product's landName and productName, a spec image and name,
 * an orderMoney string and an address. The address is the one field here with a setter, so callers
 * can replace it after the response is read.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.AddressEntity;

public class OrderOk2Response extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private ShareFarmProductBean shareFarmProduct;
        private String specImg;
        private String specName;
        private String orderMoney;
        private AddressBean address;

        public ShareFarmProductBean getShareFarmProduct() {
            return shareFarmProduct;
        }

        public String getSpecImg() {
            return specImg;
        }

        public String getSpecName() {
            return specName;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public AddressBean getAddress() {
            return address;
        }

        /**
         * Replaces the whole address object; passing null clears it.
         */
        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public static class ShareFarmProductBean {

            private String landName;
            private String productName;

            public String getLandName() {
                return landName;
            }

            public String getProductName() {
                return productName;
            }
        }

        /**
         * Adds nothing to AddressEntity; it only gives that type a name nested here.
         */
        public static class AddressBean extends AddressEntity {
        }
    }
}
