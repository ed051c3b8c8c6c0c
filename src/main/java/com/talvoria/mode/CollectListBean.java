/*
 * Models a paged response: data holds a list of DataBean1 items and per_page as an int. Each item
 * packs many optional fields into one flat bean, so for a given item many getters may return null
 * or 0 when the matching value was never supplied. Values arrive only through reflection or
 * deserialization, since nothing here writes the private fields. The tags element type is borrowed
 * from HomeBean, so this bean depends on that nested class keeping its shape.
 */
package com.talvoria.mode;

import com.talvoria.fragment.homefragment.bean.HomeBean;
import java.util.List;

public class CollectListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean1> data;
        /**
         * per_page is 0 when not supplied, so a caller dividing by it or comparing against it must
         * guard that case.
         */
        private int per_page;

        public List<DataBean1> getData() {
            return data;
        }

        public int getPer_page() {
            return per_page;
        }

        public static class DataBean1 {
            private String title;
            private String time;
            private String news_id;
            private String article_link;
            private String cate_name;
            private String special;
            private String view;
            private String photo;
            private String money;
            /**
             * tags reuses HomeBean.DataBean.RqCourseBean.CourseTag instead of a local class, so
             * renaming or moving that type breaks this bean as well.
             */
            private List<HomeBean.DataBean.RqCourseBean.CourseTag> tags;
            /**
             * is_hide and open are ints while most neighbours are Strings; a missing value reads
             * as 0 for them and as null for the Strings.
             */
            private int is_hide;
            private int open;
            private String type;
            private String course_id;
            private String keshi;
            private String price;
            private String book_id;
            private String name;
            private String count_tk;
            private String cat_id;
            private String status_text;
            private String label;
            /**
             * id is an int while news_id, course_id and book_id are Strings, so comparing ids
             * across fields needs a conversion.
             */
            private int id;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getNews_id() {
                return news_id;
            }

            public String getArticle_link() {
                return article_link;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getSpecial() {
                return special;
            }

            public String getView() {
                return view;
            }

            public String getPhoto() {
                return photo;
            }

            public String getMoney() {
                return money;
            }

            public List<HomeBean.DataBean.RqCourseBean.CourseTag> getTags() {
                return tags;
            }

            public int getIs_hide() {
                return is_hide;
            }

            public int getOpen() {
                return open;
            }

            public String getType() {
                return type;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getKeshi() {
                return keshi;
            }

            public String getPrice() {
                return price;
            }

            public String getBook_id() {
                return book_id;
            }

            public String getName() {
                return name;
            }

            public String getCount_tk() {
                return count_tk;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getLabel() {
                return label;
            }

            public int getId() {
                return id;
            }
        }
    }
}
