/*
 * Holds a list of playback speed choices, each pairing a speed string with a check flag that marks
 * the selected entry.
 */
package com.talvoria.mode;

import java.util.List;

public class BookPlaySpeedResponse extends BaseMode {
    public List<DataBean> dataList;

    public static class DataBean {
        public boolean check;
        public String speed;

        public DataBean(boolean check, String speed) {
            this.check = check;
            this.speed = speed;
        }
    }
}
