/*
 * Renders an HTML string in a web view with JavaScript on, scroll bars hidden and images allowed.
 * setData must be called before init, since init loads the string once and later calls only
 * replace the field.
 */
package com.talvoria.fragment;

import android.os.Build;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.widget.LollipopFixedWebView;

public class LiwenFragment extends BaseFragment {

    @BindView(R.id.wb)
    LollipopFixedWebView wb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liwen;
    }

    @Override
    protected void init() {
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists from API 21, so the guard keeps older devices from calling
            // it.
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // A null base URL means relative links in the HTML have no origin to resolve against.
        wb.loadDataWithBaseURL(null, liwen, "text/html", "UTF-8", null);
    }

    private String liwen;
    public void setData(String liwen) {
        this.liwen = liwen;
    }

    @Override
    protected void addListeners() {

    }
}
