package com.talvoria.mode;

import java.util.List;

public class TrainRankBean {
    /**
     * type_id : 1
     * topside_id : 1499049932
     * type_names : 今日分数总榜
     */

    public int type_id;    //1:全国排行榜 2:同级别排行榜
    /*
    0  全网正确率
    1  全部排行榜
    2   标记
    3   回顾错题
    4   回顾对题
    5   回顾全部
     */
    public String type_names; //*综合分排 练习对题正确率 真题对题正确率 *做题总量 标记总量 回顾错题量 回顾对题量 回顾总量
    /**
     * Parsed as an int, so a value above 2147483647 would make Gson fail the whole parse.
     */
    public int topside_id; //进入讨论群id
    public RankItem my_rank;
    public List<RankItem> list;

    public static class RankItem {
        /**
         * member_id : 83
         * rank : 1
         * value : 100
         * float:1 正确率
         */

        public int member_id;
        /**
         * rank is text while value is a float, such as 100.
         */
        public String rank;
        public float value;
        public String nickname;
        public String avatar;
    }
}
