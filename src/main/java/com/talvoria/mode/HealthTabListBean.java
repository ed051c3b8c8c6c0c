/*
 * Response with an info list of articles (date, title, desc, image, url) and a cate list of
 * id/content pairs.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class HealthTabListBean {

    public int status;
    public String msg;
    public int is_shenhe;
    public DataBean data;


    /**
     * DataBean and InfoListBean implement Serializable; CateListBean does not.
     */
    public static class DataBean implements Serializable {
        public List<InfoListBean> info_list;
        public List<CateListBean> cate_list;


        public static class InfoListBean implements Serializable {

            public String info_date;
            public String id;
            public String title;
            public String desc;
            public String img;
            public String url;


        }

        public static class CateListBean {

            /**
             * An int here, while InfoListBean ids are Strings.
             */
            public int id;
            public String content;


        }
    }
}
