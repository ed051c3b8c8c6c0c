/*
 * Holds a VIP price list under data.pricelist; each entry has an id, a type label, money and
 * total_money as doubles, and a check flag.
 */
package com.talvoria.mode;

import java.util.List;

public class VipDetailResponse extends BaseMode{
    /**
     * data : {"pricelist":[{"id":21,"type":"+激战题库套卡","money":2880,"check":false,"total_money":3880},{"id":14,"type":"12个月（365天）","money":480,"check":false,"total_money":580},{"id":13,"type":"6个月（180天）","money":298,"check":false,"total_money":438},{"id":11,"type":"3个月（90天）","money":168,"check":false,"total_money":198},{"id":10,"type":"1个月","money":98,"check":false,"total_money":98}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<PriceBean> pricelist;

        public static class PriceBean {
            /**
             * id : 21
             * type : +激战题库套卡
             * money : 2880.0
             * check : false
             * total_money : 3880.0
             */

            public int id;
            public String type;
            public double money;
            public boolean check;
            /**
             * In the sample, total_money is never below money: id 21 gives 3880 against 2880,
             * while id 10 gives 98 for both.
             */
            public double total_money;
        }
    }
}
