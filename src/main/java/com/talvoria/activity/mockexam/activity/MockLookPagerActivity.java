/*
 * Shows a mock-exam paper in a WebView and offers download, share, answer-sheet upload and
 * answer-viewing actions for the exam passed in the intent. initData reads the "data" bean, "url",
 * "title" and "type" extras, chooses which header and bottom controls appear, configures the
 * WebView and loads the URL. setListener wires the WebViewClient and the buttons. The same
 * mockBean fields (is_zd, is_bm, is_ai, ai_status and MockExamAdapter.getStatus) decide both what
 * is visible and where a tap leads, so the visibility rules in initData and the click rules in
 * setListener must change together. Sharing always downloads the file first and then passes it to
 * a share helper.
 */
package com.talvoria.activity.mockexam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.talvoria.activity.mockexam.dialiog.MockTimeDialog;
import com.talvoria.adapter.MockExamAdapter;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.FileShareDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MockLookPagerActivity extends BaseActivity  {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.wb)
    WebView wb;

    @BindView(R.id.ll_back)
    LinearLayout llback;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.tvShare)
    TextView tvShare;

    @BindView(R.id.tvCardDownload)
    TextView tvCardDownload;

    @BindView(R.id.tvPagerDownload)
    TextView tvPagerDownload;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.myAnswer)
    TextView myAnswer;

    /**
     * Taken from the "data" extra and read by almost every handler; sharing reads it even when
     * type is 1.
     */
    MockListBean.DataBean.DataBean1 mockBean;
    private String title;

    /**
     * 1时右上角为分享按钮
     */
    private int type;
    private static final String TAG = "MockLookPagerActivity";
    /**
     * Kept as a field so its own callbacks can dismiss it; each showShareDialog call replaces it
     * with a new dialog.
     */
    private FileShareDialog fileShareDialog;

    /**
     * Any String event posted on the EventBus arrives here on the main thread, but only the value
     * "MockExamActivity" closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(String method){
        if("MockExamActivity".equals(method)){
            finish();
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_mock_look_pager;
    }

    @Override
    protected void initData() {
        // Shown before loading starts; the WebViewClient dismisses it when a page finishes or when
        // any navigation is intercepted.
        loadingDialog.show();

        Intent intent = getIntent();
        mockBean = (MockListBean.DataBean.DataBean1) intent.getExtras().get("data");
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        tvTitle.setText(Util.isEmptyString(title));
        // With type 1 the bottom bar is hidden and the header's right icon becomes a share button;
        // its tap handler checks type the same way.
        if (type == 1){
            ll.setVisibility(View.GONE);
            llRightimg.setVisibility(View.VISIBLE);
            ivRightimg.setImageResource(R.mipmap.ic_fenxiang);
        }else {
            if (mockBean.is_zd == 0){
                myAnswer.setText("上传答题卡");
                myAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_mock_upload), null, null);
            }else {
                myAnswer.setText("我的作答");
                myAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_mypager_download), null, null);
            }
            // The end result: the button shows "我的作答" when is_zd is 1, shows "上传答题卡" when is_zd is
            // 0, the status is 3 and is_bm is 1, and stays hidden in every other case.
            myAnswer.setVisibility(View.GONE);
            if (mockBean.is_zd == 1) {
                myAnswer.setVisibility(View.VISIBLE);
                myAnswer.setText("我的作答");
                myAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_mypager_download), null, null);

            } else if (mockBean.is_zd == 0 && MockExamAdapter.getStatus(mockBean, getUserId_2()) == 3 && mockBean.is_bm==1) {
                myAnswer.setVisibility(View.VISIBLE);
                myAnswer.setText("上传答题卡");
                myAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_mock_upload), null, null);
            }
            // At status 3 the right header icon is a countdown icon, and tapping it opens
            // MockTimeDialog.
            if (MockExamAdapter.getStatus(mockBean, getUserId_2())==3){
                llRightimg.setVisibility(View.VISIBLE);
                ivRightimg.setImageResource(R.mipmap.ic_mock_countdown_titleright);
            }
        }
        // The marker appended to the existing user agent lets the loaded page tell it is running
        // inside the Android app.
        wb.getSettings().setUserAgentString(Util.isEmptyString(wb.getSettings().getUserAgentString()).concat(" system-type=android form=bclx"));

        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setSupportZoom(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setDisplayZoomControls(true);
        wb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wb.getSettings().setAllowFileAccessFromFileURLs(false);
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setSupportMultipleWindows(true);
        //适应手机屏幕
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBlockNetworkImage(false);
        wb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //按下或抬起时让WebView获取焦点
        wb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested on press and release so the WebView can take input focus
                // after a tap; returning false leaves the event to the WebView for scrolling,
                // zooming and clicks.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });
        wb.loadUrl(url);

    }

    @Override
    protected void setListener() {

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any intercepted navigation also ends the loading state, not only onPageFinished.
                loadingDialog.dismiss();
                // The scheme check ignores case, so "TEL:" matches as well.
                if (url.regionMatches(true, 0, "tel:", 0, 4)) {
                    XXPermissions.with(MockLookPagerActivity.this)
                            .permission(Permission.CALL_PHONE)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        String number = url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf(":")) + 1);
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + number));
                                        startActivity(intent);
                                    } else {
                                        showToast("权限被拒绝，请在手机设置中授予拨打电话权限");
                                    }
                                }
                            });
                        // Returning true stops the WebView from loading the tel URL itself; the
                        // call starts later and only if the permission is granted.
                        return true;
                } else {

                    // Every other URL is left to the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });


        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so a second share dialog does not open on top of
                // the first.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (null == mockBean) {
                    return;
                }
                showShareDialog();
            }
        });
        tvCardDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Downloads the answer-sheet file using the bean's scantron URL and name.
                toDownLoad(mockBean.scantron_url, mockBean.scantron_name);
            }
        });
        tvPagerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Downloads the exam paper using the bean's paper URL and name.
                toDownLoad(mockBean.examination_paper_url, mockBean.examination_paper_name);
            }
        });

        myAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // These are the same two conditions that make the button visible in initData, so a
                // tap always matches the label shown.
                if (mockBean.is_zd == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mockBean);
                    jumpToAnswerPage(mockBean.is_ai, mockBean.ai_status, bundle);
                } else if (mockBean.is_zd == 0 && MockExamAdapter.getStatus(mockBean, getUserId_2()) == 3 && mockBean.is_bm == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mockBean);
                    ActivityUtils.startActivity(bundle,MockUploadAnswerActivity.class);
                }
            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (type == 1){
                    showShareDialog();
                }else {
                    // Outside share mode the icon is only visible at status 3; the dialog's submit
                    // opens the answer-sheet upload page with the same bean.
                    new MockTimeDialog(MockLookPagerActivity.this, mockBean, new MockTimeDialog.SubmitListener() {
                        @Override
                        public void submit() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", mockBean);
                            ActivityUtils.startActivity(bundle,MockUploadAnswerActivity.class);
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * Both share choices pass a type to share and close the dialog; cancel only closes it.
     */
    private void showShareDialog() {
        fileShareDialog = new FileShareDialog(MockLookPagerActivity.this, new FileShareDialog.CallBackListener() {
            @Override
            public void shareQQ() {
                share(0);
                fileShareDialog.dismiss();
            }

            @Override
            public void shareWX() {
                share(1);
                fileShareDialog.dismiss();
            }

            @Override
            public void cancle() {
                fileShareDialog.dismiss();
            }
        });
        fileShareDialog.show();
    }

    private void share(int shareType) {
        if (type==1){
            // In share mode the file name is the last path segment of analysis_url, e.g.
            // ".../files/a1.pdf" gives "a1.pdf"; when the URL is empty the name falls back to the
            // current time in milliseconds with ".pdf" added.
            String shareName = !TextUtils.isEmpty(Util.isEmptyString(mockBean.analysis_url)) ? mockBean.analysis_url.split("/")[mockBean.analysis_url.split("/").length - 1] : String.format("%s.pdf", System.currentTimeMillis());
            toShare(mockBean.analysis_url,shareType,shareName);
        }else {
           toShare(mockBean.examination_paper_url,shareType,mockBean.examination_paper_name);
        }
    }

    private void toShare(String url,int shareType,String fileName) {

        deleteShareFile();
        // The dialog cannot be cancelled while the download runs, and both onSuccess and onError
        // dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(Util.getShareFileDir(MockLookPagerActivity.this), FileUtils.replacelllegalChar(fileName)) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The saved file is scanned before it is shared.
                        Util.scanFile(MockLookPagerActivity.this, file.getAbsolutePath());//扫描该文件
                        // shareType 0 goes to shareQQFriend and any other value goes to
                        // shareWechatFriend.
                        if (shareType == 0) {
                            ShareUtils.shareQQFriend(MockLookPagerActivity.this, file);
                        } else {
                            ShareUtils.shareWechatFriend(MockLookPagerActivity.this, file);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });


    }


    /**
     * is_ai 1 opens MockMyAnswerActivity. With is_ai 2, ai_status -1, 0 and 1 open the waiting
     * page with ERROR, CORRECTING and READY_TO_PUBLISH, and ai_status 2 opens the AI answer detail
     * page.
     */
    private void jumpToAnswerPage(int is_ai, int status, Bundle bundle) {
        Intent intent = null;
        if (is_ai == 1) {
            intent = new Intent(this, MockMyAnswerActivity.class);
        } else if (is_ai == 2) {
            //这里对状态进行判断
            if (status == -1) {
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.ERROR);
            } else if (status == 0) {
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.CORRECTING);
            } else if (status == 1) {
                intent = new Intent(this, MyAnswerWaitingActivity.class);
                intent.putExtra("status", MyAnswerWaitingActivity.Status.READY_TO_PUBLISH);
            } else if (status == 2) {
                intent = new Intent(this, MyAnswerDetailWithAIActivity.class);
            }
        }

        // Any other is_ai or ai_status value leaves intent null, and the tap does nothing.
        if (intent != null) {

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Returning true opts this page into EventBus registration, which closeActivity depends on to
     * receive its close event.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }
}
