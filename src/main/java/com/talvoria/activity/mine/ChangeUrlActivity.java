/*
 * Test screen for choosing which API base URL the app uses. The saved choice lives in the
 * "preview" preferences file under "url". initView reads it to check the matching radio button,
 * the radio group updates checkedUrl as the user picks, and the complete button writes checkedUrl
 * back. The new value takes effect only after the app process restarts, which the toast asks the
 * user to do by hand.
 */
package com.talvoria.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvoria.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChangeUrlActivity extends AppCompatActivity {

    private static final String TAG = "ChangeUrlActivity";
    TextView tvTitle;
    RadioGroup rgUrl;
    RadioButton rbRelease;
    RadioButton rbPreview;
    private String preview_base_url = "http://api-test.preview.example/";
    private String release_base_url = "http://api.release.example/";
    /**
     * Holds the URL the complete button will save; it starts as the stored value and is replaced
     * whenever a radio button is checked.
     */
    private String checkedUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_url);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("切换环境-仅测试版可见");
        rgUrl = findViewById(R.id.rg_url);
        rbRelease = findViewById(R.id.rb_release);
        rbPreview = findViewById(R.id.rb_preview);
        rbRelease.setText(String.format("正式环境:%s", release_base_url));
        rbPreview.setText(String.format("测试环境:%s", preview_base_url));

        findViewById(R.id.ll_back).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.tv_complete).setOnClickListener(view -> {
            // Saves whatever checkedUrl holds, so pressing complete without picking anything
            // writes the stored value back unchanged.
            SPUtils.getInstance("preview").put("url", checkedUrl);
            ToastUtils.showShort("请手动清除app进程并重新进入");
        });

        String url = SPUtils.getInstance("preview").getString("url");
        setStatus(url);

        rgUrl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_preview) {
                    checkedUrl = preview_base_url;
                } else if (checkedId == R.id.rb_release) {
                    checkedUrl = release_base_url;
                }
            }
        });

    }

    private void setStatus(String url) {
        // checkedUrl is seeded here, and the change listener is attached only after this call, so
        // checking a button here does not go through it. A stored value matching neither URL
        // leaves both buttons unchecked.
        checkedUrl = url;
        if (preview_base_url.equals(url)) {
            rgUrl.check(R.id.rb_preview);
        } else if (release_base_url.equals(url)) {
            rgUrl.check(R.id.rb_release);
        }
    }

   private void closeApp() {
        // Force-stops this app's own package through the activity manager shell command.
        String cmd = "am force-stop " + getPackageName();
        Process process = null;
        BufferedReader outputReader = null;

        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(cmd);
            outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // drain the command output before waiting for it to finish
            while (outputReader.readLine() != null) {
            }
            int exitCode = process.waitFor();
            // A zero exit code is only logged; a non-zero code, an IOException or an interrupt all
            // fall back to finishing the activity and calling System.exit(0).
            if (exitCode == 0) {
                Log.i(TAG, "应用关闭成功: " + cmd);
            } else {
                Log.e(TAG, "应用关闭失败，退出码: " + exitCode);
                finish();
                System.exit(0);
            }
        } catch (IOException e) {
            Log.e(TAG, "执行命令失败: " + e.getMessage());
            e.printStackTrace();
            finish();
            System.exit(0);
        } catch (InterruptedException e) {
            Log.e(TAG, "命令执行被中断: " + e.getMessage());
            e.printStackTrace();
            finish();
            System.exit(0);
        } finally {
            // Cleanup runs on every path: the child process is destroyed and the reader closed,
            // and a failure while closing is only printed.
            if (process != null) {
                process.destroy();
            }
            if (outputReader != null) {
                try {
                    outputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
