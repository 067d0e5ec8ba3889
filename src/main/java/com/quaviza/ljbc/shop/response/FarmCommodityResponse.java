/*
 * Extends BaseRes with rows holding shareProductList, whose entries each carry an int id, an image
 * string, a product name and minMoneyShop. Read through getRows, getShareProductList, then each
 * entry's getters.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class FarmCommodityResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<ShareProductListBean> shareProductList;

        public List<ShareProductListBean> getShareProductList() {
            return shareProductList;
        }

        public static class ShareProductListBean {

            private int id;
            private String listMasterImg;
            private String productName;
            /**
             * Kept as text rather than a number, so any arithmetic needs parsing first.
             */
            private String minMoneyShop;

            public int getId() {
                return id;
            }

            public String getListMasterImg() {
                return listMasterImg;
            }

            public String getProductName() {
                return productName;
            }

            public String getMinMoneyShop() {
                return minMoneyShop;
            }
        }
    }
}
