/*
 * Bridges JavaScript in the app's WebView pages to native Android screens, PDF downloads, live and
 * playback rooms, saving and sharing of poster images, and login data. Page script calls the
 * @JavascriptInterface methods, which mostly parse a JSON argument with the shared Gson, check the
 * userId stored in Prefs, and then start an Activity or post a signed OkGo request whose success
 * callback carries the flow on. The PDF path runs downPdf, then a network check, then
 * getDownloadUrl, then downPdfs, which queues a TasksPdfManager task unless the file is already
 * cached. Poster methods decode the image off the main thread and hand the bitmap back on the UI
 * thread. Which methods act depends on the constructor used: only the three-argument one sets
 * activity and webView for replies into the page, and only the launcher one enables address
 * picking.
 */
package com.talvoria.activity.news;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.MyCourseActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.mine.ChooseAddresActivity;
import com.talvoria.activity.mine.SetUserInfoActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mine.vip.VipResouseActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.mockexam.activity.MockSubscribeActivity;
import com.talvoria.health.view.activity.HealthDakaSubmitActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.HealthParamsBean;
import com.talvoria.mode.JSDayTiBean;
import com.talvoria.mode.JsBookBean;
import com.talvoria.mode.JsCourseBean;
import com.talvoria.mode.JsListenerBookBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.NextPreBean;
import com.talvoria.mode.PdfDownResponse;
import com.talvoria.mode.ShareJsonBean;
import com.talvoria.mode.WxShareBean;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.MainTabType;
import com.talvoria.utils.NetworkUtils;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.ShareDialog;
import com.talvoria.widget.TextRemindDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves the screen that built it. mContext is used to start activities and read
 * Prefs, while activity, webView and the launcher stay null unless the matching constructor
 * supplied them; methods that need one of them return without effect when it is null.
 */
public class JsInterface {
    private static final String TAG = "JsInterface";
    private Context mContext;
    private AppCompatActivity activity;
    private WebView webView;
    private ChoicePhotoDialog choicePhotoDialog;

    /**
     * Holds the mobile-download dialog so its button listeners can dismiss it. They run on click,
     * after build() has returned and this field is set. Each call to showMobileDownloadDialog
     * replaces it.
     */
    private TextRemindDialog build;

