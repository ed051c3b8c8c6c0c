/*
 * Holds question entries under data.tms, each with a cat_id, an id, a wrong_count and a title,
 * plus the is_shenhe flag. Its shape matches TiCollectListResponse, but the two are separate types
 * and can't be used in place of each other.
 */
package com.talvoria.mode;

import java.util.List;

public class XingceResponse extends BaseMode {

    /**
     * data : {"tms":[{"cat_id":6,"id":446,"wrong_count":0,"title":"创业者最为欣喜的，没有过于这种与重要成功计划相伴而来的收获感，而在这其中，有一个类目，没有借鉴到北美站的经验，没有参考过头号玩家的爆款，没有任何线上教程的帮扶，就只是树下的一名童生，独自前行，拓荒播种，而成果却足以改写人生。（    ）"}]}
     * is_shenhe : 1
     */

    public int is_shenhe;
    public DataBean data;

    public static class DataBean {
        public List<TmsBean> tms;

        public static class TmsBean {
            /**
             * cat_id : 6
             * id : 446
             * wrong_count : 0
             * title : 创业者最为欣喜的，没有过于这种与重要成功计划相伴而来的收获感，而在这其中，有一个类目，没有借鉴到北美站的经验，没有参考过头号玩家的爆款，没有任何线上教程的帮扶，就只是树下的一名童生，独自前行，拓荒播种，而成果却足以改写人生。（    ）
             */

            public int cat_id;
            public int id;
            public int wrong_count;
            /**
             * The title can end with a blank in parentheses, as the sample shows.
             */
            public String title;
        }
    }
}
