/*
 * Maps a course search reply: a category list of name and type pairs plus a course list whose
 * ListBean items feed a multi-type list adapter through getItemType.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchCourseListBean extends BaseMode {


    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<CourseCateBean> course_cate;
        public List<ListBean> list;

        public static class CourseCateBean {
            /**
             * name : 公务员考试
             * type : 1
             */

            public String name;
            public String type;
        }

        public static class ListBean implements Serializable, MultiItemEntity {


            public String add_time;
            public String bo_status;
            public int buyed;
            /**
             * Boxed Integer, so cat_id and id stay null when the key is missing, where an int
             * would read 0; unboxing a null throws a NullPointerException.
             */
            public Integer cat_id;
            public Integer id;
            public int itemType;
            public int keshi;
            public String label;
            public String money;
            public String photo;
            public String star;
            public String title;
            public String type;
            public String view;
            public String keywords;


            /**
             * Returns the raw itemType field; if neither the JSON nor other code sets it, every
             * item reports type 0.
             */
            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }


}
