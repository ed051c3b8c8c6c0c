/*
 * Models a response whose data object holds Strings plus one int, user_number, read through
 * getters. No code here sets them, so a missing key leaves a String getter returning null and
 * getUser_number() returning 0, which looks the same as a real zero.
 */
package com.talvoria.mode;

public class CheckHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String customLampContent;
        private int user_number;
        private String url;
        private String room_id;
        private String hf_token;

        public String getCustomLampContent() {
            return customLampContent;
        }

        public int getUser_number() {
            return user_number;
        }

        public String getUrl() {
            return url;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getHf_token() {
            return hf_token;
        }
    }
}
