/*
 * Models a paged comment response: data holds per_page and a list of DataBean1 comments, each with
 * author fields, content, add_time and a comments list of CommentsBean replies. Nesting stops at
 * that second level, since CommentsBean has no list of its own. Every field is read-only and
 * filled only through reflection or deserialization.
 */
package com.talvoria.mode;

import java.util.List;

public class CommentResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean1> data;
        private int per_page;

        public List<DataBean1> getData() {
            return data;
        }

        public int getPer_page() {
            return per_page;
        }

        public static class DataBean1 {
            private String nickname;
            private String content;
            private String add_time;
            /**
             * This list is null, not empty, when never supplied, so callers iterating replies must
             * check it first.
             */
            private List<CommentsBean> comments;
            private String member_id;
            private String id;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public static class CommentsBean {
                /**
                 * Replies carry tu_-prefixed author fields instead of nickname and avatar, so code
                 * shared between the two levels cannot read them through the same getters.
                 */
                private String tu_nickname;
                private String content;
                private String add_time;
                private String tu_avatar;

                public String getTu_nickname() {
                    return tu_nickname;
                }

                public String getContent() {
                    return content;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getTu_avatar() {
                    return tu_avatar;
                }
            }
        }
    }
}
