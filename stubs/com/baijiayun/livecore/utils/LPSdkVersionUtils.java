// Stand-in for BaiJiaYun's SDK version helper (no registry serves it): names the stand-in as the SDK version.
package com.baijiayun.livecore.utils;

public class LPSdkVersionUtils {
    public static String getSdkVersion() {
        return "stand-in";
    }
}
