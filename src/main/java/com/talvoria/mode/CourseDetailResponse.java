/*
 * Models the course detail payload: course info, a sales contact, collect and VIP flags, and three
 * chapter lists (zhibo, zhibo_cache, lubo). It also carries a lesson grouping that nests groups
 * over chapters over sections. ChaptersBean and CourseLessonList implement ExpandableListItem.
 * Each returns its child list from getChildItemList and stores a client-side expanded flag through
 * isExpanded and setExpanded. That lets an expandable list widget walk the tree one level at a
 * time. Two sets of classes share simple names across levels: ChaptersBean, SectionsBean, LiveBean
 * and Hfdata. Which one a reference means depends on Java's nearest-enclosing-scope rule, so
 * qualified names matter when editing.
 */
package com.talvoria.mode;

import com.talvoria.utils.expandle.model.ExpandableListItem;

import java.io.Serializable;
import java.util.List;

public class CourseDetailResponse extends BaseMode implements Serializable {

    /**
     * A top-level title beside data, separate from course.title inside the payload.
     */
    public String title;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * Holds the course's own fields; the chapter and section data live in the lists below.
         */
        public CourseBean course;
        public SalesTeacherBean sales_teacher_data;
        public int is_collect;
        public int is_vip_course;//0/不是vip课程，1/是vip课程
        /**
         * zhibo and zhibo_cache use the same element type, so entries can be compared or moved
         * between them without conversion.
         */
        public List<ChaptersBean> zhibo;
        public List<ChaptersBean> zhibo_cache;
        /**
         * The lubo list also uses ChaptersBean, so any code that renders one of the three lists
         * can render the others.
         */
        public List<ChaptersBean> lubo;
        /**
         * Uses CourseLessonList's own ChaptersBean, a distinct class from the ChaptersBean used by
         * the three lists above.
         */
        public CourseLessonList course_lesson_list;


        /**
         * Serves as a parent row in an expandable list; its children are the sections of this
         * chapter.
         */
        public static class ChaptersBean implements Serializable, ExpandableListItem {

            public int id;
            public int pid;
            public String title;
            public String photo;
            public int end_time;//结束时间
            public List<SectionsBean> sections;
            public int type;
            public String sub_title;
            public String column;
            public int zb_ing;//正在直播中      1/直播中    2/未直播
            /**
             * is_zhibo and hf_status are Strings while zb_ing is an int. Compare them with equals
             * against "1" and with == against 1 respectively; mixing the two forms never matches.
             */
            public String is_zhibo;
            public String hf_status;//回放状态   0/无回放  1/有回放
            /**
             * Both times here are int, while SectionsBean.start_time is a long, so copying between
             * levels needs a widening or narrowing step.
             */
            public int start_time;//开始时间
            public int is_finish;//章节是否结束      1/结束    2/未结束
            public int zb_btn_state_zf;//章节按钮状态    1/进入课堂      2/进入课堂（灰色）
            public int class_type;//class_type	int	课节类型 1-讲课, 2-轮播,3-测试,4-现场
            /**
             * A client-side value rather than a server field; it stays 0 (no playback) until code
             * sets it.
             */
            public int isPlayType;//当前正在播放的类型  0/都不播放  1/直播  2/点播   3/直播回放
            public boolean isClick;
            /**
             * Initialised to false, so every freshly parsed chapter starts collapsed.
             */
            public boolean mExpanded = false;

            /**
             * Returns the sections field itself rather than a copy. Edits through the returned
             * list change this chapter, and the result is null when sections was never filled.
             */
            @Override
            public List<?> getChildItemList() {
                return sections;
            }

            /**
             * Reads only the local flag; it does not refresh any view.
             */
            @Override
            public boolean isExpanded() {
                return mExpanded;
            }

            /**
             * Only stores the value. The list widget has to redraw on its own for the change to
             * show.
             */
            @Override
            public void setExpanded(boolean expanded) {
                mExpanded = expanded;
            }

            /**
             * One playable or bookable lesson under a chapter. It holds video, live and replay
             * data plus homework (zy_*) state.
             */
            public static class SectionsBean implements Serializable {

