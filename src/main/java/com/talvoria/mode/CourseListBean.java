/*
 * Models a course list response that declares msg, is_shenhe and status itself, with no BaseMode
 * parent. The payload is a banner with a rotation interval, a course list and category tabs. Two
 * nested classes share the simple name ListBean. Inside DataBean the name means DataBean.ListBean,
 * and inside BannerBean it means BannerBean.ListBean, following Java's nearest-scope rule.
 */
package com.talvoria.mode;

import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.CourseButton;

import java.util.List;

public class CourseListBean {

    public String msg;
    public int is_shenhe;
    public int status;
    public DataBean data;

    public static class DataBean {
        public BannerBean banner;
        /**
         * Resolves to DataBean.ListBean, the course entry type, not the banner entry.
         */
        public List<ListBean> list;
        public List<CourseCateBean> course_cate;


        public static class BannerBean {

            /**
             * between_time is an int; its unit is not stated here.
             */
            public int between_time;
            /**
             * Resolves to BannerBean.ListBean, the banner entry, because the member type of the
             * nearer class wins.
             */
            public List<ListBean> list;

            public static class ListBean {
                public int behavior_id;
                public String behavior_type;
                public String banner_url;
                public String link;
                public String color;
                public String title;
                public String sort;
            }
        }


        public static class ListBean {

            /**
             * Not a server field name like the others; it stays null after parsing unless code
             * assigns it.
             */
            public CourseButton courseButton;
            public int id;
            public String title;
            public int cat_id;
            public int buyed;
            public String money;
            /**
             * Both start values are Strings, so any time arithmetic needs parsing first.
             */
            public String start;
            public String start_strtotime;
            public String zb_type;
            public int keshi;
            public String photo;
            public String view;
            public String add_time;
            public String type;
            public int prebook;
            public int zb_section_id;
            public String relevance_course_ids;
            public String keywords;
            public int live_state;
            /**
             * Reuses the tag type from HomeBean, so tag changes there also change this list.
             */
            public List<HomeBean.DataBean.RqCourseBean.CourseTag> tags;
            /**
             * A long, unlike the String start fields above.
             */
            public long down_time;
            public int enter_lead_time;//进入直播间的提前量,分钟
        }

        public static class CourseCateBean {

            public String name;
            public String type;
        }
    }
}
