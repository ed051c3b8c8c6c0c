/*
 * Holds data.date, a list of date strings, which the sample writes as year-month-day with hyphens.
 */
package com.talvoria.mode;

import java.util.List;

public class YuYueKeiShiResponse extends BaseMode{
    /**
     * data : {"date":["2021-09-03","2021-09-04"]}
     */

    public DataBean data;

    public static class DataBean {
        public List<String> date;
    }
}
