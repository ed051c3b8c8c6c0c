/*
 * Models a response whose data holds info with address and mobile, a shipperName, and
 * logisticslist, entries each with acceptStation and acceptTime. Times are Strings, so ordering
 * entries needs parsing or relies on the order they arrive in.
 */
package com.talvoria.mode;

import java.util.List;

public class LogisticsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private String shipperName;
        /**
         * An absent logisticslist leaves this null, not empty, so iterate it only after a null
         * check.
         */
        private List<LogisticslistBean> logisticslist;

        public InfoBean getInfo() {
            return info;
        }

        public String getShipperName() {
            return shipperName;
        }

        public List<LogisticslistBean> getLogisticslist() {
            return logisticslist;
        }

        public static class LogisticslistBean {
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }
        }

        public static class InfoBean {
            private String address;
            private String mobile;

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
