/*
 * Holds two levels of named entries: each data group has a name and a list of items, and each item
 * has an int id and a name. Both lists are null when absent, since nothing else sets them.
 */
package com.talvoria.mode;

import java.util.List;

public class SubjextListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private String name;

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public static class ListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
