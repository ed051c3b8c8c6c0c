/*
 * Reads a page address from the launching intent's extras, sets up the WebView and loads that
 * page. The WebView runs JavaScript with DOM storage, skips the cache, and may read files, but
 * pages loaded from file URLs may not reach other files or origins. When the page asks for a file,
 * the chrome client keeps the page's callback in a field and shows a photo-choice dialog. A camera
 * or gallery pick sends back the first chosen file as a file Uri, and cancelling sends null, so
 * the page's request gets an answer.
 */
package com.talvoria.activity.bigmodel;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.WebViewChoicePhotoDialog;

import java.io.File;
import java.util.ArrayList;

public class BigmodelDetailActivity extends BaseActivity {
    private static final String TAG = "BigmodelDetailActivity";
    /**
     * Extra key for the page address; a launcher must put the address under this key or initData
     * reads null.
     */
    public static final String URL = "url";
    @BindView(R.id.webView)
    WebView webView;
    WebViewChoicePhotoDialog choicePhotoDialog;
    /**
     * The page's pending file-chooser callback; it is set on each chooser request and set back to
     * null once a value or null has been handed to it.
     */
    private ValueCallback<Uri[]> mUploadMessage = null;
    private String url = "";
    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected void initData() {
        // getExtras() is read without a null check, so the activity must be started with a bundle.
        url = getIntent().getExtras().getString(URL);

        // LOAD_NO_CACHE makes every load fetch from the network instead of any stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        // File access is enabled, but the two lines after it stop pages loaded from file URLs from
        // reading other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //加载需要显示的网页
        webView.loadUrl(url);
        // Only the file chooser is overridden; every other chrome event keeps the default
        // WebChromeClient behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
           @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessage != null) {
                    mUploadMessage = null;
                }

                // A new request replaces any callback still held from an earlier request.
                mUploadMessage = filePathCallback;
                choicePhotoDialog = new WebViewChoicePhotoDialog(BigmodelDetailActivity.this, new ChoicePhotoDialog.CallBackListener() {
                    @Override
                    public void takePhoto() {
                        PictureOpenCameraUtils.openCamera(BigmodelDetailActivity.this, new PictureChoiceCallBack() {
                            @Override
                            public void result(ArrayList<String> result) {
                                // An empty result list leaves the callback pending and the dialog
                                // open, so the user can still pick again or cancel.
                                if (result.size() > 0) {
                                    Uri[] results = new Uri[]{Uri.fromFile(new File(result.get(0)))};
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                    // The dialog is closed only after the callback has been
                                    // answered and cleared.
                                    choicePhotoDialog.cancel();
                                }
                            }
                            @Override
                            public void cancle() {
                            }
                        });
                    }

                    @Override
                    public void choicePhoto() {
                        PictureOpenGalleryUtils.openGallery(BigmodelDetailActivity.this, new PictureChoiceCallBack() {
                            @Override
                            public void result(ArrayList<String> result) {
                                if (result.size() > 0) {
                                    Uri[] results = new Uri[]{Uri.fromFile(new File(result.get(0)))};
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                    choicePhotoDialog.cancel();
                                }
                            }


                            @Override
                            public void cancle() {
                            }
                        }, 1);                    }

                    @Override
                    public void cancle() {
                        // Answering null tells the WebView the choice was cancelled, so the page's
                        // file input is released. The null check skips this if a pick already
                        // answered the callback.
                        if (mUploadMessage!=null){
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                });
                choicePhotoDialog.show();
                // Returning true tells the WebView that the app shows its own chooser and will
                // answer filePathCallback itself.
                return true;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.acitivity_big_model_detail;
    }
}
