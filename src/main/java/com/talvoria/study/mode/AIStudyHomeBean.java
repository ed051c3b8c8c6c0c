/*
 * Models a home-screen response as a status and message wrapper around DataBean. DataBean groups a
 * four-level tree (ZgtkBean, then groups, then categories, then leaves), a flat KgtkBean list, two
 * mini-program targets and category entries. Every nested type DataBean reaches implements
 * Serializable, but the outer wrapper does not. The category list reuses StudyHomeBean's
 * NewsCateBean, so changes there affect both screens.
 */
package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class AIStudyHomeBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    /**
     * Passed whole through Java serialization, so a new field must be of a serializable type or
     * writing the object fails at run time.
     */
    public static class DataBean implements Serializable {
        public ZgtkBean zgtk;
        public KgtkBean kgtk;
        /**
         * wx_program and wx_ceping share WxProgramBean, so each carries only an id string and a
         * path string.
         */
        public WxProgramBean wx_program;
        public WxProgramBean wx_ceping;
        /**
         * The element type comes from StudyHomeBean.DataBean, not from this file.
         */
        public List<StudyHomeBean.DataBean.NewsCateBean> news_cate;
        public List<String> tips;

    }

    /**
     * Root of the tree: list holds groups, each group holds categories and each category holds
     * leaf entries, matching the nesting of the sample.
     */
    public static class ZgtkBean implements Serializable {
        /**
         * type : 1
         * title : 主观题目
         * list : [{"type_id":0,"type_pid":0,"title":"做题领通用豆豆","list":[{"type_id":22,"type_pid":0,"title":"高级会计实务","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"59","tk_count":116,"done_count":0,"id":22,"list":[{"type_id":176,"type_pid":22,"title":"外币业务","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"62","tk_count":113,"done_count":0}]},{"type_id":23,"type_pid":0,"title":"审计","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":249,"done_count":0,"id":23,"list":[{"type_id":222,"type_pid":23,"title":"公司内部控制","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":116,"done_count":0},{"type_id":220,"type_pid":23,"title":"审计基础","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":133,"done_count":0}]}]}]
         */
        public int type;
        public String title;
        public List<ZgtkGroupBean> list;

    }

    /**
     * Group level, where type_id is text but the category and leaf levels hold it as an int.
     * Matching a category's type_pid against its group's type_id therefore needs a conversion, for
     * example the sample's group "0" against category type_pid 0.
     */
    public static class ZgtkGroupBean implements Serializable {
        /**
         * type_id : 0
         * type_pid : 0
         * title : 做题领通用豆豆
         * list : [{"type_id":22,"type_pid":0,"title":"高级会计实务","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"59","tk_count":116,"done_count":0,"id":22,"list":[{"type_id":176,"type_pid":22,"title":"外币业务","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"62","tk_count":113,"done_count":0}]},{"type_id":23,"type_pid":0,"title":"审计","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":249,"done_count":0,"id":23,"list":[{"type_id":222,"type_pid":23,"title":"公司内部控制","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":116,"done_count":0},{"type_id":220,"type_pid":23,"title":"审计基础","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"63","tk_count":133,"done_count":0}]}]
         */
        public String type_id;
        public int type_pid;
        public String title;
        public int tk_count;
        public int done_count;
        public int id;
        public int show_vip;
        public List<ZgtkCategoryBean> list;

    }

    /**
     * Category level: type_pid points at the parent's type_id (sample 22 under 0) and list holds
     * leaves whose type_pid is this type_id (176 under 22).
     */
    public static class ZgtkCategoryBean implements Serializable {
        /**
         * type_id : 22
         * type_pid : 0
         * title : 高级会计实务
         * top_id : 227
         * top_name : 做题领通用豆豆
         * show_vip : 0
         * average : 59
         * tk_count : 116
         * done_count : 0
         * id : 22
         * list : [{"type_id":176,"type_pid":22,"title":"外币业务","top_id":227,"top_name":"做题领通用豆豆","show_vip":0,"average":"62","tk_count":113,"done_count":0}]
         */
        public int type_id;
        public int type_pid;
        public String title;
        public int top_id;
        public String top_name;
        public int show_vip;
        /**
         * Both the category and leaf levels keep average as text, as the sample quotes it.
         */
        public String average;
        public int tk_count;
        public int done_count;
        public int id;
        public List<ZgtkQuestionBean> list;

    }

    /**
     * Ends the tree: unlike the category level, it has no list field.
     */
    public static class ZgtkQuestionBean implements Serializable {
        /**
         * type_id : 176
         * type_pid : 22
         * title : 外币业务
         * top_id : 227
         * top_name : 做题领通用豆豆
         * show_vip : 0
         * average : 62
         * tk_count : 113
         * done_count : 0
         */
        public int type_id;
        public int type_pid;
        public String title;
        public int top_id;
        public String top_name;
        public int show_vip;
        public String average;
        public int tk_count;
        public int done_count;
        public int id;

    }

    /**
     * A flat section: a title and type with one list of items, each carrying its own title, type
     * and content text.
     */
    public static class KgtkBean implements Serializable {
        public String title;
        public int type;
        public List<KgtkItemBean> list;

    }

    public static class KgtkItemBean implements Serializable {
        public String title;
        public int type;
        public String content;
    }

    /**
     * Target of a jump, held as an id string and a page path string.
     */
    public static class WxProgramBean implements Serializable {
        /**
         * wx_id : 10
         * wx_path : pages/land/portal
         */
        public String wx_id;
        public String wx_path;
    }

    public static class TipsBean implements Serializable {
        public int status;

    }
}
