/*
 * Holds a status code plus one item's int price, title, photo and content text.
 */
package com.talvoria.mode;

public class PointShopDetailResponse {

    public int status;
    public DataBean data;

    public static class DataBean {
        public int price;
        public String title;
        public String photo;
        public String content;
    }
}
