/*
 * Holds a list of appointments, each a course session with a title, times, remaining counts, a
 * contact number and live room details in live_data.
 */
package com.talvoria.mode;

import java.util.List;

public class YuYueListBean extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<AppointmentsBean> appointments;

        public static class AppointmentsBean {
            /**
             * title : 标准课程 第95期基础课
             * label : 数量关系
             * id : 49
             * status :
             * course_id : 285
             * start_time : 1567993200
             * end_time : 1567996800
             * sub_title : 秒杀行测，9分钟从小白到高手
             * time_str : 14:00
             */

            public String title;
            public int id;
            /**
             * keshi_total and keshi_left are Strings, so parse them before comparing counts.
             */
            public String keshi_total;
            public String keshi_left;
            /**
             * start_time and end_time are ints; the sample values differ by 3600, and an int
             * cannot go above 2147483647.
             */
            public int start_time;
            public int appointment_id;
            public int end_time;
            public String label;
            public String photo;
            public String time_str;
            public String sub_title;
            public String status;
            public int course_id;
            public String mobile;
            public LiveDataBean live_data;

            public static class LiveDataBean {

                /**
                 * The LiveDataBean keys are camelCase, unlike the snake_case fields around them,
                 * so renaming a field here breaks its match with the response key.
                 */
                public String userName;
                public int groupID;
                public int userNumber;
                public String customLampContent;
                public int userRole;
                public String apiSign;
                public String userAvatar;
                public String roomID;
            }
        }
    }
}
