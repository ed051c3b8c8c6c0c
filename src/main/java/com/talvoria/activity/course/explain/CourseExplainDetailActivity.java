/*
 * Shows a course explanation page in a WebView and lets the user share the underlying file by
 * downloading it and passing it to QQ or WeChat. initData reads the intent extras, builds the
 * share file name, sets up the WebView and shows the loading dialog until the first navigation or
 * the page finishes. The share button opens a FileShareDialog, and both share choices go through
 * downloadWord and toLoad, which download with OkGo into the share directory and hand the file to
 * ShareUtils. The loadingDialog from BaseActivity is used for both page loading and downloading.
 */
package com.talvoria.activity.course.explain;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.FileShareDialog;
import com.talvoria.widget.LollipopFixedWebView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseExplainDetailActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private static final String TAG = CourseExplainDetailActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 1024;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_back)
    LinearLayout llback;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    /**
     * loadUrl is the page shown in the WebView, while url is the file that sharing downloads, so
     * the two can differ.
     */
    private String loadUrl, url, filename, title;
    private FileShareDialog fileShareDialog;
    private TbsReaderView tbsReaderView;

    @Override
    protected int setContent() {
        return R.layout.activity_ab_webview;
    }

    @Override
    protected void initData() {
        // The dialog is shown before any loading starts and is dismissed by the WebViewClient,
        // either on the first intercepted navigation or when a page finishes.
        loadingDialog.show();
        url = getIntent().getStringExtra("url");
        loadUrl = getIntent().getStringExtra("loadUrl");
        // The extension comes from Util.getFileType of the download url; with fileName "Lesson1"
        // and a returned type of "pdf" this gives "Lesson1.pdf".
        filename = getIntent().getStringExtra("fileName") + "." + Util.getFileType(url);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_fenxiang);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setSupportZoom(true);
        wb.getSettings().setBuiltInZoomControls(false);
        wb.getSettings().setDisplayZoomControls(false);
        wb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setSupportMultipleWindows(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBlockNetworkImage(false);
        // The second setLayerType call replaces the first, so the WebView ends up on a hardware
        // layer.
        wb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wb.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // setMixedContentMode only exists from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wb.loadUrl(loadUrl);
        wb.setWebViewClient(new WebViewClient() {
            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                loadingDialog.dismiss();
                // tel: links are handled here rather than loaded as pages; the permission request
                // runs asynchronously and its result is handled in the callback.
                if (url.startsWith("tel:")) {
                    XXPermissions.with(CourseExplainDetailActivity.this)
                            .permission(Permission.CALL_PHONE)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The call starts only when every requested permission is
                                    // granted; a partial grant falls through to the toast.
                                    if (all) {
                                        String phone = url.substring(url.lastIndexOf("/") + 1);
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // The full tel: URI is used as the intent data, so the
                                        // number reaches the dialer with its scheme intact.
                                        Uri data = Uri.parse(url);
                                        intent.setData(data);
                                        startActivity(intent);
                                    } else {
                                        showToast("权限被拒绝，请在手机设置中授予拨打电话权限");
                                    }
                                }

                            });
                    // Returning true tells the WebView not to load the tel: URL itself.
                    return true;
                }
                // Other URLs go to the default client behaviour, which lets the WebView load them
                // in place instead of opening an outside browser.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {
        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new dialog is created on each tap and kept in the field, so the callbacks and
        // onDestroy dismiss the most recent one.
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享按钮
                fileShareDialog = new FileShareDialog(CourseExplainDetailActivity.this, new FileShareDialog.CallBackListener() {
                    @Override
                    public void shareQQ() {
                        //点击QQ，分享QQ好友并关闭
                        downloadWord(0);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void shareWX() {
                        //点击微信，分享微信好友并关闭
                        downloadWord(1);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        //点击取消，关闭
                        fileShareDialog.dismiss();
                    }
                });
                fileShareDialog.show();
            }
        });
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
    }

    /**
     * The download always uses the url field from the intent, not the address currently shown in
     * the WebView.
     */
    private void downloadWord(int shareType) {
        toLoad(url, shareType);
    }

    private void toLoad(String url, int shareType) {
        // deleteShareFile is called before each download starts.
        deleteShareFile();
        // Making the dialog non-cancelable keeps it on screen for the whole download; it is
        // dismissed only in onSuccess or onError.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback(Util.getShareFileDir(this), FileUtils.replacelllegalChar(filename)) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The saved file is passed to Util.scanFile by absolute path before being
                        // shared.
                        Util.scanFile(CourseExplainDetailActivity.this, file.getAbsolutePath());
                        // shareType 0 comes from the QQ choice; any other value, here 1 from the
                        // WeChat choice, shares to WeChat.
                        if (shareType == 0) {
                            ShareUtils.shareQQFriend(CourseExplainDetailActivity.this, file);
                        } else {
                            ShareUtils.shareWechatFriend(CourseExplainDetailActivity.this, file);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after the share button has been tapped, so it may still be null
        // here.
        if (fileShareDialog != null) {
            fileShareDialog.dismiss();
        }
    }
}
