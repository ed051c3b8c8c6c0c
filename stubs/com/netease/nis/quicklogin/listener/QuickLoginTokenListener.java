// Stand-in for NetEase Yidun quick login's token listener (no registry serves it).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, int code, String msg);
}
