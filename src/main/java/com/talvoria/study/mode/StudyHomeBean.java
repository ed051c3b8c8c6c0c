/*
 * Models the study home response as a status and message envelope around DataBean. DataBean holds
 * a timed banner list, category entries, mr_dk entries and tk sections. Each tk section holds
 * groups that implement the project's ExpandableListItem, exposing their child list and an
 * expanded flag. That flag is written by setExpanded or directly through the public field.
 * AIStudyHomeBean also uses NewsCateBean, so changes to it reach both screens.
 */
package com.talvoria.study.mode;

import com.talvoria.utils.expandle.model.ExpandableListItem;

import java.io.Serializable;
import java.util.List;

public class StudyHomeBean {
    /**
     * status : 1
     * msg : success
     */

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public BannerListBean bannerList;
        public List<NewsCateBean> news_cate;
        public List<MrDkBean> mr_dk;
        public List<TkBean> tk;


        /**
         * between_time is an int (5 in the sample); this bean does not define its unit.
         */
        public static class BannerListBean {
            /**
             * between_time : 5
             */

            public int between_time;
            public List<ListBean> list;

            public static class ListBean {
                /**
                 * sort : 1
                 * title : 产品营销85折及首月学费4.7折！！
                 * color : null
                 * behavior_type : news
                 * link : null
                 * behavior_id : 354
                 */

                public int sort;
                public String title;
                public String color;
                /**
                 * behavior_type together with behavior_id picks the target, e.g. news with 354 in
                 * the sample; color and link may arrive as null.
                 */
                public String behavior_type;
                public String link;
                public String banner_url;
                public int behavior_id;
            }
        }

        public static class NewsCateBean implements Serializable {
            /**
             * style_type : 6
             * type : 1
             * show_vip : 0
             * title : 直播快点加！
             * cat_id :
             * sub_cat_id : 394
             */

            public int style_type;
            /**
             * cat_id can be empty text (blank in the sample) while sub_cat_id is set, so code
             * reading the category must handle an empty cat_id.
             */
            public String sub_cat_id;
            public String photo;
            public String title;
            public String cat_id;
            public String page_title;
            public String sub_title;
            public int type;
            /**
             * 是否变灰(0:否，1:是)
             */
            public int show_vip;
            public String special;
        }

        /**
         * Mixed id types: id and cat_id are ints, but point_id and mr_id are strings.
         */
        public static class MrDkBean implements Serializable {
            public int id;
            public int cat_id;
            public String picture_url;
            public String point_id;
            public String mr_id;
            public String title;
            public String special;
        }

        public static class TkBean implements Serializable {
            /**
             * title : 收费类型
             * type : 1
             * list : [{"type_id":5,"type_pid":0,"title":"课程-做题领豆豆","list":[{"type_id":25,"type_pid":5,"title":"成本与管理会计","top_type_id":5,"list":[{"type_id":205,"type_pid":25,"title":"成本会计","top_type_id":5}]}]},{"type_id":7,"type_pid":0,"title":"配豆类型 (做题领豆豆)","list":[{"type_id":65,"type_pid":7,"title":"中级财务管理","top_type_id":7},{"type_id":66,"type_pid":7,"title":"中级会计实务","top_type_id":7}]},{"type_id":8,"type_pid":0,"title":"学测类型做题领豆豆","list":[{"type_id":67,"type_pid":8,"title":"审计","top_type_id":8},{"type_id":68,"type_pid":8,"title":"经济法基础","top_type_id":8},{"type_id":69,"type_pid":8,"title":"财务成本管理","top_type_id":8},{"type_id":70,"type_pid":8,"title":"公司战略与风险管理","top_type_id":8},{"type_id":71,"type_pid":8,"title":"劳动法","top_type_id":8},{"type_id":72,"type_pid":8,"title":"合同法","top_type_id":8}]},{"type_id":244,"type_pid":0,"title":"直播-做题领豆豆","list":[{"type_id":245,"type_pid":244,"title":"会计","top_type_id":244},{"type_id":246,"type_pid":244,"title":"审计","top_type_id":244},{"type_id":247,"type_pid":244,"title":"经济法","top_type_id":244},{"type_id":248,"type_pid":244,"title":"财务成本管理","top_type_id":244},{"type_id":249,"type_pid":244,"title":"公司战略与风险管理","top_type_id":244},{"type_id":250,"type_pid":244,"title":"税法","top_type_id":244},{"type_id":251,"type_pid":244,"title":"优选好课","top_type_id":244}]},{"type_id":9,"type_pid":0,"title":"发现趋势","list":[{"type_id":73,"type_pid":9,"title":"高级会计师辅导","top_id":9,"top_name":"发现","show_vip":0,"id":73,"title":"高级会计师辅导","average":0,"tk_count":0,"done_count":0}]},{"type_id":48,"type_pid":0,"title":"科目","list":[{"type_id":183,"type_pid":48,"title":"英语","top_id":48,"top_name":"科目","show_vip":0,"name_all":"科目-英语","id":183,"title":"英语","average":0,"tk_count":12,"done_count":0}]}]
             */

            public String title;
            /**
             * A boxed Integer, so it stays null when unset, and unboxing it into an int then
             * throws NullPointerException.
             */
            public Integer type;
            public List<TkGroupListBean> list;

            /**
             * Group row of a section: getChildItemList returns list itself, so a null list means
             * no children and changes to list show up directly.
             */
            public static class TkGroupListBean implements Serializable, ExpandableListItem {
                /**
                 * type_id : 5.0
                 * type_pid : 0.0
                 * title : 课程-做题领豆豆
                 * list : [{"type_id":25,"type_pid":5,"title":"成本与管理会计","top_type_id":5,"list":[{"type_id":205,"type_pid":25,"title":"成本会计","top_type_id":5}]}]
                 */

                public int id;
                public int type;
                public String title;
                public List<TKChildListBean> list;
                /**
                 * View state rather than a sample key; it starts false, so every group is
                 * collapsed until setExpanded(true) is called.
                 */
                public boolean mExpanded = false;

                @Override
                public List<?> getChildItemList() {
                    return list;
                }

                @Override
                public boolean isExpanded() {
                    return mExpanded;
                }

                /**
                 * Only stores the flag that isExpanded reads back.
                 */
                @Override
                public void setExpanded(boolean isExpanded) {
                    mExpanded = isExpanded;
                }

                /**
                 * Child row with id and point_id as text and a count; it has no list, so the tree
                 * stops at two levels here.
                 */
                public static class TKChildListBean implements Serializable {
                    /**
                     * type_id : 25.0
                     * type_pid : 5.0
                     * title : 成本与管理会计
                     * top_type_id : 5.0
                     * list : [{"type_id":205,"type_pid":25,"title":"成本会计","top_type_id":5}]
                     */
                    public String id;
                    public String title;
                    public String point_id;
                    public int subjective_tk_count;
                }
            }
        }
    }
}
