/*
 * Holds a link path and a list of reward rules, each with a name, a share label and usage text; in
 * the sample, link_url is a path that starts at the root, so it needs a host before it can be
 * loaded.
 */
package com.talvoria.mode;

import java.util.List;

public class ZhuanbanPrivilegeBean {
    /**
     * link_url : /resources/zbquan.jpg
     * list : [{"name":"领取VIP","share_convertible_name":"VIP四级分销","useTxt":"5人*VIP码可兑换一个"},{"name":"领取读卡人","share_convertible_name":"娃卡五级分销","useTxt":"2人*读卡码可兑换一个"},{"name":"领取新面授","share_convertible_name":"面授四级分销","useTxt":"15人*5折券(20%好友分销)可兑换一个"}]
     */

    public String link_url;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * name : 领取VIP
         * share_convertible_name : VIP四级分销
         * useTxt : 5人*VIP码可兑换一个
         */

        public String name;
        public String share_convertible_name;
        /**
         * useTxt is camelCase while its sibling keys are snake_case, so the response key must use
         * exactly that spelling.
         */
        public String useTxt;
    }
}
