/*
 * Home page response: a top_data block plus ten section blocks, each typed by its own nested bean.
 * Six sections share one two-level shape: cat_name, cat_id and a list of entries whose own list
 * holds articles with id, title, time and article_link. RdjjBean, JqrcBean and LxggBean hold such
 * articles directly in one list, and RdjdBean's entries carry name and photo instead. Java field
 * names differ from the bean names, so the field, not the class name, decides which section a
 * block fills.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class HomeResponse extends BaseMode implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable{
        public TopData top_data;
        /**
         * The six two-level section classes (HylxBean, FllxBean, MsjjBean, CktxBean, GjclBean,
         * LxztBean) are separate but identical, so a change to that shape must be repeated in
         * each.
         */
        public HylxBean vocation_lx_list;
        public FllxBean provincial_lx_list;
        public MsjjBean interview_focus_list;
        public CktxBean often_topic_list;
        /**
         * new_hot_explain_list uses the flat RdjjBean shape, with articles directly in its list.
         */
        public RdjjBean new_hot_explain_list;
        public GjclBean champion_strategy_list;
        /**
         * hot_cate_list uses RdjdBean, the only section whose entries have name and photo rather
         * than article fields.
         */
        public RdjdBean hot_cate_list;
        /**
         * new_hot_list uses the flat JqrcBean shape, the same as RdjjBean.
         */
        public JqrcBean new_hot_list;
        /**
         * notice_list uses LxggBean, the flat shape without a special field.
         */
        public LxggBean notice_list;
        public LxztBean topic_list;

        public static class TopData implements Serializable{
            public String banner_path;
            public String select_title;
        }

        /**
         * Its nested ListBean and TmlxBean are classes of their own, so HylxBean.ListBean.TmlxBean
         * and FllxBean.ListBean.TmlxBean are different types even though their fields match; code
         * written for one section's items cannot take another's without conversion.
         */
        public static class HylxBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            /**
             * Middle level: one titled entry with an int id whose list holds the articles.
             */
            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;
                public static class TmlxBean implements Serializable{
                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }

        public static class FllxBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;

                public static class TmlxBean implements Serializable{

                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }

        public static class MsjjBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;

                public static class TmlxBean implements Serializable{

                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }

        /**
         * Holds special beside cat_name and cat_id; entries are id, name and photo, with no
         * article link.
         */
        public static class RdjdBean {
            public String special;
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;
            public static class ListBean {

                public int id;
                public String name;
                public String photo;
            }
        }

        /**
         * Flat shape shared with RdjjBean: the list holds articles directly, with no middle level.
         */
        public static class JqrcBean {
            public String special;
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;
            public static class ListBean {

                public int id;
                public String title;
                public String time;
                public String article_link;

            }
        }

        public static class RdjjBean {
            public String special;
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;
            public static class ListBean {

                public int id;
                public String title;
                public String time;
                public String article_link;

            }
        }
        /**
         * Same flat article shape as JqrcBean and RdjjBean but without the special field.
         */
        public static class LxggBean {
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;
            public static class ListBean {
                public int id;
                public String title;
                public String time;
                public String article_link;

            }
        }

        /**
         * Same two-level shape as HylxBean, declared separately.
         */
        public static class CktxBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;

                public static class TmlxBean implements Serializable{

                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }

        /**
         * Same two-level shape as HylxBean, declared separately.
         */
        public static class GjclBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;

                public static class TmlxBean implements Serializable{

                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }

        /**
         * Same two-level shape as HylxBean, declared separately.
         */
        public static class LxztBean implements Serializable{
            public String cat_name;
            public int cat_id;
            public List<ListBean> list;

            public static class ListBean {

                public int id;
                public String title;
                public List<TmlxBean> list;

                public static class TmlxBean implements Serializable{
                    public int id;
                    public String title;
                    public String time;
                    public String article_link;
                }
            }
        }


    }
}
