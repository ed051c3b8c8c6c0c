// Stand-in for BaiJiaYun's playback SDK set-up (no registry serves it): it keeps the settings it is given.
package com.baijiayun;

import android.content.Context;

public class BJYPlayerSDK {
    public static boolean enableScreenshot;
    public static boolean enableScreenRecording;
    public static int STATIC_PPT_DEFAULT_SIZE;

    static Context context;
    static boolean developMode;
    static String customDomain;
    static boolean encrypt;

    public static class Builder {
        private final Context context;
        private boolean developMode;
        private String customDomain;
        private boolean encrypt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
            BJYPlayerSDK.context = context.getApplicationContext();
            BJYPlayerSDK.developMode = developMode;
            BJYPlayerSDK.customDomain = customDomain;
            BJYPlayerSDK.encrypt = encrypt;
        }
    }
}
