// Stand-in for Umeng Share's entry point (not served): third-party sign-in answers not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final String NOT_AVAILABLE = "分享与第三方登录不可用";
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Nothing here signs in, so the settings are not kept. */
    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * onError comes at once with no onStart; the real API first opens the platform's app.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new UnsupportedOperationException(NOT_AVAILABLE));
    }

    /** No sign-in screen was started, so no result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
