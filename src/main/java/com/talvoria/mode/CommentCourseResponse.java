/*
 * Wraps course comments with a total count. Each comment carries the author's nickname and avatar,
 * a point value, its content and an open flag.
 */
package com.talvoria.mode;

import java.util.List;

public class CommentCourseResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public int total;
        public List<CommentsBean> comments;

        public static class CommentsBean {

            public int id;
            public int member_id;
            public int course_id;
            /**
             * point is a String here, so it must be parsed before any numeric use such as drawing
             * a rating.
             */
            public String point;
            public String content;
            public String add_time;
            public String nickname;
            public String avatar;
            public int open;
        }
    }
}
