/*
 * Wraps the QtTrackAgent and QtConfigure analytics SDK behind one class. A lazily built singleton
 * holds the application context, sets up the SDK, and then offers one method per tracked screen or
 * tap. Static start/stop pairs call onPageStart and onPageEnd with a fixed page name. Instance
 * methods build a fresh HashMap of parameters and send it through onEventObject, together with an
 * event tag and either the page name the tap belongs to or an empty string for pop-ups and shared
 * flows. preInit prepares the SDK (domain, logging, channel) ahead of initSdk's full
 * QtConfigure.init call. Because preInit switches off automatic activity pages, a screen only
 * counts as a page when its start and stop methods are called. The only shared state is the
 * singleton and the context it captured.
 */
package com.talvoria.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.App;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.QtConfigure;

import java.util.HashMap;
import java.util.Map;

public class QTPointUtil {
    /**
     * Captured once from App.CONTEXT when the singleton is built. It is passed to both QtConfigure
     * setup calls and is the first argument of every onEventObject call. The static page methods
     * never read it, which is why they can be static.
     */
    private Context mContext;
    /**
     * The same key goes to QtConfigure.preInit and QtConfigure.init. Changing it here changes both
     * calls together, so the two setup steps can never disagree on the key.
     */
    private String app_key = "YOUR_QT_APP_KEY";
    /**
     * Reporting endpoint given to QtConfigure.setCustomDomain in preInit, with null as the second
     * domain argument. It is read nowhere else in the class.
     */
    private String get_data_url = "https://quickaplus-he-api-cn-shanghai.aliyuncs.com";

    /**
     * Private, so getInstance is the only way to get a tracker; every caller therefore shares one
     * context and one set of settings.
     */
    private QTPointUtil(Context context) {
        this.mContext = context;
    }

    /**
     * The one shared tracker. It stays null until the first getInstance call and is never reset
     * afterwards.
     */
    private static QTPointUtil instance = null;

    public static QTPointUtil getInstance() {
        // Outer check skips the lock once the instance exists. The inner check, taken under the
        // class lock, stops two threads that both saw null from each building their own tracker.
        if (instance == null) {
            synchronized (QTPointUtil.class) {
                if (instance == null) {
                    // App.CONTEXT is read only here, on first creation. The class has no setter,
                    // so whatever context value is present at that moment stays in use for the
                    // life of the process.
                    instance = new QTPointUtil(App.CONTEXT);
                }
            }
        }
        // Every later call returns this same object, so instance event methods are normally
        // reached as getInstance().someEvent(...).
        return instance;
    }

    public static void resetStore() {
        // Static, so it can run without building the singleton or needing a context. It only
        // forwards to QtConfigure.resetStorePath and touches no field of this class.
        QtConfigure.resetStorePath();
    }

    public void preInit(String channel) {
        // The custom domain and the log switch are set before QtConfigure.preInit in both branches
        // below. Logging is turned off unconditionally, whatever the base URL.
        QtConfigure.setCustomDomain(get_data_url, null);
        QtConfigure.setLogEnabled(false);
        // 测试环境使用 dev 渠道
        if (Url.BASE_URL.contains("api_test")) {
            // Whenever Url.BASE_URL contains "api_test", the channel is forced to "dev" and the
            // argument is ignored. For example, preInit("store") in a test build reports the
            // channel "dev".
            QtConfigure.preInit(mContext, app_key, "dev");
        } else {
            // Any other base URL passes the caller's channel to QtConfigure.preInit unchanged.
            QtConfigure.preInit(mContext, app_key, channel);
        }
        // 关闭自动采集，自己申报
        QtTrackAgent.disableActivityPageCollection();
    }

    /**
     * initSdk does not look at Url.BASE_URL. In a test build, the channel given here can therefore
     * differ from the "dev" channel that preInit used. Only mContext and app_key are shared with
     * preInit.
     */
    public void initSdk(String channel) {
        // 设备类型为手机，不设置Push密钥
        QtConfigure.init(mContext, app_key, channel, 1, "");
    }

    /**
     * 首页-推荐-页面曝光
     **/
    public static void firPgStart() {
        // Static page pair. firPgStart and firPgStop share the name home_recommend_exposure, which
        // is also the page argument of every home-recommend event below. Keep all these literals
        // identical when renaming.
        QtTrackAgent.onPageStart("home_recommend_exposure");
    }

    public static void firPgStop() {
        // Closes the page that firPgStart opened, using the exact same string. The two calls must
        // stay in step.
        QtTrackAgent.onPageEnd("home_recommend_exposure");
    }

