/*
 * Turns a tapped banner into navigation: clickBannerItem reads the banner's behavior type and id
 * and opens the matching native screen, tab, mini program or web page. The context and user id
 * given to the constructor are used for every launch, for the interview and web URLs, and for the
 * signature on web links. Some types first check isMiAudit. When it holds and a BannerClickMethods
 * callback is given, they send the user to a mini program home path instead of the native screen.
 */
package com.talvoria.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talvoria.MainActivity;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.BookMainActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class BannerEventUtil {
    private Context mContext;
    private String userId;

    public BannerEventUtil(Context context, String userId) {
        this.mContext = context;
        this.userId = userId;
    }

    /**
     * Dispatches on behavior_type. The id and type are copied into a CoursesBean so the course
     * types can reuse CourseDetailsActivity.goCourseDetail. Unknown or null types fall through to
     * the H5 branch.
     */
    public void clickBannerItem(BannerResponse.DataBean.BannerBean bannerItemBean, BannerClickMethods bannerClickMethods) {
        CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
        coursesBean.id = bannerItemBean.behavior_id;
        coursesBean.type = bannerItemBean.behavior_type;
        // book, listen_book, ds_home and ds_vip share the same audit redirect; with a null
        // callback they go on to the native screen even when the audit check holds.
        if ("book".equals(coursesBean.type)) {  //书籍详情
            if (isMiAudit() && bannerClickMethods != null) {
                bannerClickMethods.jumpMiniprogram("MINI_PROGRAM_ID_PLACEHOLDER", "/pages/home/index");
                return;
            }
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            // The id is sent as a String extra, so the detail screen must read book_id as a
            // string.
            intent.putExtra("book_id", "" + bannerItemBean.behavior_id);
            mContext.startActivity(intent);

        } else if ("listen_book".equals(coursesBean.type)) { //听书详情
            if (isMiAudit() && bannerClickMethods != null) {
                bannerClickMethods.jumpMiniprogram("MINI_PROGRAM_ID_PLACEHOLDER", "/pages/home/index");
                return;
            }
            mContext.startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(bannerItemBean.behavior_id)));
        } else if ("vip".equals(coursesBean.type)) {
            // An id of 1 opens the member center on tab index 1; any other id opens it on its
            // default tab.
            if (coursesBean.id == 1) {
                mContext.startActivity(new Intent(mContext, MemberCenterActivity.class).putExtra("tab_index", 1));
            } else {
                mContext.startActivity(new Intent(mContext, MemberCenterActivity.class));
            }
        } else if ("ydy".equals(coursesBean.type) || "ms".equals(coursesBean.type)
                || "zx".equals(coursesBean.type) || "bs".equals(coursesBean.type)
                || "gk".equals(coursesBean.type)) {//课程详情
            // Five course type codes all route to the same course detail entry point.
            CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
        } else if ("mock".equals(coursesBean.type)) {  //跳转模考
            ActivityUtils.startActivity(MockExamActivity.class);
        } else if ("dk".equals(coursesBean.type)) { //跳转到打卡列表
            Intent intent = new Intent(mContext, DayTiDetailActivity.class);
            intent.putExtra("mr_id", String.valueOf(bannerItemBean.behavior_id));
            intent.putExtra("jc_title", Util.isEmptyString(bannerItemBean.title));
            mContext.startActivity(intent);
        } else if ("ds_home".equals(coursesBean.type)) {  //跳转到听书首页
            if (isMiAudit() && bannerClickMethods != null) {
                bannerClickMethods.jumpMiniprogram("MINI_PROGRAM_ID_PLACEHOLDER", "/pages/home/index");
                return;
            }
            // Inside MainActivity the book tab is selected in place; from BookMainActivity the
            // screen is launched again; any other context does nothing.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).setSelectorBookTab();
            } else if (mContext instanceof BookMainActivity) {
                ActivityUtils.startActivity(BookMainActivity.class);
            }
        } else if ("ds_vip".equals(coursesBean.type)) {  //跳转听书会员页
            if (isMiAudit() && bannerClickMethods != null) {
                bannerClickMethods.jumpMiniprogram("MINI_PROGRAM_ID_PLACEHOLDER", "/pages/home/index");
                return;
            }
            ActivityUtils.startActivity(BookVipDetailActivity.class);
        } else if ("mini_program".equals(coursesBean.type)) { //小程序
            // Opens the mini program named by the banner's wx_id and wx_path.
            bannerClickMethods.jumpMiniprogram(bannerItemBean.wx_id, bannerItemBean.wx_path);
        } else if ("md_mock".equals(coursesBean.type)) { //面试模考
            // Without a user id the user is sent to login instead of the interview page.
            if (TextUtils.isEmpty(userId)) {
                OneLoginUtils.getInstance().toLogin(false, false);
            } else {
                intoInterviewPage();
            }
        } else if ("learn_home".equals(coursesBean.type)) { //学习页
            // Only switches tabs when the context is MainActivity; otherwise the tap does nothing.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).setSelectorStudyTab();
            }
        } else {
            //跳转h5页
            String link = bannerItemBean.link;
            // The signature covers only user_id. It is computed even when the link is empty, and
            // an empty or null link opens nothing.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            String sign = SignUtil.sign(map, mContext);
            if (!TextUtils.isEmpty(link)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", WebViewActivity.urlHasParans(userId, link, sign)).putExtra("title", "");
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * 进入面试模考的页面
     */
    public void intoInterviewPage() {
        // Uri.Builder appends and percent-encodes the parameters in order. For user 42 this gives
        // "...index?user_id=42&from=android&current_version=" followed by the app's version name,
        // opened with the title bar hidden.
        Uri.Builder builder = Uri.parse("https://m.app.example/pages/exam_competition/index").buildUpon();
        builder.appendQueryParameter("user_id", userId);
        builder.appendQueryParameter("from", "android");
        builder.appendQueryParameter("current_version", Util.getAppVersionName(mContext));
        mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", "面试模考").putExtra("hide_title", true).putExtra("url", builder.toString()));
    }

    // 是否是小米的渠道
    private boolean isMiAudit() {
        // Compares the result of Util.isEmptyString on the fixed string "oppo" with "xiaomi", so
        // the outcome depends only on what that call returns for that input.
        return Util.isEmptyString("oppo").equals("xiaomi");
    }


    /**
     * Implemented by the host screen to open a mini program by id and page path; used by the
     * mini_program type and the audit redirects.
     */
    public interface BannerClickMethods {
        void jumpMiniprogram(String wxId, String path);
    }
}
