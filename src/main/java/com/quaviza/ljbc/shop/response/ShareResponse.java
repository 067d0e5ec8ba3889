/*
 * Holds a list of shared farm land entries, each with an id, name, info text and image URL,
 * reached through a nested rows object.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class ShareResponse extends BaseRes {

    /**
     * No constructor or setter assigns any field in these classes, so each getter returns null, or
     * 0 for the id, until something outside fills it in.
     */
    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<ShareFarmLandListBean> shareFarmLandList;

        public List<ShareFarmLandListBean> getShareFarmLandList() {
            return shareFarmLandList;
        }

        public static class ShareFarmLandListBean {

            private int id;
            private String landName;
            private String landInfo;
            private String landImgUrl;

            public int getId() {
                return id;
            }

            public String getLandName() {
                return landName;
            }

            public String getLandInfo() {
                return landInfo;
            }

            public String getLandImgUrl() {
                return landImgUrl;
            }
        }
    }
}
