/*
 * Records user-action analytics events by forwarding a fixed event id to StatsConfig.onCountEvrnt.
 * Every method is static and passes the same shared context, so initPointUtil must run first to
 * set it. The methods are grouped by screen, and each group shares an id prefix. None of them
 * checks state, takes arguments or returns a value.
 */
package com.talvoria.utils;

import android.content.Context;

import com.talvoria.utils.jiguang.StatsConfig;

public class PointRecordUtil {
    /**
     * Shared by every recording method and null until initPointUtil is called. Each event call
     * passes whatever context is stored at that moment.
     */
    static Context mContext;

    /**
     * Call this once before any event is recorded. A later call replaces the stored context for
     * all subsequent events.
     */
    public static void initPointUtil(Context context) {
        mContext = context;
    }

    //******************学习模块***************************

    //直播点击xxuexizhongxin_05
    public static void studyLiNian() {
        // Every method below has this same shape: one call with a literal id. The id string is the
        // only thing that tells one event apart from another, so changing it changes which event
        // the click is counted under.
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_05");
    }

    //预测模块点击xxuexizhongxin_06
    public static void studyYuce() {
        // Ids in this study group run consecutively from xxuexizhongxin_05 to xxuexizhongxin_15,
        // one per method.
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_06");
    }

    //常考易错模块点击xxuexizhongxin_07
    public static void studyChangkao() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_07");
    }

    //反问模块点击xxuexizhongxin_08
    public static void studyFanwen() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_08");
    }

    //客观题模块点击xxuexizhongxin_09
    public static void studyKeguan() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_09");
    }

    //主观题模块点击xxuexizhongxin_10
    public static void studyZhuguan() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_10");
    }

    //资讯汇总点击xxuexizhongxin_11
    public static void studyZixun() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_11");
    }

    //客观题（顺序）点击xxuexizhongxin_12
    public static void studyKeguanShunxu() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_12");
    }

    //客观题（专项）点击xxuexizhongxin_13
    public static void studyKeguanZhuanxiang() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_13");
    }

    //客观题（模拟）点击xxuexizhongxin_14
    public static void studyKeguanMoni() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_14");
    }

    //客观题（错题）点击xxuexizhongxin_15
    public static void studyKeguanCuoti() {
        StatsConfig.onCountEvrnt(mContext, "xxuexizhongxin_15");
    }


    //***************执业登录点击*********************

    //一键登录点击adenglu_01
    public static void loginByFast() {
        // The login group uses adenglu_01 to adenglu_04. Here adenglu_03 is recorded by
        // jumpFastLogin, not by a method named after the login page.
        StatsConfig.onCountEvrnt(mContext, "adenglu_01");
    }

    //QZLogin点击adenglu_02
    public static void loginByQQ() {
        StatsConfig.onCountEvrnt(mContext, "adenglu_02");
    }

    //登录页面点击adenglu_03
    public static void jumpFastLogin() {
        StatsConfig.onCountEvrnt(mContext, "adenglu_03");
    }

    //WXLogin点击adenglu_04
    public static void loginByWeChat() {
        StatsConfig.onCountEvrnt(mContext, "adenglu_04");
    }

//*********************主观批改*****************************

    //批改点击azhuguantiku_01
    public static void zhuguanPiGai() {
        // Payment and correction clicks are counted as separate ids, so a user who corrects and
        // then pays produces two events.
        StatsConfig.onCountEvrnt(mContext, "azhuguantiku_01");
    }

    //付款点击azhuguantiku_02
    public static void zhuguanPiGaiPay() {
        StatsConfig.onCountEvrnt(mContext, "azhuguantiku_02");
    }

//***********************资讯**********************

    //用户分享文章点击awenzhang_01
    public static void articleShare() {
        StatsConfig.onCountEvrnt(mContext, "awenzhang_01");
    }

    //文章收藏点击 awenzhang_02
    public static void articleCollect() {
        StatsConfig.onCountEvrnt(mContext, "awenzhang_02");
    }

