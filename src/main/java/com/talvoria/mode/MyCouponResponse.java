/*
 * Public-field holder of a list of DataBean entries that implement the adapter library's
 * MultiItemEntity, so a multi-type adapter can pick a layout for each entry through getItemType.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCouponResponse {

    public int status;
    public String msg;
    public int is_shenhe;
    public List<DataBean> data;

    public static class DataBean implements MultiItemEntity {

        public int id;
        public int member_id;
        public int money;
        public String title;
        public String label;
        public String course_id;
        public String course_type;
        public String type;
        public String coupon_id;
        public String code;
        public Object used_time;
        public int is_used;
        public String use_type;
        public Object use_limit;
        public String full_limit;
        public int money_limit;
        public String start_time;
        public String end_time;
        public boolean is_title;
        @SerializedName("status")
        public int statusX;
        public String add_time;
        public int book_cat_id;
        /**
         * Starts false; nothing in this class sets it.
         */
        public boolean isChecked; //是否被选

        /**
         * Returns 1 for a title entry and 0 for any other, so is_title true gives 1 and false or
         * unset gives 0.
         */
        @Override
        public int getItemType() {
            if (is_title) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
