/*
 * Declares one callback for each tracked user action, such as taps on home screen sections, the
 * login buttons, collecting and sharing articles, and study entries. Each method takes no
 * arguments and returns nothing, so an implementation learns only which action happened. The
 * method name carries all the meaning, so adding an action means adding a method that every
 * implementer must then provide.
 */
package com.talvoria.interfaces;

public interface IPointRecord {

    void homeSelectArea();

    void homeBanner();

    void homeHotBookMore();  // hot图书更多

    void homeHotRecommend1(); // hot图书推荐

    void homeHotRecommend2(); // hot图书推荐

    void homeHotRecommend3(); // hot图书推荐

    void homePopularClassMore(); // 热门课程更多

    void homeMianshiDaka();

    void homeLianziDaka();

    void homeMokaoDasai(); // 点击模考大赛

    void homeBishiDaka(); // 点击笔试

    void homeBeichenCourse(); // 点击北辰课程

    void homeBeichenShucheng(); // 点击北辰书城

    void homeFreeClassMore(); // 免费课程更多

    void loginByWeChat();  // 点击微信登录

    void loginByQQ(); // 点击qq登录

    void loginByFast();

    void jumpFastLogin(); // 跳转到快捷登录界面

    void homeZixun(); // 点击资讯

    void homeXiaoxiCenter();  // 点击消息中心

    void homeLinXuanZixunTuijian();

    void homeLinXuanGonggao();

    void homeLinXuanTiku();

    void zhuguanPiGai(); // 主观题-批改

    void zhuguanPiGaiPay(); // 主观题-批改-支付

    void articleCollect();  // 资讯收藏

    void articleShare();  // 资讯分享

    void studyLiNian();

    void studyKeguan();

    void studyKeguanCuoti();

    void studyKeguanShunxu();

    void studyKeguanMoni();

    void studyKeguanZhuanxiang();

    void studyChangkao();

    void studyFanwen();

    void studyZhuguan();

    void studyYuce();

    void studyZixun();

}
