/*
 * Shows one article URL, taken from the launching intent, in a WebView and switches a
 * LoadDataLayout between loading, error and success states. initData configures the WebView,
 * installs webViewClient and a reload listener, then starts the load. The client's callbacks share
 * the loadError flag: onPageStarted clears it, the error callbacks set it, and onPageFinished
 * reads it to pick the final state.
 */
package com.talvoria.health.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;

public class HealthNewsDetailActivity extends BaseActivity {
    private static final String TAG = "HealthNewsDetailActivit";
    @BindView(R.id.webView)
    WebView wb;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    public static final String ARTICLE_URL = "article_url";
    private String article_url;
    /**
     * Set by main-frame or SSL errors during the current navigation and read once when that
     * navigation finishes; reset at each page start.
     */
    private boolean loadError;

    @Override
    protected int setContent() {
        return R.layout.activity_health_newsdetials;
    }

    @Override
    protected void initData() {
        ldl.setStatus(LoadDataLayout.LOADING);
        // The launching intent must carry extras holding ARTICLE_URL; the string is loaded as-is
        // at the end of this method.
        article_url = getIntent().getExtras().getString(ARTICLE_URL);
        Util.initWebView(this, wb);
        // Appends a fixed suffix carrying the app version name to the existing user agent string,
        // after passing that string through Util.isEmptyString.
        wb.getSettings().setUserAgentString(Util.isEmptyString(wb.getSettings().getUserAgentString()).concat(" system-type=android form=bclx app-version=" + Util.getAppVersionName(this)));
        // Exposes a JsInterface bound to this activity and WebView to page scripts under the name
        // androidEvent.
        wb.addJavascriptInterface(new JsInterface(this, HealthNewsDetailActivity.this, wb), "androidEvent");
        wb.setWebViewClient(webViewClient);
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Reload reuses the WebView's current URL, and the LOADING state stays until
                // onPageFinished replaces it.
                ldl.setStatus(LoadDataLayout.LOADING);
                wb.reload();
            }
        });
        wb.loadUrl(article_url);
    }

    @Override
    protected void setListener() {

    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These are substring checks, so any URL with these letters anywhere, not only as an
            // extension, opens WebViewActivity with the preview URL that SignUtil builds.
            // Returning true stops this WebView from loading it.
            if (url.contains("doc") || url.contains("xls") || url.contains("pdf")) {
                HealthNewsDetailActivity.this.startActivity(new Intent(HealthNewsDetailActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(url)).putExtra("title", "在线预览"));
                return true;
            } else if (url.contains("zip")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                HealthNewsDetailActivity.this.startActivity(intent);
                return true;
            } else {
                // Every other URL gets the default behaviour, which lets this WebView load it.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            HealthNewsDetailActivity.this.loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips the state update when the bound WebView field has already been cleared.
            if (HealthNewsDetailActivity.this.wb == null) return;
            if (HealthNewsDetailActivity.this.loadError) {
                view.setVisibility(View.GONE);
                HealthNewsDetailActivity.this.ldl.setStatus(LoadDataLayout.ERROR);
            } else {
                view.setVisibility(View.VISIBLE);
                HealthNewsDetailActivity.this.ldl.setStatus(LoadDataLayout.SUCCESS);
            }
            HealthNewsDetailActivity.this.loadingDialog.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script still ends in SUCCESS.
            if (request.isForMainFrame()) {
                HealthNewsDetailActivity.this.loadError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handler cancels the request, and the flag makes the finish callback show
            // ERROR.
            super.onReceivedSslError(view, handler, error);
            HealthNewsDetailActivity.this.loadError = true;
        }
    };
}
