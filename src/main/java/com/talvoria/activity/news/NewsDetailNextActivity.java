/*
 * Shows one news or special-topic article. initData reads a NextPreBean from the intent, adds user
 * and version query parameters to its URL, sets up the WebView and loads that link. getNewsDetail
 * separately posts a signed request for the title, category and collect flag. The WebViewClient
 * keeps a per-load error flag that decides, when the page finishes, whether the page or the
 * LoadDataLayout error state is shown. The collect button, the share dialog and the floating view
 * all read the shared fields news_id, spec, title, cate_name and is_collect. Back presses walk the
 * WebView history before finishing.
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
import com.talvoria.mode.NextPreBean;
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
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.NewsDetailShareDialog;
import com.talvoria.widget.SaleTeacherFloatViewByNews;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class NewsDetailNextActivity extends BaseActivity {
    private static final String TAG = "JsInterface";
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sale_float)
    SaleTeacherFloatViewByNews teacherFloatView;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;

    private JsInterface jsInterface;
    private NewsDetaillResponse newsDetaillResponse;
    @BindView(R.id.ll_rightMore)
    LinearLayout ll_rightMore;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.ll_fast_keys)
    LinearLayout llFastKeys;
    private CommentListAdapter commentListAdapter;
    private String news_id;
    private String article_link;
    private String title;
    /**
     * Collect state: 0 means not collected and any other value means collected. It is set from the
     * detail response and from each toggle result, and is passed to the share dialog.
     */
    private int is_collect;
    /**
     * Article type. "news" and "news_a" select the news endpoint and the news_id key; any other
     * value selects the special endpoint and the id key. It starts empty and initData replaces it
     * with the bean's special value.
     */
    private String spec = "";
    private NextPreBean data;
    /**
     * Reset when a page starts and raised on a main-frame error or an SSL error. onPageFinished
     * reads it to choose between showing the page and showing the error layout.
     */
    private boolean loadError;
    @BindView(R.id.iv_fast_top)
    ImageView ivFastTop;
    @BindView(R.id.iv_fast_bottom)
    ImageView ivFastBottom;
    private String content;
    @BindView(R.id.cdToTop)
    CardView cdToTop;
    private int screenHeight;
    private String cate_name;
    IWXAPI api;
    private NewsDetailShareDialog newsDetailShareDialog; //新闻详情分享弹框
    private TextRemindTitleDialog build; //提示弹框


    // 补全链接中的 user_id 与 current_version 参数
    public String urlHasParans(String useId, String link) {
        // A '?' means a query already exists, so missing parameters are appended with '&'. Each
        // one is added only if its name appears nowhere in the link. Example: "a.html?x=1" for
        // user 7 becomes "a.html?x=1&user_id=7&current_version=<version name>", and "a.html"
        // becomes "a.html?user_id=7&current_version=<version name>".
        if (link.contains("?")) {
            if (!link.contains("user_id")) {
                link = link + "&user_id=" + useId;
            }
            if (!link.contains("current_version")) {
                link = link + "&current_version=" + Util.getAppVersionName(this);
            }
        } else {
            link = link + "?user_id=" + useId + "&current_version=" + Util.getAppVersionName(this);
        }
        return link;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void initData() {
        // The extras must hold a serializable NextPreBean under "data". Its url is rewritten in
        // place, so the bean and article_link both hold the link with parameters.
        data = (NextPreBean) getIntent().getExtras().getSerializable("data");
        api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        data.url = urlHasParans(getUserId_2(), data.url);
        article_link = data.url;
        title = data.title;
        news_id = String.valueOf(data.id);
        spec = data.special;
        smartRefreshLayout.setEnableLoadMore(false);
        // Appends platform, form and app-version markers to the WebView's default user agent, so
        // every page request carries them.
        wb.getSettings().setUserAgentString(Util.isEmptyString(wb.getSettings().getUserAgentString()).concat(" system-type=android form=bclx app-version=" + Util.getAppVersionName(NewsDetailNextActivity.this)));
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        wb.getSettings().setSupportZoom(true);
        // The mixed-content setting only exists from Lollipop, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setWebViewClient(webViewClient);
        tvTitle.setText("");
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_fenxiang);

        // Collect stays unclickable until a successful detail response makes it clickable and
        // visible.
        rlRightTwo.setClickable(false);
        jsInterface = new JsInterface(this);
        // Registered before loadUrl, so the page's scripts can reach the interface under the name
        // "androidEvent" as soon as the page loads.
        wb.addJavascriptInterface(jsInterface, "androidEvent");
        // Dismissed in onPageFinished, not by the detail request, so the spinner covers the page
        // load.
        loadingDialog.show();
        getNewsDetail();

        screenHeight = ScreenUtils.getScreenHeightPixels(this);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        ivFastTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });
        ivFastBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the heights are measured after layout. The offset is content
                        // height minus viewport height, e.g. 3000 - 1800 = 1200. Nothing scrolls
                        // when the content fits.
                        int offset = nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight();
                        if (offset > 0) {
                            nestedScrollView.smoothScrollTo(0, offset);
                        }
                    }
                });
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // reload() repeats the current URL, and onPageFinished then sets the layout to
                // success or error again.
                ldl.setStatus(LoadDataLayout.LOADING);
                wb.reload();
            }
        });

        // Kept invisible until onPageFinished shows it on success or hides it on error.
        wb.setVisibility(View.INVISIBLE);
        wb.loadUrl(article_link);
    }

    private void getNewsDetail() {
        Map<String, String> params = new HashMap<String, String>();
        // The same spec test also picks the endpoint below, so the key name and the URL always
        // match.
        if (spec.equals("news") || spec.equals("news_a")) {
            params.put("news_id", news_id);
        } else {
            params.put("id", news_id);
        }
        params.put("user_id", getUserId_2());
        // special is sent only when it is non-empty.
        if (!TextUtils.isEmpty(spec)) {
            params.put("special", spec);
        }
        // The signature is computed from the map only after every other entry is in it, so it
        // covers user_id, the id key and special.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest post;
        if (spec.equals("news") || spec.equals("news_a")) {
            post = OkGo.post(Url.NEWS_DETAIL);
        } else {
            post = OkGo.post(Url.SPECIAL_DETAIL);
        }
        post.params(params)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // The body is parsed first as BaseMode to check status. Only status 1 parses the
                // full response, stops the refresh, enables collect, stores title and category,
                // and sets the collect icon.
                if (baseMode.status == 1) {
                    NewsDetaillResponse newsDetaillResponse = GsonFactory.getSingletonGson().fromJson(s, NewsDetaillResponse.class);
                    smartRefreshLayout.finishRefresh();
                    rlRightTwo.setClickable(true);
                    rlRightTwo.setVisibility(View.VISIBLE);

                    title = newsDetaillResponse.data.title;
                    cate_name = newsDetaillResponse.data.cate_name;
                    NewsDetailNextActivity.this.newsDetaillResponse = newsDetaillResponse;
                    is_collect = newsDetaillResponse.data.is_collect;
                    if (newsDetaillResponse.data.is_collect == 0) {
                        ivCollect.setImageResource(R.drawable.ic_uncollect);
                    } else {
                        ivCollect.setImageResource(R.drawable.ic_collect);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only the refresh indicator stops. Title, category and collect state
                // keep their earlier values.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNewsDetail();
            }
        });

        rlRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickUtil reports a click within 200, so quick double
                // taps send one toggle.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                // A user with no id is sent to the login flow and no collect request is made.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }
                QTPointUtil.getInstance().newsDetailCollect(spec, news_id);
                addNewsCollection();
            }
        });

        ll_rightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChange();
            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QTPointUtil.getInstance().newsDetailShare(spec, news_id);
                // Both right-side buttons open the same share dialog; only this one records a
                // share point.
                toChange();
            }
        });

        teacherFloatView.setFloatClickListener(new SaleTeacherFloatViewByNews.SaleFloatClickListener() {
            @Override
            public void floatClick(FloatWxBean floatBean) {
                // When the id or path is missing, the float is marked closed and a close event is
                // posted. jumpMiniprogram is still called and then shows the not-installed toast
                // or returns on the missing values.
                if (floatBean.wx_id == null || floatBean.wx_path == null) {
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


    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.newsDetailPgStart();//新闻详情进入，埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.newsDetailPgStop();//新闻详情退出，埋点
    }

    private void jumpMiniprogram(String wx_id, String path) {
        // The install check comes first, so the toast shows even when the id or path is empty.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        if (wx_id == null || TextUtils.isEmpty(wx_id) || path == null || TextUtils.isEmpty(path)) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;  // 填小程序原始id
        // The user id is added as an "id" query parameter, e.g. path "pages/a" for user 7 becomes
        // "pages/a?id=7".
        req.path = String.format("%s?id=%s", path, getUserId_2());  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }

    //打开分享弹框
    private void toChange() {
        // article_link always contains '?' after urlHasParans, so "&channel=share" extends its
        // query. The dialog's collect action runs the same toggle as the toolbar button.
        newsDetailShareDialog = new NewsDetailShareDialog(this, this, article_link + "&channel=share", cate_name, title, "", is_collect, new NewsDetailShareDialog.CallBackListener() {
            @Override
            public void collectCallBack() {
                addNewsCollection();
            }

            @Override
            public void chageDayNightMode() {
                // The prompt appears only when readMode is 3. Its title depends on whether the
                // system is currently in dark mode.
                if (UtilityReadInfo.getReadSettingInfo().readMode == 3) {
                    build = new TextRemindTitleDialog.Builder(NewsDetailNextActivity.this)
                            .setTitleText(Util.isDarkMode(NewsDetailNextActivity.this) ? "切换为日间模式" : "切换夜间模式")
                            .setContextText("随手机系统变化，手动切换后将不随系统，可在【会员-我的设置】页面重新打开")
                            .setCancleText("取消")
                            .setConfiredText("确认切换")
                            .setCancleListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    build.dismiss();
                                }
                            })
                            .setConfiredListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    build.dismiss();
                                }
                            }).build();
                    build.show();
                }
            }

            @Override
            public void changeTextSize() {
                //设置字体大小
                new FontSliderBarDialog(NewsDetailNextActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int index) {
                        // The stored index is zero-based, and the page receives index + 1. The
                        // slider opens at the stored value + 1, so the default 1 opens at 2 and
                        // sends '2'.
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("font_news_textsize", index);
                        wb.evaluateJavascript("javascript:switchFontSize('" + (index + 1) + "')", null);
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("font_news_textsize", 1) + 1).show();
            }
        });
        newsDetailShareDialog.show();
    }

    /**
     * Toggles the collect state on the server. The response carries the new state, which replaces
     * is_collect and sets the icon and toast. Success also posts CollectRefreshType("1") on
     * EventBus for subscribers.
     */
    private void addNewsCollection() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId_2());
        params.put("id", news_id);
        params.put("special", spec);
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.ADD_NEWS_COLLECTION)
                .params(params).execute(new DialogCallback(NewsDetailNextActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    EventBus.getDefault().post(new CollectRefreshType("1"));
                    AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    is_collect = addCollectBean.getData().getIs_collect();
                    if (addCollectBean.getData().getIs_collect() == 0) {
                        ivCollect.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivCollect.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                } else {
                    // On a non-1 status the toast wording follows the state before the toggle: 0
                    // means a collect attempt failed, and anything else means an uncollect attempt
                    // failed.
                    if (is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at each page start, so an error on an earlier load does not carry over to a
            // reload.
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            // Uses the same key, default and +1 mapping as the font slider, so every load applies
            // the saved size.
            int fontProgressSize = SharePrefenceUtils.with(NewsDetailNextActivity.this).readInt("font_news_textsize", 1);
            wb.evaluateJavascript("javascript:switchFontSize('" + (fontProgressSize + 1) + "')", null);
            // The spinner is dismissed and the font script is sent whether or not the load failed.
            if (loadError) {
                view.setVisibility(View.GONE);
                ldl.setStatus(LoadDataLayout.ERROR);
            } else {
                view.setVisibility(View.VISIBLE);
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重定向链接方法
            if (url.contains("doc") || url.contains("xls") || url.contains("pdf")) {
                startActivity(new Intent(NewsDetailNextActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(url)).putExtra("title", "在线预览"));
            } else if (url.contains("zip")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors on images, scripts and other sub-resources leave the flag unchanged, so only
            // main-page failures show the error layout.
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient cancels the request. The flag then makes onPageFinished
            // show the error layout.
            super.onReceivedSslError(view, handler, error);
            loadError = true;
        }
    };

    /**
     * Builds a fixed show_type of "2" together with this article's special value and id.
     */
    private HashMap<String, String> getSuspensionParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("show_type", "2");
        map.put("special", spec);
        map.put("news_id", news_id);
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. applyBack decides between page history and closing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            applyBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void applyBack() {
        // If the WebView has history, back goes to the previous page; otherwise the activity
        // finishes.
        if (wb == null) return;
        if (wb.canGoBack()) {
            wb.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }
}
