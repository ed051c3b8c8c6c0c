/*
 * Shows the privacy policy in the same web-view layout as the user agreement screen. initData
 * configures the web view, shows the loading dialog and posts to the privacy endpoint. On success
 * the HTML content from the parsed UserResponse is loaded; on error only the dialog is dismissed.
 */
package com.talvoria.activity.login;

import android.os.Build;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.Url;
import com.talvoria.widget.LollipopFixedWebView;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class YsZhengCeActivity extends BaseActivity {
    private static final String TAG = "YsZhengCeActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;


    @Override
    protected int setContent() {
        // Reuses the user agreement layout, so both screens bind the same view ids.
        return R.layout.activity_useragree;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("隐私政策");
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
        // Shown here and dismissed inside onSuccess or onError.
        loadingDialog.show();
        getPrivacyPolicy();
    }

    public void getPrivacyPolicy() {
        OkGo.post(Url.PRIVACY)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        // A status other than 1 closes the dialog but leaves the web view empty.
                        if (userResponse.status == 1) {
                            wb.loadDataWithBaseURL(null, userResponse.data.content, "text/html", "UTF-8", null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first, then the dialog is closed so it does
                        // not stay on screen after a failed request.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }
}
