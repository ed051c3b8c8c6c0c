/*
 * Shows one article in a WebView and, alongside it, fetches the article's details with a signed
 * POST so the share and collect controls can work. initData reads the intent extras, builds the
 * page URL, sets up the WebView and its script bridge, starts getNewsDetail and then loads the
 * page. The WebViewClient then chooses between the error view and the page. getNewsDetail and
 * addNewsCollection both write is_collect and the collect icon, and toChange reads is_collect,
 * title and showContent when it builds the share dialog, so the dialog reflects whichever response
 * arrived last. The spec value chooses both the detail endpoint and the id key name.
 */
package com.talvoria.activity.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CommentListAdapter;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.mode.NewsDetaillResponse;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.FontSliderBarDialog;
import com.talvoria.widget.NewsDetailShareDialog;
import com.talvoria.widget.SaleTeacherFloatViewByNews;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseActivity {

    private static final String TAG = "NewsDetailActivity";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.ll_rightMore)
    LinearLayout ll_rightMore;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_fast_top)
    ImageView ivFastTop;
    @BindView(R.id.iv_fast_bottom)
    ImageView ivFastBottom;
    @BindView(R.id.ll_fast_keys)
    LinearLayout llFastKeys;
    @BindView(R.id.cdToTop)
    CardView cdToTop;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.sale_float)
    SaleTeacherFloatViewByNews teacherFloatView;
    private String cate_name;
    private String title;
    private String showContent;
    private String article_link;
    private String news_id;
    private int height;
    /**
     * Defaults to an empty string so the spec.equals checks in getNewsDetail never run on null;
     * initData replaces it only with a non-empty extra.
     */
    private String spec = "";
    /**
     * Holds the server's collect state, 0 for not collected and 1 for collected. It is set by
     * getNewsDetail and after each toggle, and read by the failure toasts and the share dialog.
     */
    private int is_collect;
    private TextRemindTitleDialog build;
    private String content;
    private NewsDetailShareDialog newsDetailShareDialog;
    private NewsDetaillResponse newsDetaillResponse;
    private int webHeight;
    private CommentListAdapter commentListAdapter;
    /**
     * Tracks whether the current page load failed. onPageStarted clears it and the error callbacks
     * set it, so onPageFinished sees only errors from the current load.
     */
    private boolean loadError;
    private JsInterface jsInterface;
    /**
     * Created in initData and used only by jumpMiniprogram, so it exists before any float click
     * can arrive.
     */
    IWXAPI api;

    @Override
    protected int setContent() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void initData() {
        cate_name = getIntent().getStringExtra("cat_name");
        article_link = getIntent().getStringExtra("article_link") + "&user_id=" + getUserId_2() + "&current_version=" + Util.getAppVersionName(this);
        title = getIntent().getStringExtra("title");
        showContent = getIntent().getStringExtra("show_content");
        news_id = getIntent().getStringExtra("news_id");

        if(!TextUtils.isEmpty(getIntent().getStringExtra("spec"))){
            spec = getIntent().getStringExtra("spec");
        }
        smartRefreshLayout.setEnableLoadMore(false);
        api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        // Adds app tokens to the existing user agent, so page scripts and the server can tell the
        // request came from the Android app and which version sent it.
        wb.getSettings().setUserAgentString(Util.isEmptyString(wb.getSettings().getUserAgentString()).concat(" system-type=android form=bclx app-version=" + Util.getAppVersionName(this)));
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is required both for the switchFontSize calls and for the androidEvent bridge
        // registered below.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        wb.getSettings().setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setWebViewClient(webViewClient);
        tvTitle.setText("");
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_fenxiang);
        // The collect button stays unclickable until a detail request succeeds and sets it
        // clickable. This keeps a toggle from being sent before is_collect is known.
        rlRightTwo.setClickable(false);
        jsInterface = new JsInterface(this);
        // Exposes jsInterface to page scripts as the global object androidEvent.
        wb.addJavascriptInterface(jsInterface, "androidEvent");

        // This dialog is tied to the page load, not the detail request; onPageFinished dismisses
        // it.
        loadingDialog.show();
        getNewsDetail();
        height = ScreenUtils.getScreenHeightPixels(this);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

        });
        // Retry from the error view: reload fires onPageStarted, which clears loadError, and
        // onPageFinished then sets ERROR or SUCCESS again.
        ldl.setOnReloadListener((v, type) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            wb.reload();
        });
        ivFastTop.setOnClickListener(v -> nestedScrollView.smoothScrollTo(0, 0));
        ivFastBottom.setOnClickListener(v -> {
            // Posted so that it runs after layout, when the child's height has been measured.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The maximum scroll offset is the content height minus the viewport height.
                    // For example, 5000 minus 1800 scrolls to 3200. Content shorter than the
                    // viewport gives zero or less, and nothing happens.
                    int height = nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight();
                    if (height > 0)
                        nestedScrollView.smoothScrollTo(0, height);
                }
            });
        });
        wb.loadUrl(article_link);
        // Loading is asynchronous, so hiding the view after loadUrl still hides it before any
        // content shows. onPageFinished later makes it VISIBLE, or GONE on error.
        wb.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timing; onPause stops it, so each visible period is measured separately.
        QTPointUtil.newsDetailPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.newsDetailPgStop();
    }

    private void getNewsDetail() {
        Map<String, String> map = new HashMap<>();
        // "news" and "news_a" send the key news_id and use NEWS_DETAIL. Any other spec sends id
        // and uses SPECIAL_DETAIL. For example, an empty spec sends id, no special parameter, and
        // goes to SPECIAL_DETAIL.
        if(spec.equals("news") || spec.equals("news_a")){
            map.put("news_id",news_id);
        }else {
            map.put("id",news_id);
        }
        map.put("user_id",getUserId_2());
        if(!TextUtils.isEmpty(spec)){
            map.put("special",spec);
        }
        // The sign is added last, so SignUtil.sign sees every other parameter that is sent. A key
        // put into the map after this line would not be part of what it signed.
        map.put("sign", SignUtil.sign(map, this));
        if(spec.equals("news") || spec.equals("news_a")){
            OkGo.<String>post(Url.NEWS_DETAIL).params(map).tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Runs in both onSuccess and onError so the pull-to-refresh indicator always
                    // stops.
                    smartRefreshLayout.finishRefresh();
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    // On any other status, only the refresh indicator changes. The fields keep
                    // their previous values, and on the first load the collect button stays
                    // unclickable.
                    if (baseMode.status == 1) {
                        NewsDetaillResponse newsDetaillResponse = GsonFactory.getSingletonGson().fromJson(s, NewsDetaillResponse.class);
                        // Replaces the intent-supplied values with the server's values, which
                        // toChange passes to the share dialog.
                        cate_name = newsDetaillResponse.data.cate_name;
                        title = newsDetaillResponse.data.title;
                        showContent = newsDetaillResponse.data.share_content;
                        rlRightTwo.setClickable(true);
                        rlRightTwo.setVisibility(View.VISIBLE);
                        NewsDetailActivity.this.newsDetaillResponse = newsDetaillResponse;
                        is_collect = newsDetaillResponse.data.is_collect;
                        if (newsDetaillResponse.data.is_collect == 0) {//0未收藏 1已收藏
                            ivCollect.setImageResource(R.drawable.ic_uncollect);
                        } else {
                            ivCollect.setImageResource(R.drawable.ic_collect);
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    smartRefreshLayout.finishRefresh();
                }
            });
        }else {
            // Same handling as the news branch; only the endpoint differs.
            OkGo.<String>post(Url.SPECIAL_DETAIL).params(map).tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    smartRefreshLayout.finishRefresh();
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode.status == 1) {
                        NewsDetaillResponse newsDetaillResponse = GsonFactory.getSingletonGson().fromJson(s, NewsDetaillResponse.class);
                        cate_name = newsDetaillResponse.data.cate_name;
                        title = newsDetaillResponse.data.title;
                        showContent = newsDetaillResponse.data.share_content;
                        rlRightTwo.setClickable(true);
                        rlRightTwo.setVisibility(View.VISIBLE);
                        NewsDetailActivity.this.newsDetaillResponse = newsDetaillResponse;
                        is_collect = newsDetaillResponse.data.is_collect;
                        if (newsDetaillResponse.data.is_collect == 0) {//0未收藏 1已收藏
                            ivCollect.setImageResource(R.drawable.ic_uncollect);
                        } else {
                            ivCollect.setImageResource(R.drawable.ic_collect);
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    smartRefreshLayout.finishRefresh();
                }
            });
        }

    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh fetches only the article details. The WebView content is not
                // reloaded.
                getNewsDetail();
            }
        });


        rlRightTwo.setOnClickListener(v -> {
            // When FastClickUtil.isFastClickTime(200) is true, the tap is dropped, so a double tap
            // does not send two toggle requests.
            if(FastClickUtil.isFastClickTime(200)){
                return;
            }
            // A user who is not logged in is sent to login, and no collect request is made.
            if(TextUtils.isEmpty(getUserId_2())){
                OneLoginUtils.getInstance().toLogin(false,false);
                return;
            }
            QTPointUtil.getInstance().newsDetailCollect(spec, news_id);
            addNewsCollection();
        });

        // Both right-hand controls open the same dialog; only the share icon also records a share
        // event.
        ll_rightMore.setOnClickListener(v -> toChange());
        llRightimg.setOnClickListener(v->{
            QTPointUtil.getInstance().newsDetailShare(spec, news_id);
            toChange();
        });

        teacherFloatView.setFloatClickListener(new SaleTeacherFloatViewByNews.SaleFloatClickListener() {
            @Override
            public void floatClick(FloatWxBean floatBean) {
                // If either WeChat field is null, the float is marked closed and the close event
                // is broadcast. jumpMiniprogram is still called, and it returns early because of
                // the same null values.
                if (floatBean.wx_id== null || floatBean.wx_path ==null){
                    SaleTeacherFloatViewByNews.aleadyCloseOfNews = true;
                    EventBus.getDefault().post("sale_teacher_float_close");
                }
                jumpMiniprogram(floatBean.wx_id, floatBean.wx_path);
                QTPointUtil.getInstance().saleTeacherAlertClick(6);
            }

            @Override
            public void floatClose(FloatWxBean floatWxBean) {
                QTPointUtil.getInstance().saleTeacherAlertClose(6);
            }
        });
    }

    private void jumpMiniprogram(String wx_id,String wx_path) {
        // Checks first that WeChat is installed and shows a toast if it is not. After that, a
        // missing id or path returns silently.
        if (!Util.isWxAppInstalled(App.CONTEXT)){
            showToast("未安装微信");
            return;
        }

        if (wx_id==null || TextUtils.isEmpty(wx_id)) return;
        if (wx_path==null || TextUtils.isEmpty(wx_path))return;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;//小程序AppID
        // Appends the user id to the page path. For example, wx_path "pages/a" with user "42"
        // gives "pages/a?id=42".
        req.path = String.format("%s?id=%s",wx_path,getUserId_2());//拉起小程序页面
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//0正式版，1测试版，2体验版
        api.sendReq(req);
    }

    private void toChange() {

        // The dialog is built fresh on each open, so it receives the current title, showContent
        // and is_collect. The shared link is article_link, which already carries user_id and
        // current_version, with "&channel=share" added.
        newsDetailShareDialog = new NewsDetailShareDialog(NewsDetailActivity.this, NewsDetailActivity.this, article_link + "&channel=share", title, showContent, "", is_collect,
                new NewsDetailShareDialog.CallBackListener() {
                    @Override
                    public void collectCallBack() {
                        addNewsCollection();
                    }

                    @Override
                    public void chageDayNightMode() {
                        // The dialog appears only when readMode is 3; for any other mode this
                        // callback does nothing. The title follows the current dark-mode state.
                        if (UtilityReadInfo.getReadSettingInfo().readMode == 3){
                            build = new TextRemindTitleDialog.Builder(NewsDetailActivity.this)
                                    .setTitleText(Util.isDarkMode(NewsDetailActivity.this) ? "切换为日间模式" : "切换夜间模式")
                                    .setContextText("随手机系统变化，手动切换后将不随系统，可在【会员-我的设置】页面重新打开")
                                    .setCancleText("取消")
                                    .setConfiredText("确认切换")
                                    .setCancleListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            build.dismiss();
                                        }
                                    })
                                    .setConfiredListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            build.dismiss();
                                        }
                                    }).build();

                            build.show();
                        }

                    }

                    @Override
                    public void changeTextSize() {
                        // The dialog opens at the stored value plus one, and each change stores
                        // pos and sends pos plus one to the page. For example, pos 2 is stored as
                        // 2 and the page receives switchFontSize('3').
                        new FontSliderBarDialog(NewsDetailActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                            @Override
                            public void sliderBarChange(int pos) {
                                SharePrefenceUtils.with(App.CONTEXT)
                                        .writeInt("font_news_textsize", pos);
                                // Applies the size at once without a reload. onPageFinished
                                // reapplies the stored value on every later load.
                                wb.evaluateJavascript("javascript:switchFontSize('" + (pos + 1) + "')", null);

                            }
                        }, SharePrefenceUtils
                                .with(App.CONTEXT)
                                .readInt("font_news_textsize", 1) + 1).show();
                    }
                });
        newsDetailShareDialog.show();
    }

    // 添加资讯的收藏
    private void addNewsCollection() {
        // Dismissed at the end of onSuccess; the dialog is also handed to DialogCallback.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", news_id);
        // Unlike getNewsDetail, the key is always id and special is sent even when spec is empty.
        map.put("special", spec);
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.ADD_NEWS_COLLECTION).params(map).execute(new DialogCallback(NewsDetailActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // Tells listeners of CollectRefreshType that the collection changed.
                    EventBus.getDefault().post(new CollectRefreshType("1"));
                    AddCollectBean addDeleteCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    // The same endpoint both adds and cancels, and the response's is_collect
                    // decides which happened. 1 means it was just collected, 0 means it was just
                    // removed.
                    is_collect = addDeleteCollectBean.getData().getIs_collect();
                    if (addDeleteCollectBean.getData().getIs_collect() == 0) {//0未收藏 1已收藏
                        ivCollect.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivCollect.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                } else {
                    // On failure the state is unchanged, so the old is_collect picks the message:
                    // 0 means the add failed, and 1 means the cancel failed.
                    if(is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    //获取浮层参数
    private HashMap<String, String> getSuspensionParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("show_type", "2");
        map.put("special", spec);
        map.put("news_id",news_id);
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so web history is walked before the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            applyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 网页可后退时先后退，否则关闭页面
    public void applyBack() {
        // Reads the field once and returns if it is null, so a back press with no bound view does
        // nothing.
        WebView wb = this.wb;
        if (wb == null) {
            return;
        }
        if (wb.canGoBack()) {
            this.wb.goBack();
        } else {
            finish();
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //调用js切换字体大小
            if (wb == null)
                return;
            // Reapplies the stored font size on each load, because a newly loaded page starts at
            // its own default. The default stored value 1 sends '2'.
            int pos = SharePrefenceUtils.with(NewsDetailActivity.this).readInt("font_news_textsize", 1) + 1;
            wb.evaluateJavascript("javascript:switchFontSize('" + pos + "')", null);
            // On error the WebView is removed from view and the error layout shows, and its reload
            // listener retries the load.
            if (loadError) {
                view.setVisibility(View.GONE);
                ldl.setStatus(LoadDataLayout.ERROR);
            } else {
                view.setVisibility(View.VISIBLE);
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }
            loadingDialog.dismiss();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("doc") | url.contains("xls") | url.contains("pdf")) {
                startActivity(new Intent(NewsDetailActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(url)).putExtra("title", "在线预览"));
                return true;
            }else if(url.contains("zip")){
                Uri uri = Uri.parse(url);
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
            }
            // All other links fall back to the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script inside the page does not
            // trigger the error view.
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any certificate error marks the load as failed, so onPageFinished shows the error
            // view.
            loadError = true;
        }
    };

    private void getSuspensionStatus() {
    }
}
