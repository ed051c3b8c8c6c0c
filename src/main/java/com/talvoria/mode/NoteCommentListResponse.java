/*
 * Models a note with its list of replies. The outer class has no fields, so all the data is
 * carried by the nested DataBean.
 */
package com.talvoria.mode;

import java.util.List;

public class NoteCommentListResponse {
    public static class DataBean {
        public List<CommentsBean> comments;
        public String nickname;
        public String add_time;
        public String info;
        public String avatar;
        public int id;
        public int member_id;

        /**
         * Each reply names both from_user and to_user and keeps its own id, member_id and hid
         * ints, separate from the parent note's id and member_id.
         */
        public static class CommentsBean {
            public String from_user;
            public String to_user;
            public String info;
            public String add_time;
            public int id;
            public int member_id;
            public int hid;
        }
    }
}
