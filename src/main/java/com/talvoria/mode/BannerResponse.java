/*
 * Holds banner list data plus between_time; each banner carries its image, title, colour and the
 * link or behavior target used for a tap.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable at every level, so the whole response can be put into an Intent or a Bundle.
 */
public class BannerResponse extends BaseMode implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int between_time;
        public List<BannerBean> list;

        public static class BannerBean implements Serializable {

            public String title;
            public String banner_url;
            public int behavior_id;
            public String behavior_type;
            public String sort;
            public String color;
            public String link;
            public String wx_id;
            public String wx_path;
        }
    }
}
