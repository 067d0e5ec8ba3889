/*
 * Extends BaseRes with rows holding myRecommendList, whose entries each carry an int memberId, a
 * name, a headImg string and a rebate total.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class MyRecommendResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<MyRecommendListBean> myRecommendList;

        public List<MyRecommendListBean> getMyRecommendList() {
            return myRecommendList;
        }

        public static class MyRecommendListBean {

            /**
             * Primitive, so an absent id reads as 0.
             */
            private int memberId;
            private String name;
            private String headImg;
            /**
             * Boxed Double, so it can be null; unboxing a null into double throws
             * NullPointerException.
             */
            private Double rebateTotal;

            public int getMemberId() {
                return memberId;
            }

            public String getName() {
                return name;
            }

            public String getHeadImg() {
                return headImg;
            }

            public Double getRebateTotal() {
                return rebateTotal;
            }
        }
    }
}
