/*
 * Holds data with dk_log_date, a list of date strings, and dk_number as an int; an absent list
 * reads as null, not empty.
 */
package com.talvoria.mode;

import java.util.List;

public class DkCalenarBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> dk_log_date;
        private int dk_number;

        public List<String> getDk_log_date() {
            return dk_log_date;
        }

        public int getDk_number() {
            return dk_number;
        }
    }
}
