/*
 * Models one subjective question response: status and message around DataBean. DataBean carries
 * the question text, pricing and bean costs, scoring, flags, the user's answer and photos, a
 * free-times block and the last do-log. AnswerRecordListBean uses DataBean as its element type, so
 * field changes affect both responses.
 */
package com.talvoria.study.mode;

import java.util.List;

public class ZhuGuanAllBean {

    /**
     * status : 1
     * msg : success
     * data : {"id":"18","ids":["23","27","28","29","30"],"title":"像后泼妇破坏挂动词的故事大纲","sort":"2","open":0,"vip":1,"beans":167.32784,"vip_beans":334.65568,"label":"问答问题和简答问题","score":"0.2","money":"7","zt_type":2,"tk_log_count":2,"correct_state":1,"aipg":3,"tm_answer_id":18,"has_answer":1,"tm_photo":{"path":null,"content":"分割视图-决策内容-违规题干和答案"},"copywriting":"该文回答了问题 并且有关技术与道德和法律问题","stem_answer":"","tm_photo_id":28,"stc_id":"19","stem":"对于技术人员来说，道家，每个人道德和法律的应有技术浓度。这取决于我们如何利用技术的"}
     */

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * id : 18
         * ids : ["23","27","28","29","30"]
         * title : 像后泼妇破坏挂动词的故事大纲
         * sort : 2
         * open : 0
         * vip : 1
         * beans : 167.32784
         * vip_beans : 334.65568
         * label : 问答问题和简答问题
         * score : 0.2
         * money : 7
         * zt_type : 2
         * tk_log_count : 2
         * correct_state : 1
         * aipg : 3
         * tm_answer_id : 18
         * has_answer : 1
         * tm_photo : {"path":null,"content":"分割视图-决策内容-违规题干和答案"}
         * copywriting : 该文回答了问题 并且有关技术与道德和法律问题
         * stem_answer :
         * tm_photo_id : 28
         * stc_id : 19
         * stem : 对于技术人员来说，道家，每个人道德和法律的应有技术浓度。这取决于我们如何利用技术的
         */
        public String id;
        public String title;
        /**
         * sort, score, money and id are strings although they hold numbers, e.g. score "0.2" and
         * money "7" in the sample, so they need parsing for arithmetic.
         */
        public String sort;
        public String add_time;

        /**
         * beans and vip_beans are doubles, as the server may send a fraction such as 167.32784.
         */
        public double beans;
        public double vip_beans;
        public String label;
        public int open;
        public int vip;
        public String score;
        public String money;
        public int zt_type;
        public int tk_log_count;
        public int correct_state;
        public int aipg;
        public int has_answer;
        public String answer;
        public String copywriting;
        public String stem_answer;
        public String stem;
        public String stc_id;
        public List<String> ids;
        public int is_collect;
        public int order;
        public String tm_answer_id;
        public List<String> photos;

        public int is_delete;//1：显示删除提示
        //显示是否需要出现限时豆豆
        public int total_beans;

        /**
         * Reuses AIFreeTimesBean, so the free counts and vip flag keep its int fields.
         */
        public AIFreeTimesBean total_free_times;

        public SubjectiveTKlOGBean subjective_tk_do_log;

        /**
         * A non-static inner class, so creating one by hand needs an enclosing DataBean instance,
         * as in outer.new SubjectiveTKlOGBean().
         */
        public class SubjectiveTKlOGBean {
            public String id;
            public String member_id;
            public int stk_id;
            /**
             * correct_state, aipg and zt_type are separate copies on the log entry and are read
             * independently of DataBean's fields of the same name.
             */
            public int correct_state;
            public int aipg;
            public String answer;
            public int zt_type;
            public List<String> photos;
            public String add_time;

            public int is_state;//是否智能批改 1是


        }
    }
}
