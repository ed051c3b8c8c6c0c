/*
 * Models a response carrying data.list, a list of history entries read through getters. Fields are
 * filled only by reflection or deserialization, except checked, which also has a setter so a
 * caller can mark entries on the objects themselves. An absent list leaves getList() returning
 * null.
 */
package com.talvoria.mode;

import java.util.List;

public class BookReadHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String picture;
            private int is_vip;
            private String book_name;
            private String name;
            private int schedule_time;
            private String createTime;
            private boolean checked;
            private int read_vip_status;
            private int single_book_status;
            /**
             * price is a String while schedule_time is an int, so price needs parsing before any
             * arithmetic.
             */
            private String price;
            private String listen_book_id;

            public String getPicture() {
                return picture;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getName() {
                return name;
            }

            public int getSchedule_time() {
                return schedule_time;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * getList() returns the field itself, so setChecked changes the same instance that
             * sits in that list.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getRead_vip_status() {
                return read_vip_status;
            }

            public int getSingle_book_status() {
                return single_book_status;
            }

            public String getPrice() {
                return price;
            }

            public String getListen_book_id() {
                return listen_book_id;
            }
        }
    }
}
