/*
 * Shows the HTML content of one VIP benefit in a WebView. getInstance stores the benefit bean in
 * the fragment arguments. init reads the bean back, configures the WebView and passes the bean's
 * content through Util helpers to load it.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;

public class QuanyiDesFragment extends BaseFragment {

    public static final String PARAMS = "params";
    private NewVipInfoBean.DataBean.VipInfoIconBean vipInfoIconBean;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Create the fragment through this factory rather than the constructor, because init reads
     * PARAMS from the arguments, and arguments set here are kept when the fragment is re-created.
     */
    public static QuanyiDesFragment getInstance(NewVipInfoBean.DataBean.VipInfoIconBean bean) {
        QuanyiDesFragment quanyiDesFragment = new QuanyiDesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS, bean);
        quanyiDesFragment.setArguments(bundle);
        return quanyiDesFragment;
    }

    @Override
    protected void init() {
        vipInfoIconBean = (NewVipInfoBean.DataBean.VipInfoIconBean) getArguments().get(PARAMS);
        WebSettings settings = webView.getSettings();
        // The cache is bypassed, so each load fetches fresh resources.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollbarOverlay(false);
        // Wide viewport plus overview mode make the page fit the screen width. setTextZoom(200)
        // then draws text at twice its default size.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setTextZoom(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLoadWithOverviewMode(true);

        String data = Util.isEmptyString(vipInfoIconBean.content);

        Util.webViewLoadData(data, webView);
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quanyi_des;
    }
}
