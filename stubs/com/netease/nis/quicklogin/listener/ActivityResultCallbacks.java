// Stand-in for NetEase Yidun quick login's activity result callback (no registry serves it).
package com.netease.nis.quicklogin.listener;

import android.content.Intent;

public interface ActivityResultCallbacks {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
