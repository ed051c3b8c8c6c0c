/*
 * Holds a response with its own status, msg and is_shenhe fields instead of extending BaseMode.
 * data bundles a url, column entries, a list of names and AI column cards.
 */
package com.talvoria.mode;

import java.util.List;

public class BigmodelListBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    /**
     * Declared beside DataBean but reached only through data.ai_column.
     */
    public static class AiColumn {
        /**
         * label : 分析题
         */

        public String label;
        public String description;
        public String title;
        public String icon_url;
        public String wx_id;
        public String wx_path;
        public String title_icon;
        public int jump_type;//类型：1是自定义里面的自定义模块 2是学习模块
    }

    public static class DataBean {

        public String url;
        public List<ColumnBean> column;
        public List<ListBean> list;
        public List<AiColumn> ai_column;

        public static class ColumnBean {

            public String id;
            public String name;
            public String subtitle;
            public String icon_url;
        }

        public static class ListBean {
            /**
             * name : 科普
             */

            public String name;
        }
    }
}
