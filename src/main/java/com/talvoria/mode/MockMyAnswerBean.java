/*
 * Public-field holder in which DataBean keeps Strings, int flags, a list of AnswerPhotosBean and a
 * list of AiListBean, and each AiListBean holds ChildListBean entries.
 */
package com.talvoria.mode;

import java.util.List;

public class MockMyAnswerBean {

    public Integer status;
    public String msg;
    public DataBean data;
    public Integer is_shenhe;

    public static class DataBean {

        public String teacher_id;
        public String name;
        public String teacher_remark;
        public String review_type;
        public String file_name;
        public String file_url;
        public String gk_start_time;
        public int teacher_correct;
        public String add_time;
        public String review_content;
        public String review_time;
        public String end_time;
        public String correct_complete_time;
        public String is_fraction;
        public int is_handle;
        public String handle_score;
        /**
         * Integer rather than int, so this can be null when absent, unlike the int flags around
         * it.
         */
        public Integer is_correct;
        public int is_correct_deadline_time;
        public int is_mspg;
        public List<AnswerPhotosBean> answer_photos;

        public List<AiListBean> ai_list;

        public int correct_status;

        public static class AnswerPhotosBean {

            public String photo;
            public String thumbnail_photo;
        }
    }

    /**
     * AiListBean and ChildListBean are nested directly in MockMyAnswerBean, not in DataBean, so
     * outside code names them MockMyAnswerBean.AiListBean and MockMyAnswerBean.ChildListBean.
     */
    public static class AiListBean {

        public String tm_key;
        public String material;
        public List<ChildListBean> child_list;

    }

    public static class ChildListBean {

        public String wt_key;
        /**
         * score and answer_id are Integer and can be null, while teacher_score is a String.
         */
        public Integer score;
        public String question;
        public String teacher_score;
        public Integer answer_id;

    }
}
