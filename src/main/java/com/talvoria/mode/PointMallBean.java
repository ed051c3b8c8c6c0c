/*
 * Models the points mall: type tabs, the my_point balance and a list of goods items.
 */
package com.talvoria.mode;

import java.util.List;

public class PointMallBean {

    public List<TypeTabItem> typeList;
    public int my_point;
    public List<PointGoodsItem> list;

    public static class PointGoodsItem {
        public String photo;
        public String title;
        public String keshi;
        public int point;
        /**
         * Both goods items and TypeTabItem carry an int type field, while type_name here is a
         * separate String.
         */
        public int type;
        public String content;
        public int exchange_status;
        public int stock;
        public String id;
        public String type_name;
        public int exchange_limit;
        public String view;
    }

    public static class TypeTabItem {
        public int type;
        public String name;
    }
}
