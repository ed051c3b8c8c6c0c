/*
 * Carries an app update check result: version strings, a download url and link, text content and
 * update flags. DataBean is Serializable, so it can be passed on as a serialized extra.
 */
package com.talvoria.mode;

import java.io.Serializable;

public class CheckUpdateResponse extends BaseMode {
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;

        public String title;
        public String latest_version;
        public String new_latest_version;
        public String url;
        public String link;

        public String content;

        public int type;
        public int open;
        public int update_type; //是否强制更新1/不是  2/是
        public int sort;
        /**
         * Sits beside update_type, so the two flags are separate values a caller may need to read
         * together.
         */
        public int is_coerce;
        public boolean showDot;
    }
}
