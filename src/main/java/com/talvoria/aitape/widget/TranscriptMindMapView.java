/*
 * Panel that shows a mind map in a WebView page and renders markdown into it by calling the page's
 * renderMindmap JavaScript function. setAudioId loads the page, and setMarkdownContent stores the
 * markdown. The markdown is rendered once the page has finished loading and both the view and the
 * WebView have a nonzero size and are shown. Otherwise needRenderWhenReady is set, and a later
 * page finish, size change or visibility change retries. release clears this state and destroys
 * the WebView.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvoria.R;
import com.talvoria.utils.Util;
import com.talvoria.widget.LollipopFixedWebView;

import org.json.JSONObject;

public class TranscriptMindMapView extends TranscriptChildView {
    private Context mContext;
    private LollipopFixedWebView wvMindmap;
    private String pageUrl;
    /**
     * Becomes true in onPageFinished and gates every render.
     */
    private boolean pageReady = false;
    /**
     * Kept after rendering, so it is rendered again whenever tryRenderMindmap next passes its
     * checks, such as after another page load.
     */
    private String pendingMarkdown;
    private boolean needRenderWhenReady = false;

    public TranscriptMindMapView(Context context) {
        this(context, null);
    }

    public TranscriptMindMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_transcript_mind_map, this);
        initView();
    }

    private void initView() {
        wvMindmap = findViewById(R.id.wv_mindmap);

        Util.initWebView(mContext, wvMindmap);

        wvMindmap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageReady = true;

                // 页面准备好后，如果还有待渲染内容，就继续渲染
                if (!TextUtils.isEmpty(pendingMarkdown)) {
                    tryRenderMindmap();
                }
            }
        });
    }

    /**
     * 外部设置 markdown 内容
     */
    public void setMarkdownContent(String markdownContent) {
        pendingMarkdown = markdownContent;
        tryRenderMindmap();
    }

    private void tryRenderMindmap() {
        if (!pageReady || wvMindmap == null || TextUtils.isEmpty(pendingMarkdown)) {
            return;
        }

        // A zero size or a hidden view defers rendering; the flag lets the size and visibility
        // callbacks retry.
        if (getWidth() > 0 && getHeight() > 0 && wvMindmap.getWidth() > 0 && wvMindmap.getHeight() > 0 && isShown()) {
            needRenderWhenReady = false;
            renderMindmap(pendingMarkdown);
        } else {
            needRenderWhenReady = true;
        }
    }

    public void setAudioId(String id) {
        pageUrl = String.format("https://mindmap.example/pageRecording/card/mindmap?audioId=%s", id);

        wvMindmap.getSettings().setJavaScriptEnabled(true);
        wvMindmap.loadUrl(pageUrl);
    }


    private void renderMindmap(String markdown) {
        if (wvMindmap == null) {
            return;
        }

        // JSONObject.quote turns the markdown into a quoted, escaped string literal, so quotes and
        // newlines in it cannot break the call.
        String js = "javascript:renderMindmap(" + JSONObject.quote(markdown == null ? "" : markdown) + ")";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript takes plain script, so the javascript: prefix that loadUrl needs
            // on older versions is stripped.
            wvMindmap.evaluateJavascript(js.replaceFirst("^javascript:", ""), null);
        } else {
            wvMindmap.loadUrl(js);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && needRenderWhenReady && !TextUtils.isEmpty(pendingMarkdown)) {
            // Posted so the retry runs after the current layout pass, when the sizes reflect the
            // new state.
            post(() -> tryRenderMindmap());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && needRenderWhenReady && !TextUtils.isEmpty(pendingMarkdown)) {
            post(() -> tryRenderMindmap());
        }
    }

    public void release() {
        // State is cleared first so any retry still posted finds nothing to render.
        pageReady = false;
        pendingMarkdown = null;
        needRenderWhenReady = false;


        if (wvMindmap == null) return;
        wvMindmap.stopLoading();
        wvMindmap.loadUrl("about:blank");
        // Clearing the client keeps this view's onPageFinished from running for later page events.
        wvMindmap.setWebViewClient(null);
        wvMindmap.destroy();
        wvMindmap = null;
    }

    @Override
    public void setStatus(int transState) {

    }
}
