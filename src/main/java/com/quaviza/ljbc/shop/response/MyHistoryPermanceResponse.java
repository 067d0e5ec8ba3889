/*
 * Extends BaseRes with rows holding historyPerformanceList, whose entries each carry billId, sn, a
 * start and end time and finalMoney. All of these values are strings, so dates and amounts reach
 * callers unparsed, and any list or entry is null when absent.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class MyHistoryPermanceResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<HistoryPerformanceListBean> historyPerformanceList;

        public List<HistoryPerformanceListBean> getHistoryPerformanceList() {
            return historyPerformanceList;
        }

        public static class HistoryPerformanceListBean {

            private String billId;
            private String sn;
            private String startTime;
            private String endTime;
            /**
             * Text, not a number; parse before any arithmetic.
             */
            private String finalMoney;

            public String getBillId() {
                return billId;
            }

            public String getSn() {
                return sn;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getFinalMoney() {
                return finalMoney;
            }
        }
    }
}
