/*
 * Describes a recharge screen: bean balances, purchasable packages, scene entries and tip lines.
 */
package com.talvoria.study.mode;

import java.util.List;

public class AIPeaRechargeBean {
    public int beans;
    public int is_vip_expiring_soon;
    public int zs_beans;
    public int rech_beans;
    public List<PackageBean> packages;//充值豆豆包详细信息
    public List<AISceneBean> ai_sence; //AI场景
    public List<String> tips;//提示文字

    public static class PackageBean {
        /**
         * The price is text while nums is an integer count, so any arithmetic on the price needs
         * parsing first.
         */
        public String price;
        public int nums;
        public int id;
    }

    public static class AISceneBean {
        public int id;
        public String name;//名称
        public String wx_id;//原始id
        public String wx_path;//页面路径
        public String cover;//封面
        /**
         * A raw integer; the bean itself applies no ordering to the scene list.
         */
        public int sort;//排序
        public int inner_type;//类型
        public String description;//描述
    }
}
