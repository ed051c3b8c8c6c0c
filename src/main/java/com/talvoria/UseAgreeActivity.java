/*
 * Shows one page in a plain WebView under a title. The back control finishes the activity at once,
 * without stepping back through the page history.
 */
package com.talvoria;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvoria.utils.Util;

/**
 * The user agreement or privacy policy ("url" extra, "title" extra), opened from the consent
 * dialog before the user has agreed: a plain page, with nothing of the app behind it.
 */
public class UseAgreeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(Util.isEmptyString(getIntent().getStringExtra("title")));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        WebView wb = findViewById(R.id.wb);
        // A bare WebViewClient keeps links that the page opens inside this WebView instead of
        // handing them to another app.
        wb.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            wb.loadUrl(url);
        }
    }
}
