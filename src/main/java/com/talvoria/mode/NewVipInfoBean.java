/*
 * Models a membership-info payload. DataBean carries the member's flags, counts, expiry strings
 * and profile fields, plus two VipListBean sections, vip_list and star_vip_list, each bundling a
 * privilege list and a price list. Course, book, title and mryt lists, a poster and a wx_group
 * bean sit alongside them. Most fields are public; getPriceList gives a null-tolerant path into
 * vip_list's prices, and privilegeIcons is private with only a getter.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class NewVipInfoBean {

    public DataBean data;

    public static class DataBean {
        /**
         * member_vip, is_star_vip, is_star_vip_popup and hierarchy are ints rather than booleans,
         * so any yes/no meaning depends on comparing them against specific values.
         */
        public int member_vip;
        public VipListBean star_vip_list;
        public int is_star_vip;
        public int free_day;
        public int vip_count;
        public String end_at;
        public int vip_star_count;
        public String star_vip_expiretime;
        public String rights_url;
        public int is_star_vip_popup;
        public WxGroupBean wx_group;
        public String avatar;
        public String nickname;
        public String vip_class_icon;
        public int hierarchy;
        public VipListBean vip_list;
        public StarVipPosterBean star_vip_poster;
        public List<MrytBean> mryt;
        public List<TitleListBean> title_list;
        public List<CourseListBean> course_list;
        public List<BookListBean> book_list;
        public String mobile;
        /**
         * privilegeIcons is not public and has no setter, so it gets a value only through
         * reflection or code in this class; otherwise getPrivilegeIcons returns null.
         */
        private List<VipInfoIconBean> privilegeIcons;

        /** The SVIP prices: the star VIP ones stand in star_vip_list. */
        public List<NewVipMoneyBean> getPriceList() {
            // Returns null both when vip_list is absent and when vip_list exists but its
            // price_list is null, so callers need a single null check. A present but empty list is
            // returned unchanged.
            return vip_list == null ? null : vip_list.price_list;
        }

        public List<VipInfoIconBean> getPrivilegeIcons() {
            return privilegeIcons;
        }

        public static class BookListBean {
            public String id;
            public String title;
            public String photo;
            public String price;
            public String real_money;
        }

        public static class CourseListBean {
            public int id;
            public String type;
            public String title;
            public String photo;
            public String money;
            public String real_money;
        }

        public static class MrytBean {
            public int id;
            public String title;
            public String add_time;
            public String special;
            public String link;
        }

        /**
         * isCheck is a mutable public boolean that starts false on each price option. Setting it
         * on one option leaves the others unchanged, so any single-selection rule must be kept by
         * the caller.
         */
        public static class NewVipMoneyBean {
            public int type;
            public String title;
            public String vip_time;
            public String money;
            public String y_money;
            public int recommend;
            public int is_ys;
            public boolean isCheck;
        }

        public static class StarVipPosterBean {
            public String photo;
            public int w;
            public int h;
        }

        public static class TitleListBean {
            public String img;
            public String title;
            public int type;
        }

        /**
         * VipInfoIconBean is the only Serializable type in this bean. The same icon type fills
         * both VipCenterBean lists and privilegeIcons.
         */
        public static class VipInfoIconBean implements Serializable {
            public String img;
            public String title;
            public String content;
            public boolean isCheck;
        }

        /**
         * vip_list and star_vip_list share this type, so both have the same privilege_list and
         * price_list shape.
         */
        public static class VipListBean {
            public PrivilegeListBean privilege_list;
            public List<NewVipMoneyBean> price_list;

            public static class PrivilegeListBean {
                public String top_text;
                public List<VipCenterBean> vip_center;

                public static class VipCenterBean {
                    public List<VipInfoIconBean> list;
                    public int type;
                    public String text;
                }
            }
        }

        public static class WxGroupBean {
            public String wx_id;
            public String order_id;
            public String wx_path;
        }
    }
}
