/*
 * Lists ad entries, each with int ad_type and course_id, plus title, category, url, exercise_id,
 * sj_id and type as strings.
 */
package com.talvoria.mode;

import java.util.List;

public class QuestionAdResponse {

    public List<DataBean> data;

    public static class DataBean {
        public int ad_type;
        public String title;
        public String category;
        public String url;
        public String exercise_id;
        public String sj_id;
        public String type;
        public int course_id;
    }
}
