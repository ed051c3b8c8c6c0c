/*
 * Response with one video and a recommend list, both of the same VideoBean type.
 */
package com.talvoria.mode;

import java.util.List;

public class HealthVideoDetailBean {

    public int status;
    public String msg;
    public int is_shenhe;
    public DataBean data;


    public static class DataBean {

        public VideoBean video;
        public List<VideoBean> recommend;

        public static class VideoBean {
            /**
             * Kept as long, while play_sum beside it is a String, so parse that before arithmetic.
             */
            public long duration;
            public int id;
            public String img;
            public String play_sum;
            public String title;
            public String video_date;
            public String video_url;

        }
    }
}
