/*
 * Plain data holders for the home screen response, with no validation. HomeBean carries the
 * envelope (is_shenhe, msg, status) and a DataBean whose nested types hold the banner, menus,
 * entry cards, course lists, articles and books. The only logic is
 * RqCourseBean.ListBean.isStudyCamp. HomeOriginalNewDataBean builds a HomeBean from a payload with
 * different keys. DataBean and every nested type implement Serializable, but the HomeBean envelope
 * does not.
 */
package com.talvoria.fragment.homefragment.bean;

import com.talvoria.mode.BannerResponse;
import com.talvoria.utils.CourseButton;

import java.io.Serializable;
import java.util.List;

public class HomeBean {

    /**
     * is_shenhe and status are boxed Integers, so they are null when unset. Comparing either to an
     * int unboxes it and throws NullPointerException on null.
     */
    public Integer is_shenhe;
    public String msg;
    public Integer status;
    /**
     * Null until assigned; HomeOriginalNewDataBean.getOldBean fills it from the converted payload.
     */
    public DataBean data;

    /**
     * Java serialization of a DataBean walks every reachable field. The BannerResponse.DataBean in
     * banner_list and any CourseButton in a course item must therefore also be serializable, or
     * writing fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        public BannerResponse.DataBean banner_list;
        public List<String> select_titles;
        public List<ColumnBean> column;
        public List<MenuBean> menu;
        public List<EnterBean> enter;
        public RqCourseBean rq_course;
        public GkCourseBean gk_course;
        public RmArticleBean rm_article;
        public BookBean book;
        /**
         * Primitive, so an unset value reads as 0 rather than null.
         */
        public int class_status;

        /**
         * Books are nested two levels deep: list holds BookCateBean categories, and each category
         * has its own list of ListBean books. This ListBean is a different class from the
         * same-named ones in the other sections.
         */
        public static class BookBean implements Serializable {

            public String title_url;
            public String title_url_n;
            public String name;
            public List<BookCateBean> list;

            public static class ListBean implements Serializable {

                public String title;
                public String view;
                public Integer id;
                public Integer sort;
                public String photo;
                public String price;//价格
                /**
                 * Prices are kept as strings, so any arithmetic on price or point_price needs
                 * parsing first.
                 */
                public String point_price;
                public int is_ebook;
            }

            public static class BookCateBean implements Serializable {
                public String id;
                public String pid;
                public String name;
                public String en_name;
                public String cat_id;
                public List<ListBean> list;
            }
        }


        public static class GkCourseBean implements Serializable {

            public String title_url;
            public String title_url_n;
            public List<ListBean> list;
            public String name;

            /**
             * Integer fields such as id, keshi, prebook and live_state can be null; the primitive
             * long and int fields default to 0.
             */
            public static class ListBean implements Serializable {

                public String title;
                public String photo;
                public Integer id;
                public String zb_type;

                public String type;
                public String zb_section_id;
                public String teacher_name;
                public String money;
                public String teacher_avatar;
                public Integer keshi;
                public String start;
                public String start_strtotime;
                public String view;
                public Integer prebook;
                public Integer live_state;
                public long enter_lead_time;

                /**
                 * lastPosition, courseButton, down_time and tj_state start at false, null, 0 and 0
                 * on construction.
                 */
                public boolean lastPosition;

                public CourseButton courseButton;
                public long down_time = 0;
                public int tj_state;
            }
        }

        /**
         * Referenced from EnterBean.books; each book carries its own list of ReportSection
         * entries.
         */
        public static class ReportBook implements Serializable {
            public String id;
            public String name;
            public String price;
            public String picture;
            public int is_vip;
            public int read_vip_status;
            public int single_book_status;
            public String sort_px;
            public List<ReportSection> sections;
        }

        /**
         * Same two-level shape as BookBean: list holds CateBean groups, and each group holds
         * ListBean courses.
         */
        public static class RqCourseBean implements Serializable {

            public String title_url;
            public String title_url_n;
            public String name;
            public List<CateBean> list;

            public static class CateBean implements Serializable {

                public String cate_type;
                public String cate_name;
                public String behavior_type;
                public int limit_show;
                public List<ListBean> list;
            }

            public static class ListBean implements Serializable {

                public String title;
                public Integer id;
                public String type;
                public Integer keshi;
                public String money;
                public String view;
                public String photo;
                public int w;
                public int h;
                public int limit;
                public String behavior_type;
                public List<CourseTag> tags;
                public String relevance_course_ids;

                /**
                 * True when either behavior_type or type equals "xly". Calling equals on the
                 * literal makes a null field count as no match instead of throwing. For example,
                 * behavior_type null with type "xly" gives true, and both null gives false.
                 */
                public boolean isStudyCamp() {
                    return "xly".equals(behavior_type) || "xly".equals(type);
                }
            }

            /**
             * Colors are raw strings; parsing them into color values is left to the caller.
             */
            public static class CourseTag implements Serializable {
                public String name;
                public String bg_color;
                public String text_color;
            }
        }

        /**
         * Also reused as the element type of HomeColumnBean.list and
         * HomeOriginalNewDataBean.column.
         */
        public static class ColumnBean implements Serializable {

            public String type_name;
            public String point_id;
            public String title;
            public List<ListBean> list;

            public static class ListBean implements Serializable {

                public Integer cat_id;
                public String title;
                public Integer book_cat_id;
                /**
                 * Starts false on construction.
                 */
                public boolean isChecked;
            }
        }

        public static class MenuBean implements Serializable {

            public Integer id;
            public String title;
            public String picture_url;
            public String url;
            public String mr_id;
            public String cat_id;
            public String special;
            public int type;
            /**
             * Primitive, so an unset red_dot reads as 0.
             */
            public int red_dot;
            public String point_id;
            public String wx_id;// 微信小程序参数
            public String wx_path;
        }

        public static class EnterBean implements Serializable {

            public String url;
            public int type;
            public String title;
            public String subtitle;
            public String img_url;
            public String wx_type;
            public String wx_id;// 微信小程序参数
            public String wx_path;
            public String point_id;
            /**
             * Books shown with an entry card, each typed as ReportBook.
             */
            public List<ReportBook> books;
        }

        public static class RmArticleBean implements Serializable {

            public String title_url;
            public String title_url_n;
            public String name;
            public List<ListBean> list;

            public static class ListBean implements Serializable {

                public String title;
                public String desc;
                public String cate_name;
                public String link;
                public Integer id;
                public Integer cat_id;
                public Integer area_id;
                public Integer sub_cat_id;
                public String special;
                public String time;
                public String source;
                /**
                 * view is an int here, unlike the String view fields of the other sections' items.
                 */
                public int view;
            }
        }

        /**
         * All ints are primitive, so unset values read as 0.
         */
        public static class ReportSection implements Serializable {
            public String id;
            public String name;
            public String file_url;
            public int schedule_time;
            public int is_present;
            public int duration;
            public int is_paid;
        }
    }


}
