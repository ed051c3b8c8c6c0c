/*
 * Public-field page of order items with three int counters and a list of ItemBean; money and times
 * are Strings, so no arithmetic or parsing happens here.
 */
package com.talvoria.mode;

import java.util.List;

public class MemberOrderBean {

   public int current_page;
   public int last_page;
   public int total;
   public List<ItemBean> list;

   public static class ItemBean{

            public String title;
            public String out_trade_no;
            public String money;
            public String pay_time;
            public int is_zs;
            public int is_pay_tf;
            public String pay_type_label;
            public String tf_time;

        }
}
