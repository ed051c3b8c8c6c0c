/*
 * Response with its own status, msg and is_shenhe, holding a list of titled groups, each with a
 * list of course entries.
 */
package com.talvoria.mode;

import java.util.List;

/**
 * 近期直播
 */
public class JinqiLiveResponse {

    public int is_shenhe;
    public int status;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public List<CourseBean> course;


        public static class CourseBean {

            public int id;
            public String photo;
            public String title;
            public int view;
            public String type;
            public String label;

            /**
             * A float, while money and keshi beside it are Strings, so parse those before
             * arithmetic.
             */
            public float star;
            public String keshi;
            public String money;
            public String bo_status;
            public int buyed;
            public String add_time;
            public int cat_id;

        }
    }
}
