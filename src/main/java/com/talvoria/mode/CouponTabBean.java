/*
 * Models a coupon list response that declares msg, is_shenhe and status itself instead of
 * extending BaseMode. It splits coupons into two lists, ky and bky, and both reuse
 * MyCouponResponse.DataBean. Each list has its own total and shared page counters.
 */
package com.talvoria.mode;

import java.util.List;

//我的优惠券
public class CouponTabBean {

    public String msg;
    public int is_shenhe;
    public int status;
    public DataBean data;

    public static class DataBean {

        public int current_page;
        public int last_page;
        public int ky_total;
        public int bky_total;
        public List<MyCouponResponse.DataBean> ky_list;
        public List<MyCouponResponse.DataBean> bky_list;
    }
}
