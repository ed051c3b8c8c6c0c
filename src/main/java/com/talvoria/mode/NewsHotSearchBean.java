/*
 * Lists hot search entries, each with a title, id, special and article_link, all kept as Strings.
 */
package com.talvoria.mode;

import java.util.List;

public class NewsHotSearchBean {

    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String id;
        public String special;
        public String article_link;
    }
}
