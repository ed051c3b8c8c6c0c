/*
 * Response whose data holds a section_id and an ai_url.
 */
package com.talvoria.mode;

public class LrcInfoBean extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public String section_id;
        public String ai_url;
    }
}
