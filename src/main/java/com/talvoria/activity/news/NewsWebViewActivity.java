/*
 * Loads the URL from the "url" extra into a WebView with JavaScript, the "androidEvent" interface
 * and an app user-agent marker, and reloads it on pull-to-refresh. A missing or empty URL leaves
 * the WebView blank both at start and on refresh.
 */
package com.talvoria.activity.news;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.Util;
import com.talvoria.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NewsWebViewActivity extends BaseActivity {
    private static final String TAG = "NewsWebViewActivity";
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private String url;
    @Override
    protected int setContent() {
        return R.layout.activity_newsdetail_webview;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");

        wb.getSettings().setUserAgentString(Util.isEmptyString(wb.getSettings().getUserAgentString()).concat(" system-type=android form=bclx"));
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        wb.getSettings().setSupportZoom(true);
        wb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The interface is added before the first loadUrl, so scripts on that page can already
        // reach it.
        wb.addJavascriptInterface(new JsInterface(this), "androidEvent");
        if (!TextUtils.isEmpty(url)) {
            wb.loadUrl(url);
        }
        wb.setWebViewClient(webViewClient);
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after 300 whether or not the new load has finished.
                smartRefreshLayout.finishRefresh(300);
                if (!TextUtils.isEmpty(url)) {
                    wb.loadUrl(url);
                }
            }
        });
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading. No error view or
            // message is shown.
            handler.cancel();
        }
    };

}
