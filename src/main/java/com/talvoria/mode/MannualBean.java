/*
 * Unlike the other beans here, data is a top-level List rather than an object, so entries come
 * straight from getData(); status reads as 0 when absent and each entry holds only Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class MannualBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String pay_time;
        private String log_id;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getLog_id() {
            return log_id;
        }

        public String getId() {
            return id;
        }
    }
}
