/*
 * Shows the web page named by the "page_url" intent extra and lets that page close the activity
 * from script. viewsInit enables JavaScript and registers the bridge as androidEvent before
 * initData loads the URL, so the page can reach the bridge.
 */
package com.talvoria.activity.mine.vip;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ComparePrivilegeWebActivity extends BaseActivity {
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.wb)
    WebView webView;

    @Override
    protected int setContent() {
        return R.layout.activity_web_compare_privilege;
    }

    @Override
    protected void viewsInit() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JsInteration(), "androidEvent");
        ldl.setStatus(LoadDataLayout.SUCCESS);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        String pageUrl = getIntent().getStringExtra("page_url");
        webView.loadUrl(pageUrl);
    }

    public class JsInteration {
        @JavascriptInterface
        public String backMethod(String contents) {
            // Page script reaches this on a WebView background thread; contents is ignored and the
            // script gets "success" back.
            finish();
            return "success";
        }
    }
}
