/*
 * Holds one library category with its view and item counts, an optional video link and a list of
 * subcategories.
 */
package com.talvoria.mode;

import java.util.List;

public class WisdomLibraryPageBean {
    /**
     * id : 1
     * pid : 0
     * name : 经济常识
     * preface :
     * views : 118
     * count : 8977
     * cate_list : [{"id":"60","pid":"1","name":"会计与审计"},{"id":"56","pid":"1","name":"金融学"},{"id":"51","pid":"1","name":"统计学"},{"id":"50","pid":"1","name":"管理学"},{"id":"47","pid":"1","name":"资产评估学"}]
     */

    public String id;
    public String pid;
    public String name;
    public String preface;
    public String video_url;
    public int views;
    public int count;
    public List<CateListBean> cate_list;

    public static class CateListBean {
        /**
         * id : 60
         * pid : 1
         * name : 会计与审计
         */

        public String id;
        /**
         * Each subcategory's pid is the parent's id as a String; in the sample, every cate_list
         * entry has pid "1" under the parent with id 1.
         */
        public String pid;
        public String name;
    }
}
