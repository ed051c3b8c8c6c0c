/*
 * Makes the status bar transparent for an Activity or Fragment through ImmersionBar. It also sizes
 * a placeholder view to the status-bar height, so the layout content below stays clear of the bar.
 * Both public overloads route to one private helper, which picks the ImmersionBar entry by the
 * object's runtime type.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Describe: 状态栏相关封装
 */

public class NoticeBarUtil {

    private static void execNoticeBarTrans(Object obj, View target, boolean statusBarDarkFont) {
        if (obj instanceof Activity) {
            ImmersionBar.with((Activity) obj)
                    .transparentStatusBar()
                    .statusBarDarkFont(statusBarDarkFont)
                    .fitsSystemWindows(false)
                    .init();
        } else if (obj instanceof Fragment) {
            ImmersionBar.with((Fragment) obj)
                    .transparentStatusBar()
                    .statusBarDarkFont(statusBarDarkFont)
                    .fitsSystemWindows(false)
                    .init();
        } else {
            // Any other type leaves both the bar and target unchanged.
            return;
        }

        // BarUtils returns the height in pixels, which is what LayoutParams expect.
        int h = BarUtils.getStatusBarHeight();
        // Gives the placeholder full width and the status-bar height, because content now
        // draws under the bar. Its parent must be a LinearLayout.
        target.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
    }

    public static void setNoticeTransparent(Activity act, View target, boolean statusBarDarkFont) {
        execNoticeBarTrans(act, target, statusBarDarkFont);
    }

    public static void setNoticeTransparent(Fragment frag, View target, boolean statusBarDarkFont) {
        execNoticeBarTrans(frag, target, statusBarDarkFont);
    }
}
