package com.talvoria.mode;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Holds one page of coupons split into two lists, ky_list and bky_list, both of TicketItemBean,
 * with totals and page numbers beside them.
 */
public class TicketBean extends BaseMode {
    /**
     * data : {"ky_total":1,"bky_total":0,"current_page":1,"last_page":1,"ky_list":[{"id":4,"label":"开通VIP时使用，最多可展示的折扣后减免不超过百元","name":"VIP折扣券","start_time":"2022-07-28","end_time":"2022-08-03","name_label":"95折","status":1,"day_count":0,"is_used":0}],"bky_list":[]}
     * is_shenhe : 0
     */

    public int is_shenhe;
    public DataBean data;

    /**
     * Extends the adapter library's BaseNode, so a coupon can sit in a node tree such as the
     * children of a VipTicketBean.
     */
    public static class  TicketItemBean extends BaseNode {

        /**
         * id : 4
         * label : 开通VIP时使用，最多可展示的折扣后减免不超过百元
         * name : VIP折扣券
         * start_time : 2022-07-28
         * end_time : 2022-08-03
         * name_label : 95折
         * status : 1
         * day_count : 0
         * is_used : 0
         */

        public int id;
        public String label;
        public String name;
        public String start_time;
        public String end_time;
        public String name_label;
        public int status;
        public int day_count;
        public int is_used;
        /**
         * Reuses TicketUseBean.Rule, so each rule is a pair of title and content.
         */
        public List<TicketUseBean.Rule> rule;

        @Override
        public List<BaseNode> getChildNode() {
            // Returning null gives the coupon no children, which makes it a leaf in the node tree.
            return null;
        }
    }

    public static class DataBean {
        /**
         * ky_total : 1
         * bky_total : 0
         * current_page : 1
         * last_page : 1
         * ky_list : [{"id":4,"label":"开通VIP时使用，最多可展示的折扣后减免不超过百元","name":"VIP折扣券","start_time":"2022-07-28","end_time":"2022-08-03","name_label":"95折","status":1,"day_count":0,"is_used":0}]
         * bky_list : []
         */

        public int ky_total;
        /**
         * In the sample, ky_total 1 matches the single ky_list entry and bky_total 0 matches the
         * empty bky_list.
         */
        public int bky_total;
        public int current_page;
        public int last_page;
        public List<TicketItemBean> ky_list;
        public List<TicketItemBean> bky_list;

    }
}
