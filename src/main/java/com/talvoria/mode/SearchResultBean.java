/*
 * Maps a reply whose data is a plain list of id, name, picture and play_sum strings.
 */
package com.talvoria.mode;

import java.util.List;

public class SearchResultBean extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String picture;
        public String play_sum;
    }
}
