/*
 * Holds a reply made of status and msg, then a DataBean with points, money amounts, a discount, a
 * default address and a list of books. Amounts such as real_money and total_money are Strings, so
 * any arithmetic needs parsing first. The nested beans and the list are null when they are not
 * filled.
 */
package com.talvoria.mode;

import java.util.List;

public class BookConfiredBean {

    private int status;
    private String msg;
    /**
     * getData() returns null when no data was filled, so check it before reaching the nested
     * beans.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * point is an int while use_point is a String, so the two can't be compared without
         * converting use_point.
         */
        private int point;
        private String use_point;
        private String point_money_dec;
        private String real_money;
        private String total_money;
        private DiscountBean discount;
        /**
         * book_count is stored separately from books; nothing here keeps it equal to books.size().
         */
        private int book_count;
        private DefaultAddressBean default_address;
        private List<BooksBean> books;

        public int getPoint() {
            return point;
        }

        public String getUse_point() {
            return use_point;
        }

        public String getPoint_money_dec() {
            return point_money_dec;
        }

        public String getReal_money() {
            return real_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public int getBook_count() {
            return book_count;
        }

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {
            private int book_id;
            private String title;
            private String photo;
            /**
             * price is a String and num an int, so a line total needs price parsed first; for
             * example, "12.50" with num 2 gives 25.00.
             */
            private String price;
            private int num;
            /**
             * is_ebook here and is_default below are ints, not booleans, and read 0 when unset.
             */
            private int is_ebook;

            public int getBook_id() {
                return book_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public int getIs_ebook() {
                return is_ebook;
            }
        }

        /**
         * The address parts arrive as separate strings, and joining them for display is up to the
         * caller.
         */
        public static class DefaultAddressBean {
            private int id;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;
            private int is_default;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public int getIs_default() {
                return is_default;
            }
        }

        public static class DiscountBean {
            private String discount_title;
            /**
             * discount is a String like the money fields, stored next to its discount_title label.
             */
            private String discount;

            public String getDiscount_title() {
                return discount_title;
            }

            public String getDiscount() {
                return discount;
            }
        }
    }
}
