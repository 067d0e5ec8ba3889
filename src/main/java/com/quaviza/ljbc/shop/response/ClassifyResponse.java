/*
 * Extends BaseRes with rows holding cateList, whose entries each have an int id, a name and an
 * image string. The id is primitive, so a missing value reads as 0 rather than null.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class ClassifyResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<CateListBean> cateList;

        public List<CateListBean> getCateList() {
            return cateList;
        }

        public static class CateListBean {

            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
