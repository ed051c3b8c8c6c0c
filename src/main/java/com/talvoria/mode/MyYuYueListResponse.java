/*
 * Extends BaseMode with a DataBean that lists AppointmentsBean records, each of which can carry a
 * LiveDataBean and an HfDataBean; there is no logic.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyYuYueListResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public List<AppointmentsBean> appointments;

        public static class AppointmentsBean {

            public String type;
            @SerializedName("status")
            public int statusX;
            public int id;
            public String course_name;
            public String photo;
            public String teacher_id;
            public String time;
            public String date;
            @SerializedName("class")
            public String classX;
            public int course_id;
            /**
             * start_time and end_time are ints, while time, date and date_time are Strings.
             */
            public int start_time;
            public int end_time;
            public String room_id;
            public int member_id;
            public String date_time;
            @SerializedName("msg")
            public String msgX;
            public int expired;
            public String student_code;
            public String teacher_code;
            /**
             * live_data and hf_data stay null when they are not set, so callers check them before
             * reading their fields.
             */
            public LiveDataBean live_data;
            public HfDataBean hf_data;

            public static class LiveDataBean {

                public String roomID;
                public String userName;
                public String userAvatar;
                public String customLampContent;
                public int userNumber;
                public int userRole;
                public String apiSign;
                public int groupID;
            }

            public static class HfDataBean {

                public String hf_name;
                public String user_name;
                public String hf_poster;
                public String hf_room_id;
                public String hf_size;
                public String hf_length;
                public String hf_token;
                public String hf_video_id;
                public int user_number;
                public String customLampContent;
                public int hf_status;
            }
        }
    }
}
