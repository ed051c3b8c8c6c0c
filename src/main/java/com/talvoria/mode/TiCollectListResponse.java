/*
 * Holds a list of question entries under data.tms, each giving a cat_id, an id, a wrong_count and
 * the title text, plus the is_shenhe flag.
 */
package com.talvoria.mode;

import java.util.List;

public class TiCollectListResponse extends BaseMode {
    /**
     * data : {"tms":[{"cat_id":7,"id":3,"wrong_count":0,"title":"根据我们对征地所做的深入调查，我们认为它不但没有带来逃亡等不正常的现象更没有导致贫困化，反而在许多方面积极意义是不容忽视的。（</P>"}]}
     * is_shenhe : 1
     */

    public int is_shenhe;
    public DataBean data;

    public static class DataBean {
        public List<TmsBean> tms;

        public static class TmsBean {
            /**
             * cat_id : 7
             * id : 3
             * wrong_count : 0
             * title : 根据我们对征地所做的深入调查，我们认为它不但没有带来逃亡等不正常的现象更没有导致贫困化，反而在许多方面积极意义是不容忽视的。（</P>
             */

            public int cat_id;
            public int id;
            public int wrong_count;
            /**
             * The title can carry HTML markup, as the closing tag in the sample shows, so a plain
             * text view shows the tags literally unless the string is parsed.
             */
            public String title;
        }
    }
}
