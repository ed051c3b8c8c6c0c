/*
 * Extends BaseMode and is Serializable, and its DataBean is both Serializable and a
 * MultiItemEntity, reporting its itemType field as the view type.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MyCourseListResponse extends BaseMode implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable, MultiItemEntity {

        public int id;

        public int expired;

        public String title;
        public String photo;
        public String keshi;
        public String label;
        public int course_id;
        public String type;
        public String money;
        public String view;
        /**
         * A plain field that is 0 unless assigned, so every entry reports type 0 until something
         * sets it; getItemType returns it unchanged.
         */
        public int itemType;
        public String validate;
        public String teacher_name;
        /**
         * star is a float, while money, view and the counts are Strings.
         */
        public float star;
        public String student_number;
        public String keshi_left;
        public int order_id;
        public String bo_status;
        public int is_top;
        public int member_course_use;
        public int is_hide;
        public int open;
        public int is_product_new_order_status;
        public int paid;
        public int buyed;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
