package com.quaviza.ljbc.shop.response;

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

        public static class AddressBean {

            private String id;
            private String memberName;
            private String mobile;
            private String addAll;
            private String addressInfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddAll() {
                return addAll;
            }

            public String getAddressInfo() {
                return addressInfo;
            }
        }
    }
}