//*******************************首页模块******************************

    //首页 Banner 点击ashouye_06
    public static void homeBanner() {
        // Home ids are not consecutive. The methods here use ashouye_06, 10 to 14, 18 to 24, 26 to
        // 29 and 33.
        StatsConfig.onCountEvrnt(mContext, "ashouye_06");
    }

    //模考大赛点击ashouye_10
    public static void homeMokaoDasai() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_10");
    }

    //执业点击-书城ashouye_11
    public static void homeBeichenShucheng() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_11");
    }

    //执业点击-课程ashouye_12
    public static void homeBeichenCourse() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_12");
    }

    //执业点击-林选公告ashouye_13
    public static void homeLinXuanGonggao() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_13");
    }

    //执业点击-林选题库ashouye_14
    public static void homeLinXuanTiku() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_14");
    }

    //免费课更多点击ashouye_18
    public static void homeFreeClassMore() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_18");
    }

    //热门推荐-点击1ashouye_19
    public static void homeHotRecommend1() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_19");
    }

    //热门推荐-点击2ashouye_20
    public static void homeHotRecommend2() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_20");
    }

    //热门推荐-点击3ashouye_21
    public static void homeHotRecommend3() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_21");
    }

    //人气课程更多ashouye_22
    public static void homePopularClassMore() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_22");
    }

    //热销书籍更多ashouye_23
    public static void homeHotBookMore() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_23");
    }

    //选择省份点击ashouye_24
    public static void homeSelectArea() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_24");
    }

    //资讯点击ashouye_27
    public static void homeZixun() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_27");
    }

    //消息中心点击ashouye_28
    public static void homeXiaoxiCenter() {
        StatsConfig.onCountEvrnt(mContext, "ashouye_28");
    }

    //首页-林选咨询-推荐标签alinxuanzixun_01
    public static void homeLinXuanZixunTuijian() {
        // This event uses the alinxuanzixun prefix even though it is grouped under the home
        // section.
        StatsConfig.onCountEvrnt(mContext, "alinxuanzixun_01");
    }

//**************************会员中心**********************************

    //联系客服ahuiyuan_02
    public static void huiyuanKeFu() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_02");
    }

    //vip课点击-点击Moreahuiyuan_03
    public static void huiyuanVipKanMore() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_03");
    }

    //首页弹窗广告点击：ashouye_26
    public static void homePopupAdDetail() {
        // This sits in the member center group but records an ashouye id, so its counts fall under
        // the home prefix.
        StatsConfig.onCountEvrnt(mContext, "ashouye_26");
    }

    //我的课程-日历
    public static void memberMyCourseCalendar() {
        // The member course and VIP methods use ahuiyuan_08, 09 and 17 to 20. Their labels above
        // give no id, so the literal here is the only record of it.
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_08");
    }

    //我的课程-全部
    public static void memberMyCourseAll() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_09");
    }

    //会员中心-个人中心-客服
    public static void memberOnlineService() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_17");
    }

    //会员中心-vip详情
    public static void memberVipDetail() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_18");
    }

    //会员中心-vip尊享
    public static void memberVipDetailExclusive() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_19");
    }

    //会员中心-vip开通
    public static void memberVipDetailPay() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_20");
    }

//***********************在线课程**********************

    //分享点击azaixiankecheng_01
    public static void onlineCourseShare() {
        StatsConfig.onCountEvrnt(mContext, "azaixiankecheng_01");
    }

    //购买点击azaixiankecheng_02
    public static void onlineCourseBuy() {
        StatsConfig.onCountEvrnt(mContext, "azaixiankecheng_02");
    }

//************************书城***********************************

    //购买点击ashucheng_01
    public static void beichenBookstoreBuy() {
        // The bookstore group has three ids, from ashucheng_01 to ashucheng_03.
        StatsConfig.onCountEvrnt(mContext, "ashucheng_01");
    }

    //搜索点击ashucheng_02
    public static void beichenBookstoreSearch() {
        StatsConfig.onCountEvrnt(mContext, "ashucheng_02");
    }

    //书籍点击ashucheng_03
    public static void beichenBookstoreBookDetail() {
        StatsConfig.onCountEvrnt(mContext, "ashucheng_03");
    }

//***************************课程****************************

    //查看详细（购买）akecheng_01
    public static void courseDetailBuyNow() {
        // akecheng_01 counts opening the purchase details and akecheng_02 counts the final buy
        // tap. A completed purchase path records both.
        StatsConfig.onCountEvrnt(mContext, "akecheng_01");
    }

    //立即购买akecheng_02
    public static void courseDetailBuyNowPay() {
        StatsConfig.onCountEvrnt(mContext, "akecheng_02");
    }


    //tab 点击
    public static void homePage() {
        // This and the four methods after it count bottom tab taps, one per tab. Each tab uses its
        // own section prefix rather than a shared tab prefix.
        StatsConfig.onCountEvrnt(mContext, "ashouye_29");

    }

    public static void studyPage() {
        StatsConfig.onCountEvrnt(mContext, "axuexi_01");

    }

    public static void readingPage() {
        StatsConfig.onCountEvrnt(mContext, "adushu_01");

    }

    public static void healthPage() {
        StatsConfig.onCountEvrnt(mContext, "ajiankang_01");

    }

    public static void memberPage() {
        StatsConfig.onCountEvrnt(mContext, "ahuiyuan_22");

    }

    //首页-新人福利ashouye_33
    public static void homeNewUserWelfare() {
        // Recorded under the home prefix like the other home entries.
        StatsConfig.onCountEvrnt(mContext, "ashouye_33");
    }


}
