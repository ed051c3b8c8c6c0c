/*
 * Response with two blocks: live_data with room, user and sign fields, and hf_data with
 * hf_-prefixed status, token, size, name, poster, room and video ids, user fields and length.
 */
package com.talvoria.mode;

public class LiveOrHfResponse extends BaseMode {

    public int is_shenhe;
    public DataBean data;

    public static class DataBean {


        public LiveDataBean live_data;
        public HfDataBean hf_data;


        public static class LiveDataBean {

            public int bj_type;
            public String roomID;
            public String userName;
            public String userAvatar;
            public int groupID;
            public int userRole;
            public String apiSign;
            public int userNumber;
            /**
             * Typed Object, so its runtime type is whatever the deserializer builds; check it
             * before casting.
             */
            public Object roomSecret;
            public String customLampContent;


        }

        public static class HfDataBean {

            public int hf_status;
            public String hf_token;
            /**
             * hf_size and hf_length are Strings; parse them before arithmetic.
             */
            public String hf_size;
            public String hf_name;
            public String hf_poster;
            public String hf_room_id;
            public String hf_video_id;
            public String user_name;
            public int user_number;
            public String hf_length;
            public String customLampContent;


        }
    }
}
