/*
 * Holds the user profile response, with status and message around a UserBean. The UserBean carries
 * identity and tokens, membership level, point and bean balances, price lists, a card of offers
 * and icons, and study plan area data. Most of the nested price and icon types are inner
 * (non-static) classes of UserBean, while BkjhAreaItem and BkjhPlan are static members of
 * UserResponse.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class UserResponse {

    public int status;
    public String msg;
    public UserBean data;

    public static class UserBean {
        public Privacy privacy;
        public String end_at;
        /**
         * These codes are separate from member_vip, whose codes start at 2, so a check on one says
         * nothing about the other.
         */
        public int hierarchy;//账户层级 0普通用户，1体验卡，2月度卡，3季度卡，4半年卡，5年卡，6创始人卡
        public String ksrl_area_id;
        public String token;
        public String user_id;
        public String avatar;
        public String vip_class_icon;
        public String nickname;
        public String phone;
        public int member_vip;//会员类型 2未开通  3永久会员 4限期会员
        public int member_study_day;
        public int need_mobile;
        public int point;
        public String member_coupon;
        public String invite_code;
        public String wx_openid;
        public int ai_beans;
        public int ksrl_dy;
        public String qq_openid;
        public String wx_name;
        public String qq_name;
        public String video_url;
        public String content;
        public boolean is_long_term_inactive;
        /**
         * The field name vipMoney is camelCase while its sibling new_vip_money is snake_case, and
         * the two use different types: PriceBean holds money as a double, NewPriceBean as a
         * String.
         */
        public List<PriceBean> vipMoney;
        public List<NewPriceBean> new_vip_money;
        public ReadCard read_card;
        public String mobile;
        public List<VipInfoIconBean> vip_info_icon;

        public List<VipInfoBean> vip_info;

        public int show_open;



        /**
         * bkjh_area is a list of cid/cname and pid/pname pairs, and bkjh_plan is a single id and
         * name; both types are static, so they can be built without a UserBean.
         */
        public List<BkjhAreaItem> bkjh_area;
        public BkjhPlan bkjh_plan;
        public String bkjh_course_type; //主课程类型
        public String ksrl_city_id;//考时城市id
        public String ksrl_city_name;//考试城市
        public String ksrl_area_name;
        public String im_user_id;
        public String im_token;

        public String book_share_code;
        public String book_share_text;

        /**
         * This is an inner class rather than a static one, so code outside UserBean can only
         * create it through an existing instance, as in userBean.new PriceBean().
         */
        public class PriceBean {
            /**
             * title : 1年卡
             * money : 198
             * check : true
             * y_money : 228
             */

            public String title;
            public double money;
            public boolean check;
            public double y_money;
        }

        public class Privacy {

            public String content;
        }

        public class VipInfoBean implements Serializable {
            public int type;
            public String info;
            public String title;

        }
        public class NewPriceBean {
            /**
             * title : 私教（1年卡），开通3天后允许诊断
             * money : 398
             * y_money : 698
             * vip_time : 9.28后不享受赠送班级课
             * recommend : 0
             * type : 21
             * check : true
             */

            public String title;
            public String money;
            public String y_money;
            public String vip_time;
            public int recommend;
            public int type;
            public boolean check;
        }

        /**
         * Holds a second set of offers: member_vip and end_at, a NewVipMoney list and a
         * VipInfoIcon list. Its selection flag is named isCheck whereas NewPriceBean uses check,
         * so code that handles both must read each name.
         */
        public class ReadCard {
            /**
             * member_vip : 0
             * end_at : 2021-10-18 4:20
             * alter_content : 系统版本升级
             * new_vip_money : [{"title":"私教（1年卡），开通3天后允许诊断","money":"2888","y_money":"0","vip_time":"9.28后不享受赠送班级课","recommend":0,"type":21,"isCheck":true},{"title":"私教（半年卡）","money":"0","y_money":"0","vip_time":"","recommend":0,"type":20,"isCheck":false},{"title":"面授（365天）","money":"0","y_money":"0","vip_time":"","recommend":1,"type":35,"isCheck":false},{"title":"面授（180天）","money":"0","y_money":"0","recommend":0,"type":20,"isCheck":false},{"title":"面授（90天）","money":"0","y_money":"0","recommend":0,"type":20,"isCheck":false},{"title":"面授（30天）","money":"0","y_money":"2998","vip_time":"适用买过VIP的人","recommend":0,"type":21,"isCheck":false}]
             */

            public int member_vip;
            public String end_at;
            public String alter_content;
            public List<NewVipMoney> new_vip_money;
            public List<VipInfoIcon> vip_info_icon;

            public class VipInfoIcon {
                /**
                 * title : 专享名师指点
                 */

                public String img;
                public String title;
            }

            public class NewVipMoney {
                /**
                 * title : 私教（1年卡），开通3天后允许诊断
                 * money : 2888
                 * y_money : 0
                 * vip_time : 9.28后不享受赠送班级课
                 * recommend : 0
                 * type : 21
                 * isCheck : true
                 */

                public String title;
                public String money;
                public String y_money;
                public String vip_time;
                public int recommend;
                public int type;
                public boolean isCheck;
            }
        }


        /**
         * Groups icons by type, and each img_list item adds img_n and an is_possess int.
         * ReadCard.VipInfoIcon, by contrast, holds one flat img and title per entry.
         */
        public class VipInfoIconBean {
            public int type;
            public List<ImgListBean> img_list;

            public class ImgListBean {
                public String img;
                public String img_n;
                public String title;
                public int is_possess;
            }
        }
    }

    public static class BkjhAreaItem {
        public int cid;
        public String cname;
        public int pid;
        public String pname;
    }

    public static class BkjhPlan {

        public String id;
        public String name;
    }
}
