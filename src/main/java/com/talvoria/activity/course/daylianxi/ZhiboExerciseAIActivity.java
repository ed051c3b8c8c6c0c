/*
 * Shows a web page in a WebView whose address and title come from the launching Intent. It has a
 * load-state layout and back navigation that walks the WebView history before closing. initData
 * reads the extras and starts loading; setListener wires the reload, page-finished and close
 * handlers, which share the saved url and the ldl state. A static helper builds a page address
 * with user and exercise id query parameters appended.
 */
package com.talvoria.activity.course.daylianxi;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;

public class ZhiboExerciseAIActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.ll_back)
    LinearLayout llback;
    private String title;

    /**
     * Saved so the reload handler can request the same address again.
     */
    private String url;
    @Override
    protected int setContent() {
        return R.layout.activity_web;
    }

    /**
     * url后面是否包含参数
     */
    public static String urlHasParans(String useId, String link,String id) {
        // Returns an empty string for a null or empty link. Otherwise it appends the two
        // parameters unencoded, choosing the separator by whether a query already exists: "page"
        // with ids 7 and 9 gives "page?user_id=7&zy_id=9", while "page?a=1" gives
        // "page?a=1&user_id=7&zy_id=9".
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        if (link.contains("?")) {
            return link + "&user_id=" + useId+"&zy_id=" + id;
        }
        return link + "?user_id=" + useId+"&zy_id=" + id;
    }


    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(Util.isEmptyString(title));

        Util.initWebView(this, wb);
        wb.loadUrl(url);

        // Dismisses the inherited loading dialog one second after loading starts, whether or not
        // the page has finished by then.
        ivBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        },1000);
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Puts ldl in LOADING and reloads the url saved in initData; onPageFinished then
                // sets SUCCESS.
                ldl.setStatus(LoadDataLayout.LOADING);
                wb.loadUrl(url);
            }
        });

        wb.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Deferring to the default returns false, so links open inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips the status update if the WebView field has been cleared.
                if (wb == null) {
                    return;
                }
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }
        });

        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /***
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果是返回键,网页回退或关闭页面
            applyBack();
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //应用回退(goBack)
    public void applyBack() {
        if (wb == null) {
            return;
        }
        // Steps back through the page history first; the activity closes only once there is
        // nothing left to go back to.
        if (wb.canGoBack()) {//如果可以返回
            wb.goBack();
        } else {
            finish();
        }
    }
}
