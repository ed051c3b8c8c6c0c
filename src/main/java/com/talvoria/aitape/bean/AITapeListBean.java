/*
 * Wraps a status code and message around a page of audio file items and their total count.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class AITapeListBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public List<BLEAudioFileItem> list;
    }
}
