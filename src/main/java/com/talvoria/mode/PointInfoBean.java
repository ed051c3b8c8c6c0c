/*
 * Models a points overview: sign-in entries, reward tasks, and summary time and point strings, all
 * read through getters over private fields. There are no setters or constructors, so values can
 * arrive only through reflection. getData returns null until that happens.
 */
package com.talvoria.mode;

import java.util.List;

public class PointInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * signin and reward may be null rather than empty, because nothing here initializes them.
         */
        private List<SigninBean> signin;
        private List<RewardBean> reward;
        private String sum_time;
        private String sum_point;

        public List<SigninBean> getSignin() {
            return signin;
        }

        public List<RewardBean> getReward() {
            return reward;
        }

        public String getSum_time() {
            return sum_time;
        }

        public String getSum_point() {
            return sum_point;
        }

        public static class RewardBean {
            private String point_title;
            private String share_progress;
            private String title;
            /**
             * complete and receive are ints rather than booleans, while share_progress, grade and
             * point are Strings.
             */
            private int complete;
            private int receive;
            private String grade;
            private String point;

            public String getPoint_title() {
                return point_title;
            }

            public String getShare_progress() {
                return share_progress;
            }

            public String getTitle() {
                return title;
            }

            public int getComplete() {
                return complete;
            }

            public int getReceive() {
                return receive;
            }

            public String getGrade() {
                return grade;
            }

            public String getPoint() {
                return point;
            }
        }

        public static class SigninBean {
            private String point;
            /**
             * is_signin and same_day are ints, but today and id are Strings, so comparing ids
             * needs equals rather than ==.
             */
            private int is_signin;
            private int same_day;
            private String today;
            private String id;

            public String getPoint() {
                return point;
            }

            public int getIs_signin() {
                return is_signin;
            }

            public int getSame_day() {
                return same_day;
            }

            public String getToday() {
                return today;
            }

            public String getId() {
                return id;
            }
        }
    }
}
