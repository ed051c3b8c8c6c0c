/*
 * Holds one homework page: the question in timu, the zy_log and answer_log records, a list of
 * submissions in zy_list, and flags for AI grading, expiry and study modules. ZyListBean and
 * AnswerLogBean both carry answer text, photos, audio and teacher feedback. Audio can sit in older
 * single-string fields or in AudioArr lists.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class ZuoTiResponse extends BaseMode implements Serializable {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean implements Serializable {

        public TimuBean timu;

        public ZyLogBean zy_log;
        public AnswerLogBean answer_log;
        public List<ZyListBean> zy_list;


        public int zy_log_id;

        public int is_ai;//1:AI智批
        public List<OrderType> order_type;//学习模块
        public int is_expire;//作业是否失效

        public static class ZyListBean implements Serializable {
            public String table;
            public int ai_type;
            public int answer_type;
            public int zy_log_id;
            public String level;
            public int timu_id;
            public int zy_state;
            public String avatar;
            public String nickname;
            public String score;
            public String yue_time;
            public String submit_time;
            public int is_yue;
            public String zy_content;
            /**
             * A record may fill either audio or audio_arr, so code that reads only one of them
             * misses records of the other kind.
             */
            public String audio;//老数据
            public List<AudioArr> audio_arr;//新数据 兼容老数据
            public String teacher_file;//老老炳数据
            public String teacher_file_name;//老老炳数据
            public List<String> photos;
            public int teacher_id;
            public String teacher_remark;//老老炳数据
            /**
             * teacher_audio here is a list of strings, while AudioArr.teacher_audio is a single
             * string paired with its own audio_length.
             */
            public List<String> teacher_audio;
            public List<String> teacher_video;
            public List<String> teacher_photos;
            public int answer_log_id;
            public String ai_url;
            /**
             * isExpend and isStuExpend match no key in any response sample shown; they default to
             * false and can hold per-row view state.
             */
            public boolean isExpend;
            public boolean isStuExpend;

            public int is_show;// 展示的点评 0老师 1学管 2智批
            public int yue_type;//1:课上约 2:课下约
            public String file_name;
            public int is_bu;//是否补交 0否 1是
        }

        public static class ZyLogBean implements Serializable {
            public String level;
            public String score;
            public int is_bu;
            public String yue_time;
            public int id;
            public int timu_id;
            public int is_yue;
            public int section_id;
            public int zy_log_id;
            public int is_submit;//0未提交 1是已提交 2是已批改
            public int zy_state;
        }

        public static class AnswerLogBean implements Serializable {

            public String title;
            public String level;
            public String date;
            public String add_time;
            public String score;

            public String zy_content;
            public List<AudioArr> audio_arr;
            /**
             * This audio_length list is separate from audio_arr, where each AudioArr carries its
             * own audio_length; no code here links the two by index.
             */
            public List<String> audio_length;


            public List<String> teacher_photos;
            public List<String> teacher_video;
            public List<String> teacher_audio;

            public int zy_log_id;
            public int timu_id;
            /**
             * id is a String, while answer_log_id, zy_log_id and timu_id are ints.
             */
            public String id; //答题id
            public int answer_log_id;//老数据需要
            public int answer_type;//学生答题类型  1单次答题，2多次答题
            public String teacher_remark;
            public String avatar;
            public String nickname;
            public int is_show;//上传点评判断:0老师 1学管 2智批
            public int yue_type;//1:课上约 2:课下约
            public int is_yue;//是否约课
            public List<String> photos;
            public String teacher_file;
            public String file_name;
            public String yue_time;
            public String teacher_file_name; //学管上传文件名称
            public String ai_url;//ai点评链接
            public int ai_type;
            public int zy_state;//0未评1已评2已审核'
        }

        public static class AudioArr implements Serializable {
            public String teacher_audio;
            public String audio_length;
            /**
             * Defaults to false on each entry, so one entry can show as playing while the others
             * do not.
             */
            public boolean isPlaying;
        }


        public static class TimuBean implements Serializable {
            public String file_name;
            public String section_name;
            public String zy_content;
            public int zy_type;
            public List<String> photos;
            public String avatar;
            public String nickname;
            /**
             * submit_count is a String, so parse it before using it as a number.
             */
            public String submit_count;//提交次数
            public String validate;//有效期
            public String bj_time;//截止日期
            public String title;
            public int article_id;
            public int id; //试卷id
            public int is_bu_end;//是否补交结束:0否1是
            public int expired;
            public int is_yue;
        }

        public static class OrderType implements Serializable {
            public String order;
            public String name;
            public boolean ischeck;
            /**
             * ischeck and isShow follow different case styles, and each maps only to a key spelled
             * the same way.
             */
            public boolean isShow;
        }
    }
}
