/*
 * Extends BaseMode with a DataBeanX that holds a banner list, typed with BookHomeResponse's nested
 * BannerBean, and a list of DataBean entries; there is no logic.
 */
package com.talvoria.mode;

import java.util.List;

public class MeRiHomeResponse extends BaseMode {

    public DataBeanX data;
    public int is_shenhe;

    public static class DataBeanX {
        public List<BookHomeResponse.DataBean.BannerBean> banner;
        public List<DataBean> data;

        public static class DataBean {

            public int id;
            public String jc_title;
            public String photo;
            public String title;
            public String header;
            /**
             * Dates and times are separate Strings, so callers join and parse them.
             */
            public String start_date;
            public String start_time;
            public String end_date;
            public String end_time;
            public int study_count;
        }
    }
}