                /**
                 * Starts at -999999 instead of 0. When the JSON has no id, the field keeps that
                 * value rather than looking like a real id of 0.
                 */
                public int id = -999999;
                public String teacher_name;
                public String title;
                /**
                 * The play count arrives as a String, so it needs parsing before comparison or
                 * arithmetic.
                 */
                public String t;//播放次数
                public String video_length;
                public int status;
                public String video_link;
                public LiveBean live_data;//回放数据
                public Hfdata hf_data;//直播回放数据
                /**
                 * A long, unlike the chapter's int start_time.
                 */
                public long start_time;
                public int is_finish;//直播状态   1/直播结束，2/未直播    直播中点播不使用
                public String is_zhibo;//0/没有直播  1/直播
                public int allow_try;//是否允许试听/试做的小节  1/表示可以  0/表示不行
                public String sub_title;
                public int is_yue;//是否预约成功  1/是   2/否
                public int zb_ing;//正在直播中      1/直播中    2/未直播
                public String column;
                public int zb_btn_state_zf;//直播按钮状态    1/进入课堂      2/进入课堂（灰色）
                /**
                 * Kept as a String with no parsing here; the check value is passed through as
                 * received.
                 */
                public String get_hf_data_check;
                /**
                 * isLuboClick, isExist and isClick start false on every parsed section; only
                 * client code changes them.
                 */
                public boolean isLuboClick;
                public boolean isExist;
                public boolean isClick;
                public int zy_state;//作业按钮状态 0：未交卷，1：已提交未点评，2：已点评，-1：课程未开始 ; 状态0可提交，1可撤回，2可再次打开
                public int zy_count;//未提交作业
                public int zy_expire;//是否过期
                public String zy_validate;//有效期从几号开始几号结束
                public int zy_done;//提交成功
                /**
                 * An int like zy_expire and zy_done. Code that tests it against a value must use
                 * the same numeric codes the server sends.
                 */
                public int zy_remind;

                /**
                 * Also the declared type of live_data in CourseLessonList's SectionsBean. Changing
                 * its fields changes both places.
                 */
                public static class LiveBean implements Serializable {

                    public String apiSign;
                    public int groupID;
                    public String roomID;
                    public String userAvatar;
                    public String userName;
                    public int userNumber;
                    public int userRole;
                }

                /**
                 * Used as hf_data in both SectionsBean classes. Note that hf_status here is an
                 * int, while ChaptersBean.hf_status is a String.
                 */
                public static class Hfdata implements Serializable { // 回放信息
                    public String hf_video_id;
                    public String hf_name;
                    public String hf_poster;
                    public String hf_size;
                    public String hf_length;
                    public String hf_token;
                    public int hf_status; //0:无回放  1:生成中  2:生成成功  3:生成失败
                }
            }
        }

        /**
         * A named group of chapters. It is the top level of the lesson tree, and its children are
         * CourseLessonList.ChaptersBean objects.
         */
        public static class CourseLessonList implements Serializable, ExpandableListItem {
            public String name;
            public List<ChaptersBean> list;
            /**
             * Starts false, so each group is collapsed until setExpanded(true) is called.
             */
            public boolean mExpanded = false;

            @Override
            public List<?> getChildItemList() {
                // Returns the group's list itself, not a copy; the result is null if list was not
                // set.
                return list;
            }

            @Override
            public boolean isExpanded() {
                return mExpanded;
            }

            @Override
            public void setExpanded(boolean expanded) {
                mExpanded = expanded;
            }

            /**
             * A leaner chapter type with no zb_ing, is_zhibo or isPlayType fields. Code that
             * handles both chapter classes cannot read those fields here.
             */
            public static class ChaptersBean implements Serializable, ExpandableListItem {

                public int id;
                public int pid;
                public String title;
                public String photo;
                public int end_time;//结束时间
                /**
                 * Written out in full because a plain SectionsBean inside this class would resolve
                 * to the nested class declared below. So getChildItemList yields the outer section
                 * objects.
                 */
                public List<DataBean.ChaptersBean.SectionsBean> sections;
                public int type;
                public String sub_title;
                public String column;
                public String hf_status;//回放状态   0/无回放  1/有回放
                public int start_time;//开始时间
                public int is_finish;//章节是否结束      1/结束    2/未结束
                public int zb_btn_state_zf;//章节按钮状态    1/进入课堂      2/进入课堂（灰色）
                public int class_type;//课节类型 1-讲课, 2-轮播,3-测试,4-现场
                public boolean isClick;
                public boolean mExpanded = false;

