// Stand-in for Umeng Share's settings (no registry serves it): nothing here signs in, so the setting
// is not kept.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
