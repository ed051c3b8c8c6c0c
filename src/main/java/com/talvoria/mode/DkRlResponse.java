/*
 * Response holding a date span, year_days, two totals and two lists of date strings, beside
 * is_shenhe and whatever BaseMode declares.
 */
package com.talvoria.mode;

import java.util.List;

public class DkRlResponse extends BaseMode {

    public int is_shenhe;
    public DataBean data;


    public static class DataBean {

        public int total_bk;
        public int total_dk;
        public String start_date;
        public String end_date;
        public int year_days;
        public List<String> bk_dates;
        public List<String> dk_dates;

    }
}
