// Stand-in for NetEase Yidun quick login's number prefetch listener (no registry serves it).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, String msg);
}