    /**
     * 首页-推荐-全部分类
     **/
    public void firPgMenu(String title) {
        // Event tag. The fourth onEventObject argument, home_recommend_exposure, ties this tap to
        // the home recommend page pair.
        String tag = "home_zone_click";
        // Guard: a null or empty title returns before any map is built, so nothing is reported.
        // Example: firPgMenu("") sends nothing, while firPgMenu("Math") sends home_zone_click with
        // {title=Math}.
        if (title == null || TextUtils.isEmpty(title)) {
            return;
        }
        // A new map is created for each call, so parameters from an earlier event never carry into
        // this one.
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-banner点击
     **/
    public void firPgBanner(String banner_id) {
        // Banner taps on the home page are keyed by banner_id. The same key name is used by the
        // club and course-class banner events.
        String tag = "home_banner_click";
        // Same guard as firPgMenu: a null or "" banner_id returns without reporting anything.
        if (banner_id == null || TextUtils.isEmpty(banner_id)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("banner_id", banner_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-瓷器塔顶部功能区
     **/
    public void firPgEnterArea(int type) {
        // Starts as null so that type codes with no case leave it unchanged and trip the check
        // after the switch.
        String tag = null;
        // Type codes map to tags as 1 xslb, 2 bcgy, 3 course, 4 ai and 6 mini. There is no case 5,
        // so 5 or any other value keeps tag null.
        switch (type) {
            case 1:
                tag = "home_porcelain_xslb_click";
                break;
            case 2:
                tag = "home_porcelain_bcgy_click";
                break;
            case 3:
                tag = "home_porcelain_course_click";
                break;
            case 4:
                tag = "home_porcelain_ai_click";
                break;
            case 6:
                tag = "home_porcelain_mini_click";
                break;
        }
        // Unmapped codes return here silently. Example: type 6 sends home_porcelain_mini_click
        // with an empty map, while type 5 sends nothing.
        if (tag == null) {
            return;
        }
        // No parameters are attached. An empty raw HashMap is passed as the parameter map, so
        // which button was tapped is carried only by the tag.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "home_recommend_exposure");
    }

    /**
     * 首页-推荐-瓷器塔中间的读书会
     **/
    public void firPgBkClub(String lisent_id) {
        // Unlike the menu and banner events, this method has no guard. A null lisent_id is still
        // put into the map and sent.
        String tag = "home_porcelain_lisent_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-瓷者塔立即学(点击马上学习)
     **/
    public void firPgStudyUp() {
        // Taps with no parameters, like this one, pass a new empty map each time rather than null.
        String tag = "home_porcelain_studyUP_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "home_recommend_exposure");
    }

    /**
     * 首页-推荐-瓷器塔更多
     **/
    public void firPgStudyMore() {
        // Sent with an empty parameter map under the home recommend page, like the other
        // porcelain-area taps.
        String tag = "home_porcelain_clubMore_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "home_recommend_exposure");
    }

    /**
     * 首页-推荐-免费课去学习
     **/
    public void firPgFreeCourseStudy(String course_type, String course_id) {
        String tag = "home_msgk_tolearn_click";
        // Both values pass through unchecked. Example: firPgFreeCourseStudy("live", "42") sends
        // {course_type=live, course_id=42} under home_msgk_tolearn_click.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-免费课去直播
     **/
    public void firPgFreeCourseLookLive(String course_type, String course_id, String zb_type, String zb_id) {
        String tag = "home_msgk_looklive_click";
        // Four keys: the course pair plus zb_type and zb_id. firPgFreeCoursePrebook and
        // homeCoursePrebook build the same four keys in the same order.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        map.put("zb_type", zb_type);
        map.put("zb_id", zb_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-免费课去预约
     **/
    public void firPgFreeCoursePrebook(String course_type, String course_id, String zb_type, String zb_id) {
        // Differs from firPgFreeCourseLookLive only in its tag; the four-key payload is built the
        // same way.
        String tag = "home_msgk_prebook_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        map.put("zb_type", zb_type);
        map.put("zb_id", zb_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-免费课更多
     **/
    public void firPgFreeCourseMore() {
        // The tag is written inline instead of through a local variable. The result is the same as
        // for the other parameterless events.
        QtTrackAgent.onEventObject(mContext, "home_msgk_more_click", new HashMap(), "home_recommend_exposure");
    }

    /**
     * 首页-推荐-文章
     **/
    public void firPgArticle(String special, String news_id) {
        String tag = "home_hotnews_click";
        // special and news_id form the same pair sent by vipNewsDetail, newsDetailCollect and
        // newsDetailShare.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("special", special);
        map.put("news_id", news_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-推荐-更多文章的点击事件
     */
    public void firPgArticleMore() {
        // Parameterless "more" tap. The event carries only its tag and the home recommend page
        // name.
        QtTrackAgent.onEventObject(mContext, "home_hotnews_more_click", new HashMap(), "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击课程类型的事件
     */
    public void firPgHotCourseType(String course_type) {
        // Only course_type is sent. firPgHotCourseItem adds course_id for taps on a single course.
        String tag = "home_rqcourse_cate_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击课程更多的事件
     */
    public void firPgHotCourseMore(String course_type) {
        // Same single-key payload as firPgHotCourseType, under a different tag, for the
        // popular-course "more" link.
        String tag = "home_rqcourse_more_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击课程条目的事件
     */
    public void firPgHotCourseItem(String course_type, String course_id) {
        // Item-level tap: course_type and course_id together identify the course. Neither value is
        // checked for null.
        String tag = "home_rqcourse_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击书城类型的事件
     */
    public void firPgBookCityType(String cate_id) {
        // Book-city category taps carry cate_id; item taps, in firPgBookCityItem, carry book_id
        // instead.
        String tag = "home_rqbook_cate_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击书城更多的事件
     */
    public void firPgBookCityMore(String cate_id) {
        // The "more" tap reuses cate_id, so the category in view is recorded along with the tap.
        String tag = "home_rqbook_more_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击书城条目的事件
     */
    public void firPgBookCityItem(String book_id) {
        // Only book_id is sent. The same key is used by homeBkDetail, vipBookDetail and the book
        // detail page events.
        String tag = "home_rqbook_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页- 推荐- 点击浮窗广告的事件
     */
    public void firPgFloatAd(String ad_id) {
        // Floating-ad taps are keyed by ad_id, the same key the home pop-up events below use.
        String tag = "home_floatad_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "home_recommend_exposure");
    }

    /**
     * 首页-分类点击
     **/
    public void firPgCateClick(String title) {
        // Passes "" as the page name, so this category tap is not tied to home_recommend_exposure
        // or any other page pair.
        String tag = "home_cate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-顶部-任务
     **/
    public void homeTaskSignin() {
        // Home top-bar taps (task, notice, service) all use "" as the page and an empty parameter
        // map.
        String tag = "home_task_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }

    /**
     * 首页-顶部-消息
     **/
    public void firPgTopMessage() {
        // Top-bar notice tap. Apart from the tag, it is identical to homeTaskSignin.
        String tag = "home_notice_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }

    /**
     * 首页-顶部-服务
     */
    public void firPgTopService() {
        // Top-bar service tap, reported with no page name and no parameters.
        String tag = "home_service_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }

    /**
     * maintab-page-start
     **/
    public static void mainPgStart() {
        // Opens tabbar_exposure. mainBottomButton events name this same page, so this pair
        // brackets them.
        QtTrackAgent.onPageStart("tabbar_exposure");
    }

    /**
     * maintab-page-stop
     **/
    public static void mainPgStop() {
        // Ends tabbar_exposure. It must use the same literal as mainPgStart.
        QtTrackAgent.onPageEnd("tabbar_exposure");
    }

    /**
     * maintab-底部选项切换 0:首页 1:AI学习 2:消息 3:课程 4:我的
     **/
    public void mainBottomButton(int index) {
        // Starts as null so that any index outside the switch's cases can be caught after it.
        String tag = null;
        // Indexes 0 to 4 map to the home, ailearn, message, course and mine tags. Example:
        // mainBottomButton(3) sends tabbar_course_click.
        switch (index) {
            case 0:
                tag = "tabbar_home_click";
                break;
            case 1:
                tag = "tabbar_ailearn_click";
                break;
            case 2:
                tag = "tabbar_message_click";
                break;
            case 3:
                tag = "tabbar_course_click";
                break;
            case 4:
                tag = "tabbar_mine_click";
                break;
        }
        // Any index outside 0 to 4, such as -1 or 5, leaves tag null and returns without
        // reporting.
        if (tag == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // Each tab switch is reported with an empty map; the tab's identity lives entirely in the
        // tag.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "tabbar_exposure");
    }

    /** ===================================================我的====================================================================== **/
    /**
     * 我的-page-start
     **/
    public static void minePgStart() {
        // Opens mine_page_exposure. Every 我的 event below names this same page.
        QtTrackAgent.onPageStart("mine_page_exposure");
    }

    /**
     * 我的-page-stop
     **/
    public static void minePgStop() {
        // Closes mine_page_exposure. It must match minePgStart exactly.
        QtTrackAgent.onPageEnd("mine_page_exposure");
    }

    /**
     * 我的-设置
     **/
    public void mineSetUp() {
        String tag = "mine_setup_click";
        // Every 我的 tap in this section sends no parameters and the page mine_page_exposure. Only
        // the tag differs between these methods.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-在线客服
     **/
    public void mineOnlineServer() {
        // Online service entry on the mine page. coursedetail_online_click and
        // bookdetail_online_click are separate tags for the same kind of tap on other pages.
        String tag = "mine_online_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-意见反馈
     **/
    public void mineFeedback() {
        String tag = "mine_feedback_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的地址
     **/
    public void mineMyAddress() {
        String tag = "mine_address_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的积分
     **/
    public void minePoint() {
        // The mine page's points entry. The minePoint page pair further down tracks the points
        // screen itself.
        String tag = "mine_point_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的收藏
     **/
    public void mineFavorite() {
        String tag = "mine_favorite_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的下载
     **/
    public void mineDownload() {
        String tag = "mine_download_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的讨论
     **/
    public void mineDiscuss() {
        String tag = "mine_discuss_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-电子书订单
     **/
    public void mineEbookOrder() {
        // E-book orders and paper book orders, in mineBookOrder, have separate tags, so they can
        // be counted apart.
        String tag = "mine_ebookorder_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-书籍订单
     **/
    public void mineBookOrder() {
        String tag = "mine_bookorder_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-课程订单
     **/
    public void mineCourseOrder() {
        String tag = "mine_courseorder_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的币
     **/
    public void mineCoin() {
        String tag = "mine_coin_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-开通会员
     **/
    public void mineVip() {
        String tag = "mine_vip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-个人信息
     **/
    public void mineInfo() {
        String tag = "mine_info_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-优惠券
     */
    public void mineTicket() {
        // Coupon entry, reported with an empty map.
        String tag = "mine_ticket_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-我的评价
     */
    public void mineEvaluate() {
        String tag = "mine_evaluate_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-微信通知
     */
    public void mineWxTip() {
        String tag = "mine_wxtip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-兑换中心
     */
    public void mineExchange() {
        String tag = "mine_exchange_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-课程日历
     */
    public void mineCourseCalendar() {
        // Calendar entry from the mine page. Taps inside the course calendar use the
        // course_calendar_* tags under course_home_exposure.
        String tag = "mine_course_calendar_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-全部课程
     */
    public void mineAllCourse() {
        String tag = "mine_all_course_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-录播缓存
     */
    public void mineCacheLubo() {
        // The four cache entries (lubo, live, audio, document) differ only in the middle word of
        // their tags.
        String tag = "mine_cache_lubo_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-直播缓存
     */
    public void mineCacheLive() {
        String tag = "mine_cache_live_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-音频缓存
     */
    public void mineCacheAudio() {
        String tag = "mine_cache_audio_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的-资料缓存
     */
    public void mineCacheDocument() {
        // The tag uses the spelling "docment" as it stands. A tag is the event name the SDK
        // receives, so respelling it reports under a new event name.
        String tag = "mine_cache_docment_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的 - 备考计划
     */
    public void mineBkjh() {
        // Study-plan entry. The tag keeps the abbreviation bkjh used by the method name.
        String tag = "mine_bkjh_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的 - ai豆
     */
    public void mineAiBean() {
        String tag = "mine_aibean_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的 - 蓝牙卡
     */
    public void mineBleCard() {
        // Entry to the ble card section, whose own screens use the blecard* page names later in
        // the class.
        String tag = "mine_blecard_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /**
     * 我的 - 积分商城
     */
    public void minePointMall() {
        // Points-mall entry from the mine page. The mall's own screen is tracked by
        // pointMallPgStart and pointMallPgStop.
        String tag = "mine_pointmall_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "mine_page_exposure");
    }

    /** ===================================================现在备考====================================================================== **/

    /**
     * 现在备考-page-start
     **/
    public static void studyPgStart() {
        // Opens learn_home_exposure. All study* events below report under this page name.
        QtTrackAgent.onPageStart("learn_home_exposure");
    }

    /**
     * 现在备考-page-stop
     **/
    public static void studyPgStop() {
        // Closes learn_home_exposure opened by studyPgStart.
        QtTrackAgent.onPageEnd("learn_home_exposure");
    }

    /**
     * 现在备考-banner
     **/
    public void studyBannerClick() {
        // The banner tap here sends no banner_id, unlike the home and club banner events.
        String tag = "learn_banner_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "learn_home_exposure");
    }

    /**
     * 现在备考-辅导快讯
     **/
    public void studyNewsFast(String title) {
        // Sends the tapped title under key title, with no null or empty check.
        String tag = "learn_news_tool_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "learn_home_exposure");
    }

    /**
     * 现在备考-全部专业
     **/
    public void studyMenu(String title) {
        // Writes the title to logcat under the tag qt_debug before reporting, so taps can be seen
        // in logcat while testing. The same title also goes into the map.
        Log.i("qt_debug", "menu:" + title);
        String tag = "learn_zone_dk_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "learn_home_exposure");
    }

    /**
     * 现在备考-固定板块-考公试题
     **/
    public void studyCateKgtk() {
        // Fixed-section taps (kgtk, zgtk, answer log) carry no parameters; the dynamic section
        // taps below add a title.
        String tag = "learn_cate_kgtk_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "learn_home_exposure");
    }

    /**
     * 现在备考-固定板块- 智能学习
     **/
    public void studyCateZgtk() {
        String tag = "learn_cate_zgtk_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "learn_home_exposure");
    }

    /**
     * 现在备考-固定板块- 做题日志
     **/
    public void studyAnswerLog() {
        // Answer-log entry on the study page. Reported with an empty map.
        String tag = "learn_dolog_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "learn_home_exposure");
    }

    /**
     * 现在备考-考公题库-动态专业板块点击
     **/
    public void studyKgtkClick(String title) {
        // Dynamic section tap: the title of the tapped section is the only parameter.
        String tag = "learn_kgtk_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "learn_home_exposure");
    }

    /**
     * 现在备考-智能学习-点击
     **/
    public void studyZgtkClick(String title) {
        // Same one-key title payload as studyKgtkClick, under the zgtk tag.
        String tag = "learn_zgtk_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "learn_home_exposure");
    }

    /** ===================================================登录====================================================================== **/
    /**
     * 登录页-情景开始
     **/
    public static void loginPgStart() {
        // Opens login_loginpage_exposure. Every login* event names this page.
        QtTrackAgent.onPageStart("login_loginpage_exposure");
    }

    /**
     * 登录页-情景结束
     **/
    public static void loginPgStop() {
        // Closes login_loginpage_exposure. Pair it with loginPgStart using the same literal.
        QtTrackAgent.onPageEnd("login_loginpage_exposure");
    }

    /**
     * 登录页-登录按钮点击
     **/
    public void loginClickBtn() {
        // Login button tap. It is recorded whether or not the login later succeeds, because no
        // result is passed in.
        String tag = "login_loginbtn_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 登录页-忘记密码
     **/
    public void loginForget() {
        String tag = "login_forgot_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 登录页-使用验证码登录
     **/
    public void loginByCode() {
        // loginByCode and loginByPwd record switching between login modes. Each sends only its
        // tag.
        String tag = "login_switch_code_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 登录页-使用密码登录
     **/
    public void loginByPwd() {
        String tag = "login_switch_pwd_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 登录页-微信登录
     **/
    public void loginByWx() {
        // WeChat login tap on the normal login page, reported with no parameters.
        String tag = "login_wxlogin_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 登录页-去注册
     **/
    public void loginToRegister() {
        String tag = "login_register_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "login_loginpage_exposure");
    }

    /**
     * 注册-情景开始
     **/
    public static void registerPgStart() {
        // Opens register_page_exposure, the page name used by registerSubmit.
        QtTrackAgent.onPageStart("register_page_exposure");
    }

    /**
     * 注册-情景结束
     **/
    public static void registerPgStop() {
        // Closes register_page_exposure opened by registerPgStart.
        QtTrackAgent.onPageEnd("register_page_exposure");
    }

    /**
     * 注册-提交按钮
     **/
    public void registerSubmit() {
        // Reported with the page name register_page_exposure and an empty map.
        String tag = "login_register_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "register_page_exposure");
    }

    /**
     * 一键登录-情景开始
     **/
    public static void oneKeyLoginPgStart() {
        // Opens login_onekeypage_exposure. Its closing call is onKeyLoginPgStop.
        QtTrackAgent.onPageStart("login_onekeypage_exposure");
    }

    /**
     * 一键登录-情景结束
     **/
    public static void onKeyLoginPgStop() {
        // Ends login_onekeypage_exposure using the same literal as oneKeyLoginPgStart.
        QtTrackAgent.onPageEnd("login_onekeypage_exposure");
    }

    /**
     * 一键登录-一键登录按钮事件
     **/
    public void oneKeyLogin() {
        // Sent with the page name register_page_exposure and no parameters.
        String tag = "onekey_login_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "register_page_exposure");
    }

    /**
     * 一键登录-关闭
     **/
    public void oneKeyClose() {
        String tag = "onekey_close_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "register_page_exposure");
    }

    /**
     * 一键登录-微信登录
     **/
    public void oneKeyWxLogin() {
        String tag = "onekey_close_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "register_page_exposure");
    }

    /** ===================================================课程====================================================================== **/
    /**
     * 课程-page-start
     **/
    public static void coursePgStart() {
        // Opens course_home_exposure. The course_* events in this section name it as their page.
        QtTrackAgent.onPageStart("course_home_exposure");
    }

    /**
     * 课程-page-stop
     **/
    public static void coursePgStop() {
        // Closes course_home_exposure opened by coursePgStart.
        QtTrackAgent.onPageEnd("course_home_exposure");
    }


    /**
     * 课程-浏览历史
     **/
    public void courseHistory() {
        String tag = "course_history_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程日历
     **/
    public void courseCalendar() {
        // The calendar events below (back to today, date, unfold, fold, cancel, playback, live)
        // share the course_calendar_ prefix and send no parameters.
        String tag = "course_calendar_month_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-空-去选课按钮
     **/
    public void courseEmptyToSelect() {
        String tag = "course_empty_toclass_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-回到今天
     **/
    public void courseBackToday() {
        // Back-to-today tap in the calendar. Which date was in view is not recorded.
        String tag = "course_calendar_backtoday_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-点击日期
     **/
    public void courseSelectDate() {
        // Date tap. The chosen date itself is not sent; only the fact of the tap is.
        String tag = "course_calendar_date_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-展开箭头
     **/
    public void courseUnfold() {
        String tag = "course_calendar_unfold_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-收起箭头
     **/
    public void courseFold() {
        String tag = "course_calendar_fold_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-取消预定
     **/
    public void courseCancelYdy() {
        String tag = "course_calendar_cancelydy_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-回放
     **/
    public void coursePlayBack() {
        String tag = "course_calendar_playback_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-课程-看直播
     **/
    public void courseLookLive() {
        String tag = "course_calendar_live_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-收费的选课类型
     **/
    public void courseFufeiType() {
        // Paid-course type tab. coursePublicType records the public-course tab under a separate
        // tag.
        String tag = "course_cate_fufei_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-选课-公开课
     **/
    public void coursePublicType() {
        String tag = "course_cate_gk_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "course_home_exposure");
    }

    /**
     * 课程-选课-公开课-删除
     **/
    public void coursePublicDelete(String type, String course_id) {
        // The type argument is stored under course_type, matching the key the other course events
        // use. Example: coursePublicDelete("gk", "7") sends {course_type=gk, course_id=7}.
        String tag = "course_gk_delete_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "course_home_exposure");
    }

    /**
     * 课程-置顶
     **/
    public void courseToTop(String type, String course_id) {
        // Pin and unpin (courseUnToTop) send the same two-key payload and differ only in tag.
        String tag = "course_totop_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "course_home_exposure");
    }

    /**
     * 课程-取消置顶
     **/
    public void courseUnToTop(String type, String course_id) {
        String tag = "course_untotop_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "course_home_exposure");
    }

    /**
     * 课程-点击直接跳转详情
     **/
    public void courseJumpDetail(String type, String course_id) {
        // Direct jump to a course's detail. The payload matches courseDetail* so the two can be
        // lined up by course_id.
        String tag = "course_jumpdetail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "course_home_exposure");
    }

    /**
     * 课程-参与转班+申请转班
     **/
    public void courseApplyZhuanBan(String type, String course_id) {
        // Class-transfer tap. It carries the same course pair as the other course list actions.
        String tag = "course_applyzhuanban_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "course_home_exposure");
    }


    /** ===================================================读书会-发现====================================================================== **/

    /**
     * 读书会-发现page_start
     **/
    public static void bkClubFirPgStart() {
        // Opens club_home_exposure. Every club_* event in this section names this page.
        QtTrackAgent.onPageStart("club_home_exposure");
    }

    /**
     * 读书会-发现page_stop
     **/
    public static void bkClubFirPgStop() {
        // Logs to logcat under the tag "qt" before ending the page. The start method logs nothing.
        Log.d("qt", "读书会maintab 不可见");
        QtTrackAgent.onPageEnd("club_home_exposure");
    }

    /**
     * 读书会-发现-搜索按钮
     **/
    public void bkClubFirPgSearch() {
        // Club search button, sent with an empty parameter map.
        String tag = "club_search_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-签到
     **/
    public void bkClubFirPgSignIn() {
        // Club sign-in entry. It reports the tag club_task_click, which differs from the method
        // name.
        String tag = "club_task_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-我的收藏
     **/
    public void bkClubFirPgCollect() {
        String tag = "club_favorites_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-我的购买
     **/
    public void bkClubFirPgBought() {
        String tag = "club_order_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-浏览历史
     **/
    public void bkClubFirPgHistory() {
        String tag = "club_history_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-活动海报
     **/
    public void bkClubFirPgPoster() {
        String tag = "club_poster_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-分类(动态)
     **/
    public void bkClubFirPgCate(String title) {
        // Dynamic club category: the category title is the only parameter.
        String tag = "club_cate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--banner点击
     **/
    public void bkClubFirPgBannerClick(String banner_id) {
        // Club banner taps carry banner_id, like the home and course-class banners.
        String tag = "club_banner_click";
        Map<String, Object> map = new HashMap<>();
        map.put("banner_id", banner_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--vip入口
     **/
    public void bkClubFirPgVip() {
        String tag = "club_vip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现--排行榜item点击
     **/
    public void bkClubFirPgRank() {
        // Ranking item tap with no book id. bkClubFirPgRankBook sends the book's lisent_id
        // instead.
        String tag = "club_rank_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现--推荐--= 会员资源item
     **/
    public void bkClubFirPgRecom() {
        String tag = "club_recom_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现 -- 视频列表页
     **/
    public void bkClubFirPgVideo() {
        String tag = "club_video_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会-发现-瓷器塔
     **/
    public void bkClubFirPgPorcelain(String title) {
        // Porcelain area in the club. The tapped entry's title is sent.
        String tag = "club_porcelain_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--推荐更多
     **/
    public void bkClubFirPgRecomMore() {
        String tag = "club_recom_more_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现--推荐列表点击
     **/
    public void bkClubFirPgRecomBook(String lisent_id) {
        // Recommend-list book tap, identified by lisent_id.
        String tag = "club_recom_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--排行榜点击事件
     **/
    public void bkClubFirPgRankBook(String lisent_id) {
        // Ranking-list book tap. It has the same key as the recommend and like events, but its own
        // tag.
        String tag = "club_rank_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--猜你喜欢点击事件
     **/
    public void bkClubFirPgYouLike(String lisent_id) {
        // "Guess you like" book tap. The refresh button is tracked separately by
        // bkClubFirPgChangeYouLike.
        String tag = "club_like_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--排行榜更多
     **/
    public void bkClubFirPgRankMore() {
        String tag = "club_rank_more_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现--排行榜点击分类
     **/
    public void bkClubFirPgRankType(String title) {
        // Ranking category switch, reported by title.
        String tag = "club_rank_cate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会--发现--猜你喜欢点击更换事件
     **/
    public void bkClubFirPgChangeYouLike() {
        // Refresh of the "guess you like" block. No parameters are sent.
        String tag = "club_like_change_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "club_home_exposure");
    }

    /**
     * 读书会--发现--点击二级分级
     **/
    public void bkClubFirSecondType(String title) {
        // Second-level category tap. bkClubFirPgThirdType covers the third level under a different
        // tag.
        String tag = "club_twocate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会-发现--点击三级分类
     **/
    public void bkClubFirPgThirdType(String title) {
        // Third-level category tap, sent with its title.
        String tag = "club_threecate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会-发现--搜素框-筛选
     **/
    public void bkClubFirPgFillter(String type) {
        // The type argument is reported under the key title, not type.
        String tag = "club_fillter_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", type);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /**
     * 读书会-发现--搜索框-筛选点击书籍
     **/
    public void bkClubFirPgCateDetail(String lisent_id) {
        // Book tap from the filter results, keyed by lisent_id.
        String tag = "club_cate_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "club_home_exposure");
    }

    /** ===================================================XS快讯====================================================================== **/
    /**
     * XS快讯-page-start
     **/
    public static void homeNewsPgStart() {
        // Opens news_home_exposure. Every news_* tap below names this page.
        QtTrackAgent.onPageStart("news_home_exposure");
    }

    /**
     * XS快讯-page-stop
     **/
    public static void homeNewsPgStop() {
        // Closes news_home_exposure opened by homeNewsPgStart.
        QtTrackAgent.onPageEnd("news_home_exposure");
    }

    /**
     * XS快讯-分类
     **/
    public void homeNewsCate(String title) {
        // Top-level news category, sent by title. homeNewsCateSecond covers the second level.
        String tag = "news_cate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "news_home_exposure");
    }

    /**
     * XS快讯-二级分类
     **/
    public void homeNewsCateSecond(String title) {
        String tag = "news_twocate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "news_home_exposure");
    }

    /**
     * XS快讯-编辑排序
     **/
    public void homeNewsEditSort() {
        // Edit-sort entry on the news page, sent with an empty map.
        String tag = "news_sort_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "news_home_exposure");
    }

    /**
     * XS快讯-开通vip
     **/
    public void homeNewsVip() {
        String tag = "news_vip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "news_home_exposure");
    }

    /**
     * XS快讯-banner-网页链接
     **/
    public void homeNewsWebLink() {
        String tag = "news_web_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "news_home_exposure");
    }

    /**
     * XS快讯-发现读书会模块
     **/
    public void homeNewsDetail(String lisent_id) {
        // Club block inside the news page. The book is identified by lisent_id.
        String tag = "news_club_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("lisent_id", lisent_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "news_home_exposure");
    }

    /**
     * XS快讯-课程和推荐课程资源区卡片
     **/
    public void homeNewsCourseDetail(String course_type, String course_id) {
        // Course card inside the news page. It carries the standard course_type and course_id
        // pair.
        String tag = "news_course_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "news_home_exposure");
    }

    /**
     * XS快讯-图书模块
     **/
    public void homeNewsBookDetail(String book_id) {
        // Book block inside the news page, keyed by book_id.
        String tag = "news_book_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "news_home_exposure");
    }

    /**
     * XS快讯-文章模块
     **/
    public void homeNewsArticleDetail() {
        // Article tap here carries no news_id, unlike firPgArticle and the news detail events.
        String tag = "news_detail_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "news_home_exposure");
    }

    /**
     * XS快讯-想法列表模块
     **/
    public void homeNewsArticleType() {
        String tag = "news_thinklist_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "news_home_exposure");
    }

    /** ===================================================课程====================================================================== **/
    /**
     * 课程-推荐-page-start
     **/
    public static void homeCoursePgStart() {
        // Opens courseclass_exposure. The courseclass_* events below report under it.
        QtTrackAgent.onPageStart("courseclass_exposure");
    }

    /**
     * 课程-推荐-page-stop
     **/
    public static void homeCoursePgStop() {
        // Closes courseclass_exposure opened by homeCoursePgStart.
        QtTrackAgent.onPageEnd("courseclass_exposure");
    }

    /**
     * 课程-动态二级分类
     **/
    public void homeCourseType(String course_type) {
        // Dynamic second-level course category, sent as course_type only.
        String tag = "courseclass_cate_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseclass_exposure");
    }

    /**
     * 课程-去直播
     **/
    public void homeCourseLookLive(String course_type, String course_id, String zb_type, String zb_id) {
        String tag = "courseclass_cate_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        map.put("zb_type", zb_type);
        map.put("zb_id", zb_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseclass_exposure");
    }

    /**
     * 课程-预约
     **/
    public void homeCoursePrebook(String course_type, String course_id, String zb_type, String zb_id) {
        // Four-key payload: course pair plus zb_type and zb_id, matching firPgFreeCoursePrebook.
        String tag = "courseclass_prebook_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        map.put("zb_type", zb_type);
        map.put("zb_id", zb_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseclass_exposure");
    }

    /**
     * 课程-大卡片-跳转详情的点击事件
     **/
    public void homeCourseIntoDetail(String course_type, String course_id) {
        // Large-card tap leading to a course detail, sent with the course pair.
        String tag = "courseclass_detail_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseclass_exposure");
    }

    /**
     * 课程-点击banner的事件
     **/
    public void homeCourseBanner(String banner_id) {
        // Course-class banner tap, keyed by banner_id.
        String tag = "courseclass_banner_click";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("banner_id", banner_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseclass_exposure");
    }

    /**
     * 首页-推荐-人气课程-训练营图片点击
     */
    public void homeRqcourseXlCampPictureClick() {
        // Sits among the course-class methods but names home_recommend_exposure as its page. It
        // belongs with the home recommend events.
        String tag = "home_rqcourse_xlCamp_picture_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "home_recommend_exposure");
    }

    /** ===================================================XS-AI====================================================================== **/
    /**
     * XS-AI-PAGE-START
     **/
    public static void homeAIPgStart() {
        // Opens deep_exposure. homeAIToAnswer and homeAIMiniProgram report under it.
        QtTrackAgent.onPageStart("deep_exposure");
    }

    /**
     * XS-AI-page-stop
     **/
    public static void homeAIPgStop() {
        // Closes deep_exposure opened by homeAIPgStart.
        QtTrackAgent.onPageEnd("deep_exposure");
    }

    /**
     * XS-AI-开始解析
     **/
    public void homeAIToAnswer() {
        // Start-analysis tap, sent with an empty map.
        String tag = "deep_start_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "deep_exposure");
    }

    /**
     * XS-AI-打开AI小程序
     **/
    public void homeAIMiniProgram(String title) {
        // Mini-program launch. The title of the chosen entry is the only parameter.
        String tag = "deep_mini_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "deep_exposure");
    }

    /** ===================================================书城====================================================================== **/
    /**
     * 书城-APGE-START
     **/
    public static void homeBkPgStart() {
        // Opens bookclass_exposure. The bookclass_* events report under it.
        QtTrackAgent.onPageStart("bookclass_exposure");
    }

    /**
     * 书城-APGE-STOP
     **/
    public static void homeBkPgStop() {
        // Closes bookclass_exposure opened by homeBkPgStart.
        QtTrackAgent.onPageEnd("bookclass_exposure");
    }

    /**
     * 书城-右上角分类
     **/
    public void homeBkType(String title) {
        // Top-right category tap in the book city, sent by title.
        String tag = "bookclass_cate_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookclass_exposure");
    }

    /**
     * 书城-浮窗购物车
     **/
    public void homeBkFloatCart() {
        // Floating cart and floating order buttons send no parameters; only their tags differ.
        String tag = "bookclass_cart_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "bookclass_exposure");
    }

    /**
     * 书城-浮窗订单
     **/
    public void homeBkFloatOrder() {
        String tag = "bookclass_order_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "bookclass_exposure");
    }

    /**
     * 书城-点击书籍详情
     **/
    public void homeBkDetail(String book_id) {
        // Book detail tap, sent with book_id.
        String tag = "bookclass_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookclass_exposure");
    }

    /** ===================================================会员====================================================================== **/
    /**
     * 会员-page-start
     **/
    public static void vipPgStart() {
        // Opens vip_exposure. All vip_* events in this section name it.
        QtTrackAgent.onPageStart("vip_exposure");
    }

    /**
     * 会员-page-stop
     **/
    public static void vipPgStop() {
        // Closes vip_exposure opened by vipPgStart.
        QtTrackAgent.onPageEnd("vip_exposure");
    }

    /**
     * 会员-订单入口
     **/
    public void vipOrder() {
        String tag = "vip_order_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "vip_exposure");
    }

    /**
     * 会员-确认支付按钮
     **/
    public void vipSurePay(String source) {
        // Confirm-pay tap. It records the purchase source passed in by the caller.
        String tag = "vip_surepay_click";
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-支付方式选择
     **/
    public void vipPay(String pay_type) {
        // Pay-method choice, sent as pay_type. The same key appears in the discuss, course, book
        // and ble payment events.
        String tag = "vip_pay_click";
        Map<String, Object> map = new HashMap<>();
        map.put("pay_type", pay_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-免费领取按钮
     **/
    public void vipGetFree() {
        String tag = "vip_free_click";
        Map<String, Object> map = new HashMap<>();
        // The title is a fixed literal rather than a parameter, so every call sends the same
        // value.
        map.put("title", "免费领取三天");
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-立即购买按钮
     **/
    public void vipBuyNow(String title) {
        String tag = "vip_buy_click";
        Map<String, Object> map = new HashMap<>();
        // Buy-now tap, sent with the caller's title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-点击续费此会员
     **/
    public void vipRenewal() {
        String tag = "vip_renewal_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "vip_exposure");
    }

    /**
     * 会员-点击领取权益
     **/
    public void vipExchange(String title) {
        String tag = "vip_benefit_click";
        Map<String, Object> map = new HashMap<>();
        // Benefit claim, sent with the benefit's title. The tag is vip_benefit_click, not an
        // exchange tag.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-推荐-优质推荐-新闻详情
     **/
    public void vipNewsDetail(String special, String news_id) {
        String tag = "vip_news_detail_click";
        Map<String, Object> map = new HashMap<>();
        // special plus news_id, the same pair as firPgArticle, here under the vip page.
        map.put("special", special);
        map.put("news_id", news_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-推荐-优质课程详情
     **/
    public void vipCourseDetail(String course_type, String course_id) {
        String tag = "vip_course_detail_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-推荐-优质课程-更多
     **/
    public void vipCourseMore() {
        String tag = "vip_course_more_click";
        Map<String, Object> map = new HashMap<>();
        // course_type is fixed to the literal "zx" for every call. No argument is taken.
        map.put("course_type", "zx");
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-推荐-书籍详情
     */
    public void vipBookDetail(String book_id) {
        String tag = "vip_book_detail_click";
        Map<String, Object> map = new HashMap<>();
        // Book tap from the vip recommendations, keyed by book_id.
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-推荐-购书的更多
     */
    public void vipBookMore() {
        String tag = "vip_book_more_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "vip_exposure");
    }

    /**
     * 会员-我的权益
     */
    public void vipRights() {
        String tag = "vip_rights_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "vip_exposure");
    }

    /**
     * 会员-点击几个tab
     */
    public void vipRightsThe(String title) {
        String tag = "vip_rights_the_click";
        Map<String, Object> map = new HashMap<>();
        // Tab tap, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-切换分段
     */
    public void vipSegmentSwitch(String types) {
        String tag = "vip_segment_switch_click";
        Map<String, Object> map = new HashMap<>();
        // The types argument is reported under the key title.
        map.put("title", types);
        QtTrackAgent.onEventObject(mContext, tag, map, "vip_exposure");
    }

    /**
     * 会员-点击权益中心
     **/
    public void vipBenefitCenter() {
        // Benefit-center entry, sent with no parameters. The rights_vip page pair tracks the
        // center itself.
        String tag = "vip_benefit_center_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "vip_exposure");
    }

    /** =============================================================XS快讯曝光详情 var ============================================================= **/
    /**
     * 快讯详情-page-start
     **/
    public static void newsDetailPgStart() {
        // Opens newsdetail_exposure, the page named by the collect and share events below.
        QtTrackAgent.onPageStart("newsdetail_exposure");
    }

    /**
     * 快讯详情-page-stop
     **/
    public static void newsDetailPgStop() {
        // Closes newsdetail_exposure opened by newsDetailPgStart.
        QtTrackAgent.onPageEnd("newsdetail_exposure");
    }

    /**
     * 快讯详情-收藏
     **/
    public void newsDetailCollect(String special, String news_id) {
        String tag = "newsdetail_collect_click";
        Map<String, Object> map = new HashMap<>();
        // Collect and share on a news detail both send special and news_id unchecked.
        map.put("special", special);
        map.put("news_id", news_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "newsdetail_exposure");
    }

    /**
     * 快讯详情-分享
     **/
    public void newsDetailShare(String special, String news_id) {
        String tag = "newsdetail_share_click";
        Map<String, Object> map = new HashMap<>();
        map.put("special", special);
        map.put("news_id", news_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "newsdetail_exposure");
    }
    /** =============================================================XS快讯曝光详情 var========================================================== **/

    /** =============================================================讨论题 var ============================================================= **/
    /**
     * 讨论题-page-start
     **/
    public static void discussPgStart() {
        QtTrackAgent.onPageStart("discuss_do_exposure");
    }

    /**
     * 讨论题-page-stop
     **/
    public static void discussPgStop() {
        // Closes discuss_do_exposure opened by discussPgStart.
        QtTrackAgent.onPageEnd("discuss_do_exposure");
    }

    /**
     * 讨论题-收藏
     **/
    public void discussPgCollect(String t_id) {
        String tag = "discuss_collect_click";
        Map<String, Object> map = new HashMap<>();
        // Each discuss event here identifies the question by t_id and nothing else.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题-分享
     **/
    public void discussPgShare(String t_id) {
        String tag = "discuss_share_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题-vip
     **/
    public void discussPgVip(String t_id) {
        String tag = "discuss_share_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题-批次结果
     **/
    public void discussPgResult(String t_id) {
        // Tap on a batch's result, keyed by t_id.
        String tag = "discuss_result_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题--提交方式 - apply - 批改老师
     **/
    public void discussPgApply(String t_id) {
        // Apply-to-teacher submit option, sent with t_id.
        String tag = "discuss_apply_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题--提交方式 - 做题日志
     **/
    public void discussPgLog(String t_id) {
        String tag = "discuss_log_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题--提交方式 - 提交
     **/
    public void discussPgSubmit(String t_id) {
        // The tag is spelled "sumbit" as it stands. discussPgSubmitAgain uses the same spelling in
        // its tag.
        String tag = "discuss_sumbit_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 再次提交点击
     **/
    public void discussPgSubmitAgain(String t_id) {
        String tag = "discuss_again_sumbit_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * 讨论题-支付确认
     **/
    public void discussPgPayConfirm(String t_id, String pay_type) {
        String tag = "discuss_surepay_click";
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        // Pay confirmation adds pay_type to the t_id, giving two keys.
        map.put("pay_type", pay_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }
    /** =============================================================讨论题 var========================================================== **/

    /** ================================================================课程详情 var ============================================================== **/
    /**
     * 课程详情-page-start
     **/
    public static void courseDetailPgStart() {
        // Opens coursedetail_exposure. All coursedetail_* events name it.
        QtTrackAgent.onPageStart("coursedetail_exposure");
    }

    /**
     * 课程详情-page-stop
     **/
    public static void courseDetailPgStop() {
        // Closes coursedetail_exposure opened by courseDetailPgStart.
        QtTrackAgent.onPageEnd("coursedetail_exposure");
    }

    /**
     * 课程详情-分享
     **/
    public void courseDetailShare(String type, String course_id) {
        String tag = "coursedetail_share_click";
        Map<String, Object> map = new HashMap<>();
        // The type argument goes under course_type. Every two-key courseDetail* method builds the
        // same pair.
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-缓存
     **/
    public void courseDetailCache(String type, String course_id) {
        String tag = "coursedetail_cache_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-文件
     **/
    public void courseDetailFile(String type, String course_id) {
        String tag = "coursedetail_file_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-收藏
     **/
    public void courseDetailCollect(String type, String course_id) {
        String tag = "coursedetail_collect_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-加入
     **/
    public void courseDetailJoin(String type, String course_id) {
        // Join tap, sent with the course pair. courseDetailBuy and courseDetailReser differ only
        // in tag.
        String tag = "coursedetail_join_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-预约
     **/
    public void courseDetailReser(String type, String course_id) {
        String tag = "coursedetail_reser_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-去学习
     **/
    public void courseDetailToLearn(String type, String course_id) {
        String tag = "coursedetail_tolearn_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-购买
     **/
    public void courseDetailBuy(String type, String course_id) {
        String tag = "coursedetail_buy_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-无忧退款
     **/
    public void courseDetailMsdk(String type, String course_id) {
        // Refund-guarantee tap, sent with the course pair.
        String tag = "coursedetail_msdk_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-在线客服
     **/
    public void courseDetailOnline() {
        // Online service and sale teacher taps on the detail page carry no course identifiers.
        String tag = "coursedetail_online_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "coursedetail_exposure");
    }

    /**
     * 课程详情-专属老师
     **/
    public void courseDetailSaleTeacher() {
        String tag = "coursedetail_sale_teacher_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "coursedetail_exposure");
    }

    /**
     * 课程详情-练习
     **/
    public void courseDetailTask(String type, String course_id, String s_id, String zy_id) {
        String tag = "coursedetail_task_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        // Adds s_id and zy_id to the course pair. Example: courseDetailTask("lb", "3", "11", "20")
        // sends four keys: course_type, course_id, s_id and zy_id.
        map.put("s_id", s_id);
        map.put("zy_id", zy_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-录播 lubo
     **/
    public void courseDetailLubo(String type, String course_id, String s_id) {
        String tag = "coursedetail_lubo_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        // Recorded-lesson tap. Three keys: the course pair plus the lesson's s_id.
        map.put("s_id", s_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-语音直播的回放
     **/
    public void courseDetailPlayback(String type, String course_id, String s_id) {
        String tag = "coursedetail_playback_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        // Audio-live replay. It has the same three keys as courseDetailLubo.
        map.put("s_id", s_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /**
     * 课程详情-直播
     **/
    public void courseDetailLookLive(String type, String course_id, String s_id) {
        String tag = "coursedetail_live_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", type);
        map.put("course_id", course_id);
        // Live tap. It has the same three keys, under coursedetail_live_click.
        map.put("s_id", s_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "coursedetail_exposure");
    }

    /** ================================================================课程详情 var 结束========================================================== **/

    /** ================================================================课程订单确认页 var ============================================================== **/
    /**
     * 课程订单确认页-page-start
     **/
    public static void courseOrderPgStart() {
        // Opens courseordersure_exposure, the order confirm page.
        QtTrackAgent.onPageStart("courseordersure_exposure");
    }

    /**
     * 课程订单确认页-page-stop
     **/
    public static void courseOrderPgStop() {
        // Closes courseordersure_exposure opened by courseOrderPgStart.
        QtTrackAgent.onPageEnd("courseordersure_exposure");
    }

    /**
     * 课程订单确认页-确认购买
     **/
    public void courseOrderConfirm(String type, String course_id) {
        String tag = "courseordersure_pay_click";
        Map<String, Object> map = new HashMap<>();
        // Confirm-purchase tap, sent with the course pair.
        map.put("course_type", type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseordersure_exposure");
    }
    /** ================================================================课程订单确认页 var 结束 ========================================================== **/

    /** ================================================================课程支付确认页 var ============================================================== **/
    /**
     * 课程支付确认页-page-start
     **/
    public static void courseOrderPayPgStart() {
        // Opens courseorderpay_exposure, the pay confirm page.
        QtTrackAgent.onPageStart("courseorderpay_exposure");
    }

    /**
     * 课程支付确认页-page-stop
     **/
    public static void courseOrderPayPgStop() {
        // Closes courseorderpay_exposure opened by courseOrderPayPgStart.
        QtTrackAgent.onPageEnd("courseorderpay_exposure");
    }

    /**
     * 课程支付确认页-支付方式-确认支付
     **/
    public void courseOrderPayConfirm(String course_type, String course_id, String pay_type, String coupon_id) {
        String tag = "courseordersure_pay_click";
        Map<String, Object> map = new HashMap<>();
        // Four keys: course_type, course_id, pay_type and coupon_id. Each is sent exactly as
        // passed, including null for a missing coupon.
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        map.put("pay_type", pay_type);
        map.put("coupon_id", coupon_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "courseorderpay_exposure");
    }

    /** ================================================================课程支付确认页 var 结束 ========================================================== **/

    /** ================================================================图书详情 var ============================================================== **/
    public static void bkDetailPgStart() {
        // Opens bookdetail_exposure, the page named by every bkDetail event.
        QtTrackAgent.onPageStart("bookdetail_exposure");
    }

    /**
     * 图书详情-page-stop
     **/
    public static void bkDetailPgStop() {
        // Closes bookdetail_exposure opened by bkDetailPgStart.
        QtTrackAgent.onPageEnd("bookdetail_exposure");
    }

    /**
     * 图书详情-购买
     **/
    public void bkDetailBuy(String book_id, int is_ebook) {
        String tag = "bookdetail_buy_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        // is_ebook is an int and is boxed to Integer in the map, so it is sent as a number, not a
        // string.
        map.put("is_ebook", is_ebook);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookdetail_exposure");
    }

    /**
     * 图书详情-加入购物车
     **/
    public void bkDetailJoinCart(String book_id) {
        String tag = "bookdetail_join_cart_click";
        Map<String, Object> map = new HashMap<>();
        // Add-to-cart tap, keyed by book_id only.
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookdetail_exposure");
    }

    /**
     * 图书详情-浮窗订单
     **/
    public void bkDetailFloatOrder() {
        String tag = "bookdetail_join_cart_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "bookdetail_exposure");
    }

    /**
     * 图书详情-浮窗购物车
     **/
    public void bkDetailFloatCart() {
        // Floating cart on the detail page, sent with an empty map.
        String tag = "bookdetail_float_cart_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "bookdetail_exposure");
    }

    /**
     * 图书详情-收藏
     **/
    public void bkDetailCollect(String book_id, int is_ebook) {
        String tag = "bookdetail_collect_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        // Collect tap sends the same book_id and boxed is_ebook pair as bkDetailBuy.
        map.put("is_ebook", is_ebook);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookdetail_exposure");
    }

    /**
     * 图书详情-分享
     **/
    public void bkDetailShare(String book_id) {
        String tag = "bookdetail_share_click";
        Map<String, Object> map = new HashMap<>();
        // Share tap, keyed by book_id only.
        map.put("book_id", book_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookdetail_exposure");
    }

    /**
     * 图书详情-在线客服
     **/
    public void bkDetailOnline() {
        String tag = "bookdetail_online_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "bookdetail_exposure");
    }
    /** ================================================================图书详情 var 结束 ========================================================== **/

    /** ================================================================图书确认订单确认页 var ============================================================== **/
    /**
     * 图书订单确认页-page-start
     **/
    public static void bkOrderConfirmPgStart() {
        // Opens bookordersure_exposure, the book order confirm page.
        QtTrackAgent.onPageStart("bookordersure_exposure");
    }

    /**
     * 图书订单确认页-page-stop
     **/
    public static void bkOrderConfirmPgStop() {
        // Closes bookordersure_exposure opened by bkOrderConfirmPgStart.
        QtTrackAgent.onPageEnd("bookordersure_exposure");
    }

    /**
     * 图书确认订单确认页--确认缴费
     **/
    public void bkOrderConfirm(String book_id, int is_ebook, boolean isDikou) {
        String tag = "bookordersure_pay_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        map.put("is_ebook", is_ebook);
        // The boolean is turned into an int flag: isDikou true sends is_use_point=1, false sends
        // 0.
        map.put("is_use_point", isDikou ? 1 : 0);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookordersure_exposure");
    }

    /** ================================================================书籍支付确认页 var ============================================================== **/
    /**
     * 书籍支付确认页-page-start
     **/
    public static void bkOrderPayConfirmPgStart() {
        // Opens bookorderpay_exposure, the book pay confirm page.
        QtTrackAgent.onPageStart("bookorderpay_exposure");
    }

    /**
     * 书籍支付确认页-page-stop
     **/
    public static void bkOrderPayConfirmPgStop() {
        // Closes bookorderpay_exposure opened by bkOrderPayConfirmPgStart.
        QtTrackAgent.onPageEnd("bookorderpay_exposure");
    }

    /**
     * 书籍支付确认页-支付方式-确认支付
     **/
    public void bkOrderPayConfirm(String book_id, int is_ebook, String pay_type) {
        String tag = "bookordersure_pay_click";
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", book_id);
        // Three keys: book_id, is_ebook boxed as an Integer, and pay_type.
        map.put("is_ebook", is_ebook);
        map.put("pay_type", pay_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "bookorderpay_exposure");
    }

    /** ================================================================开屏广告 var ============================================================== **/
    /**
     * 首页-天降大礼曝光
     */
    public void homeAlertGift(String ad_id) {
        // Pop-up events pass "" as the page, so no start/stop pair brackets them. The exposure
        // itself is sent through onEventObject as an ordinary event, not through onPageStart.
        String tag = "home_alert_gift_exposure";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-天降大礼-关闭按钮点击
     */
    public void homeAlertGiftClose(String ad_id) {
        // Close and jump taps on the gift pop-up carry the same ad_id as its exposure, so the
        // three can be matched.
        String tag = "home_alert_gift_close_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-天降大礼-跳转按钮点击
     */
    public void homeAlertGiftJump(String ad_id) {
        // Jump tap on the gift pop-up, keyed by ad_id.
        String tag = "home_alert_gift_jump_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-会员提醒弹窗曝光
     **/
    public void homeAlertRemindVip(String ad_id) {
        // Vip reminder pop-up exposure, keyed by ad_id with no page name.
        String tag = "home_alert_remind_vip_exposure";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-会员提醒弹窗-关闭按钮点击
     */
    public void homeAlertRemindVipClose(String ad_id) {
        // Close tap on the vip reminder, keyed by ad_id.
        String tag = "home_alert_remind_vip_close_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-会员提醒弹窗-跳转按钮点击
     */
    public void homeAlertRemindVipJump(String ad_id) {
        // Jump tap on the vip reminder, keyed by ad_id.
        String tag = "home_alert_remind_vip_jump_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-课程提醒弹窗曝光
     */
    public void homeAlertRemind(String course_type, String course_id) {
        String tag = "home_alert_remind_exposure";
        Map<String, Object> map = new HashMap<>();
        // The course reminder pop-up is keyed by the course pair instead of an ad_id.
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-课程提醒弹窗-关闭按钮点击
     */
    public void homeAlertRemindClose(String course_type, String course_id) {
        String tag = "home_alert_remind_close_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", course_type);
        // Close tap on the course reminder. It sends the same two keys as its exposure.
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-课程提醒弹窗-跳转按钮点击
     */
    public void homeAlertRemindJump(String course_type, String course_id) {
        String tag = "home_alert_remind_jump_click";
        Map<String, Object> map = new HashMap<>();
        map.put("course_type", course_type);
        // Jump tap on the course reminder. It has the same payload.
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-参与积分活动曝光
     */
    public void homeAlertRemindPoint(String ad_id) {
        // Points-activity pop-up. It uses ad_id like the gift and vip pop-ups.
        String tag = "home_alert_remind_point_exposure";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-参与积分活动关闭按钮点击
     */
    public void homeAlertRemindPointClose(String ad_id) {
        // Close tap on the points pop-up, keyed by ad_id.
        String tag = "home_alert_remind_point_close_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-参与积分活动跳转按钮点击
     */
    public void homeAlertRemindPointJump(String ad_id) {
        // Jump tap on the points pop-up, keyed by ad_id.
        String tag = "home_alert_remind_point_jump_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-弹窗广告曝光
     */
    public void homeAlertAd(String ad_id) {
        // Generic ad pop-up exposure, keyed by ad_id with no page name.
        String tag = "home_alert_ad_exposure";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-弹窗广告-关闭按钮点击
     */
    public void homeAlertAdClose(String ad_id) {
        // Close tap on the ad pop-up, keyed by ad_id.
        String tag = "home_alert_ad_close_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-弹窗广告-跳转按钮点击
     */
    public void homeAlertAdJump(String ad_id) {
        // Jump tap on the ad pop-up, keyed by ad_id.
        String tag = "home_alert_ad_jump_click";
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-文件弹窗曝光
     */
    public void homeAlertFileExposure() {
        String tag = "home_alert_files_exposure";
        Map<String, Object> map = new HashMap<>();
        // The map is created empty and sent as is, the same as passing new HashMap() directly.
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-文件弹窗-关闭按钮点击
     */
    public void homeAlertFileCloseClick() {
        String tag = "home_alert_files_close_click";
        Map<String, Object> map = new HashMap<>();
        // Close tap on the files pop-up, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 首页-文件弹窗-跳转按钮点击
     */
    public void homeAlertFileJumpClick() {
        String tag = "home_alert_files_jump_click";
        Map<String, Object> map = new HashMap<>();
        // Jump tap on the files pop-up, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 推送点击跳转
     */
    public void pushJump() {
        String tag = "push_jump_click";
        Map<String, Object> map = new HashMap<>();
        // Push-notification jump. No page name and no parameters, so only the fact of the jump is
        // recorded.
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /** ================================================================开屏广告 var 结束 ========================================================== **/

    /** ================================================================任务中心 var========================================================== **/

    /**
     * 任务中心-page-start
     */
    public static void taskHubPgStart() {
        // Opens dutiecenter_exposure. All dutiecenter_* events below name it.
        QtTrackAgent.onPageStart("dutiecenter_exposure");
    }

    /**
     * Closes dutiecenter_exposure opened by taskHubPgStart.
     */
    public static void taskHubPgStop() {
        QtTrackAgent.onPageEnd("dutiecenter_exposure");
    }

    /**
     * 任务中心-领取/去完成
     */
    public void taskHubGoAndGet(String task_id) {
        String tag = "dutiecenter_receive_click";
        Map<String, Object> map = new HashMap<>();
        // Each task action identifies the task by task_id. The tags below differ by action.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-打卡
     */
    public void taskHubDaKa(String task_id) {
        String tag = "dutiecenter_dk_click";
        Map<String, Object> map = new HashMap<>();
        // Check-in task action, keyed by task_id.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-打卡评论
     */
    public void taskHubItemComment(String task_id) {
        String tag = "dutiecenter_dkcomment_click";
        Map<String, Object> map = new HashMap<>();
        // Check-in comment task, keyed by task_id.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-读书会听书
     */
    public void taskHubItemListen(String task_id) {
        String tag = "dutiecenter_listent_click";
        Map<String, Object> map = new HashMap<>();
        // The tag is spelled "listent" as it stands.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-绑定蓝牙卡
     */
    public void taskHubItemBind(String task_id) {
        String tag = "dutiecenter_bind_click";
        Map<String, Object> map = new HashMap<>();
        // Bind-card task, keyed by task_id.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-添加专属老师
     */
    public void taskHubItemAddTeacher(String task_id) {
        String tag = "dutiecenter_teacher_click";
        Map<String, Object> map = new HashMap<>();
        // Add-teacher task, keyed by task_id.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-问卷调查
     */
    public void taskHubItemSurveyClick(String task_id) {
        String tag = "dutiecenter_survey_click";
        Map<String, Object> map = new HashMap<>();
        // Survey task, keyed by task_id.
        map.put("task_id", task_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "dutiecenter_exposure");
    }

    /**
     * 任务中心-顶部签到
     */
    public void taskHubTopSignin() {
        // Top sign-in and list sign-in (taskHubListSignin) are separate tags with no task_id.
        String tag = "dutiecenter_sign_top_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "dutiecenter_exposure");
    }

    /**
     * 任务中心 - 列表签到
     */
    public void taskHubListSignin() {
        String tag = "dutiecenter_sign_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "dutiecenter_exposure");
    }

    /**
     * 任务中心--规则
     */
    public void taskHubRule() {
        // Rules entry on the task center, with no parameters.
        String tag = "dutiecenter_rule_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "dutiecenter_exposure");
    }

    /** ================================================================问卷第一页 var========================================================== **/

    /**
     * 问卷第一页 -page-start
     */
    public static void surveyAreaPgStart() {
        // Opens survey_area_exposure, the first survey page.
        QtTrackAgent.onPageStart("survey_area_exposure");
    }

    /**
     * Closes survey_area_exposure opened by surveyAreaPgStart.
     */
    public static void surveyAreaPgStop() {
        QtTrackAgent.onPageEnd("survey_area_exposure");
    }

    /**
     * 问卷-第一页-编辑
     */
    public void surveyAreaEditClick() {
        // Edit, next and skip on the first survey page send empty maps.
        String tag = "survey_area_edit_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_area_exposure");
    }

    /**
     * 问卷-第一页-下一步
     */
    public void surveyAreaNextStep() {
        // Next tap on the first survey page. It carries no answer data.
        String tag = "survey_area_next_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_area_exposure");
    }

    /**
     * 问卷-第一页-跳过
     */
    public void surveyAreaSkip() {
        // Skip tap on the first survey page, with no parameters.
        String tag = "survey_area_skip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_area_exposure");
    }

    /** ================================================================问卷第二页 var========================================================== **/

    /**
     * 问卷第二页 -page-start
     */
    public static void surveyPlanPgStart() {
        // Opens survey_plan_exposure, the second survey page.
        QtTrackAgent.onPageStart("survey_plan_exposure");
    }

    /**
     * Closes survey_plan_exposure opened by surveyPlanPgStart.
     */
    public static void surveyPlanPgStop() {
        QtTrackAgent.onPageEnd("survey_plan_exposure");
    }

    /**
     * 问卷-第二页-下一步
     */
    public void surveyPlanNextStep() {
        // Next tap on the second page. No answer data is attached.
        String tag = "survey_plan_next_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_plan_exposure");
    }

    /**
     * 问卷-第二页 - 跳过
     */
    public void surveyPlanSkip() {
        // Skip tap on the second page, with no parameters.
        String tag = "survey_plan_skip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_plan_exposure");
    }

    /** ================================================================问卷第三页 var========================================================== **/

    /**
     * 问卷第三页 -page-start
     */
    public static void surveyProductPgStart() {
        // Opens survey_product_exposure, the third survey page.
        QtTrackAgent.onPageStart("survey_product_exposure");
    }

    /**
     * Closes survey_product_exposure opened by surveyProductPgStart.
     */
    public static void surveyProductPgStop() {
        QtTrackAgent.onPageEnd("survey_product_exposure");
    }

    /**
     * 问卷-第三页 - 跳过
     */
    public void surveyProductSkip() {
        // The third page has only a skip event.
        String tag = "survey_product_skip_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "survey_product_exposure");
    }

    /** ================================================================权益文件 var========================================================== **/

    /**
     * 权益文件 -page-start
     */
    public static void rightsPgStart() {
        // Opens rights_files_exposure for the benefit files page.
        QtTrackAgent.onPageStart("rights_files_exposure");
    }

    /**
     * Closes rights_files_exposure opened by rightsPgStart.
     */
    public static void rightsPgStop() {
        QtTrackAgent.onPageEnd("rights_files_exposure");
    }

    /**
     * 权益文件 - 删除
     */
    public void rightsDeleteClick() {
        // Delete and share on benefit files send no file identifier.
        String tag = "rights_files_delete_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "rights_files_exposure");
    }

    /**
     * 权益文件 - 分享
     */
    public void rightsShareClick() {
        // Share tap on benefit files, with no parameters.
        String tag = "rights_files_share_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "rights_files_exposure");
    }

    /* ============================================权益中心-vip会员-start================================================ */
    public static void rightsVipPgStart() {
        // Opens rights_vip_exposure. The rightsVip* events name it.
        QtTrackAgent.onPageStart("rights_vip_exposure");
    }

    /**
     * Closes rights_vip_exposure opened by rightsVipPgStart.
     */
    public static void rightsVipPgStop() {
        QtTrackAgent.onPageEnd("rights_vip_exposure");
    }

    /**
     * 权益中心-点击领取
     */
    public void rightsVipReceiveClick() {
        // Receive and go-to taps send empty maps.
        String tag = "rights_vip_receive_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "rights_vip_exposure");
    }

    /**
     * 权益中心-去使用
     */
    public void rightsVipGotoClick() {
        // Go-to-use tap, with no parameters.
        String tag = "rights_vip_goto_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "rights_vip_exposure");
    }

    /**
     * 权益中心-点击分段
     */
    public void rightsVipSegmentClick(String title) {
        String tag = "rights_vip_segment_click";
        // Same pattern as elsewhere, with the local variable named params instead of map.
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }

    /**
     * 权益中心-跳转小程序
     */
    public void rightsVipToMiniClick(String source) {
        String tag = "rights_vip_toMini_click";
        Map<String, Object> params = new HashMap<>();
        // The source argument is sent under the key type. The ToUrl, Ebook, ToCourse and ToTicket
        // methods do the same.
        params.put("type", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }

    /**
     * 权益中心-跳转链接
     */
    public void rightsVipToUrlClick(String source) {
        String tag = "rights_vip_toUrl_click";
        Map<String, Object> params = new HashMap<>();
        // Link jump. source is reported under type.
        params.put("type", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }

    /**
     * 权益中心-电子书详情
     */
    public void rightsVipEbookClick(String source) {
        String tag = "rights_vip_ebook_click";
        Map<String, Object> params = new HashMap<>();
        // E-book detail. source is reported under type.
        params.put("type", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }

    /**
     * 权益中心-课程详情
     */
    public void rightsVipToCourseClick(String source) {
        String tag = "rights_vip_toCourse_click";
        Map<String, Object> params = new HashMap<>();
        // Course detail. source is reported under type.
        params.put("type", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }

    /**
     * 权益中心-点击券
     */
    public void rightsVipToTicketClick(String source) {
        String tag = "rights_vip_toTicket_click";
        Map<String, Object> params = new HashMap<>();
        // Ticket tap. source is reported under type.
        params.put("type", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "rights_vip_exposure");
    }
    /* ============================================权益中心-vip会员-end================================================ */

    /* ============================================专属老师弹窗-start================================================ */
    public void saleTeacherAlertExposure(int sale_source) {
        // sale_source is an int and is boxed to Integer. The three sale-teacher events all use ""
        // as the page and share this one key.
        String tag = "sale_teacher_alert_exposure";
        Map<String, Object> params = new HashMap<>();
        params.put("sale_source", sale_source);
        QtTrackAgent.onEventObject(mContext, tag, params, "");
    }

    /**
     * Close of the sale-teacher pop-up. It has the same int key as its exposure.
     */
    public void saleTeacherAlertClose(int sale_source) {
        String tag = "sale_teacher_alert_close";
        Map<String, Object> params = new HashMap<>();
        params.put("sale_source", sale_source);
        QtTrackAgent.onEventObject(mContext, tag, params, "");
    }

    /**
     * Click-through on the sale-teacher pop-up, with the same sale_source key.
     */
    public void saleTeacherAlertClick(int sale_source) {
        String tag = "sale_teacher_alert_click";
        Map<String, Object> params = new HashMap<>();
        params.put("sale_source", sale_source);
        QtTrackAgent.onEventObject(mContext, tag, params, "");
    }
    /* ============================================专属老师弹窗-end================================================ */

    /* ============================================邀请好友-start================================================ */
    public void inViteFriendsClick(int source) {
        // Tag and key are spelled "nvite" as they stand. The int source is boxed under
        // nvite_source, and no page name is sent.
        String tag = "nvite_friends_click";
        Map<String, Object> params = new HashMap<>();
        params.put("nvite_source", source);
        QtTrackAgent.onEventObject(mContext, tag, params, "");
    }
    /* ============================================邀请好友-end================================================ */

    /* ============================================每日打卡 start================================================ */
    public static void mrdkPgStart() {
        // Opens mrdk_exposure. The mrdk* events in this section name it.
        QtTrackAgent.onPageStart("mrdk_exposure");
    }

    /**
     * Closes mrdk_exposure opened by mrdkPgStart.
     */
    public static void mrdkPgStop() {
        QtTrackAgent.onPageEnd("mrdk_exposure");
    }

    /**
     * 每日打卡 - 左上角分类
     */
    public void mrdkCateClick(String dk_id) {
        String tag = "mrdk_cate_click";
        Map<String, Object> map = new HashMap<>();
        // Each check-in event carries the check-in's dk_id as its only key, unless noted
        // otherwise.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - 公告栏点击
     */
    public void mrdkNoticeClick(String dk_id) {
        String tag = "mrdk_notice_click";
        Map<String, Object> map = new HashMap<>();
        // Notice-board tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - 分享
     */
    public void mrdkShareClick(String dk_id) {
        String tag = "mrdk_share_click";
        Map<String, Object> map = new HashMap<>();
        // Share tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - 排行榜
     */
    public void mrdkRankClick(String dk_id) {
        String tag = "mrdk_rank_click";
        Map<String, Object> map = new HashMap<>();
        // Ranking tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - 历史日历
     */
    public void mrdkHistoryClick(String dk_id) {
        String tag = "mrdk_history_click";
        Map<String, Object> map = new HashMap<>();
        // History calendar tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - 编辑
     */
    public void mrdkEditClick(String dk_id) {
        String tag = "mrdk_edit_click";
        Map<String, Object> map = new HashMap<>();
        // Edit tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - item - 点击点赞
     */
    public void mrdkLikeClick(String dk_id) {
        String tag = "mrdk_like_click";
        Map<String, Object> map = new HashMap<>();
        // Like tap on an item, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - item - 点击评论
     */
    public void mrdkCommentClick(String dk_id) {
        String tag = "mrdk_comment_click";
        Map<String, Object> map = new HashMap<>();
        // Comment tap on an item, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - item - 点击删除
     */
    public void mrdkDeleteClick(String dk_id) {
        String tag = "mrdk_delete_click";
        Map<String, Object> map = new HashMap<>();
        // Delete tap on an item, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }

    /**
     * 每日打卡 - item - 点击tab
     */
    public void mrdkSortClick(String dk_id, String dk_sort_name) {
        String tag = "mrdk_sort_click";
        Map<String, Object> map = new HashMap<>();
        map.put("dk_id", dk_id);
        // Tab tap adds the tab's name as dk_sort_name next to dk_id.
        map.put("dk_sort_name", dk_sort_name);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_exposure");
    }
    /* ============================================每日打卡  end================================================ */

    /* ============================================每日打卡-我打卡的 star================================================ */
    public static void mrdkMinePgStart() {
        // Opens mrdk_mine_exposure for the "my check-ins" list.
        QtTrackAgent.onPageStart("mrdk_mine_exposure");
    }

    /**
     * Closes mrdk_mine_exposure opened by mrdkMinePgStart.
     */
    public static void mrdkMinePgStop() {
        QtTrackAgent.onPageEnd("mrdk_mine_exposure");
    }

    /**
     * 每日打卡-我打卡的 item - 评论
     */
    public void mrdkMineCommentClick(String dk_id) {
        String tag = "mrdk_mine_comment_click";
        Map<String, Object> map = new HashMap<>();
        // Comment, delete and like here mirror the main check-in events, with mrdk_mine_ tags and
        // the mine page name.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_mine_exposure");
    }

    /**
     * 每日打卡-我打卡的 item - 删除
     */
    public void mrdkMineDeleteClick(String dk_id) {
        String tag = "mrdk_mine_delete_click";
        Map<String, Object> map = new HashMap<>();
        // Delete on my check-ins, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_mine_exposure");
    }

    /**
     * 每日打卡-我打卡的 item - 点赞
     */
    public void mrdkMineLikeClick(String dk_id) {
        String tag = "mrdk_mine_like_click";
        Map<String, Object> map = new HashMap<>();
        // Like on my check-ins, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_mine_exposure");
    }
    /* ============================================每日打卡-我打卡的  end================================================ */

    /* ============================================每日打卡-排行榜 star================================================ */
    public static void mrdkRankPgStart() {
        // Opens mrdk_rank_exposure for the check-in ranking page.
        QtTrackAgent.onPageStart("mrdk_rank_exposure");
    }

    /**
     * Closes mrdk_rank_exposure opened by mrdkRankPgStart.
     */
    public static void mrdkRankPgStop() {
        QtTrackAgent.onPageEnd("mrdk_rank_exposure");
    }

    /**
     * 每日打卡-排行榜 分类筛选
     */
    public void mrdkRankCateClick(String dkrank_type) {
        String tag = "mrdk_rank_cate_click";
        Map<String, Object> map = new HashMap<>();
        // The ranking filter is sent as dkrank_type, with no dk_id.
        map.put("dkrank_type", dkrank_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_rank_exposure");
    }

    /**
     * 每日打卡-排行榜 切换点击
     */
    public void mrdkRankSwitchClick(String dk_id) {
        String tag = "mrdk_rank_swicth_click";
        Map<String, Object> map = new HashMap<>();
        // The tag is spelled "swicth" as it stands.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_rank_exposure");
    }

    /**
     * 每日打卡-排行榜 范围点击
     */
    public void mrdkRankRangeClick(String dk_id, String dkrank_range) {
        String tag = "mrdk_rank_range_click";
        Map<String, Object> map = new HashMap<>();
        map.put("dk_id", dk_id);
        // Range tap sends dk_id and dkrank_range.
        map.put("dkrank_range", dkrank_range);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_rank_exposure");
    }
    /* ============================================每日打卡-排行榜  end================================================ */

    /* ============================================每日打卡-编辑 star================================================ */
    public static void mrdkEditPgStart() {
        // Opens mrdk_edit_exposure for the check-in edit page.
        QtTrackAgent.onPageStart("mrdk_edit_exposure");
    }

    /**
     * Closes mrdk_edit_exposure opened by mrdkEditPgStart.
     */
    public static void mrdkEditPgStop() {
        QtTrackAgent.onPageEnd("mrdk_edit_exposure");
    }

    /**
     * 每日打卡-编辑-提交打卡
     */
    public void mrdkEditSubmitClick(String dk_id) {
        String tag = "mrdk_edit_submit_click";
        Map<String, Object> map = new HashMap<>();
        // Submit tap, keyed by dk_id.
        map.put("dk_id", dk_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "mrdk_rank_exposure");
    }
    /* ============================================每日打卡-编辑  end================================================ */

    /** =========================================================做题记录-star========================================================= **/
    public static void discussOldPageStart() {
        // Opens discuss_oldRecord_exposure for the older answer-record page.
        QtTrackAgent.onPageStart("discuss_oldRecord_exposure");
    }

    /**
     * Closes discuss_oldRecord_exposure opened by discussOldPageStart.
     */
    public static void discussOldPageStop() {
        QtTrackAgent.onPageEnd("discuss_oldRecord_exposure");
    }

    /**
     * 做题记录-筛选
     **/
    public void discussOldRecordFilter(int type) {
        String tag = "discuss_oldRecord_filter";
        Map<String, Object> map = new HashMap<>();
        // The int filter type is boxed under the key discuss_oldrecord_filter_type. Example: type
        // 2 sends the number 2.
        map.put("discuss_oldrecord_filter_type", type);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_oldRecord_exposure");
    }

    /**
     * 做题记录-点击历史记录
     **/
    public void discussOldRecordClick(String tid) {
        String tag = "discuss_oldRecord_click";
        Map<String, Object> map = new HashMap<>();
        // The question id goes under discuss_old_tid, not under the t_id key used elsewhere.
        map.put("discuss_old_tid", tid);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_oldRecord_exposure");
    }

    /** =========================================================做题记录-end========================================================= **/

    /** =========================================================做题记录2.0star========================================================= **/
    public static void discussRecordPageStart() {
        // Opens discuss_record_exposure for the newer record page.
        QtTrackAgent.onPageStart("discuss_record_exposure");
    }

    /**
     * Closes discuss_record_exposure opened by discussRecordPageStart.
     */
    public static void discussRecordPageStop() {
        QtTrackAgent.onPageEnd("discuss_record_exposure");
    }

    /**
     * 做题记录2.0 - 历史记录入口
     */
    public void discussRecordOldEntry() {
        // Entry from the newer record page to the older history, with no parameters.
        String tag = "discuss_record_old_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_record_exposure");
    }

    /**
     * 做题记录2.0 - 菜单
     */
    public void discussRecordMenu(String title) {
        String tag = "discuss_record_menu_click";
        Map<String, Object> map = new HashMap<>();
        // Menu tap on the record page, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_record_exposure");
    }

    /**
     * 做题记录2.0 - 卡片item
     */
    public void discussRecordDetail(String t_id) {
        String tag = "discuss_record_click";
        Map<String, Object> map = new HashMap<>();
        // Card tap on the record page. It uses the standard t_id key.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_record_exposure");
    }

    /** =========================================================做题记录2.0-end========================================================= **/

    /** ==================================================智能备考进度风车star=========================================================== **/
    public static void aiLearnPgStart() {
        // Opens ailearn_exposure. Every ailearn_* event names it.
        QtTrackAgent.onPageStart("ailearn_exposure");
    }

    /**
     * Closes ailearn_exposure opened by aiLearnPgStart.
     */
    public static void aiLearnPgStop() {
        QtTrackAgent.onPageEnd("ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - 菜单切换
     */
    public void aiLearnMenu(String title) {
        String tag = "ailearn_menu_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        // Menu switch on the ailearn page, sent by title.
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - 备考目标
     */
    public void aiLearnAims() {
        String tag = "ailearn_aims_click";
        // Target entry on the ailearn page, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - kgtk
     */
    public void aiLearnKgtk(String title) {
        String tag = "ailearn_kgtk_click";
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        // kgtk taps send a title, while zgtk module taps send cate_id instead.
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - zgtk - 模块
     */
    public void aiLearnZgtk(String cate_id) {
        String tag = "ailearn_zgtk_click";
        Map<String, Object> map = new HashMap<>();
        // zgtk module tap, keyed by cate_id.
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - zgtk - 日志
     */
    public void aiLearnZgtkLog() {
        String tag = "ailearn_zgtk_log_click";
        // zgtk log tap, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - 报告
     */
    public void aiLearnReport(String source) {
        String tag = "ailearn_report_click";
        Map<String, Object> map = new HashMap<>();
        // Report and camera taps record where they came from under the key source.
        map.put("source", source);
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - 拍照
     */
    public void aiLearnCamera(String source) {
        String tag = "ailearn_camera_click";
        Map<String, Object> map = new HashMap<>();
        // Camera tap, with its source.
        map.put("source", source);
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - 内容
     */
    public void aiLearnArticle(String title) {
        String tag = "ailearn_article_click";
        Map<String, Object> map = new HashMap<>();
        // Content tap, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /**
     * 智能备考进度风车 - zgtk - 提示
     */
    public void aiLearnZgtkTip(String t_id) {
        String tag = "ailearn_zgtk_tip_click";
        Map<String, Object> map = new HashMap<>();
        // zgtk tip tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "ailearn_exposure");
    }

    /** ==================================================智能备考进度风车-end=========================================================== **/

    /** ==================================================讨论题-待评详情star=========================================================== **/
    public static void discussWaitPgStart() {
        // Opens discuss_wait_exposure for the pending-review detail.
        QtTrackAgent.onPageStart("discuss_wait_exposure");
    }

    /**
     * Closes discuss_wait_exposure opened by discussWaitPgStart.
     */
    public static void discussWaitPgStop() {
        QtTrackAgent.onPageEnd("discuss_wait_exposure");
    }

    /**
     * 待评详情页 - 申诉
     **/
    public void discussWaitApply() {
        // Appeal tap on the pending detail, sent with no question or log id.
        String tag = "discuss_wait_apply_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_wait_exposure");
    }

    /** ==================================================讨论题-待评详情end=========================================================== **/

    /** ==================================================讨论题-AI等待页star=========================================================== **/
    public static void discussAiWaitPgStart() {
        // Opens discuss_aiwait_exposure for the AI waiting page.
        QtTrackAgent.onPageStart("discuss_aiwait_exposure");
    }

    /**
     * Closes discuss_aiwait_exposure opened by discussAiWaitPgStart.
     */
    public static void discussAiWaitPgStop() {
        QtTrackAgent.onPageEnd("discuss_aiwait_exposure");
    }

    /**
     * AI等待页 - 重做
     **/
    public void discussAiWaitRedo(String log_id) {
        String tag = "discuss_aiwait_redo_click";
        Map<String, Object> map = new HashMap<>();
        // The AI waiting and result pages key events by log_id, a submission log, rather than by
        // t_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_aiwait_exposure");
    }

    /**
     * AI等待页 - 取消订阅
     **/
    public void discussAiWaitUnsubscribe(String log_id) {
        String tag = "discuss_aiwait_unsubscribe_click";
        Map<String, Object> map = new HashMap<>();
        // Unsubscribe tap, keyed by log_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_aiwait_exposure");
    }

    /**
     * AI等待页 - 订阅推送
     **/
    public void discussAiWaitSubscribe(String log_id) {
        String tag = "discuss_aiwait_subscribe_click";
        Map<String, Object> map = new HashMap<>();
        // Subscribe tap, keyed by log_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_aiwait_exposure");
    }

    /** ==================================================讨论题-AI等待页end=========================================================== **/

    /** ==================================================讨论题-AI结果页star=========================================================== **/
    public static void discussAiResultPgStart() {
        // Opens discuss_airesult_exposure for the AI result page.
        QtTrackAgent.onPageStart("discuss_airesult_exposure");
    }

    /**
     * Closes discuss_airesult_exposure opened by discussAiResultPgStart.
     */
    public static void discussAiResultPgStop() {
        QtTrackAgent.onPageEnd("discuss_airesult_exposure");
    }

    /**
     * AI结果页 - 异常
     **/
    public void discussAiResultExcept(String log_id) {
        String tag = "discuss_aiResult_except_click";
        // Exception, advise and reset taps on the AI result all send log_id.
        Map<String, Object> map = new HashMap<>();
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_airesult_exposure");
    }

    /**
     * AI结果页 - 申诉
     **/
    public void discussAiResultAdvise(String log_id) {
        String tag = "discuss_aiResult_advise_click";
        // Appeal tap on the AI result, keyed by log_id.
        Map<String, Object> map = new HashMap<>();
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_airesult_exposure");
    }

    /**
     * AI结果页 - 重做
     **/
    public void discussAiResultReset(String log_id) {
        String tag = "discuss_aiResult_reset_click";
        // Reset tap on the AI result, keyed by log_id.
        Map<String, Object> map = new HashMap<>();
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_airesult_exposure");
    }

    /** ==================================================讨论题-AI结果页end=========================================================== **/

    /** ==================================================讨论题-AI申诉页star=========================================================== **/
    public static void discussAiAdvisePgStart() {
        // Opens discuss_aiAdvise_exposure for the AI appeal page.
        QtTrackAgent.onPageStart("discuss_aiAdvise_exposure");
    }

    /**
     * Closes discuss_aiAdvise_exposure opened by discussAiAdvisePgStart.
     */
    public static void discussAiAdvisePgStop() {
        QtTrackAgent.onPageEnd("discuss_aiAdvise_exposure");
    }

    /**
     * AI申诉页 - 提交
     **/
    public void discussAiAdviseSubmit(String log_id) {
        String tag = "discuss_aiAdvise_submit_click";
        Map<String, Object> map = new HashMap<>();
        // Appeal submission, keyed by log_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_aiAdvise_exposure");
    }
    /** ==================================================讨论题-AI申诉页end=========================================================== **/

    /** ==================================================真题star=========================================================== **/
    public static void discussArticlePgStart() {
        // Opens discuss_acticle_exposure. The page name and tags use "acticle" as they stand.
        QtTrackAgent.onPageStart("discuss_acticle_exposure");
    }

    /**
     * Closes discuss_acticle_exposure opened by discussArticlePgStart.
     */
    public static void discussArticlePgStop() {
        QtTrackAgent.onPageEnd("discuss_acticle_exposure");
    }

    /**
     * 热门 - 搜索
     **/
    public void discussArticleSearch(String title) {
        String tag = "discuss_acticle_search_click";
        Map<String, Object> map = new HashMap<>();
        // Search tap, sent with the search title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 热门tab - 年
     **/
    public void discussArticleYear(String cate_id) {
        String tag = "discuss_acticle_year_click";
        Map<String, Object> map = new HashMap<>();
        // Year and province tabs each send the chosen cate_id.
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 热门tab - 省
     **/
    public void discussArticleArea(String cate_id) {
        String tag = "discuss_acticle_area_click";
        Map<String, Object> map = new HashMap<>();
        // Province tab, keyed by cate_id.
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 筛选 - 年
     **/
    public void discussArticleFilterYear(String cate_id, String title) {
        String tag = "discuss_acticle_filter_year_click";
        Map<String, Object> map = new HashMap<>();
        // Filter choices send both cate_id and the visible title.
        map.put("cate_id", cate_id);
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 筛选 - 省
     **/
    public void discussArticleFilterArea(String cate_id, String title) {
        String tag = "discuss_acticle_filter_area_click";
        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cate_id);
        // Province filter. It has the same two keys as the year filter.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 热门内容 - 题目
     **/
    public void discussArticleTimu(String cate_id, String t_id) {
        String tag = "discuss_acticle_timu_click";
        Map<String, Object> map = new HashMap<>();
        // Question taps send the category and the question's t_id.
        map.put("cate_id", cate_id);
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /**
     * 热门内容 - 去做题
     **/
    public void discussArticleDo(String cate_id, String t_id) {
        String tag = "discuss_acticle_do_click";
        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cate_id);
        // Do-question tap. It has the same cate_id and t_id pair.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_acticle_exposure");
    }

    /** ==================================================真题-end=========================================================== **/
    /** ==================================================真题-报告star=========================================================== **/
    public static void discussReportPgStart() {
        // Opens discuss_report_exposure. The discuss_report_* events name it.
        QtTrackAgent.onPageStart("discuss_report_exposure");
    }

    /**
     * Closes discuss_report_exposure opened by discussReportPgStart.
     */
    public static void discussReportPgStop() {
        QtTrackAgent.onPageEnd("discuss_report_exposure");
    }

    /**
     * 报告 - 排名
     **/
    public void discussReportRank() {
        // Ranking entry from the report, with no parameters.
        String tag = "discuss_report_rank_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_report_exposure");
    }

    /**
     * 报告 - 课程
     **/
    public void discussReportCourse(String course_type, String course_id) {
        String tag = "discuss_report_couse_click";
        Map<String, Object> map = new HashMap<>();
        // Recommended-course tap on the report, sent with the course pair.
        map.put("course_type", course_type);
        map.put("course_id", course_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_report_exposure");
    }

    /**
     * 报告 - 试题模块
     **/
    public void discussReportTimu(String t_id) {
        String tag = "discuss_report_timu_click";
        Map<String, Object> map = new HashMap<>();
        // Question block on the report, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_report_exposure");
    }

    /**
     * 报告 - 进入做题日志
     **/
    public void discussReportRecord() {
        // Log entry from the report, with no parameters.
        String tag = "discuss_report_record_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_report_exposure");
    }

    /**
     * 报告 - 分析分类
     **/
    public void discussReportAlsy(String cate_id, String title) {
        String tag = "discuss_report_alsy_click";
        Map<String, Object> map = new HashMap<>();
        // Analysis category tap sends cate_id and title.
        map.put("cate_id", cate_id);
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_report_exposure");
    }

    /**
     * 报告 - 菜单点击
     **/
    public void discussReportMenu(String title) {
        String tag = "discuss_report_menu_click";
        Map<String, Object> map = new HashMap<>();
        // Menu tap on the report, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_report_exposure");
    }

    /**
     * 报告 - 分类浏览
     **/
    public void discussReportCate() {
        // Category browse on the report, with no parameters.
        String tag = "discuss_report_cate_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_report_exposure");
    }

    /**
     * 报告 - 分类选择
     **/
    public void discussReportCateFilter(String cate_id) {
        String tag = "discuss_report_cate_filter_click";
        Map<String, Object> map = new HashMap<>();
        // The chosen category is sent as cate_id.
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_report_exposure");
    }

    /** ==================================================真题-报告end=========================================================== **/
    /** ==================================================真题-排行star=========================================================== **/
    public static void discussRankPgStart() {
        // Opens discuss_rank_exposure for the question ranking.
        QtTrackAgent.onPageStart("discuss_rank_exposure");
    }

    /**
     * Closes discuss_rank_exposure opened by discussRankPgStart.
     */
    public static void discussRankPgStop() {
        QtTrackAgent.onPageEnd("discuss_rank_exposure");
    }

    /**
     * 排行 - 菜单点击
     **/
    public void discussRankMenu(String title) {
        String tag = "discuss_rank_menu_click";
        Map<String, Object> map = new HashMap<>();
        // Menu tap on the ranking, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_rank_exposure");
    }

    /**
     * 排行 - 分类浏览
     **/
    public void discussRankCate() {
        // Category browse on the ranking, with no parameters.
        String tag = "discuss_rank_cate_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "discuss_rank_exposure");
    }

    /**
     * 排行 - 分类选择
     **/
    public void discussRankCateFilter(String cate_id) {
        String tag = "discuss_rank_cate_filter_click";
        Map<String, Object> map = new HashMap<>();
        // Category choice on the ranking. It uses cate_id as the report page does.
        map.put("cate_id", cate_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_rank_exposure");
    }
    /** ==================================================真题-排行end=========================================================== **/

    /** ==================================================讨论题-推荐star=========================================================== **/

    public static void discussRecomRecordPgStart() {
        // Opens discuss_recomRecord_exposure for the recommended questions.
        QtTrackAgent.onPageStart("discuss_recomRecord_exposure");
    }

    /**
     * Closes discuss_recomRecord_exposure opened by discussRecomRecordPgStart.
     */
    public static void discussRecomRecordPgStop() {
        QtTrackAgent.onPageEnd("discuss_recomRecord_exposure");
    }

    /**
     * 讨论题-推荐-点击
     **/
    public void discussRecomRecordClick(String t_id) {
        String tag = "discuss_recomRecord_click";
        Map<String, Object> map = new HashMap<>();
        // Recommended question tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_recomRecord_exposure");
    }
    /** ==================================================讨论题-推荐end=========================================================== **/

    /** ==================================================讨论题-记录详情star=========================================================== **/

    public static void discussTimuLogPgStart() {
        // Opens discuss_timuLog_exposure for a record's details.
        QtTrackAgent.onPageStart("discuss_timuLog_exposure");
    }

    /**
     * Closes discuss_timuLog_exposure opened by discussTimuLogPgStart.
     */
    public static void discussTimuLogPgStop() {
        QtTrackAgent.onPageEnd("discuss_timuLog_exposure");
    }

    /**
     * 讨论题-记录详情 - AI结果
     */
    public void discussTimuLogAiResult(String t_id) {
        String tag = "discuss_timuLog_aiResult_click";
        Map<String, Object> map = new HashMap<>();
        // Every record-detail tap here sends only t_id. The state shown, such as AI result,
        // scoring or appeal, is told apart by the tag.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_timuLog_exposure");
    }

    /**
     * 讨论题-记录详情 - AI打分中
     */
    public void discussTimuLogAiIng(String t_id) {
        String tag = "discuss_timuLog_aiIng_click";
        Map<String, Object> map = new HashMap<>();
        // AI-scoring tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_timuLog_exposure");
    }

    /**
     * 讨论题-记录详情 - ai点评申诉
     */
    public void discussTimuLogAiApply(String t_id) {
        String tag = "discuss_timuLog_aiApply_click";
        Map<String, Object> map = new HashMap<>();
        // AI review appeal, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_timuLog_exposure");
    }

    /**
     * 讨论题-记录详情 -老师批改申诉
     */
    public void discussTimuLogApply(String t_id) {
        String tag = "discuss_timuLog_apply_click";
        Map<String, Object> map = new HashMap<>();
        // Teacher grading appeal, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_timuLog_exposure");
    }

    /**
     * 讨论题-记录详情 - 批改结果
     */
    public void discussTimuLogResult(String t_id) {
        String tag = "discuss_timuLog_result_click";
        Map<String, Object> map = new HashMap<>();
        // Grading result tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_timuLog_exposure");
    }
    /** ==================================================讨论题-记录详情end=========================================================== **/
    /** ==================================================讨论题-记录编辑star=========================================================== **/

    public static void solveEditPgStart() {
        // Opens solve_edit_exposure. The solve_edit_* events name it.
        QtTrackAgent.onPageStart("solve_edit_exposure");
    }

    /**
     * Closes solve_edit_exposure opened by solveEditPgStart.
     */
    public static void solveEditPgStop() {
        QtTrackAgent.onPageEnd("solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 记录
     */
    public void solveEditRecord() {
        // The edit-page taps carry no question or log id; only their tags differ.
        String tag = "solve_edit_record_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 提交按钮
     */
    public void solveEditSubmit() {
        // Submit button tap, with no parameters.
        String tag = "solve_edit_submit_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 重新再做
     */
    public void solveEditRedo() {
        // Redo tap, with no parameters.
        String tag = "solve_edit_redo_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 提交答案
     */
    public void solveEditSubmitAnswer() {
        // Submit-answer tap, with no parameters.
        String tag = "solve_edit_submit_answer_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 答案充值
     */
    public void solveEditAnswerRech() {
        // Recharge tap, with no parameters.
        String tag = "solve_edit_answer_rech_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 上传答案
     */
    public void solveEditUploadAnswer() {
        // Upload-answer tap, with no parameters.
        String tag = "solve_edit_upload_answer_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 取消订阅
     */
    public void solveEditUnsubscribe() {
        // Unsubscribe and subscribe on the edit page mirror the AI waiting page's pair, but
        // without log_id.
        String tag = "solve_edit_unsubscribe_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }

    /**
     * 解题-编辑 - 订阅
     */
    public void solveEditSubscribe() {
        // Subscribe tap, with no parameters.
        String tag = "solve_edit_subscribe_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "solve_edit_exposure");
    }
    /** ==================================================讨论题-记录编辑end=========================================================== **/

    /** ==================================================解题记录-star=========================================================== **/

    public static void solveRecordPgStart() {
        // Opens solve_record_exposure for the solve record list.
        QtTrackAgent.onPageStart("solve_record_exposure");
    }

    /**
     * Closes solve_record_exposure opened by solveRecordPgStart.
     */
    public static void solveRecordPgStop() {
        QtTrackAgent.onPageEnd("solve_record_exposure");
    }

    /**
     * 解题-记录 - 删除
     */
    public void solveRecordDelete(String t_id) {
        String tag = "solve_record_delete_click";
        Map<String, Object> map = new HashMap<>();
        // Delete is keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - ai结果
     */
    public void solveRecordAiResult(String log_id) {
        String tag = "solve_record_aiResult_click";
        Map<String, Object> map = new HashMap<>();
        // The AI result, failed and in-progress taps are keyed by log_id, while the analysis
        // states below use t_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - ai失败
     */
    public void solveRecordAiFailed(String log_id) {
        String tag = "solve_record_aiFailed_click";
        Map<String, Object> map = new HashMap<>();
        // AI failed tap, keyed by log_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - aiing
     */
    public void solveRecordAiIng(String log_id) {
        String tag = "solve_record_aiIng_click";
        Map<String, Object> map = new HashMap<>();
        // AI in-progress tap, keyed by log_id.
        map.put("log_id", log_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - 解析完成
     */
    public void solveRecordAlysFinish(String t_id) {
        String tag = "solve_record_alysFinish_click";
        Map<String, Object> map = new HashMap<>();
        // Analysis-finished tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - 解析失败
     */
    public void solveRecordAlysFail(String t_id) {
        String tag = "solve_record_alysFail_click";
        Map<String, Object> map = new HashMap<>();
        // Analysis-failed tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }

    /**
     * 解题-记录 - 解析等待
     */
    public void solveRecordAlysWait(String t_id) {
        String tag = "solve_record_alysWait_click";
        Map<String, Object> map = new HashMap<>();
        // Analysis-waiting tap, keyed by t_id.
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "solve_record_exposure");
    }
    /** ==================================================解题记录-end=========================================================== **/

    /** ==================================================X豆充值star=========================================================== **/

    public static void aiBeanRechPgStart() {
        // Opens aibean_rech_exposure for the bean recharge page.
        QtTrackAgent.onPageStart("aibean_rech_exposure");
    }

    /**
     * Closes aibean_rech_exposure opened by aiBeanRechPgStart.
     */
    public static void aiBeanRechPgStop() {
        QtTrackAgent.onPageEnd("aibean_rech_exposure");
    }

    /**
     * X豆充值页面 - 消费记录入口
     */
    public void aiBeanRechRecord() {
        String tag = "aibean_rech_record_click";
        // Record, confirm and coin taps send empty maps; no amount is recorded.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "aibean_rech_exposure");
    }

    /**
     * X豆充值页面 - 确认充值
     */
    public void aiBeanRechSure() {
        String tag = "aibean_rech_sure_click";
        // Confirm-recharge tap, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "aibean_rech_exposure");
    }

    /**
     * X豆充值页面 - 充值币
     */
    public void aiBeanRechCoin() {
        String tag = "aibean_rech_coin_click";
        // Coin tap on the recharge page, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "aibean_rech_exposure");
    }

    /**
     * X豆充值页面 - 选择支付方式
     */
    public void aiBeanRechPay(String pay_type) {
        String tag = "aibean_rech_pay_click";
        Map<String, Object> map = new HashMap<>();
        // The pay method is the only parameter.
        map.put("pay_type", pay_type);
        QtTrackAgent.onEventObject(mContext, tag, map, "aibean_rech_exposure");
    }

    /** ==================================================X豆充值-end=========================================================== **/

    /** ==================================================X豆记录页-star=========================================================== **/

    public static void aiBeanRecordPgStart() {
        // Opens aibean_record_exposure for the bean records.
        QtTrackAgent.onPageStart("aibean_record_exposure");
    }

    /**
     * Closes aibean_record_exposure opened by aiBeanRecordPgStart.
     */
    public static void aiBeanRecordPgStop() {
        QtTrackAgent.onPageEnd("aibean_record_exposure");
    }

    /**
     * X豆记录页 - 切换二级类型
     */
    public void aiBeanRecordFilter(String title) {
        String tag = "aibean_record_filter_click";
        Map<String, Object> map = new HashMap<>();
        // The sub-type filter is sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "aibean_record_exposure");
    }

    /** ==================================================X豆记录页-end=========================================================== **/

    /** ==================================================积分-star=========================================================== **/

    public static void minePointPgStart() {
        // Opens minePoint_exposure for the points page.
        QtTrackAgent.onPageStart("minePoint_exposure");
    }

    /**
     * Closes minePoint_exposure opened by minePointPgStart.
     */
    public static void minePointPgStop() {
        QtTrackAgent.onPageEnd("minePoint_exposure");
    }

    /**
     * 积分 - 分段切换
     */
    public void minePointSegmentClick(String title) {
        String tag = "minePoint_segment_click";
        Map<String, Object> map = new HashMap<>();
        // Segment switch on the points page, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "minePoint_exposure");
    }

    /**
     * 积分 - 积分商城
     */
    public void minePointMallClick() {
        String tag = "minePoint_mall_click";
        // Mall and rules entries on the points page send no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "minePoint_exposure");
    }

    /**
     * 积分 - 积分规则
     */
    public void minePointRuleClick() {
        String tag = "minePoint_rule_click";
        // Rules entry on the points page, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "minePoint_exposure");
    }

    /** ==================================================积分-end=========================================================== **/

    /** ==================================================积分商城-star=========================================================== **/

    public static void pointMallPgStart() {
        // Opens pointMall_exposure. The pointMall_* events name it.
        QtTrackAgent.onPageStart("pointMall_exposure");
    }

    /**
     * Closes pointMall_exposure opened by pointMallPgStart.
     */
    public static void pointMallPgStop() {
        QtTrackAgent.onPageEnd("pointMall_exposure");
    }

    /**
     * 积分商城 - 意见
     */
    public void pointMallAdviseClick() {
        // The mall's feedback, task, rank, mine and record entries all send empty maps.
        String tag = "pointMall_advise_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMall_exposure");
    }

    /**
     * 积分商城 - 任务
     */
    public void pointMallTaskClick() {
        // Task entry in the mall, with no parameters.
        String tag = "pointMall_task_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMall_exposure");
    }

    /**
     * 积分商城 - 排行榜
     */
    public void pointMallRankClick() {
        // Rank entry in the mall, with no parameters.
        String tag = "pointMall_rank_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMall_exposure");
    }

    /**
     * 积分商城 - 我的积分
     */
    public void pointMallMineClick() {
        // "My points" entry in the mall, with no parameters.
        String tag = "pointMall_mine_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMall_exposure");
    }

    /**
     * 积分商城 - 我的兑换记录
     */
    public void pointMallRecordClick() {
        // Exchange-record entry in the mall, with no parameters.
        String tag = "pointMall_record_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMall_exposure");
    }

    /**
     * 积分商城 - 兑换好课
     */
    public void pointMallToCourseClick(String mall_id) {
        String tag = "pointMall_toCourse_click";
        Map<String, Object> map = new HashMap<>();
        // Only this mall event names the goods, via mall_id.
        map.put("mall_id", mall_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "pointMall_exposure");
    }

    /** ==================================================积分商城-end=========================================================== **/
    /** ==================================================积分商城详情-star=========================================================== **/

    public static void pointMallDetailPgStart() {
        // Opens pointMallDetail_exposure for a mall item's detail.
        QtTrackAgent.onPageStart("pointMallDetail_exposure");
    }

    /**
     * Closes pointMallDetail_exposure opened by pointMallDetailPgStart.
     */
    public static void pointMallDetailPgStop() {
        QtTrackAgent.onPageEnd("pointMallDetail_exposure");
    }

    /**
     * 积分商城详情 - 在线客服
     */
    public void pointMallDetailOnlineClick() {
        String tag = "pointMallDetail_online_click";
        // Online and start-exchange taps on the detail send no mall_id.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMallDetail_exposure");
    }

    /**
     * 积分商城详情 - 立即兑换
     */
    public void pointMallDetailStartClick() {
        String tag = "pointMallDetail_start_click";
        // Start-exchange tap on the item detail, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMallDetail_exposure");
    }

    /** ==================================================积分商城详情-end=========================================================== **/
    /** ==================================================积分兑换 -star=========================================================== **/

    public static void pointMallExchagePgStart() {
        // Opens pointMallExchage_exposure. The page name and tag keep the spelling "Exchage" as
        // they stand.
        QtTrackAgent.onPageStart("pointMallExchage_exposure");
    }

    /**
     * Closes pointMallExchage_exposure opened by pointMallExchagePgStart.
     */
    public static void pointMallExchagePgStop() {
        QtTrackAgent.onPageEnd("pointMallExchage_exposure");
    }

    /**
     * 积分商城-兑换 - 确认兑换
     */
    public void pointMallExchageSureClick(String mall_id) {
        String tag = "pointMallExchage_sure_click";
        Map<String, Object> map = new HashMap<>();
        // Confirm exchange, keyed by mall_id.
        map.put("mall_id", mall_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "pointMallExchage_exposure");
    }

    /** ==================================================积分兑换-end=========================================================== **/

    /** ==================================================兑换订单 -star=========================================================== **/

    public static void pointMallOrderPgStart() {
        // Opens pointMallOrder_exposure for the exchange order.
        QtTrackAgent.onPageStart("pointMallOrder_exposure");
    }

    /**
     * Closes pointMallOrder_exposure opened by pointMallOrderPgStart.
     */
    public static void pointMallOrderPgStop() {
        QtTrackAgent.onPageEnd("pointMallOrder_exposure");
    }

    /**
     * 兑换详情 - 在线客服
     */
    public void pointMallOrderOnlineClick() {
        String tag = "pointMallOrder_online_click";
        // Online service tap on the exchange order, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "pointMallOrder_exposure");
    }

    /** ==================================================兑换订单-end=========================================================== **/
    /** =============================================================讨论题 待做 var========================================================== **/
    public void discussPgTodo(String t_id) {
        String tag = "discuss_todo_click";
        // These later discuss events name discuss_do_exposure, the page opened by discussPgStart,
        // and key by t_id.
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * ai申请点击
     */
    public void discussPgAiApply(String t_id) {
        String tag = "discuss_aiApply_click";
        // AI apply tap, keyed by t_id.
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * ai-ing状态点击
     */
    public void discussPgAiResultIng(String t_id) {
        String tag = "discuss_aiResult_ing_click";
        // AI in-progress tap, keyed by t_id.
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /**
     * ai结果点击
     */
    public void discussPgAiResult(String t_id) {
        String tag = "discuss_aiResult_click";
        // AI result tap, keyed by t_id.
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "discuss_do_exposure");
    }

    /** =============================================================消耗弹窗 star ========================================================== **/

    /**
     * 兑换x豆
     */
    public void discussConsumeRech(String source) {
        String tag = "discuss_consume_rech_click";
        // The consume pop-up events pass "" as the page, so no page pair brackets them. This one
        // records its source.
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * 兑换vip
     */
    public void discussFreeToVip() {
        String tag = "discuss_freeToVip_click";
        // Free-to-vip tap in the consume pop-up, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }

    /**
     * 豆批改
     */
    public void discussCorrectBean() {
        String tag = "discuss_correct_bean_click";
        // Bean grading tap in the consume pop-up, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }

    /**
     * 批改老师
     */
    public void discussCorrectTeacher(String payType) {
        String tag = "discuss_correct_teacher_click";
        Map<String, Object> map = new HashMap<>();
        // The payType argument is sent under the snake_case key pay_type, matching the other
        // payment events.
        map.put("pay_type", payType);
        QtTrackAgent.onEventObject(mContext, tag, map, "");
    }

    /**
     * ai批改
     */
    public void discussCorrectAi() {
        String tag = "discuss_correct_ai_click";
        // AI grading tap in the consume pop-up, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "");
    }
    /** =============================================================消耗弹窗 end ========================================================== **/

    /** =============================================================ble充值 star ========================================================== **/
    /**
     * ble充值 - page-start
     */
    public static void blecardRechPgStart() {
        // Opens blecardRech_exposure for the ble card recharge page.
        QtTrackAgent.onPageStart("blecardRech_exposure");
    }

    /**
     * ble充值 - pagestop
     */
    public static void blecardRechPgStop() {
        // Closes blecardRech_exposure opened by blecardRechPgStart.
        QtTrackAgent.onPageEnd("blecardRech_exposure");
    }

    /**
     * ble充值 - 充值记录
     */
    public void blecardRechRecord() {
        String tag = "blecardRech_record_click";
        // Record tap on the recharge page, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardRech_exposure");
    }

    /**
     * ble充值 - 确认充值
     */
    public void blecardRechSure() {
        String tag = "blecardRech_sure_click";
        // Page-level confirm sends no pay method. The alert confirm below adds pay_type.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardRech_exposure");
    }

    /**
     * ble充值 - alert - 确认充值
     */
    public void blecardRechAlertSure(String payType) {
        String tag = "blecardRech_alert_sure_click";
        Map<String, Object> map = new HashMap<>();
        // payType is sent as pay_type.
        map.put("pay_type", payType);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardRech_exposure");
    }

    /**
     * ble充值 - alert - 支付成功
     */
    public void blecardRechAlertPaySuccess() {
        String tag = "blecardRech_alert_paySuccess_click";
        // Payment-success alert tap. No amount or order is recorded.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardRech_exposure");
    }
    /** =============================================================ble充值 end ========================================================== **/

    /** =============================================================ble订单 star ========================================================== **/
    /**
     * ble订单 - page-start
     */
    public static void blecardOrderPgStart() {
        // Opens blecardOrder_exposure for the ble card orders.
        QtTrackAgent.onPageStart("blecardOrder_exposure");
    }

    /**
     * ble订单 - page-stop
     */
    public static void blecardOrderPgStop() {
        // Closes blecardOrder_exposure opened by blecardOrderPgStart.
        QtTrackAgent.onPageEnd("blecardOrder_exposure");
    }

    /**
     * ble订单 - 切换分段
     */
    public void blecardOrderSegmentClick(String title) {
        String tag = "blecardOrder_segment_click";
        Map<String, Object> map = new HashMap<>();
        // Segment switch on the orders page, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardOrder_exposure");
    }
    /** =============================================================ble订单 end ========================================================== **/

    /** =============================================================ble详情 star ========================================================== **/
    /**
     * ble详情 - page-start
     */
    public static void blecardDetailPgStart() {
        // Opens blecardDetail_exposure. All blecardDetail_* events name it.
        QtTrackAgent.onPageStart("blecardDetail_exposure");
    }

    /**
     * ble详情 - page-stop
     */
    public static void blecardDetailPgStop() {
        // Closes blecardDetail_exposure opened by blecardDetailPgStart.
        QtTrackAgent.onPageEnd("blecardDetail_exposure");
    }

    /**
     * ble详情 - 文稿
     */
    public void blecardDetailTranscriptClick() {
        String tag = "blecardDetail_transcript_click";
        // Transcript and share taps on the detail send empty maps.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - 分享
     */
    public void blecardDetailShareClick() {
        String tag = "blecardDetail_share_click";
        // Share tap on the ble detail, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - alert - 分享
     */
    public void blecardDetailAlertShareClick(String audio_id) {
        String tag = "blecardDetail_alert_share_click";
        Map<String, Object> map = new HashMap<>();
        // The alert actions (share and the exports) identify the recording by audio_id.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - alert - 导出音频
     */
    public void blecardDetailAlertExportAudioClick(String audio_id) {
        String tag = "blecardDetail_alert_exportAudio_click";
        Map<String, Object> map = new HashMap<>();
        // Export-audio tap, keyed by audio_id.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - alert - 导出文稿
     */
    public void blecardDetailAlertExportTranscriptClick(String audio_id) {
        String tag = "blecardDetail_alert_exportTranscript_click";
        Map<String, Object> map = new HashMap<>();
        // Export-transcript tap in the alert, keyed by audio_id.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - 选择格式 - 导出文稿
     */
    public void blecardDetailFormatExportTranscriptClick(String audio_id) {
        String tag = "blecardDetail_format_exportTranscript_click";
        Map<String, Object> map = new HashMap<>();
        // The format choice for the transcript export sends the same audio_id under its own tag.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - alert - 导出摘要
     */
    public void blecardDetailAlertExportSummaryClick(String audio_id) {
        String tag = "blecardDetail_alert_exportSummary_click";
        Map<String, Object> map = new HashMap<>();
        // Export-summary tap in the alert, keyed by audio_id.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - 选择格式 - 导出摘要
     */
    public void blecardDetailFormartExportSummaryClick(String audio_id) {
        String tag = "blecardDetail_formart_exportSummary_click";
        Map<String, Object> map = new HashMap<>();
        // The tag uses the spelling "formart" as it stands.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - alert - 导出学习报告
     */
    public void blecardDetailAlertExportStudyReportClick() {
        String tag = "blecardDetail_alert_exportStudyReport_click";
        // Study-report export sends no audio_id, unlike the other exports.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - 更多
     */
    public void blecardDetailMoreClick() {
        String tag = "blecardDetail_more_click";
        // "More" menu tap, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - more重做
     */
    public void blecardDetailMoreResetClick(String audio_id) {
        String tag = "blecardDetail_more_reset_click";
        Map<String, Object> map = new HashMap<>();
        // Reset from the "more" menu carries audio_id. Its confirm step below sends no parameters.
        map.put("audio_id", audio_id);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - more重做 - 确认
     */
    public void blecardDetailMoreResetSureClick() {
        String tag = "blecardDetail_more_resetSure_click";
        // Reset confirm step, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - more编辑名称
     */
    public void blecardDetailMoreEditNameClick() {
        String tag = "blecardDetail_more_editName_click";
        // Edit-name and its confirm both send empty maps.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - more编辑名称 - 确认保存
     */
    public void blecardDetailMoreEditNameSureClick() {
        String tag = "blecardDetail_more_editNameSure_click";
        // Confirm-save for the new name, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - more删除
     */
    public void blecardDetailMoreDeleteClick() {
        String tag = "blecardDetail_more_delete_click";
        // Delete and delete-confirm send no audio_id.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - more删除 - 确认删除
     */
    public void blecardDetailMoreDeleteSureClick() {
        String tag = "blecardDetail_more_deleteSure_click";
        // Delete confirm step, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - 点击分段
     */
    public void blecardDetailSegmentClick(String title) {
        String tag = "blecardDetail_segment_click";
        Map<String, Object> map = new HashMap<>();
        // Segment tap on the ble detail, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - 模板生成 - 确认
     */
    public void blecardDetailTemplateSureClick(String title) {
        String tag = "blecardDetail_template_sure_click";
        Map<String, Object> map = new HashMap<>();
        // Template confirmation sends the chosen template's title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "blecardDetail_exposure");
    }

    /**
     * ble详情 - 记忆模式 - 讲解
     */
    public void blecardDetailMemoryExplanClick() {
        String tag = "blecardDetail_memoryExplan_click";
        // Memory-mode explain and flip taps send no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - 记忆模式 - 翻转卡片
     */
    public void blecardDetailMemoryFlipClick() {
        String tag = "blecardDetail_memoryFlip_click";
        // Card-flip tap in memory mode, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - 文稿 - 音频播放
     */
    public void blecardDetailTranscriptPlay() {
        String tag = "blecardDetail_transcript_play";
        // Transcript playback start. The audio_id is not sent here.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - audio - 播放速度
     */
    public void blecardDetailAudioRateClick() {
        String tag = "blecardDetail_audioRate_click";
        // Playback rate, pause and play taps record the action only; no rate value or position is
        // sent.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - audio - 暂停播放
     */
    public void blecardDetailAudioPauseClick() {
        String tag = "blecardDetail_audioPause_click";
        // Pause tap on the audio player, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }

    /**
     * ble详情 - audio - 开始播放
     */
    public void blecardDetailAudioPlayClick() {
        String tag = "blecardDetail_audioPlay_click";
        // Play tap on the audio player, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "blecardDetail_exposure");
    }
    /** =============================================================ble详情 end ========================================================== **/

    /** =============================================================消息中心 star ========================================================== **/
    /**
     * 消息中心 - page-start
     */
    public static void messageCenterPgStart() {
        // Opens messageCenter_exposure for the message center.
        QtTrackAgent.onPageStart("messageCenter_exposure");
    }

    /**
     * 消息中心 - pagestop
     */
    public static void messageCenterPgStop() {
        // Closes messageCenter_exposure opened by messageCenterPgStart.
        QtTrackAgent.onPageEnd("messageCenter_exposure");
    }

    /**
     * 消息中心 - 清空未读
     */
    public void messageCenterClearClick() {
        String tag = "messageCenter_clear_click";
        // Clear-unread tap, with no parameters.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "messageCenter_exposure");
    }

    /**
     * 消息中心 - 分段
     */
    public void messageCenterCateClick(String title) {
        String tag = "messageCenter_cate_click";
        Map<String, Object> map = new HashMap<>();
        // Segment tap in the message center, sent by title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "messageCenter_exposure");
    }
    /** =============================================================消息中心 end ========================================================== **/

    /** =============================================================消息列表 star ========================================================== **/
    /**
     * 消息列表 - page-start
     */
    public static void messagePgStart() {
        // Opens message_exposure for a message list.
        QtTrackAgent.onPageStart("message_exposure");
    }

    /**
     * 消息列表 - pagestop
     */
    public static void messagePgStop() {
        // Closes message_exposure opened by messagePgStart.
        QtTrackAgent.onPageEnd("message_exposure");
    }

    /**
     * 消息列表 - 删除
     */
    public void messageDeleteClick() {
        String tag = "message_delete_click";
        // Delete sends no message id.
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "message_exposure");
    }

    /**
     * 消息列表 - 跳转
     */
    public void messageJumpClick(String type) {
        String tag = "message_jump_click";
        Map<String, Object> map = new HashMap<>();
        // Jump tap records the message's type under the key type.
        map.put("type", type);
        QtTrackAgent.onEventObject(mContext, tag, map, "message_exposure");
    }
    /** =============================================================消息列表 end ========================================================== **/

    /** =============================================================通用 star ========================================================== **/
    public void startPage(String title) {
        // Generic pair for pages with no dedicated method: the caller supplies the page name and
        // must pass the same string to endPage. Unlike the other page methods these are instance
        // methods, so they are reached through getInstance.
        QtTrackAgent.onPageStart(title);
    }

    public void endPage(String title) {
        // Closes whatever page name the caller passes, so it must match the earlier startPage
        // call.
        QtTrackAgent.onPageEnd(title);
    }

    /**
     * ble卡相关 通用事件上报
     */
    public void blecard(String title, Map<String, Object> map) {
        // title is used as the event tag itself, and the page is fixed to blecard_exposure. A null
        // map is replaced by an empty one, so onEventObject always receives a map. Example:
        // blecard("x_click", null) sends x_click with no parameters.
        if (map != null) {
            QtTrackAgent.onEventObject(mContext, title, map, "blecard_exposure");
        } else {
            QtTrackAgent.onEventObject(mContext, title, new HashMap(), "blecard_exposure");
        }
    }

    /**
     * ble卡搜索 事件上报
     */
    public void blecard_scan(String title, Map<String, Object> map) {
        // Same null-map fallback as blecard, but the page name is fixed to blecardSearch_exposure.
        if(null!=map) {
            QtTrackAgent.onEventObject(mContext, title, map, "blecardSearch_exposure");
        }else{
            QtTrackAgent.onEventObject(mContext, title, new HashMap(), "blecardSearch_exposure");
        }

    }

    /**
     * 设备详情
     */
    public void blecardDeviceInfo(String title, Map<String, Object> map) {
        // Same null-map fallback as blecard, with the page name blecardDeviceInfo_exposure.
        if(null!=map) {
            QtTrackAgent.onEventObject(mContext, title, map, "blecardDeviceInfo_exposure");
        }else{
            QtTrackAgent.onEventObject(mContext, title, new HashMap(), "blecardDeviceInfo_exposure");
        }

    }

    /** =============================================================通用 end ========================================================== **/

    /** =============================================================IM-message star ========================================================== **/
    /**
     * IM-message - page-start
     */
    public static void imMessagePgStart() {
        // Opens imMessage_exposure. All imMessage_* events name it.
        QtTrackAgent.onPageStart("imMessage_exposure");
    }

    /**
     * IM-message - pagestop
     */
    public static void imMessagePgStop() {
        // Closes imMessage_exposure opened by imMessagePgStart.
        QtTrackAgent.onPageEnd("imMessage_exposure");
    }

    /**
     * 系统消息
     */
    public void imMessageToptabSystemNoticeClick() {
        // The top-tab taps (system, chat, my teacher, my course) send no parameters; the tab is
        // encoded in the tag.
        String tag = "imMessage_toptab_systemNotice_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 系统消息-详情
     */
    public void imMessageSystemNoticeDetailClick(String title) {
        String tag = "imMessage_systemNotice_detail_click";
        Map<String, Object> map = new HashMap<>();
        // System notice detail, sent with the notice's title.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "imMessage_exposure");
    }

    /**
     * 聊天消息
     */
    public void imMessageToptabChatNoticeClick() {
        // Chat tab tap, with no parameters.
        String tag = "imMessage_toptab_chatNotice_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 我的老师
     */
    public void imMessageToptabMyteacherClick() {
        // "My teacher" tab tap, with no parameters.
        String tag = "imMessage_toptab_myteacher_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 我的老师-我的老师条目
     */
    public void imMessageMyteacherListClick(String title) {
        String tag = "imMessage_myteacher_list_click";
        Map<String, Object> map = new HashMap<>();
        // Teacher list item, identified by title rather than by an id.
        map.put("title", title);
        QtTrackAgent.onEventObject(mContext, tag, map, "imMessage_exposure");
    }

    /**
     * 我的课程
     */
    public void imMessageToptabMycourseClick() {
        // "My course" tab tap, with no parameters.
        String tag = "imMessage_toptab_mycourse_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 特权说明
     */
    public void imMessageInstructionsClick() {
        // Instructions open, close and online-service taps send empty maps.
        String tag = "imMessage_instructions_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 特权说明-关闭
     */
    public void imMessageInstructionsCloseClick() {
        // Close tap on the instructions, with no parameters.
        String tag = "imMessage_instructions_close_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }

    /**
     * 特权说明-在线服务
     */
    public void imMessageInstructionsOnlineClick() {
        // Online-service tap from the instructions, with no parameters.
        String tag = "imMessage_instructions_online_click";
        QtTrackAgent.onEventObject(mContext, tag, new HashMap(), "imMessage_exposure");
    }


    /** =============================================================IM-message end ========================================================== **/

}
