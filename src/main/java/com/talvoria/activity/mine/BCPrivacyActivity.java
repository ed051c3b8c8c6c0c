/*
 * Shows the about screen with the current version name and three links, each opening a fixed web
 * address in WebViewActivity.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.Util;

public class BCPrivacyActivity extends BaseActivity {


    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int setContent() {
        return R.layout.activity_bc_privacy;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tv_title.setText("关于示例应用");
        // The version name is read through Util at runtime and inserted into the format string.
        tvVersion.setText(String.format("当前版本：%s", Util.getAppVersionName(this)));
    }

    @OnClick({R.id.tvBA, R.id.tvPrivacy, R.id.tvUseAgree})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on all three views here. The privacy and user-agreement pages
        // also pass a title extra, while the tvBA link passes only the url.
        switch (view.getId()) {
            case R.id.tvBA:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://beian.miit.gov.cn/"));
                break;
            case R.id.tvPrivacy:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.app-site.example/news/article/external_detail?id=3").putExtra("title", "隐私政策"));
                break;
            case R.id.tvUseAgree:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.app-site.example/news/article/external_detail?id=1").putExtra("title", "用户协议"));
                break;
        }
    }
}
