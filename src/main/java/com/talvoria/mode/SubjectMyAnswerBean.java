/*
 * Holds one submitted answer under data: its text, an attached file name and URL, a photo list and
 * add_time, plus review fields such as correct_status, review_type, review_content and fraction.
 * Fields have getters only and are filled reflectively. Strings and the photo list are null when
 * absent, and ints are 0.
 */
package com.talvoria.mode;

import java.util.List;

public class SubjectMyAnswerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String copywriting;
        private String money;
        private String file_url;
        private String file_name;
        private String id;
        private int order;
        private String stk_id;
        private String add_time;
        private int zt_type;
        /**
         * This list is null rather than empty when no photos came with the answer, so guard it
         * before iterating.
         */
        private List<String> photos;
        private String answer;
        private int correct_status;
        private String review_type;
        private String review_content;
        /**
         * fraction and money are kept as strings, so the caller must parse them before doing any
         * arithmetic.
         */
        private String fraction;

        public String getCopywriting() {
            return copywriting;
        }

        public String getMoney() {
            return money;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getStk_id() {
            return stk_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getZt_type() {
            return zt_type;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getAnswer() {
            return answer;
        }

        public int getCorrect_status() {
            return correct_status;
        }

        public String getReview_type() {
            return review_type;
        }

        public String getReview_content() {
            return review_content;
        }

        public String getFraction() {
            return fraction;
        }
    }
}
