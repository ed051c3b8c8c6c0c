/*
 * Models a response whose data holds tk_ids, a list of id strings, next to collection, a paged
 * list of DataBean1 items with per_page. The two lists are separate fields, so nothing here keeps
 * tk_ids in step with the tk_id values inside collection. All fields are filled only by reflection
 * or deserialization.
 */
package com.talvoria.mode;

import java.util.ArrayList;
import java.util.List;

public class CollectTKListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<String> tk_ids;
        private CollectionBean collection;

        /**
         * Returns the ArrayList field itself, so changes a caller makes to it show up in this
         * bean.
         */
        public ArrayList<String> getTk_ids() {
            return tk_ids;
        }

        public CollectionBean getCollection() {
            return collection;
        }

        public static class CollectionBean {
            private List<DataBean1> data;
            private int per_page;

            public List<DataBean1> getData() {
                return data;
            }

            public int getPer_page() {
                return per_page;
            }

            public static class DataBean1 {
                private String tx_name;
                private String title;
                private int tg_type;
                private String tk_id;

                public String getTx_name() {
                    return tx_name;
                }

                public String getTitle() {
                    return title;
                }

                public int getTg_type() {
                    return tg_type;
                }

                public String getTk_id() {
                    return tk_id;
                }
            }
        }
    }
}
