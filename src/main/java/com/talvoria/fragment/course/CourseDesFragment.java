/*
 * Displays an HTML description string in a WebView that sits inside a ConsecutiveScrollerLayout.
 * The text can arrive before or after the views are bound: setData keeps it and loads it at once
 * when the WebView exists, and init loads whatever was stored, so either call order shows the
 * content. Once a page finishes, the WebView is made visible and the shared loading dialog is
 * dismissed; setHide and scrollTop let the host hide or rewind it.
 */
package com.talvoria.fragment.course;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.Util;
import com.talvoria.widget.LollipopFixedWebView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public class CourseDesFragment extends BaseFragment {
    private final static String TAG = "CourseDesFragment";
    private String content;
    @BindView(R.id.nestedScrollView)
    ConsecutiveScrollerLayout nestedScrollView;
    @BindView(R.id.webView)
    LollipopFixedWebView webView;

    public CourseDesFragment() {

    }

    public static CourseDesFragment getInstance() {
        CourseDesFragment courseDesFragment = new CourseDesFragment();
        return courseDesFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void init() {

        //webview
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);//是否允许执行js
        webView.setHorizontalScrollBarEnabled(false);//是否水平滚动条
        webView.setVerticalScrollBarEnabled(false);//是否垂直滚动条
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.getSettings().setLoadWithOverviewMode(true);//设置为使用webview推荐的窗口
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Visibility is set back to VISIBLE 50 ms after each page load completes, which
                // also undoes an earlier setHide whenever new content is loaded.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 50);
                loadingDialog.dismiss();
            }
        });
        // Scroll state is forwarded only when the host is BookDetailActivity; any other host gets
        // no listener, so the cast inside cannot fail.
        if (mContext instanceof BookDetailActivity) {
            nestedScrollView.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View holder, int scrollY, int oldScrollY, int scrollState) {
                    ((BookDetailActivity) mContext).setScrollState(scrollState);
                }
            });
        }
        if (!TextUtils.isEmpty(content)) {
            Util.webViewLoadData(content, webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void addListeners() {
    }


    public void setData(String content) {
        this.content = content;
        // The null check covers calls made before init has bound the view; in that case init loads
        // the stored content later.
        if (!TextUtils.isEmpty(content) && webView != null)
            Util.webViewLoadData(content, webView);
    }

    public void scrollTop() {
        webView.scrollTo(0, 0);
    }

    public void setHide() {
        webView.setVisibility(View.GONE);
    }
}
