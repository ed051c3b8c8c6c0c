/*
 * Shows one reading-material item: setData stores the bean, and init, once the views are bound,
 * loads the bean's HTML content into the WebView and its title into the text view. init reads the
 * bean with no null check, so setData must be called before init runs.
 */
package com.talvoria.fragment;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.mode.ShenLunResponse;

public class CaiLiaovpFragment extends BaseFragment {

    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    /**
     * Set only through setData; init reads both content and title from it.
     */
    private ShenLunResponse.DataBean.TimusBean.CailiaoBean cailiaoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cailiao_vp;
    }

    @Override
    protected void init() {
        wb.getSettings().setJavaScriptEnabled(true);                //设置WebView属性,运行执行js脚本
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // The content is an HTML string rather than a URL, and it has no base URL to resolve
        // relative links against; the mixed-content setting above only applies from Lollipop on.
        wb.loadDataWithBaseURL(null, cailiaoBean.content, "text/html", "UTF-8", null); //加载数据
        tvTitle.setText(cailiaoBean.title);
    }

    @Override
    protected void addListeners() {

    }

    public void setData(ShenLunResponse.DataBean.TimusBean.CailiaoBean cailiaoBean) {
        this.cailiaoBean = cailiaoBean;
    }
}
