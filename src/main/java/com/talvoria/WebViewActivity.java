/*
 * Hosts an app page in a WebView and builds the links that lead to it. initData reads the extras,
 * prepares the WebView, and exposes the bridge and a title listener, and only then loads the url.
 * Back presses step through the page history first, and onDestroy releases the WebView.
 */
package com.talvoria;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.Utils;

/**
 * Shows a web page of the app: the "url" extra, under the "title" extra (the page's own title
 * when that is empty), or without the title bar when "hide_title" is true. The page reaches the
 * app through JsInterface as "androidEvent".
 */
public class WebViewActivity extends BaseActivity {

    private WebView wb;
    private TextView tvTitle;

    /** The link with the user's id, the request's sign and the app's version added where it lacks them. */
    public static String urlHasParans(String userId, String link, String sign) {
        // Null or empty links come back unchanged, with nothing added.
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        StringBuilder url = new StringBuilder(link);
        // Parameters are added in this order. For example, "page?a=1" with user id 7 and sign s
        // becomes "page?a=1&user_id=7&sign=s&current_version=" followed by the version name.
        addParam(url, "user_id", userId);
        addParam(url, "sign", sign);
        addParam(url, "current_version", Util.getAppVersionName(Utils.getApp()));
        return url.toString();
    }

    private static void addParam(StringBuilder url, String name, String value) {
        // A name already present right after '?' or '&' keeps its existing value. So "x_user_id="
        // does not count as present, but "&user_id=" does.
        if (url.indexOf("?" + name + "=") >= 0 || url.indexOf("&" + name + "=") >= 0) {
            return;
        }
        // When the link has no '?', the first added parameter opens the query with '?', and later
        // ones join with '&'.
        url.append(url.indexOf("?") >= 0 ? "&" : "?").append(name).append('=').append(Util.isEmptyString(value));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        wb = findViewById(R.id.wb);
        tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(Util.isEmptyString(title));
        if (getIntent().getBooleanExtra("hide_title", false)) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        Util.initWebView(this, wb);
        // Registered before loadUrl so that the first page loaded already finds "androidEvent".
        wb.addJavascriptInterface(new JsInterface(this), "androidEvent");
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The extra title is captured when initData runs, so only an empty one lets each
                // page's reported title replace it.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(Util.isEmptyString(pageTitle));
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            wb.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onBackPressed() {
        if (wb != null && wb.canGoBack()) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wb != null) {
            wb.destroy();
        }
        super.onDestroy();
    }
}
