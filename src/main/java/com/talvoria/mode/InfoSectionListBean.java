/*
 * Section list response: data holds column tabs in column_list and content items in list. Each
 * ListBean implements MultiItemEntity and reports style_type as its item type, so a multi-type
 * adapter picks its layout from that number. An item may nest a further list of InnerListBean
 * entries with the same article fields but without style_type, point_id, cate_name or the behavior
 * fields.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InfoSectionListBean {

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;


    public static class DataBean {

        public String special;
        public String point_id;
        public int column_style_type;
        public List<ColumnListBean> column_list;
        public List<ListBean> list;


        /**
         * A single content item; its article fields match InnerListBean, plus style_type,
         * point_id, cate_name and the behavior fields.
         */
        public static class ListBean implements MultiItemEntity {

            public String title;
            public String photo;
            public String link;
            public int jump_type;
            public String desc;
            public String view;
            public String add_time;
            public int id;
            public int cat_id;
            public int recommend;
            public String cate_name;
            public String special;
            public int style_type;
            public String point_id;
            public List<InnerListBean> list;

            public int behavior_id; //行为Id
            public String behavior_type; //行为类型


            /**
             * Returns style_type as is, so an item with style_type 2 is item type 2; the mapping
             * from that number to a layout lives in whichever adapter uses this entity.
             */
            @Override
            public int getItemType() {
                return style_type;
            }

            public static class InnerListBean {
                public String title;
                public String photo;
                public String link;
                public int jump_type;
                public String desc;
                public String view;
                public String add_time;
                public int id;
                public int cat_id;
                public int recommend;
                public String special;
            }
        }

        /**
         * Column tab with title, point_id and id; isChecked starts false until code sets it.
         */
        public static class ColumnListBean {

            public String title;
            public String point_id;
            public int id;
            public boolean isChecked;

        }
    }
}
