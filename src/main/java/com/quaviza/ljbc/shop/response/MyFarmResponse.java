/*
 * Extends BaseRes with rows carrying two lists: shareLandList of land ids and names, and
 * shareFarmTerritoryOrderList of per-order growth and harvest records. The two entry types share
 * landId and landName, so an order entry can be matched to a land entry by landId. Nothing here
 * fills or checks the lists, which are null when absent.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class MyFarmResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<ShareLandListBean> shareLandList;
        private List<ShareFarmTerritoryOrderListBean> shareFarmTerritoryOrderList;

        public List<ShareLandListBean> getShareLandList() {
            return shareLandList;
        }

        public List<ShareFarmTerritoryOrderListBean> getShareFarmTerritoryOrderList() {
            return shareFarmTerritoryOrderList;
        }

        public static class ShareLandListBean {

            /**
             * An int, so a missing id reads as 0.
             */
            private int landId;
            private String landName;

            public int getLandId() {
                return landId;
            }

            public String getLandName() {
                return landName;
            }
        }

        public static class ShareFarmTerritoryOrderListBean {

            private int id;
            private int landId;
            private String landName;
            private String specName;
            /**
             * growthState and growDay are primitive ints; absent values read as 0, which cannot be
             * told apart from a real 0.
             */
            private int growthState;
            private String pickType;
            private int growDay;
            /**
             * Weight and the two times are strings, so units and formats are whatever the text
             * holds.
             */
            private String harvestWeight;
            private String harvestTime;
            private String updateTime;

            public int getId() {
                return id;
            }

            public int getLandId() {
                return landId;
            }

            public String getLandName() {
                return landName;
            }

            public String getSpecName() {
                return specName;
            }

            public int getGrowthState() {
                return growthState;
            }

            public String getPickType() {
                return pickType;
            }

            public int getGrowDay() {
                return growDay;
            }

            public String getHarvestWeight() {
                return harvestWeight;
            }

            public String getHarvestTime() {
                return harvestTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
