/*
 * Models a points checkout: a status code, an address, the my_point balance, one product and a num
 * count.
 */
package com.talvoria.mode;

public class PointCartResponse {

    public int status;
    public DataBean data;

    public static class DataBean {
        public AddressBean address;
        public int my_point;
        public ProductBean product;
        /**
         * num appears both here and on ProductBean, so these are two separate counts that code
         * must not mix up.
         */
        public int num;

        public static class AddressBean {
            public int id;
            public int is_default;
            public String name;
            public String mobile;
            public String province;
            public String city;
            public String district;
        }

        public static class ProductBean {
            public int num;
            public int price;
            /**
             * isCheck is the only field not in snake_case; it is a mutable boolean that starts
             * false.
             */
            public boolean isCheck;
            public String title;
            public String photo;
        }
    }
}
