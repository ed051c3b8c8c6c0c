/*
 * Maps the site configuration reply. The outer bean holds status, msg, is_shenhe and a DataBean of
 * audit and payment switches, support URLs, tab titles, feedback types and an IconBean table of up
 * to 41 styled icon entries. Gson writes the private fields by reflection, so parsing never calls
 * the setters; they let code override values afterwards. Reading goes through getData(), then a
 * DataBean getter, and for icons getIcon().get_$N(), where N is the numeric JSON key. Any absent
 * key leaves an object field null and an int field 0.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteConfigBean {


    /**
     * Reads 0 when the reply has no status key, the same as a real 0.
     */
    private int status;
    /**
     * Null when the reply has no msg.
     */
    private String msg;
    /**
     * Null when the reply has no data object, so getData() must be checked before any DataBean
     * getter is used.
     */
    private DataBean data;
    private int is_shenhe;


    /**
     * Returns the stored value with no mapping or check.
     */
    public int getIs_shenhe() {
        return is_shenhe;
    }

    /**
     * Replaces the parsed value; Gson never calls this during parsing.
     */
    public void setIs_shenhe(int is_shenhe) {
        this.is_shenhe = is_shenhe;
    }

    /**
     * Returns the parsed status code unchanged.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Lets code overwrite the parsed status after the fact.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean instance each time, so changes made through its setters stay in
     * this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null, after which getData() returns null too.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat configuration block; each getter returns its field unchanged and each setter only
     * assigns, with no validation or range check.
     */
    public static class DataBean {

        /**
         * Int switch; 0 when missing, as with every int field here.
         */
        private int is_audit;
        private String remark;
        private String android_link_up;
        /**
         * kf_url and kf_url2 are separate keys; either can be null on its own.
         */
        private String kf_url;
        private String kf_url2;
        private int is_invite;
        /**
         * Null when the reply has no icon object; getIcon().get_$N() then throws a
         * NullPointerException.
         */
        private IconBean icon;
        /**
         * Built by Gson from a JSON array of strings; null, not empty, when the key is missing.
         */
        private List<String> tabbar_titles;
        /**
         * A reply without this key leaves 0, which is neither 1 nor 2.
         */
        private int second_ipa;//  是否二次确认IPA支付(1=off,2=on)
        private String picture_url_ipa;// IPA图片集合
        /**
         * Stays a String here; nothing in this class parses its content.
         */
        private String picture_url_sj;//联系商家图片集合(json字符串)
        /**
         * As with second_ipa, a missing key gives 0, matching neither documented value.
         */
        private int second_sj;// 是否联系商家支付前需二次确认(1=off,2=on)
        private int is_xiaomi_audit;//是否小米渠道审核开启
        private int is_huibai;//黑白违规
        private int is_android_audit;//Android去支付配置
        /**
         * Null when absent; each element is a FeedbackBean whose isChecked starts false unless the
         * JSON sets it.
         */
        private List<FeedbackBean> feedback;// 反馈问题类型
        private int kf_type;

        private int one_key_login_open;
        private int third_login_openForOneKey;

        /**
         * Returns the raw int; callers compare it themselves.
         */
        public int getThird_login_openForOneKey() {
            return third_login_openForOneKey;
        }

        public void setThird_login_openForOneKey(int third_login_openForOneKey) {
            this.third_login_openForOneKey = third_login_openForOneKey;
        }

        /**
         * Returns null when the reply lacked android_link_up.
         */
        public String getAndroid_link_up() {
            return android_link_up;
        }

        public void setAndroid_link_up(String android_link_up) {
            this.android_link_up = android_link_up;
        }

        /**
         * Raw int, 0 when missing.
         */
        public int getIs_android_audit() {
            return is_android_audit;
        }

        public void setIs_android_audit(int is_android_audit) {
            this.is_android_audit = is_android_audit;
        }

        /**
         * Raw int; no value is mapped or checked.
         */
        public int getIs_xiaomi_audit() {
            return is_xiaomi_audit;
        }

        public void setIs_xiaomi_audit(int is_xiaomi_audit) {
            this.is_xiaomi_audit = is_xiaomi_audit;
        }

        /**
         * Returns the unparsed string exactly as received.
         */
        public String getPicture_url_sj() {
            return picture_url_sj;
        }

        public void setPicture_url_sj(String picture_url_sj) {
            this.picture_url_sj = picture_url_sj;
        }

        /**
         * Returns 0 for a reply without second_sj.
         */
        public int getSecond_sj() {
            return second_sj;
        }

        public void setSecond_sj(int second_sj) {
            this.second_sj = second_sj;
        }

        /**
         * Returns null when picture_url_ipa was absent.
         */
        public String getPicture_url_ipa() {
            return picture_url_ipa;
        }

        public void setPicture_url_ipa(String picture_url_ipa) {
            this.picture_url_ipa = picture_url_ipa;
        }

        /**
         * Returns whatever int was parsed; nothing limits it to the values noted on the field.
         */
        public int getSecond_ipa() {
            return second_ipa;
        }

        public void setSecond_ipa(int second_ipa) {
            this.second_ipa = second_ipa;
        }

        /**
         * Raw int; 0 when the key is missing.
         */
        public int getIs_invite() {
            return is_invite;
        }

        public void setIs_invite(int is_invite) {
            this.is_invite = is_invite;
        }

        /**
         * Raw int for one_key_login_open; 0 when missing.
         */
        public int getOne_key_login_open() {
            return one_key_login_open;
        }

        public void setOne_key_login_open(int one_key_login_open) {
            this.one_key_login_open = one_key_login_open;
        }

        public int getKf_type() {
            return kf_type;
        }

        /**
         * Overrides the parsed kf_type; no range is enforced.
         */
        public void setKf_type(int kf_type) {
            this.kf_type = kf_type;
        }

        /**
         * Raw int for is_audit; 0 when the key is missing.
         */
        public int getIs_audit() {
            return is_audit;
        }

        public void setIs_audit(int is_audit) {
            this.is_audit = is_audit;
        }


        /**
         * Null when the reply lacked kf_url; kf_url2 is read independently.
         */
        public String getKf_url() {
            return kf_url;
        }

        public void setKf_url(String kf_url) {
            this.kf_url = kf_url;
        }

        public String getKf_url2() {
            return kf_url2;
        }

        /**
         * Replaces kf_url2 only; kf_url is untouched.
         */
        public void setKf_url2(String kf_url2) {
            this.kf_url2 = kf_url2;
        }


        /**
         * Raw int; 0 when missing.
         */
        public int getIs_huibai() {
            return is_huibai;
        }

        public void setIs_huibai(int is_huibai) {
            this.is_huibai = is_huibai;
        }

        /**
         * Returns the list itself, not a copy, so adding or removing titles through it changes
         * this bean.
         */
        public List<String> getTabbar_titles() {
            return tabbar_titles;
        }

        /**
         * Stores the given reference; later changes to that list show through getTabbar_titles().
         */
        public void setTabbar_titles(List<String> tabbar_titles) {
            this.tabbar_titles = tabbar_titles;
        }

        /**
         * Null when remark was absent.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        /**
         * Returns the live list; calling setChecked on its entries changes this bean's data.
         */
        public List<FeedbackBean> getFeedback() {
            return feedback;
        }

        /**
         * Stores the reference as given, null included.
         */
        public void setFeedback(List<FeedbackBean> feedback) {
            this.feedback = feedback;
        }


        /**
         * Same IconBean on each call; its entries are null wherever the JSON lacked that numeric
         * key.
         */
        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        public static class IconBean {

            /**
             * Example: a JSON object with a "1" entry fills icon1, which get_$1() returns.
             */
            @SerializedName("1")
            private  Bean icon1;
            @SerializedName("2")
            private Bean icon2;
            @SerializedName("3")
            private Bean icon3;
            @SerializedName("4")
            private Bean icon4;
            @SerializedName("5")
            private Bean icon5;
            @SerializedName("6")
            private Bean icon6;
            @SerializedName("7")
            private Bean icon7;
            @SerializedName("8")
            private Bean icon8;
            @SerializedName("9")
            private Bean icon9;
            @SerializedName("10")
            private Bean icon10;
            @SerializedName("11")
            private Bean icon11;
            @SerializedName("12")
            private Bean icon12;
            @SerializedName("13")
            private Bean icon13;
            @SerializedName("14")
            private Bean icon14;
            @SerializedName("15")
            private Bean icon15;
            @SerializedName("16")
            private Bean icon16;
            @SerializedName("17")
            private Bean icon17;
            @SerializedName("18")
            private Bean icon18;
            @SerializedName("19")
            private Bean icon19;
            @SerializedName("20")
            private Bean icon20;
            @SerializedName("21")
            private Bean icon21;
            @SerializedName("22")
            private Bean icon22;
            @SerializedName("23")
            private Bean icon23;
            @SerializedName("24")
            private Bean icon24;
            @SerializedName("25")
            private Bean icon25;
            @SerializedName("26")
            private Bean icon26;
            @SerializedName("27")
            private Bean icon27;
            @SerializedName("28")
            private Bean icon28;
            @SerializedName("29")
            private Bean icon29;
            @SerializedName("30")
            private Bean icon30;
            @SerializedName("31")
            private Bean icon31;
            @SerializedName("32")
            private Bean icon32;
            @SerializedName("33")
            private Bean icon33;
            @SerializedName("34")
            private Bean icon34;
            @SerializedName("35")
            private Bean icon35;
            @SerializedName("36")
            private Bean icon36;
            @SerializedName("37")
            private Bean icon37;
            @SerializedName("38")
            private Bean icon38;
            @SerializedName("39")
            private Bean icon39;
            @SerializedName("40")
            private Bean icon40;
            /**
             * Highest mapped key; a "42" key in the reply would be dropped.
             */
            @SerializedName("41")
            private Bean icon41;

            /**
             * Getters appear out of numeric order, 40 and 41 first, then 34 to 39, then 1 to 33;
             * each get_$N still returns iconN.
             */
            public Bean get_$40() {
                return icon40;
            }

            /**
             * Replaces icon40 only; no other slot is touched.
             */
            public void set_$40(Bean icon40) {
                this.icon40 = icon40;
            }

            public Bean get_$41() {
                return icon41;
            }

            public void set_$41(Bean icon41) {
                this.icon41 = icon41;
            }

            /**
             * Returns icon34, or null when key "34" was absent.
             */
            public Bean get_$34() {
                return icon34;
            }

            public void set_$34(Bean icon34) {
                this.icon34 = icon34;
            }

            public Bean get_$35() {
                return icon35;
            }

            public void set_$35(Bean icon35) {
                this.icon35 = icon35;
            }

            public Bean get_$36() {
                return icon36;
            }

            public void set_$36(Bean icon36) {
                this.icon36 = icon36;
            }

            public Bean get_$37() {
                return icon37;
            }

            public void set_$37(Bean icon37) {
                this.icon37 = icon37;
            }

            public Bean get_$38() {
                return icon38;
            }

            public void set_$38(Bean icon38) {
                this.icon38 = icon38;
            }

            public Bean get_$39() {
                return icon39;
            }

            public void set_$39(Bean icon39) {
                this.icon39 = icon39;
            }

            /**
             * Start of the 1 to 33 run; returns icon1.
             */
            public Bean get_$1() {
                return icon1;
            }

            /**
             * Setting null clears the slot, the same as a missing key.
             */
            public void set_$1(Bean icon1) {
                this.icon1 = icon1;
            }

            public Bean get_$2() {
                return icon2;
            }

            public void set_$2(Bean icon2) {
                this.icon2 = icon2;
            }

            public Bean get_$3() {
                return icon3;
            }

            public void set_$3(Bean icon3) {
                this.icon3 = icon3;
            }

            public Bean get_$4() {
                return icon4;
            }

            public void set_$4(Bean icon4) {
                this.icon4 = icon4;
            }

            public Bean get_$5() {
                return icon5;
            }

            public void set_$5(Bean icon5) {
                this.icon5 = icon5;
            }

            public Bean get_$6() {
                return icon6;
            }

            public void set_$6(Bean icon6) {
                this.icon6 = icon6;
            }

            public Bean get_$7() {
                return icon7;
            }

            public void set_$7(Bean icon7) {
                this.icon7 = icon7;
            }

            public Bean get_$8() {
                return icon8;
            }

            public void set_$8(Bean icon8) {
                this.icon8 = icon8;
            }

            public Bean get_$9() {
                return icon9;
            }

            public void set_$9(Bean icon9) {
                this.icon9 = icon9;
            }

            /**
             * Returns icon10, filled from key "10" in the JSON.
             */
            public Bean get_$10() {
                return icon10;
            }

            public void set_$10(Bean icon10) {
                this.icon10 = icon10;
            }

            public Bean get_$11() {
                return icon11;
            }

            public void set_$11(Bean icon11) {
                this.icon11 = icon11;
            }

            public Bean get_$12() {
                return icon12;
            }

            public void set_$12(Bean icon12) {
                this.icon12 = icon12;
            }

            public Bean get_$13() {
                return icon13;
            }

            public void set_$13(Bean icon13) {
                this.icon13 = icon13;
            }

            public Bean get_$14() {
                return icon14;
            }

            public void set_$14(Bean icon14) {
                this.icon14 = icon14;
            }

            public Bean get_$15() {
                return icon15;
            }

            public void set_$15(Bean icon15) {
                this.icon15 = icon15;
            }

            public Bean get_$16() {
                return icon16;
            }

            public void set_$16(Bean icon16) {
                this.icon16 = icon16;
            }

            public Bean get_$17() {
                return icon17;
            }

            public void set_$17(Bean icon17) {
                this.icon17 = icon17;
            }

            public Bean get_$18() {
                return icon18;
            }

            public void set_$18(Bean icon18) {
                this.icon18 = icon18;
            }

            public Bean get_$19() {
                return icon19;
            }

            public void set_$19(Bean icon19) {
                this.icon19 = icon19;
            }

            public Bean get_$20() {
                return icon20;
            }

            public void set_$20(Bean icon20) {
                this.icon20 = icon20;
            }

            public Bean get_$21() {
                return icon21;
            }

            public void set_$21(Bean icon21) {
                this.icon21 = icon21;
            }

            public Bean get_$22() {
                return icon22;
            }

            public void set_$22(Bean icon22) {
                this.icon22 = icon22;
            }

            public Bean get_$23() {
                return icon23;
            }

            public void set_$23(Bean icon23) {
                this.icon23 = icon23;
            }

            public Bean get_$24() {
                return icon24;
            }

            public void set_$24(Bean icon24) {
                this.icon24 = icon24;
            }

            public Bean get_$25() {
                return icon25;
            }

            public void set_$25(Bean icon25) {
                this.icon25 = icon25;
            }

            public Bean get_$26() {
                return icon26;
            }

            public void set_$26(Bean icon26) {
                this.icon26 = icon26;
            }

            public Bean get_$27() {
                return icon27;
            }

            public void set_$27(Bean icon27) {
                this.icon27 = icon27;
            }

            public Bean get_$28() {
                return icon28;
            }

            public void set_$28(Bean icon28) {
                this.icon28 = icon28;
            }

            public Bean get_$29() {
                return icon29;
            }

            public void set_$29(Bean icon29) {
                this.icon29 = icon29;
            }

            public Bean get_$30() {
                return icon30;
            }

            public void set_$30(Bean icon30) {
                this.icon30 = icon30;
            }

            public Bean get_$31() {
                return icon31;
            }

            public void set_$31(Bean icon31) {
                this.icon31 = icon31;
            }

            public Bean get_$32() {
                return icon32;
            }

            public void set_$32(Bean icon32) {
                this.icon32 = icon32;
            }

            /**
             * Last getter in source order; returns icon33.
             */
            public Bean get_$33() {
                return icon33;
            }

            public void set_$33(Bean icon33) {
                this.icon33 = icon33;
            }

            /**
             * Style entry per icon slot: two color strings, an icon URL string and an int
             * fixed_id.
             */
            public static class Bean {

                /**
                 * Color values stay raw strings; nothing here parses or validates them.
                 */
                private String color;
                private String icon_url2;
                private String sub_color;
                /**
                 * Int, 0 when the entry lacks fixed_id.
                 */
                private int fixed_id;

                public String getSub_color() {
                    return sub_color;
                }

                public void setSub_color(String sub_color) {
                    this.sub_color = sub_color;
                }

                public int getFixed_id() {
                    return fixed_id;
                }

                public void setFixed_id(int fixed_id) {
                    this.fixed_id = fixed_id;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getIcon_url2() {
                    return icon_url2;
                }

                public void setIcon_url2(String icon_url2) {
                    this.icon_url2 = icon_url2;
                }
            }
        }

        /**
         * Feedback type entry, parsed from the feedback array or built by hand with the
         * three-argument constructor.
         */
        public static class FeedbackBean {

            private String id;
            private String type;
            /**
             * Filled from a JSON key isChecked if present, otherwise false; the accessors drop the
             * is prefix as isChecked() and setChecked().
             */
            private boolean isChecked;

            /**
             * Gson uses this constructor when parsing, leaving every field at its default until
             * the JSON values are written.
             */
            public FeedbackBean() {
            }

            /**
             * Builds an entry without JSON; id and type may be null, isChecked is a primitive.
             */
            public FeedbackBean(String id, String type, boolean isChecked) {
                this.id = id;
                this.type = type;
                this.isChecked = isChecked;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Changes only this entry; a list from getFeedback() sees the change because it holds
             * the same object.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }
}
