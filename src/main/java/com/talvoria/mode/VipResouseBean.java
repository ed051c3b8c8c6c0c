/*
 * Holds a materials_list under data with two lists. title_list holds header entries, each with a
 * title, an int type and title_info. list holds the resource rows, each with ids, a title, image
 * and resource URLs, price and payment fields, and an itemType. A row reports its itemType through
 * MultiItemEntity, so a multi-type list adapter can choose a view for each row. Fields are filled
 * reflectively and have no setters.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class VipResouseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The nesting runs from data to materials_list to the two lists. Any level may be null
         * when absent, so check each step when reading.
         */
        private MaterialsListBean materials_list;

        public MaterialsListBean getMaterials_list() {
            return materials_list;
        }

        public static class MaterialsListBean {
            private List<TitleListBean> title_list;
            private List<ListBean> list;

            public List<TitleListBean> getTitle_list() {
                return title_list;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * MultiItemEntity lets one adapter show rows with different layouts, and the value
             * from getItemType decides which layout a row gets.
             */
            public static class ListBean implements MultiItemEntity {
                private String t_msg;
                private String order_id;
                private String wx_id;
                private String wx_path;
                /**
                 * is_purchase is an int, while pay_state, pay_time and money are strings, kept
                 * exactly as delivered.
                 */
                private int is_purchase;
                /**
                 * itemType has no setter and is not derived from other fields. The row's view type
                 * is therefore whatever the data held, or 0 when the key was absent.
                 */
                private int itemType;
                private int id;
                private String title;
                private String resource_url;
                private String img;
                private String course_table;
                private String url;
                private String materials_type;
                private String money;
                private String keshi;
                private String area_name;
                private String pay_state;
                private String pay_time;

                public String getT_msg() {
                    return t_msg;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getWx_id() {
                    return wx_id;
                }

                public String getWx_path() {
                    return wx_path;
                }

                public int getIs_purchase() {
                    return is_purchase;
                }

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getResource_url() {
                    return resource_url;
                }

                public String getImg() {
                    return img;
                }

                public String getCourse_table() {
                    return course_table;
                }

                public String getUrl() {
                    return url;
                }

                public String getMaterials_type() {
                    return materials_type;
                }

                public String getMoney() {
                    return money;
                }

                public String getKeshi() {
                    return keshi;
                }

                public String getArea_name() {
                    return area_name;
                }

                public String getPay_state() {
                    return pay_state;
                }

                public String getPay_time() {
                    return pay_time;
                }

                @Override
                public int getItemType() {
                    return itemType;
                }
            }

            /**
             * type is a plain int kept separate from the rows' itemType, and nothing here links
             * the two.
             */
            public static class TitleListBean {
                private String title;
                private int type;
                private String title_info;

                public String getTitle() {
                    return title;
                }

                public int getType() {
                    return type;
                }

                public String getTitle_info() {
                    return title_info;
                }
            }
        }
    }
}
