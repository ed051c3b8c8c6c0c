/*
 * Holds a cart response: the default address, the book count, the total money and the books in the
 * cart.
 */
package com.talvoria.mode;

import java.util.List;

public class BookCartResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {

        public DefaultAddressBean default_address;
        public int book_count;
        /**
         * total_money and price are floats, so sums built from them carry float rounding.
         */
        public float total_money;
        public List<BooksBean> books;

        /**
         * Has the same fields as AddressResponse.DataBean but is a separate type, so one cannot be
         * passed where the other is expected.
         */
        public static class DefaultAddressBean {

            public int id;
            public int member_id;
            public String name;
            public String mobile;
            public String address;
            public int is_default;
            public String add_time;
            public String province;
            public String city;
            public String district;
        }

        public static class BooksBean {

            public int cart_id;
            public int book_id;
            public String photo;
            public String title;
            public String sub_title;
            public float price;
            public int num;
            /**
             * Starts false unless the JSON carries this key, so it can hold selection state set on
             * the client.
             */
            public boolean isCheck;
        }
    }
}
