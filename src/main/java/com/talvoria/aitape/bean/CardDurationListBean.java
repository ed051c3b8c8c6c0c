/*
 * Describes a user's recording-minute account: a status, a message, a mode flag, and a data block.
 * That block holds profile fields, a list of purchasable minute packages and usage figures.
 * Nothing here computes or checks the totals, so used plus remaining is only what the holder
 * receives and is not kept in step with total_minutes.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class CardDurationListBean {

    /**
     * 返回码
     */
    public int status;
    /**
     * 提示信息
     */
    public String msg;
    /**
     * 业务数据
     */
    public DataBean data;
    /**
     * 是否审核模式（1=是，0=否）
     */
    public int is_shenhe;

    /**
     * Number types are mixed here: total_minutes is an int, but used_minutes and remaining_minutes
     * are strings, so any sum or comparison across them needs parsing first and must handle a null
     * or non-numeric value.
     */
    public static class DataBean {
        /**
         * 用户手机号
         */
        public String phone;
        /**
         * 用户名
         */
        public String nickname;
        public String username;
        /**
         * 用户头像链接
         */
        public String avatar;
        /**
         * 套餐列表
         */
        public List<DurationPackage> recording_duration_plans;
        /**
         * 总录音时长（分钟）
         */
        public int total_minutes;
        /**
         * 已用录音时长（分钟）
         */
        public String used_minutes;
        /**
         * 剩余录音时长（分钟）
         */
        public String remaining_minutes;
        /**
         * 已用时长占比（百分比）
         */
        public double used_percentage;
        /**
         * 用户语音ID
         */
        public long sound_user_id;
        //消耗余额
        public String iap_money;
    }

    /**
     * 录音时长套餐信息项
     */
    public static class DurationPackage {
        /**
         * 套餐ID
         */
        public String id;
        /**
         * 套餐名称
         */
        public String package_name;
        /**
         * 套餐包含的总分钟数
         */
        public int package_minutes;
        /**
         * 套餐价格（元）
         */
        public String price;
        /**
         * 套餐有效期（月数）
         */
        public int validity_months;
        /**
         * 套餐图标
         */
        public String package_icon;
    }
}
