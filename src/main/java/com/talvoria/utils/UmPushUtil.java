/*
 * Turns a tapped push notification, given as a JSON object, into the launch of a matching app
 * screen. uPushAction reads the numeric action_type and the action_ext string from the message's
 * extra object, and parseActionExt turns action_ext into a key/value map. It then switches on the
 * type to build an Intent. Static helpers decode URL-encoded values and add missing query keys to
 * news links, and jumpToWebPage signs web URLs with the stored userId. Every launch goes through
 * the Activity held since construction, except the ActivityUtils call in case 8.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.MyOrderActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.activity.course.explain.CourseExplainSecondListActivity;
import com.talvoria.activity.home.HomeCourseActivity;
import com.talvoria.activity.mine.PointExchangeRecordActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.mockexam.activity.MockMyAnswerActivity;
import com.talvoria.activity.mockexam.activity.MyAnswerDetailWithAIActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MockListBean;
import com.talvoria.study.activity.AICorrectDetailActivity;
import com.talvoria.study.activity.AICorrectingActivity;
import com.talvoria.study.activity.TakePhotoSolveActivity;
import com.talvoria.study.activity.ZhuguanMyAnswerActivity;
import com.blankj.utilcode.util.ActivityUtils;

import es.dmoral.prefs.Prefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UmPushUtil {
    /**
     * Used as the launching context and as the Prefs source; uPushAction uses it on its first
     * line, before any check, so it must be a live Activity.
     */
    private Activity activity;

    public UmPushUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 处理推送消息的点击
     * <p>
     * 1:课程
     * 2:书籍
     * 3:书籍详情
     * 4:新闻
     * 5:会员中心
     * 6:网页
     * 7:直播
     * 8:模考
     * 9:主观我的答案
     * 10:微题详情
     * 11:大题详情
     * 12:老板书
     * 13:课程首页
     * 14:课程解析列表
     * 15:我的答案（新 客观）
     * 16:模考
     * 17:我的答案（模拟考试）
     * 18:AI批改
     * 19:我的订单列表
     * 20:积分兑换记录
     * 21:拍照解题
     */
    public void uPushAction(JSONObject msg) {
        // Read before parsing because cases 16 and 17 put it into their URLs; jumpToWebPage reads
        // the same preference again on its own.
        String userId = Prefs.with(activity).read("userId");

        // optJSONObject yields null when extra is absent or not an object, and the method then
        // returns without launching anything.
        JSONObject extraObj = msg.optJSONObject("extra");
        if (extraObj == null) {
            return;
        }

        // optString returns an empty string for a missing key, so actionExt is never null below;
        // cases 18 and 21 rely on that when they call indexOf on it.
        String actionExt = extraObj.optString("action_ext"); //存放指定跳转模块的参数
        int actionType;
        try {
            // optInt returns 0 for a missing or unparseable value and converts numeric strings
            // such as "5"; 0 matches no case and falls to default.
            actionType = extraObj.optInt("action_type"); //类型
        } catch (NumberFormatException e) {
            return;
        }

        // 解析action_ext，构建类似URL的参数Map
        // 支持两种格式：
        // 1. 简单格式：action_ext="2" → {id: "2"}
        // 2. 复杂格式：action_ext="id=2&name=xxx&type=3" → {id: "2", name: "xxx", type: "3"}
        Map<String, String> extParams = parseActionExt(actionExt);

        // Each case reads only the keys it needs. A missing required value ends the case without a
        // launch, and unknown types do nothing.
        switch (actionType) {
            case 1:
                // 课程：type和id都不为空时跳转
                String courseType = extParams.get("type");
                String courseId = extParams.get("id");

                // Both values must be non-empty. For action_ext "type=2&id=15&tolive=1", a course
                // bean with type 2, id 15 and toZhibo 1 is passed on.
                if (!TextUtils.isEmpty(courseType) && !TextUtils.isEmpty(courseId)) {
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.type = courseType;

                    // tolive=1时设置直播标志
                    String tolive = extParams.get("tolive");
                    if ("1".equals(tolive)) {
                        coursesBean.toZhibo = 1;
                    }

                    try {
                        // A non-numeric id such as "abc" ends the whole method here, so no course
                        // screen opens.
                        coursesBean.id = Integer.parseInt(courseId);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    CourseDetailsActivity.goCourseDetail(activity, coursesBean);
                }
                break;
            case 3:
                // 书籍详情（小米审核时不跳转）：优先从id参数获取，兼容简单格式
                String bookId = extParams.get("id");
                // The fallback to the raw actionExt only applies when action_ext is empty or holds
                // key=value pairs without id, because the simple form is already stored under id.
                if (TextUtils.isEmpty(bookId)) {
                    bookId = actionExt;
                }
                // Makes the same comparison as isMiAudit, written inline; when it holds, the
                // method returns and no book screen opens.
                if ("xiaomi".equals(Util.isEmptyString("oppo"))) {
                    return;
                } else if (!TextUtils.isEmpty(bookId)) {
                    activity.startActivity(new Intent(activity, InfoActivity.class).putExtra("book_id", bookId));
                }
                break;
            case 2:
                // 书籍：优先从id参数获取，兼容简单格式
                String bookId2 = extParams.get("id");
                if (TextUtils.isEmpty(bookId2)) {
                    bookId2 = actionExt;
                }
                if (!TextUtils.isEmpty(bookId2)) {
                    Intent intent = new Intent(activity, BookDetailActivity.class);
                    intent.putExtra("book_id", bookId2);
                    activity.startActivity(intent);
                }
                break;
            case 4:
                // 新闻：id必填，special和url可选
                String newsId = extParams.get("id");
                String spec = extParams.get("special");
                // Resolved before the id check so the decoded link already carries id and special
                // if it lacked them. An absent url leaves newsUrl null, and no article_link extra
                // is added.
                String newsUrl = resolveNewsUrl(extParams.get("url"), newsId, spec);

                if (!TextUtils.isEmpty(newsId)) {
                    Intent intent = new Intent(activity, NewsDetailActivity.class);
                    intent.putExtra("news_id", newsId);
                    if (!TextUtils.isEmpty(spec)) {
                        intent.putExtra("spec", spec);
                    }
                    if (!TextUtils.isEmpty(newsUrl)) {
                        intent.putExtra("article_link", newsUrl);
                    }

                    // The title is taken from the message's body object, not from extra.
                    String newsTitle = msg.optJSONObject("body").optString("title");
                    if (!TextUtils.isEmpty(newsTitle)) {
                        intent.putExtra("title", newsTitle);
                    }
                    activity.startActivity(intent);
                }
                break;
            case 5:
                // 会员：type=1时打开tab_index为1的页签
                String memberType = extParams.get("type");
                Intent memberIntent = new Intent(activity, MemberCenterActivity.class);
                // Only type "1" selects a tab; any other value opens MemberCenterActivity without
                // tab_index.
                if ("1".equals(memberType)) {
                    memberIntent.putExtra("tab_index", 1);
                }
                activity.startActivity(memberIntent);
                break;
            case 6:
                // 网页：URL通常位于url参数，未带url时退回action_ext
                String templateUrl = extParams.get("url");
                // Because parseActionExt splits on '&', a url value must be URL-encoded to keep
                // its own query intact; an '=' inside it survives because the split limit is 2.
                // The chosen text is then decoded once.
                String encodedTemplateUrl = !TextUtils.isEmpty(templateUrl) ? templateUrl : actionExt;
                String decodedTemplateUrl = decodeActionExtValue(encodedTemplateUrl);
                if (!TextUtils.isEmpty(decodedTemplateUrl)) {
                    jumpToWebPage(decodedTemplateUrl, "");
                }
                break;
            case 7:
                // 直播：type和sid不为空时跳转，zy_id可选
                String zhiboType = extParams.get("type");
                String zhiboSid = extParams.get("sid");
                String zhiboZyId = extParams.get("zy_id");

                if (!TextUtils.isEmpty(zhiboType) && !TextUtils.isEmpty(zhiboSid)) {
                    // zy_id may be null here and is passed on unchanged.
                    ZhiboCourseExerciseActivity.jumpActivity(activity, zhiboSid, zhiboType, 0, zhiboZyId);
                }
                break;
            case 8:
                // 模考：点击跳转到模考界面
                ActivityUtils.startActivity(MockExamActivity.class);
                break;
            case 9:
                // 主观，点击跳转到我的答案界面 - 优先从id参数获取，兼容简单格式
                String mineId = extParams.get("id");
                if (TextUtils.isEmpty(mineId)) {
                    mineId = actionExt;
                }
                if (!TextUtils.isEmpty(mineId)) {
                    activity.startActivity(new Intent(activity, ZhuguanMyAnswerActivity.class).putExtra("id", mineId));
                }
                break;
            case 10:
                // 微题详情：id=xxx&name=xxx
                String jc_weiti_id = extParams.get("id");
                String jc_weiti_name = extParams.get("name");
                if (!TextUtils.isEmpty(jc_weiti_id)) {
                    Intent jc_weiti_intent = new Intent(activity, DayTiDetailActivity.class);
                    jc_weiti_intent.putExtra("mr_id", jc_weiti_id);
                    if (!TextUtils.isEmpty(jc_weiti_name)) {
                        jc_weiti_intent.putExtra("jc_title", jc_weiti_name);
                    }
                    activity.startActivity(jc_weiti_intent);
                }
                break;
            case 11:
                // 大题详情：id=xxx&name=xxx
                String jc_dati_id = extParams.get("id");
                String jc_dati_name = extParams.get("name");
                if (!TextUtils.isEmpty(jc_dati_id)) {
                    Intent jc_dati_intent = new Intent(activity, DayTiDetailActivity.class);
                    jc_dati_intent.putExtra("mr_id", jc_dati_id);
                    if (!TextUtils.isEmpty(jc_dati_name)) {
                        jc_dati_intent.putExtra("jc_title", jc_dati_name);
                    }
                    activity.startActivity(jc_dati_intent);
                }
                break;
            case 12:
                // 老板书：跳转到老板书页面
                if (isMiAudit()) {
                    return;
                }

                activity.startActivity(new Intent(activity, BookVipDetailActivity.class));
                break;
            case 13:
                // 课程首页
                activity.startActivity(new Intent(activity, HomeCourseActivity.class));
                break;
            case 14:
                // 课程解析列表：id、type、pid必填，标题取pname，为空时取title
                String explainId = extParams.get("id");       // id
                String explainType = extParams.get("type");    // type
                String explainPid = extParams.get("pid");     // pid

                // All three values are required. The title is optional and may be null when
                // neither pname nor title is present.
                if (!TextUtils.isEmpty(explainId) && !TextUtils.isEmpty(explainType)
                        && !TextUtils.isEmpty(explainPid)) {

                    String pTitle = resolveExplainTitle(extParams);

                    activity.startActivity(new Intent(activity, CourseExplainSecondListActivity.class)
                            .putExtra("course_id", explainId)
                            .putExtra("course_type", explainType)
                            .putExtra("pid", explainPid)
                            .putExtra("title", pTitle));
                }
                break;
            case 15:
                // 新客观我的答案：ai为1时跳转到AI答案
                String answerId = extParams.get("id");
                if (!TextUtils.isEmpty(answerId)) {
                    try {
                        MockListBean.DataBean.DataBean1 dataBean1 = new MockListBean.DataBean.DataBean1();
                        // A non-numeric id throws here, the exception is printed, and no answer
                        // page opens.
                        dataBean1.id = Integer.parseInt(answerId);
                        String answerAi = extParams.get("ai");
                        // ai=1 selects the AI answer page (2); any other value, including a
                        // missing one, selects the older page (1).
                        int isAi = "1".equals(answerAi) ? 2 : 1;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dataBean1);
                        jumpToMockAnswerPage(isAi, bundle);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16:
                // 模考：type=ms 打开面试模考网页，其他打开模考页
                String mockType = extParams.get("type");
                if ("ms".equals(mockType)) {
                    // Query values are added through Uri.Builder, which encodes them. The page
                    // opens directly in WebViewActivity, without the signing done by
                    // jumpToWebPage.
                    String mockUrl = "https://m.app.example/pages/exam_competition/index";
                    Uri.Builder mockBuilder = Uri.parse(mockUrl).buildUpon();
                    mockBuilder.appendQueryParameter("user_id", userId);
                    mockBuilder.appendQueryParameter("from", "android");
                    mockBuilder.appendQueryParameter("current_version", Util.getAppVersionName(activity));
                    activity.startActivity(new Intent(activity, WebViewActivity.class)
                            .putExtra("title", "面试模考")
                            .putExtra("hide_title", true)
                            .putExtra("url", mockBuilder.toString()));
                } else {
                    activity.startActivity(new Intent(activity, MockExamActivity.class));
                }
                break;
            case 17:
                // 我的答案（模拟考试）：从id参数获取
                String myAnswerId = extParams.get("id");
                if (!TextUtils.isEmpty(myAnswerId)) {
                    // The id and the stored userId are concatenated into the query unchanged;
                    // jumpToWebPage then adds its signature when userId is set.
                    String myAnswerUrl = "https://m.app.example/pages/exam_competition/my_answer?exam_id=" + myAnswerId + "&member_id=" + userId + "&from=android";
                    jumpToWebPage(myAnswerUrl, "");
                }
                break;
            case 18:
                // AI批改：优先从id参数获取，否则取action_ext中第一个&之前的部分
                String objectiveId = extParams.get("id");
                if (TextUtils.isEmpty(objectiveId)) {
                    // 38 is the character code of '&'. For action_ext "55&state=1", parseActionExt
                    // drops the pair "55" because it has no '=', so id is empty and this line
                    // takes "55"; state 1 then opens AICorrectDetailActivity.
                    int first = actionExt.indexOf(38);
                    objectiveId = first >= 0 ? actionExt.substring(0, first) : actionExt;
                }
                if (!TextUtils.isEmpty(objectiveId)) {
                    String correctState = extParams.get("state");
                    // Only state 1 or 0 launches anything; a missing or different state ends the
                    // case without a launch.
                    if ("1".equals(correctState)) {
                        activity.startActivity(new Intent(activity, AICorrectDetailActivity.class)
                                .putExtra("id", objectiveId));
                    } else if ("0".equals(correctState)) {
                        AICorrectingActivity.start(activity, objectiveId, AICorrectingActivity.STATUS_FAILED);
                    }
                }
                break;
            case 21:
                // 拍照解题：state=1时透传analysis_id打开答案，state=0时打开解题页
                String takePhotoId = extParams.get("id");
                if (TextUtils.isEmpty(takePhotoId)) {
                    // Same fallback as case 18: the text before the first '&' serves as the id.
                    int first = actionExt.indexOf(38);
                    takePhotoId = first >= 0 ? actionExt.substring(0, first) : actionExt;
                }
                if (!TextUtils.isEmpty(takePhotoId)) {
                    String takePhotoState = extParams.get("state");
                    if ("1".equals(takePhotoState)) {
                        // analysis_id is optional and may be passed on as null.
                        String analysisId = extParams.get("analysis_id");
                        TakePhotoSolveActivity.startForAnswer(activity, takePhotoId, analysisId);
                    } else if ("0".equals(takePhotoState)) {
                        TakePhotoSolveActivity.start(activity, takePhotoId, 3);
                    }
                }
                break;
            case 19:
                activity.startActivity(new Intent(activity, MyOrderActivity.class));
                break;
            case 20:
                // 积分兑换记录：type=7时初始tab为7，否则为2
                String pointType = extParams.get("type");
                // Only type "7" keeps 7; any other value, including a missing one, starts on tab
                // 2.
                int initTabType = "7".equals(pointType) ? 7 : 2;
                activity.startActivity(new Intent(activity, PointExchangeRecordActivity.class)
                        .putExtra("initial_tab_type", initTabType));
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到我的答案
     * 1:老版本我的答案
     * 2:AI答案
     */
    private void jumpToMockAnswerPage(int isAi, Bundle bundle) {
        // Codes other than 1 and 2 leave intent null, and nothing is started. The bundle carries
        // the answer bean under "data".
        Intent intent = null;
        if (isAi == 1) {
            intent = new Intent(activity, MockMyAnswerActivity.class);
        } else if (isAi == 2) {
            intent = new Intent(activity, MyAnswerDetailWithAIActivity.class);
        }
        if (intent == null) return;
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 解析action_ext参数
     * 支持两种格式：
     * 1. 简单格式：纯id数字，如 "2" → {id: "2"}
     * 2. 复杂格式：key=value对，用&分隔，如 "id=2&type=3&name=xxx" → {id: "2", type: "3", name: "xxx"}
     *
     * @param actionExt 原始action_ext字符串
     * @return 解析后的参数Map
     */
    static Map<String, String> parseActionExt(String actionExt) {
        // A new HashMap is built on each call. With duplicate keys the later pair wins, so
        // "id=1&id=2" gives id 2.
        Map<String, String> params = new HashMap<>();

        // Empty input gives an empty map, so every get in uPushAction returns null.
        if (actionExt == null || actionExt.isEmpty()) {
            return params;
        }

        // 简单格式：纯id（不包含&或=）
        if (!actionExt.contains("&") && !actionExt.contains("=")) {
            // A value with neither '&' nor '=' is taken as a bare id. "id=2" on its own contains
            // '=' and goes through the pair parser, still ending as id 2.
            params.put("id", actionExt);
            return params;
        }

        // 复杂格式：key=value对
        String[] pairs = actionExt.split("&");
        for (String pair : pairs) {
            // Limit 2 keeps any later '=' inside the value. A pair without '=', such as "55", or
            // an empty segment from "&&" yields one element and is skipped. Keys and values are
            // trimmed but not URL-decoded.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0].trim(), keyValue[1].trim());
            }
        }

        return params;
    }

    static String resolveExplainTitle(Map<String, String> extParams) {
        // pname is used when non-empty; otherwise title is used, which may itself be null, and
        // decodeActionExtValue returns null unchanged.
        String title = extParams.get("pname");
        if (title == null || title.isEmpty()) {
            title = extParams.get("title");
        }
        return decodeActionExtValue(title);
    }

    /**
     * 解码case=4的新闻链接，链接缺少id或special参数时补齐。
     */
    static String resolveNewsUrl(String articleLink, String newsId, String special) {
        // A null or empty link is returned unchanged, so case 4 skips article_link. Otherwise
        // "page?x=1" with id 9 and special s becomes "page?x=1&id=9&special=s"; keys already in
        // the query are left alone.
        String resolvedUrl = decodeActionExtValue(articleLink);
        if (resolvedUrl == null || resolvedUrl.isEmpty()) {
            return resolvedUrl;
        }
        String urlWithId = appendQueryParameterIfMissing(resolvedUrl, "id", newsId);
        return appendQueryParameterIfMissing(urlWithId, "special", special);
    }

    /**
     * 以UTF-8解码action_ext中被URL编码的值，解码失败时返回原值。
     */
    static String decodeActionExtValue(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            // URLDecoder turns %XX sequences into UTF-8 characters and '+' into a space, so
            // "a%2Fb" becomes "a/b".
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
            // A malformed escape, such as a trailing "100%", throws IllegalArgumentException, and
            // the undecoded value is returned instead.
            return value;
        }
    }

    private static String appendQueryParameterIfMissing(String url, String key, String value) {
        // Nothing is added for a null or empty value or when the key is already present; the value
        // is appended without encoding.
        if (value == null || value.isEmpty() || hasQueryParameter(url, key)) {
            return url;
        }
        // Any fragment is cut off first and reattached after the new pair, so "p?a=1#f" becomes
        // "p?a=1&id=9#f".
        int fragmentStart = url.indexOf('#');
        String baseUrl = fragmentStart >= 0 ? url.substring(0, fragmentStart) : url;
        String fragment = fragmentStart >= 0 ? url.substring(fragmentStart) : "";
        String separator;
        // With no '?', the result is "p?id=9". A trailing '?' or '&' needs no separator; otherwise
        // '&' joins the pairs.
        if (!baseUrl.contains("?")) {
            separator = "?";
        } else if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return baseUrl + separator + key + "=" + value + fragment;
    }

    private static boolean hasQueryParameter(String url, String key) {
        // Only the text after the first '?' and before the next '#' is searched.
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return false;
        }
        int fragmentStart = url.indexOf('#', queryStart + 1);
        String query = fragmentStart >= 0 ? url.substring(queryStart + 1, fragmentStart) : url.substring(queryStart + 1);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int equalsIndex = pair.indexOf('=');
            // Keys match exactly and case-sensitively, so "pid" does not count as "id"; a bare
            // key, as in "?id&x=1", does count.
            String paramKey = equalsIndex >= 0 ? pair.substring(0, equalsIndex) : pair;
            if (key.equals(paramKey)) {
                return true;
            }
        }
        return false;
    }

    private void jumpToWebPage(String url, String title) {
        Map<String, String> parans = new HashMap();
        // With a stored userId, SignUtil.sign signs the user_id map, and the URL, userId and
        // signature go through WebViewActivity.urlHasParans before opening. Without a userId, the
        // URL opens as given. An empty url opens nothing in either branch.
        String userId = Prefs.with(activity).read("userId");
        if (!TextUtils.isEmpty(userId)) {
            parans.put("user_id", userId);
            String signature = SignUtil.sign(parans, activity);
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", WebViewActivity.urlHasParans(userId, url, signature))
                        .putExtra("title", title));
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity((new Intent(activity, WebViewActivity.class)).putExtra("url", url).putExtra("title", title));
            }
        }
    }

    private boolean isMiAudit() {
        // Used by case 12; case 3 makes the same comparison inline.
        return Util.isEmptyString("oppo").equals("xiaomi");
    }

}
