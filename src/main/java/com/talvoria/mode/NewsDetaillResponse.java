/*
 * Holds one article's title, category name, share text and is_collect, which is an int rather than
 * a boolean.
 */
package com.talvoria.mode;

public class NewsDetaillResponse {

    public DataBean data;

    public static class DataBean {
        public String title;
        public String cate_name;
        public String share_content;
        public int is_collect;
    }
}
