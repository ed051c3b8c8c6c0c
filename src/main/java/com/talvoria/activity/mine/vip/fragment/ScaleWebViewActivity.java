/*
 * Shows the web page named by the "url" intent extra in a zoomable WebView inside a
 * pull-to-refresh layout. initData configures the WebView and loads the url if one was given.
 * setListener makes each pull reload the same url. The WebViewClient cancels any load that meets
 * an SSL error.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 带有下拉刷新的web 页面
 *
 */
public class ScaleWebViewActivity extends BaseActivity {
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read once from the intent. When it is null or empty nothing is loaded, either at start or on
     * refresh.
     */
    private String url;

    @Override
    protected void initData() {

        url = getIntent().getStringExtra("url");


        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.getSettings().setJavaScriptEnabled(true);
        //隐藏水平滚动条
        wb.setHorizontalScrollBarEnabled(false);
        //隐藏垂直滚动条
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        //使用内置的缩放控件
        wb.getSettings().setBuiltInZoomControls(true);
        //支持缩放
        wb.getSettings().setSupportZoom(true);
        // Draws the WebView in a hardware layer.
        wb.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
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
                // The refresh indicator closes after 300 ms whether or not the page has finished
                // loading.
                smartRefreshLayout.finishRefresh(300);
                if (!TextUtils.isEmpty(url)) {
                    wb.loadUrl(url);
                }
            }
        });

    }

    @Override
    protected int setContent() {
        return R.layout.activity_newsdetail_webview;
    }


    //加载html的监听
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the page load on any certificate error, so the page is
            // not shown.
            handler.cancel();
        }

    };


}
