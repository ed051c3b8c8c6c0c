/*
 * Response with a list of categories, each with int id, name, desc, icon and photo.
 */
package com.talvoria.mode;

import java.util.List;

public class KtCateResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
        public String desc;
        public String icon;
        public String photo;
    }
}
