/*
 * Shows the user agreement in a web view. initData configures the web view, shows the loading
 * dialog and posts to the agreement endpoint. The response is parsed as a UserResponse and its
 * HTML content is loaded directly.
 */
package com.talvoria.activity.login;

import android.os.Build;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.Url;
import com.talvoria.widget.LollipopFixedWebView;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserAgreeActivity extends BaseActivity {

    @BindView(com.talvoria.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.talvoria.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.talvoria.R.id.tv_right)
    TextView tvRight;
    @BindView(com.talvoria.R.id.wb)
    LollipopFixedWebView wb;

    @Override
    protected int setContent() {
        return com.talvoria.R.layout.activity_useragree;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("用户协议");
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);//水平不显示
        wb.setVerticalScrollBarEnabled(false); //垂直不显示
        wb.getSettings().setBlockNetworkImage(false);
        // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //自适应屏幕
        wb.getSettings().setLoadWithOverviewMode(true);
        // The same dialog is passed to DialogCallback below, and onSuccess dismisses it
        // explicitly.
        loadingDialog.show();
        getUserAgree();

    }

    public void getUserAgree() {
        OkGo.post(Url.AGREEMENT)

                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserAgreeActivity.this.loadingDialog.dismiss();
                        // Parses the raw response body into the shared UserResponse model.
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        // Only status 1 loads content; any other status leaves the page blank with
                        // the dialog already closed.
                        if (userResponse.status == 1) {
                            // The HTML is loaded as a string with a null base URL, so links in it
                            // have no page address to resolve against.
                            wb.loadDataWithBaseURL(null, userResponse.data.content, "text/html", "utf-8", null);
                        }
                    }
                });
    }
}
