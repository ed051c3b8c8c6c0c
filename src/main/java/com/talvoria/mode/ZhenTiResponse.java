/*
 * Holds a list of regions, each with an id, a name, a sort order and its papers under sj.
 */
package com.talvoria.mode;

import java.util.List;

public class ZhenTiResponse extends BaseMode{

    public List<DataBean> data;

    public static class DataBean {


        /**
         * id : 18
         * name : 山东省
         * sort : 0
         * sj_count : 15
         * sj : [{"id":30,"title":"山东省2020年","area_id":18,"difficult":"较难","ks_time":"09月23日"},{"id":31,"title":"山东省2019年","area_id":18,"difficult":"中等","ks_time":"09月26日"},{"id":32,"title":"山东省2018年","area_id":18,"difficult":"中等","ks_time":"12月02日"},{"id":33,"title":"山东省2017年 ","area_id":18,"difficult":"中等","ks_time":"08月19日"},{"id":34,"title":"山东省2016年","area_id":18,"difficult":"较易","ks_time":"08月20日"},{"id":35,"title":"山东省2015年","area_id":18,"difficult":"中等","ks_time":"08月22日"}]
         */

        public int id;
        public String name;
        public int sort;
        /**
         * sj_count is not the length of sj: the sample has sj_count 15 with six sj entries, so use
         * sj.size() for the papers actually received.
         */
        public int sj_count;
        public List<SjBean> sj;

        public static class SjBean {
            /**
             * id : 30
             * title : 山东省2020年
             * area_id : 18
             * difficult : 较难
             * ks_time : 09月23日
             */

            public int id;
            public String title;
            /**
             * Repeats the parent's id, 18 in the sample, so a paper can be traced to its region
             * without its parent object.
             */
            public int area_id;
            public String difficult;
            public String ks_time;
        }
    }


}
