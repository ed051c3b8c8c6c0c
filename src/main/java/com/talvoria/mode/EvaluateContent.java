/*
 * Evaluated assignment content: shared material and a list of question items, each of which may
 * carry a zy_yue block with the teacher's score, remarks and media lists.
 */
package com.talvoria.mode;

import java.util.List;

public class EvaluateContent {

    public int wt_show;
    public String material;
    public List<WtItemBean> wt_list;

    public static class WtItemBean {

        public String task_id;
        public int id;
        public int order;
        public String requirements;
        public int pid;
        public int type_pid;
        public String type_pname;
        public int type;
        public String type_name;
        public String wt_key;
        public String material;
        public int score;
        public String correct_answer;
        public String question;
        /**
         * Per-item evaluation block; its score is a String, while the item's own score field is an
         * int, so convert before comparing the two.
         */
        public ZyYueBean zy_yue;

    }

    public static class ZyYueBean {

        public String id;
        public String score;
        public String teacher_remark;
        public String teacher_photos;
        /**
         * Typed Object, so it holds whatever value the deserializer builds for this key; check its
         * type before casting.
         */
        public Object teacher_name;
        public String teacher_file;
        public String teacher_file_name;
        public List<String> teacher_video;
        public List<String> teacher_audio;
        public int yue_type;
        public int is_evaluate;

    }
}
