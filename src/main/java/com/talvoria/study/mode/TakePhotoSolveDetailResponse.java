/*
 * Groups the detail of one photo-solve request: the solving record with its status and result, a
 * log entry, the parsed subject, and the user's free-times and bean balance. All four parts
 * implement Serializable, so the whole response can travel as one object.
 */
package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class TakePhotoSolveDetailResponse implements Serializable {
    public SolvingInfo solving_info;
    public DoLog do_log;
    public Subject subject;
    public FreeTimesInfo free_times_info;

    public static class SolvingInfo implements Serializable {
        public int id;
        public int analysis_id;
        public String add_time;//添加时间
        public int type;//解析类型 1：选择题 2：非选择题
        public String content;//定义解析结果
        /**
         * type and status are plain ints, so their listed values are not enforced, and readers
         * need a default branch for unknown numbers.
         */
        public int status;// 1：待解析 2：解析失败 3：解析成功
        public int subscribe_success;// 是否订阅成功 0:失败 1:成功
        public String file_content;//文本内容
        public String file_name;//文件名称
        public List<String> photos;//图片地址
        public String tips;//附加文字
    }

    public static class FreeTimesInfo implements Serializable {
        public int vip_state;
        public int beans;
        public double coin;
        public int consume;
    }

    public static class Subject implements Serializable {
        public int id;
        public int type;
        public String type_name;//题型
        public String material;//题目材料
        public String question;//题目内容
        public String correct_answer;//题目答案
        public String requirements;//题目要求
        public float score;//题目分数
    }

    public static class DoLog implements Serializable {
        public int id;
        public int aipg;
    }

}
