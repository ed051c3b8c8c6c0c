/*
 * Carries a status code and a list of comments, each with the commenter's nickname and avatar, the
 * text, a time string and a category name.
 */
package com.talvoria.mode;

import java.util.List;

public class NewsDetailCommentListResponse {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
        public String nickname;
        public String content;
        public String add_time;
        public String cate_name;
        public String avatar;
    }
}
