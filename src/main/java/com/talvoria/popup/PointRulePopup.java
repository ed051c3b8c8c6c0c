/*
 * Full-screen dimmed popup that shows a web page in a WebView with JavaScript enabled; the page
 * comes from setWebUrl, and both the dark backdrop view and the acknowledgement text close it.
 */
package com.talvoria.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talvoria.R;

public class PointRulePopup extends PopupWindow {

    WebView webView;

    public PointRulePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_point_rule, null);
        initView(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#44000000")));
        setFocusable(true);
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        view.findViewById(R.id.view_black).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_i_know).setOnClickListener(v -> dismiss());
    }

    /**
     * The WebView is set up in the constructor, so this can be called before or after the popup is
     * shown.
     */
    public void setWebUrl(String url) {
        webView.loadUrl(url);
    }

}