                @Override
                public List<?> getChildItemList() {
                    // Gives the outer DataBean.ChaptersBean.SectionsBean objects, so child rows
                    // share the section type used by the other lists.
                    return sections;
                }

                @Override
                public boolean isExpanded() {
                    return mExpanded;
                }

                @Override
                public void setExpanded(boolean expanded) {
                    mExpanded = expanded;
                }

                /**
                 * A section type nested under the lesson chapter. The chapter's own sections list
                 * does not use it; that list holds the outer SectionsBean.
                 */
                public static class SectionsBean implements Serializable {

                    /**
                     * Starts at -999999 instead of 0, the same default as the outer SectionsBean,
                     * so an absent id is not mistaken for 0.
                     */
                    public int id = -999999;
                    /**
                     * Adds a pid that the outer SectionsBean does not have.
                     */
                    public int pid;
                    public String teacher_name;
                    public String title;
                    public String t;//播放次数
                    public String video_length;
                    public int status;
                    public String video_link;
                    /**
                     * Qualified so it refers to the outer LiveBean; the unqualified name here
                     * would pick the nested LiveBean below.
                     */
                    public DataBean.ChaptersBean.SectionsBean.LiveBean live_data;
                    /**
                     * Likewise points to the outer Hfdata, not the nested one declared in this
                     * class.
                     */
                    public DataBean.ChaptersBean.SectionsBean.Hfdata hf_data;//直播回放数据
                    public long start_time;
                    public int is_finish;
                    public String is_zhibo;//0/没有直播  1/直播
                    public int allow_try;//是否允许试听/试做的小节  1/表示可以  0/表示不行
                    public String sub_title;
                    public int is_yue;//是否预约成功  1/是   2/否
                    public int zb_ing;//正在直播中      1/直播中    2/未直播
                    public int zb_btn_state_zf;
                    /**
                     * These client flags start false, as in the outer section type.
                     */
                    public boolean isLuboClick;
                    public boolean isExist;
                    public boolean isClick;
                    public int zy_state;
                    public int zy_count;//未提交作业
                    public int zy_expire;//是否过期
                    public String zy_validate;
                    public int zy_done;//提交成功

                    /**
                     * Has the same fields as the outer LiveBean but is a separate class, so
                     * instances of one cannot be assigned to the other.
                     */
                    public static class LiveBean implements Serializable {
                        public String apiSign;
                        public int groupID;
                        public String roomID;
                        public String userAvatar;
                        public String userName;
                        public int userNumber;
                        public int userRole;
                    }

                    /**
                     * Has the same fields as the outer Hfdata but is a distinct type; the fields
                     * above still use the outer one.
                     */
                    public static class Hfdata implements Serializable { // 回放信息
                        public String hf_video_id;
                        public String hf_name;
                        public String hf_poster;
                        public String hf_size;
                        public String hf_length;
                        public String hf_token;
                        public int hf_status;
                    }
                }
            }
        }

        /**
         * Holds only two String contact identifiers for the course's sales contact.
         */
        public static class SalesTeacherBean {

            public String wx_path;
            public String wx_id;
        }

        /**
         * The course record itself: pricing, teacher, ratings, purchase and homework flags, notice
         * counters and related courses.
         */
        public static class CourseBean implements Serializable {

            public int id;
            public String title;
            public String type;
            public String content;
            public String photo;
            /**
             * money is a String, while score and star are floats, so price values need parsing but
             * ratings do not.
             */
            public String money;
            public String keshi;
            public String label;
            public int is_kernel;
            public String share_url;
            public String teacher_name;
            public String teacher_photo;
            public float score;
            public float star;
            public int is_zy;
            /**
             * is_buyed and is_buyed_course are separate flags, so a check for purchase state must
             * choose which one it means.
             */
            public int is_buyed;
            public int is_buyed_course;
            public int comment;
            public int is_coures_file;
            public int member_course_use;
            public int order_id;
            public int cat_id;
            public int view;
            public int buyed;
            public String validate;
            public String p_title;
            public int file_notice;
            public int notice_remind;
            public int open;
            public String contact;
            public String video_link;
            public int dk_state;

            public int is_yuyue;
            /**
             * Related courses, each carrying only an id, title and type.
             */
            public List<CourseType> relevance_course;

            public static class CourseType implements Serializable {

                public int id;
                public String title;
                public String type;
            }
        }
    }
}
