/*
 * A WebView whose constructors all pass their context through getFixedContext before reaching
 * WebView. On API 21 and 22 that context comes from a new default Configuration; on every other
 * version the caller's context is used unchanged.
 */
package com.talvoria.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在 Android 5.x 上使用新建的 Configuration Context 创建 WebView
 */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        // Every shorter constructor chains to the four-argument one, which calls the WebView
        // constructor that takes defStyleRes (available from API 21).
        this(getFixedContext(context), null);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        this(getFixedContext(context), attrs, 0);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        this(getFixedContext(context), attrs, defStyle, 0);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyle, defStyleRes);
    }

    public static Context getFixedContext(Context context) {
        // The version range is 21 inclusive to 23 exclusive, i.e. Android 5.0 and 5.1.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }

}
