/*
 * Holds a menu response whose data.list is a list of groups, and each group is a list of entries
 * with a title, a description, a type and a picture field.
 */
package com.talvoria.mode;

import java.util.List;

public class TKNameBean {

    /**
     * status : 0
     * msg : 操作失败
     * is_shenhe : 1
     * data : {"img":"tk_title_bg","list":[[{"title":"考试科目","describe":"科目选择","type":1},{"title":"选择知识点","describe":"知识点细化","type":1},{"title":"更多pro功能，欢迎预交尝试版本使用","describe":"","picture_url":1,"type":1}],[{"title":"考试科目","describe":"科目选择","type":0},{"title":"选择知识点","describe":"知识点细化","type":0},{"title":"选择主题","describe":"知识点主题","type":0},{"title":"出题","describe":"出题","type":0},{"title":"更多pro功能，欢迎预交尝试版本使用","describe":"","picture_url":1,"type":0}]]}
     */

    public Integer status;
    public String msg;
    /**
     * status and is_shenhe are Integer rather than int, so an unset value stays null, and unboxing
     * it into an int throws NullPointerException; check for null first.
     */
    public Integer is_shenhe;
    public DataBean data;

    public static class DataBean {
        /**
         * img : tk_title_bg
         * list : [[{"title":"考试科目","describe":"科目选择","type":1},{"title":"选择知识点","describe":"知识点细化","type":1},{"title":"更多pro功能，欢迎预交尝试版本使用","describe":"","picture_url":1,"type":1}],[{"title":"考试科目","describe":"科目选择","type":0},{"title":"选择知识点","describe":"知识点细化","type":0},{"title":"选择主题","describe":"知识点主题","type":0},{"title":"出题","describe":"出题","type":0},{"title":"更多pro功能，欢迎预交尝试版本使用","describe":"","picture_url":1,"type":0}]]
         */

        public String img;
        /**
         * The nested lists keep entries grouped; in the sample, the first group has three entries
         * that all have type 1 and the second has five that all have type 0.
         */
        public List<List<ListBean>> list;

        public static class ListBean {
            /**
             * title : 考试科目
             * describe : 科目选择
             * type : 1
             * picture_url : 1
             */

            public String title;
            public String describe;
            public Integer type;
            /**
             * picture_url is a String while the sample sends the number 1.
             */
            public String picture_url;
        }
    }
}
