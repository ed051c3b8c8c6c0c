/*
 * Shows a local document file, whose path comes from the "path" intent extra, inside the
 * fl_container layout using the TBS file reader, and lets the user share that file to QQ or
 * WeChat. initData builds the reader parameters and posts the open call so the container's
 * measured height can be added first. The share icon opens a dialog whose choice goes through
 * share, which on Android 11 and later needs all-files access before toshape scans and sends the
 * file. releaseFileReader can be reached from both onPause and onDestroy, and isDestroyed makes
 * only the first call do any work.
 */
package com.talvoria;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.Util;
import com.talvoria.widget.FileShareDialog;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

public class OfficePreviewActivity extends BaseActivity {
    private static final String TAG = "OfficePreviewActivity";
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    private FileShareDialog fileShareDialog;
    /**
     * Set once in initData and read again by toshape when the user shares.
     */
    private File mFile;
    private FrameLayout mFlRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    /**
     * Guard for releaseFileReader so the reader is closed at most once per activity.
     */
    private boolean isDestroyed;

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.activity_office_preview;
    }

    @Override
    protected void initData() {
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_fenxiang);

        mFlRoot = findViewById(R.id.fl_container);
        String mPath = getIntent().getStringExtra("path");
        // A missing "path" extra gives null here, and new File(null) throws NullPointerException,
        // so callers must always supply it.
        mFile = new File(mPath);
        String ext = Util.getFileType(mFile.getPath());
         // Only action 7000 is handled; every action is logged first so the others can be seen.
         ITbsReaderCallback mCallBack = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                Log.i(TAG, "actionType=" + actionType + "，args=" + args + "，result=" + result);
                switch (actionType) {
                    case 7000:
                        if (args instanceof Bundle) {
                            Bundle bundle = (Bundle) args;
                            // When that action carries a Bundle with typeId 1, the reader is
                            // closed while the activity stays open.
                            if (bundle.getInt("typeId") == 1) {
                                TbsFileInterfaceImpl.getInstance().closeFileReader();
                            }
                        }
                        break;
                }
            }
        };
        // The Runnable below captures this same Bundle, so the height it adds later reaches
        // openFileReader along with these three entries.
        Bundle params = new Bundle();
        params.putString("filePath", mFile.getPath());
        params.putString("fileExt", ext);
        params.putString("tempPath", Util.createCachePath(this));
        Log.e(TAG, "initData: " + ext);
        // 需要获取flRoot的高度，所以post一下flRoot
        mFlRoot.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted Runnable, after layout has had a chance to run; at this
                // point in initData it would still be 0.
                int curHeight = mFlRoot.getHeight();
                params.putInt("set_content_view_height", curHeight);
                TbsFileInterfaceImpl.getInstance().openFileReader(OfficePreviewActivity.this, params, mCallBack, mFlRoot);
            }
        });
        ivRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap and the field holds the latest one, which is
                // the one the callbacks dismiss.
                fileShareDialog = new FileShareDialog(OfficePreviewActivity.this, new FileShareDialog.CallBackListener() {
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
        });
    }

    /**
     * ss 0 shares to QQ and any other value to WeChat, as decided in toshape.
     */
    private void share(int ss) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                toshape(ss);
            } else {
                // Without all-files access, the popup's agree button only opens the system
                // settings screen with request code 10; this call does not share.
                new PemissionFileDesPopUp(this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, 10);
                    }
                }).showPopupWindow(0, 0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toshape(ss);
        } else {
            toshape(ss);
        }
    }

    private void toshape(int ss) {
        // The file is scanned before it is handed to the share helper.
        Util.scanFile(this, mFile.getAbsolutePath());
        if (ss == 0) {
            ShareUtils.shareQQFriend(this, mFile);
        } else {
            ShareUtils.shareWechatFriend(this, mFile);
        }
    }

    private void releaseFileReader() {
        if (isDestroyed)
            return;
        // The reader's views are removed from the container before the reader is closed.
        mFlRoot.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here when finishing frees the reader before onDestroy runs; the flag makes the
        // later call in onDestroy return at once.
        if (isFinishing()) {
            releaseFileReader();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the container is still available when its views are
        // removed.
        releaseFileReader();
        super.onDestroy();
    }
}
