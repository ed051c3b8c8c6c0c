/*
 * Carries a status code and a list of goods, each with a photo, title, int price and String id.
 */
package com.talvoria.mode;

import java.util.List;

public class PointListResponse {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
        public String photo;
        public String title;
        public int price;
        public String id;
    }
}