    /**
     * Sets only the context, so methods needing activity, webView or the result launcher do
     * nothing through this instance. resolveActivity still works when the context is itself an
     * Activity.
     */
    public JsInterface(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Set only by the launcher constructor; openAppAddressMethod launches the address picker
     * through it, so the picked result goes to the callback the host registered, not to this
     * class.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @JavascriptInterface
    public void vipPayInfo() {
        // An empty or missing userId in Prefs counts as logged out throughout this class, so the
        // member center opens only for a stored id and the login flow starts otherwise.
        if (!TextUtils.isEmpty(Prefs.with(mContext).read("userId"))) {
            mContext.startActivity(new Intent(mContext, MemberCenterActivity.class));
        }else {
            OneLoginUtils.getInstance().toLogin(false,false);
        }
    }

    @JavascriptInterface
    public void downPdf(String id, String type, String typeName, String name) {
        // FastClickUtil drops rapid repeat calls here and in most bridge methods below, so a
        // double tap in the page triggers one action.
        if (FastClickUtil.isFastClick()) return;
        NetworkUtils.getInstance().checkNetUtils(mContext, new NetworkUtils.NetCheckCallBack() {
            @Override
            public void netStatus(NetworkUtils.STATUS status) {
                // NOTDOWNLOAD asks about downloading over mobile data, DOWNLOAD goes on to fetch
                // the file URL, and any other status falls through with no action.
                switch (status) {
                    case NOTDOWNLOAD:
                        showMobileDownloadDialog();
                        break;
                    case DOWNLOAD:
                        getDownloadUrl(id, type, typeName, name);
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    public void goUrl(String string) {
        if (FastClickUtil.isFastClick()) return;
        if (!TextUtils.isEmpty(string)) {
            // The JSON is mapped to NextPreBean and passed whole as the Serializable extra named
            // data; malformed JSON makes Gson throw before any screen opens.
            NextPreBean dataBean = GsonFactory.getSingletonGson().fromJson(string, NextPreBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataBean);
            ActivityUtils.startActivity(bundle, NewsDetailNextActivity.class);
            // Finishing the current detail screen after starting the next one makes moving between
            // articles replace the page instead of stacking detail screens; hosts of any other
            // type stay open.
            if (mContext instanceof NewsDetailActivity) {
                NewsDetailActivity newsDetailActivity = (NewsDetailActivity) mContext;
                newsDetailActivity.finish();
            } else if(mContext instanceof NewsDetailNextActivity) {
                NewsDetailNextActivity newsDetailActivity = (NewsDetailNextActivity) mContext;
                newsDetailActivity.finish();
            }
        }
    }

    /**
     * 页面点击购买会员按钮打开购买会员页面
     */
    @JavascriptInterface
    public void openVipPayMethod(String s){
        // Uses the timed fast-click check with the value 50 instead of the default one, and opens
        // the member center without the login check that vipPayInfo makes.
        if(FastClickUtil.isFastClickTime(50))return;
        ActivityUtils.startActivity(MemberCenterActivity.class);
    }

    /** 从商城，页面内点击开通会员后，打开原生会员排位页面
     */
    @JavascriptInterface
    public void openVipCenterMethod(String string) {
        Intent i = new Intent(mContext, VipResouseActivity.class);
        mContext.startActivity(i);
    }

    /**商城，页面打开原生页面：课程中心
     */
    @JavascriptInterface
    public void openCourseCenterMethod(String s){
        if(TextUtils.isEmpty(Prefs.with(mContext)
                .read("userId"))){
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        // The coupon_index extra carries the position that MainActivity.tabPositionOf returns for
        // MainTabType.HOME, and it is sent only after the login check above passes.
        intent.putExtra("coupon_index", MainActivity.tabPositionOf(MainTabType.HOME));
        mContext.startActivity(intent);
    }

    /**
     * 商城，页面点击课程进入课程列表页面
     */
    @JavascriptInterface
    public void openCourseListMethod(String s){
        Intent intent = new Intent(mContext, HomeCouseBookActivity.class);
        // HomeCouseBookActivity serves both the course list and the book list; only this title
        // extra differs between this method and openBookListMethod.
        intent.putExtra("title","北辰课程");
        mContext.startActivity(intent);
    }

    /**商城，页面打开原生页面：课程详情
     */
    @JavascriptInterface
    public void openCourseDetailMethod(String string) {
        if(TextUtils.isEmpty(string))return;
        JsCourseBean jsCourseBean = GsonFactory.getSingletonGson().fromJson(string, JsCourseBean.class);
        // Only course_id and course_type are copied into a fresh CoursesBean, the type
        // goCourseDetail takes from native list items, so page data and native lists open course
        // details the same way.
        CourseHomeListResponse.DataBean.CoursesBean c=new CourseHomeListResponse.DataBean.CoursesBean();
        c.id=jsCourseBean.course_id;
        c.type=jsCourseBean.course_type;
        CourseDetailsActivity.goCourseDetail(mContext,c);
    }

    /**
     * 商城，页面点击书本进入书本列表页面
     */
    @JavascriptInterface
    public void openBookListMethod(String s){
        Intent intent = new Intent(mContext, HomeCouseBookActivity.class);
        intent.putExtra("title","北辰书城");
        mContext.startActivity(intent);
    }

    /**商城，页面打开原生页面：书本详情
     */
    @JavascriptInterface
    public void openBookDetailMethod(String s) {
        if(TextUtils.isEmpty(s))return;
        // Only book_id from the page JSON reaches the book detail screen, as the book_id extra.
        JsBookBean jsBookBean = GsonFactory.getSingletonGson().fromJson(s, JsBookBean.class);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("book_id",jsBookBean.book_id);
        mContext.startActivity(intent);
    }

    /**
     * 从首页，页面内点击模拟考试后，打开原生模拟考试页面
     */
    @JavascriptInterface
    public void openMockMethod(String string) {
        ActivityUtils.startActivity(MockExamActivity.class);
    }

    /**
     * 从首页，页面内点击模拟考试后，打开原生模拟考试页面
     */
    @JavascriptInterface
    public void openBsMockMethod(String string) {
        // Logs the raw argument, then opens the same mock exam screen as openMockMethod; the
        // argument plays no other part.
        Log.i("fagus","s:"+string);
        ActivityUtils.startActivity(MockExamActivity.class);
    }

    /**
     * 从首页，页面点击基础天天练后，打开原生页面：基础天天练详情
     */
    @JavascriptInterface
    public void openEachPracticeMethod(String s) {
        // The empty-argument check comes before the login check, so a blank call opens neither the
        // login flow nor the detail page.
        if(TextUtils.isEmpty(s))return;
        if(TextUtils.isEmpty(Prefs.with(mContext).read("userId"))){
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        JSDayTiBean jsDayTiBean = GsonFactory.getSingletonGson().fromJson(s, JSDayTiBean.class);
        Intent i = new Intent(mContext, DayTiDetailActivity.class);
        // String.valueOf turns each field into text, so mr_id 12 becomes 12 and a missing title
        // arrives as the word null rather than as an absent extra.
        i.putExtra("mr_id",String.valueOf(jsDayTiBean.mr_id));
        i.putExtra("jc_title",String.valueOf(jsDayTiBean.title));
        mContext.startActivity(i);
    }

    /**
     * 从首页，页面点击文章详情，打开原生页面：听书详情
     */
    @JavascriptInterface
    public void openDSDetailMethod(String s) {
        if(TextUtils.isEmpty(s)) return;
        if(TextUtils.isEmpty(Prefs.with(mContext).read("userId"))){
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        // Only listen_book_id is read from the page JSON, and it is passed to InfoActivity as
        // book_id.
        JsListenerBookBean jsListenerBookBean = GsonFactory.getSingletonGson().fromJson(s, JsListenerBookBean.class);
        Intent i = new Intent(mContext, InfoActivity.class);
        i.putExtra("book_id", jsListenerBookBean.listen_book_id);
        mContext.startActivity(i);
    }

    /**
     * 页面返回应用首页
     */
    @JavascriptInterface
    public void openAppShouYeMethod(String s) {
        if(FastClickUtil.isFastClick()) return;
        Bundle bundle=new Bundle();
        // MainActivity receives to_login set to false in the Bundle.
        bundle.putBoolean("to_login",false);
        ActivityUtils.startActivity(bundle,MainActivity.class);
    }

    /**
     * 页面内点击个人学习页面，原生个人学习中打开课程中心课程
     */
    @JavascriptInterface
    public void openAppLearnMethod() {
        if(FastClickUtil.isFastClick()) return;
        if(TextUtils.isEmpty(Prefs.with(mContext).read("userId"))){
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        ActivityUtils.startActivity(MyCourseActivity.class);
    }

    /**
     * 选择快递地址
     */
    @JavascriptInterface
    public void openAppAddressMethod(String s) {
        if(FastClickUtil.isFastClick()) return;
        // Instances built without a launcher ignore this call entirely, with no fallback to
        // startActivity.
        if (intentActivityResultLauncher != null) {
            Intent intent = new Intent(mContext, ChooseAddresActivity.class);
            intentActivityResultLauncher.launch(intent);
        }
    }

    /**
     * 页面退出登陆后，H5通知原生退出登陆
     */
    @JavascriptInterface
    public void openAppLoginMethod(String s) {
        if(FastClickUtil.isFastClick()) return;
        // Passes true as the first toLogin flag, where every other login prompt in this class
        // passes false.
        OneLoginUtils.getInstance().toLogin(true,false);
    }

    /**
     * 页面内点击文章、视频、详情、直播、回放等，打开新的网页页面
     */
    @JavascriptInterface
    public void openWeb(String url) {
        if(FastClickUtil.isFastClick()) return;
        if(TextUtils.isEmpty(url))return;
        String userId = Prefs.with(mContext).read("userId");
        Intent intent = new Intent(mContext, WebViewActivity.class);
        StringBuilder stringBuilder = new StringBuilder(url);
        // The stored userId is appended as id, with the separator chosen by whether a query
        // already exists: page?b=1 becomes page?b=1&id=42 and page becomes page?id=42. With no
        // userId the URL passes through unchanged.
        if (!TextUtils.isEmpty(userId)) {
            if (url.contains("?")) {
                stringBuilder.append("&id=").append(userId);
            } else {
                stringBuilder.append("?id=").append(userId);
            }

        }
        intent.putExtra("url", stringBuilder.toString());
        mContext.startActivity(intent);
    }

    /**
     * 从首页，页面内点击模拟考试预约按钮，打开模拟考试预约页面
     */
    @JavascriptInterface
    public void mockSubscribe(){
        if(FastClickUtil.isFastClick())return;
        mContext.startActivity(new Intent(mContext,MockSubscribeActivity.class));
    }

    /**
     * 获取直播数据后直接进入直播间
     */
    @JavascriptInterface
    public void checkToOnline(String type, String section_id) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Entering a room needs an Activity, so without one the request is never sent.
        Activity hostActivity = resolveActivity();
        if (hostActivity == null) return;
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", Prefs.with(mContext).read("userId"));
        maps.put("type", Util.isEmptyString(type));
        maps.put("section_id", Util.isEmptyString(section_id));
        // The signature is computed over the map before it has a sign entry and then added to it,
        // so it covers every other parameter; fields added after this line would be left out.
        maps.put("sign", SignUtil.sign(maps, mContext));
        // Tagging the request with this instance lets OkGo find or cancel it by that tag.
        PostRequest postRequest = OkGo.post(Url.GET_LIVE_DATA).tag(this);
        postRequest.params(maps);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // msg is read before status is checked, so a reply without msg throws
                    // JSONException and is only printed, even when status is 1.
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse live = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        // A successful reply without live_data does nothing. bj_type 2 enters
                        // through InteractiveClassUI and every other value through LiveSDKWithUI,
                        // both with the model built by ZhiboConfigUtils.
                        if (live.data.live_data != null) {
                            //直播数据不为空
                            LiveOrHfResponse.DataBean.LiveDataBean liveDataBean = live.data.live_data;
                            LPSignEnterRoomModel zblpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveDataBean);
                            if (liveDataBean.bj_type == 2) {
                                //小班
                                InteractiveClassUI.enterRoom(hostActivity, zblpSignEnterRoomModel);
                            } else {
                                //大班
                                LiveSDKWithUI.enterRoom(hostActivity, zblpSignEnterRoomModel);
                            }
                        }
                    } else {
                        Util.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取回放数据后直接进入回放间
     */
    @JavascriptInterface
    public void checkToPlayback(String type, String section_id,String get_hf_data_check) {
        if (FastClickUtil.isFastClick()) return;
        Activity hostActivity = resolveActivity();
        if(hostActivity==null) return;
        String userId = Prefs.with(mContext).read("userId");
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", userId);
        maps.put("type", Util.isEmptyString(type));
        maps.put("section_id", Util.isEmptyString(section_id));
        // get_hf_data_check is sent only when it is non-empty, and it is added before signing, so
        // the signature covers it when present.
        if(!TextUtils.isEmpty(get_hf_data_check)){
            maps.put("get_hf_data_check",get_hf_data_check);
        }
        maps.put("sign", SignUtil.sign(maps, mContext));
        PostRequest postRequest = OkGo.post(Url.GET_HF_DATA).tag(this);
        postRequest.params(maps);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (liveOrHfResponse.data.hf_data != null) {
                            LiveOrHfResponse.DataBean.HfDataBean hf_data = liveOrHfResponse.data.hf_data;
                            int hf_status = hf_data.hf_status;
                            String hf_room_id = hf_data.hf_room_id;
                            // Playback opens only for hf_status 100 with a non-empty room id. Any
                            // other status or a blank id shows the no-playback toast, while a
                            // missing hf_data shows nothing.
                            if (hf_status == 100 && !TextUtils.isEmpty(hf_room_id)) {
                                final VideoPlayerConfig videoPlayerConfig =
                                        ZhiboConfigUtils.getHFVideoPlayerConfig(hf_data.customLampContent,hf_data.user_number,userId);
                                // If room entry fails, the SDK's failure message is shown to the
                                // user as a toast.
                                PBRoomUI.enterPBRoom(hostActivity, hf_room_id, hf_data.hf_token, "-1", videoPlayerConfig,
                                        new PBRoomUI.OnEnterPBRoomFailedListener() {
                                            @Override
                                            public void onEnterPBRoomFailed(String s) {
                                                Util.showToast(s);
                                            }
                                        });
                            } else {
                                Util.showToast("暂无回放");
                            }
                        }
                    } else {
                        Util.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 返回应用的userId
     */
    @JavascriptInterface
    public void getAppUserIdMethod(){
        // Only the three-argument constructor sets activity and webView, so other instances return
        // here without answering the page.
        if(activity == null){
            return;
        }
        // Bridge methods are called on a background thread and WebView must be driven from the UI
        // thread, so the reply to the page is posted through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Calls the page's appLoginSuccessMethod with the userId wrapped in single
                    // quotes; Prefs is read when the runnable runs, not when the bridge was
                    // called.
                    webView.loadUrl("javascript:appLoginSuccessMethod('" + Prefs.with(App.CONTEXT).read("userId") + "')");
                }
            }
        });
    }

    /**根据页面H5的shareUrl，title，description，photo
     * 打开原生的分享弹框
     */
    @JavascriptInterface
    public void openShareDialogMethod(String string){
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gson parsing runs inside the runnable on the UI thread, so malformed JSON throws
                // there rather than on the bridge thread.
                ShareJsonBean shareJsonBean = GsonFactory.getSingletonGson().fromJson(string, ShareJsonBean.class);
                ShareDialog shareDialog=new ShareDialog(mContext,activity,
                        shareJsonBean.shareUrl,
                        shareJsonBean.title,
                        shareJsonBean.description,
                        shareJsonBean.photo,false);
                shareDialog.show();
            }
        });
    }

    /**根据页面传入的参数
     * 跳转到打卡页面
     */
    @JavascriptInterface
    public void openHealthDakaPage(String string){
        if(FastClickUtil.isFastClick()) return;
        // Only id and title from the page JSON reach the check-in screen, passed as Bundle
        // strings.
        HealthParamsBean healthParamsBean = GsonFactory.getSingletonGson().fromJson(string, HealthParamsBean.class);
        Bundle b = new Bundle();
        b.putString("id", healthParamsBean.id);
        b.putString("title", healthParamsBean.title);
        ActivityUtils.startActivity(b, HealthDakaSubmitActivity.class);
    }

    /**页面获取用户的userId和token信息
     *
     */
    @JavascriptInterface
    public void getLoginInfo(){
        if(activity == null){
            return;
        }
        String userId = Prefs.with(App.CONTEXT).read("userId");
        String token = Prefs.with(App.CONTEXT).read("token");
        // Both userId and token must be non-empty. For example, userId 42 and token t produce
        // appLoginInfo('42','t','1'), while a missing one of them sends appLoginInfo('0','0','1');
        // the third argument is 1 either way.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:appLoginInfo('" + userId + "','" + token+"','"+1+"')");
                    }
                }
            });
        }else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:appLoginInfo('" + 0 + "','" + 0+"','"+1+"')");
                    }
                }
            });
        }
    }

    /**
     * This is the only constructor that sets activity and webView. getAppUserIdMethod,
     * openShareDialogMethod and getLoginInfo need them, and resolveActivity and backMethod use
     * activity first.
     */
    public JsInterface(Context mContext, AppCompatActivity activity, WebView webView) {
        this.mContext = mContext;
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * For hosts that registered an ActivityResultLauncher. Only openAppAddressMethod uses the
     * launcher, and activity and webView stay null.
     */
    public JsInterface(Context mContext, ActivityResultLauncher<Intent> intentActivityResultLauncher) {
        this.mContext = mContext;
        this.intentActivityResultLauncher = intentActivityResultLauncher;
    }

    private void showMobileDownloadDialog() {
        // The button wired through setCancleListener dismisses the dialog and opens
        // SetUserInfoActivity, and the one wired through setConfiredListener only dismisses it;
        // neither starts a download.
        build = new TextRemindDialog.Builder(mContext)
                .setContextTitle("是否允许移动网络下载")
                .setCancleText("确认")
                .setConfiredText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                        mContext.startActivity(new Intent(mContext, SetUserInfoActivity.class));
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                    }
                })
                .build();
        build.show();
    }

    /**
     * Requires a stored userId, then asks the server for the file URL with id, type and user_id
     * signed. On status 1 it passes the response data to downPdfs as the URL; other statuses and
     * parse failures end quietly, and this request carries no tag.
     */
    public void getDownloadUrl(String id, String type, String typeName, String name) {
        if (TextUtils.isEmpty(Prefs.with(mContext).read("userId"))) {
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        maps.put("type", type);
        maps.put("user_id", Prefs.with(mContext).read("userId"));
        maps.put("sign", SignUtil.sign(maps, mContext));
        PostRequest postRequest = OkGo.post(Url.DOWNLOADPDF);
        postRequest.params(maps);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        PdfDownResponse response2 = GsonFactory.getSingletonGson().fromJson(s, PdfDownResponse.class);
                        downPdfs(response2.data, typeName, name, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks for an earlier download in two places before queuing: the cached file names on disk
     * and the task ids in TasksPdfManager. A match in either shows the already-downloaded toast;
     * otherwise a task is added.
     */
    public void downPdfs(String urls, String typeName, String name, String id) {
        String downloadUrl = urls;
        String userId = Prefs.with(mContext).read("userId");
        if (TextUtils.isEmpty(userId)) return;
        String state = "";
        // The candidate name is typeName and name joined with &, passed through
        // FileUtils.removeDuplicatedChars, and it is compared below with names rebuilt from the
        // cache.
        String newOldName = FileUtils.removeDuplicatedChars(typeName + "&" + name);
        List<String> groupAllName = Util.getGroupPdfFileAllName(FileUtils.getDataFileName(App.CONTEXT));
        boolean isDownLoadState = false;
        for (int i = 0; i < groupAllName.size(); i++) {
            String[] split = (groupAllName.get(i)).split("&");
            // Cached names that split on & into six parts or five parts are handled alike: parts 1
            // and 2 are rejoined with & and given a .pdf ending if they lack one, so
            // a&math&ch1&b&c yields math&ch1.pdf. Names with any other part count never match.
            if (split.length == 6) {
                String dbName = split[1] + "&" + split[2];
                if (!dbName.endsWith(".pdf")) {
                    dbName = dbName + ".pdf";
                }
                if (newOldName.equals(dbName)) {
                    isDownLoadState = true;
                    break;
                }
            } else if (split.length == 5) {
                String dbName = split[1] + "&" + split[2];
                if (!dbName.endsWith(".pdf")) {
                    dbName = dbName + ".pdf";
                }
                if (newOldName.equals(dbName)) {
                    isDownLoadState = true;
                    break;
                }
            }
        }
        if (isDownLoadState) {
            state = "已下载，可在文档缓存中查看";
        } else if (TasksPdfManager.getImpl().isDownloadID(userId, getId(userId, typeName, id))) {
            state = "已下载，可在文档缓存中查看";
        }
        if (!TextUtils.isEmpty(state)) {
            Util.showToast(state);
        } else {
            // The path is plain concatenation of the base directory and userId-id-typeName&name,
            // for example 42-7-math&ch1.pdf, so the file sits inside baseDir only when baseDir
            // ends with a separator.
            String address = userId + "-" + id + "-" + typeName + "&" + name;
            String baseDir = FileUtils.getDataNewFileFileName(mContext);
            address = baseDir + address;
            File file = new File(address);
            // typeName and name come from the page and end up in the path, so the canonical check
            // drops any path that resolves outside the base folder, such as one climbing out with
            // .. segments, and only logs it.
            if (!isInsideFolder(baseDir, file)) {
                Log.w(TAG, "Rejected pdf download path: " + address);
                return;
            }
            // The task stores file.getPath(), the path that passed the check, together with the
            // same getId key that the duplicate check reads.
            TasksPdfManager.getImpl().addTask(userId, typeName, name, downloadUrl, file.getPath(), getId(userId, typeName, id));
            Util.showToast("已添加到下载任务");
        }
    }

    //保存海报到相册
    @JavascriptInterface
    public void savePoster(String image_data){
        if (FastClickUtil.isFastClick()) return;
        // Decoding runs on a worker thread, and the permission request and save run in the
        // callback on the UI thread with the resolved Activity.
        loadPosterBitmapAsync(image_data, new PosterBitmapAction() {
            @Override
            public void onBitmap(Activity act, Bitmap shareBitmap) {
                XXPermissions.with(act)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Saving happens only when every requested permission is granted;
                                // a partial grant shows the permission toast instead.
                                if (all) {
                                    // Which of the two toasts appears follows the boolean that
                                    // savePosterToAlbum returns.
                                    Util.showToast(savePosterToAlbum(act, shareBitmap)
                                            ? "\u4fdd\u5b58\u6210\u529f" : "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                                } else {
                                    Util.showToast("\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u6388\u4e88sd\u6587\u4ef6\u5361\u8bfb\u5199\u6743\u9650");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Saves the bitmap as a PNG under DCIM in a folder named after the package and reports success
     * as a boolean. The file name is the current time in milliseconds followed by _100.png.
     */
    private boolean savePosterToAlbum(Context context, Bitmap bitmap) {
        String displayName = System.currentTimeMillis() + "_100.png";
        // Below Android Q the file is written straight into the public DCIM folder and then
        // scanned so media queries see it; from Q on, a MediaStore entry is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File picRootDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    context.getPackageName()
            );
            File picFile = new File(picRootDir, displayName);
            // If ImageUtils.save fails, the method returns false before scanning.
            if (!ImageUtils.save(bitmap, picFile, Bitmap.CompressFormat.PNG)) {
                return false;
            }
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{picFile.getAbsolutePath()},
                    new String[]{"image/png"},
                    null
            );
            return true;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/" + context.getPackageName()
        );
        // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are written; it
        // is cleared to 0 only after a complete PNG write, which publishes the image.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream output = resolver.openOutputStream(uri)) {
                // A null stream or a failed compress becomes an IOException, so both go through
                // the same cleanup path below.
                if (output == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw new IOException("Failed to write poster image");
                }
            }
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // An update that touches no rows counts as failure, since the image would otherwise
            // stay pending.
            if (resolver.update(uri, values, null, null) <= 0) {
                throw new IOException("Failed to publish poster image");
            }
            return true;
        } catch (IOException | RuntimeException error) {
            Log.e(TAG, "Failed to save poster", error);
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (RuntimeException deleteError) {
                    Log.w(TAG, "Failed to remove incomplete poster", deleteError);
                }
            }
            return false;
        }
    }

    /**
     * 响海报分享到微信好友的接口
     */
    @JavascriptInterface
    public void openShareToWx(String image_data) {
        if (FastClickUtil.isFastClick()) return;
        loadPosterBitmapAsync(image_data, new PosterBitmapAction() {
            @Override
            public void onBitmap(Activity act, Bitmap shareBitmap) {
                // Returns without sharing when Util.isWxAppInstalled is false. Of the share
                // callbacks, only errors reach the user, as a toast of the throwable's message.
                if (!Util.isWxAppInstalled(act)) return;
                new ShareAction(act)
                        .withMedia(new UMImage(act, shareBitmap))
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Util.showToast(throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
            }
        });
    }

    /**
     * 响海报分享到微信朋友圈的接口
     */
    @JavascriptInterface
    public void openShareToWxzone(String image_data) {
        if (FastClickUtil.isFastClick()) return;
        loadPosterBitmapAsync(image_data, new PosterBitmapAction() {
            @Override
            public void onBitmap(Activity act, Bitmap shareBitmap) {
                // Same flow as openShareToWx, except that the target platform is WEIXIN_CIRCLE.
                if (!Util.isWxAppInstalled(act)) return;
                new ShareAction(act)
                        .withMedia(new UMImage(act, shareBitmap))
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Util.showToast(throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
            }
        });
    }

    /**
     * APP跳转小程序
     */
    @JavascriptInterface
    public void toMiniProgram(String wxBean) {
        // The JSON is parsed before the install check, so malformed input throws even when the app
        // is absent.
        WxShareBean wxShareBean = GsonFactory.getSingletonGson().fromJson(wxBean, WxShareBean.class);
        String wx_id = wxShareBean.wx_id;
        String wx_path = wxShareBean.wx_path;
        String scene = wxShareBean.scene;

        if (!Util.isWxAppInstalled(App.CONTEXT)){
            ToastUtils.showShort("未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 填小程序原始id
        // String.format joins path and scene, so pages/index and abc give pages/index?scene=abc. A
        // null scene becomes the text null, and the query is added even when wx_path is empty.
        req.path = String.format("%s?scene=%s", wx_path, scene); // 填链接中的路径，没有就不需要;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // A new IWXAPI is created on every call from the application context and App.wxAppID; none
        // is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID);
        api.sendReq(req);

    }

    /**
     * No-argument overload for pages that call backMethod without a value; it delegates with an
     * empty string, and success is returned to the script.
     */
    @JavascriptInterface
    public String backMethod() {
        backMethod("");
        return "success";
    }

    @JavascriptInterface
    public String backMethod(String s) {
        // Finishes the activity given to the constructor when there is one; otherwise mContext
        // itself is cast to Activity and finished.
        if (activity != null) {
            activity.finish();
        }else {
            Activity hostActivity = (Activity) mContext;
            hostActivity.finish();
        }
        return "success";
    }

    /**
     * Prefers the constructor-supplied activity, falls back to mContext when it is an Activity,
     * and returns null otherwise, so callers stop before any work needing a window.
     */
    private Activity resolveActivity() {
        if (activity != null) {
            return activity;
        }
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    /**
     * Gives up early with no Activity, and shows the empty-data toast for blank input before any
     * thread is started.
     */
    private void loadPosterBitmapAsync(String imageData, PosterBitmapAction action) {
        Activity act = resolveActivity();
        if (act == null) return;
        if (TextUtils.isEmpty(imageData)) {
            Util.showToast("图片数据为空");
            return;
        }
        // A separate thread is used because the data may be an http or https URL fetched over the
        // network, which Android forbids on the main thread, and decoding a large base64 image
        // would also block it.
        new Thread(() -> {
            Bitmap shareBitmap = decodePosterImageSync(imageData);
            // The result comes back through runOnUiThread, so the action always runs on the UI
            // thread with a non-null bitmap; a null result shows the parse-failure toast instead.
            act.runOnUiThread(() -> {
                if (shareBitmap == null) {
                    Util.showToast("图片解析失败");
                    return;
                }
                action.onBitmap(act, shareBitmap);
            });
        }).start();
    }

    private Bitmap decodePosterImageSync(String imageData) {
        if (TextUtils.isEmpty(imageData)) return null;
        String trimmed = imageData.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return BitmapUtil.getHttpBitmap(trimmed);
        }
        // Everything after the first comma is decoded, so a data-URL header such as
        // data:image/png;base64, is dropped; text without a comma is decoded whole.
        String base64 = trimmed.contains(",") ? trimmed.substring(trimmed.indexOf(',') + 1) : trimmed;
        try {
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            // Invalid base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // below handles, and bytes that are not an image make decodeByteArray return null; the
            // caller sees null in both cases.
            if (bitmapArray == null || bitmapArray.length == 0) return null;
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            Log.e(TAG, "decodePosterImageSync", e);
            return null;
        }
    }

    /**
     * Callback used by the poster methods; loadPosterBitmapAsync calls it on the UI thread only
     * after decoding yields a bitmap.
     */
    private interface PosterBitmapAction {
        void onBitmap(Activity act, Bitmap shareBitmap);
    }

    /**
     * Accepts the file only if its canonical path lies under the canonical base folder, so
     * symbolic links and .. segments are resolved before comparing.
     */
    private static boolean isInsideFolder(String baseDir, File file) {
        File base;
        if (TextUtils.isEmpty(baseDir)) {
            // An empty baseDir means the process's current working directory.
            base = new File("").getAbsoluteFile();
        } else if (baseDir.endsWith(File.separator) || baseDir.endsWith("/")) {
            base = new File(baseDir);
        } else {
            // A baseDir without a trailing separator acts as a file-name prefix, as in downPdfs'
            // concatenation, so its parent is the folder: /d/pdf/ checks against /d/pdf, and
            // /d/pdf_ against /d.
            base = new File(baseDir).getAbsoluteFile().getParentFile();
        }
        if (base == null) return false;
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator keeps a sibling folder with the same prefix from passing:
            // base /d/pdf becomes /d/pdf/, so /d/pdf2/x fails and /d/pdf/x passes. An IOException
            // while resolving rejects the path.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Joins userId, typeName and id with hyphens, an order different from the
     * userId-id-typeName&name file name. downPdfs uses it both to look up and to add tasks, so the
     * two keys must stay identical.
     */
    private String getId(String useId, String typeName, String officeId) {
        return useId + "-" + typeName + "-" + officeId;
    }

}
