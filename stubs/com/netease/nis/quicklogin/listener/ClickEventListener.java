// Stand-in for NetEase Yidun quick login's click listener (no registry serves it).
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int viewType, int code);
}
