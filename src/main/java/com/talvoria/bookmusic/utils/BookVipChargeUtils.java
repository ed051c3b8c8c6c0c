/*
 * Lazily creates a single shared helper that opens the BookVipReChargeDialog activity, passing
 * title, text, VIP type and button text in a Bundle. It opens the activity only while the app is
 * in the foreground and that activity is not already on top. The caller's ClickListener is kept in
 * a public field, and each call overwrites it.
 */
package com.talvoria.bookmusic.utils;

import android.app.Activity;
import android.os.Bundle;

import com.talvoria.bookmusic.view.BookVipReChargeDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

public class BookVipChargeUtils {

    /**
     * volatile makes double-checked locking work: another thread cannot see the reference before
     * the object is fully constructed.
     */
    private volatile static BookVipChargeUtils bookVipChargeUtils;
    public ClickListener clickListener;

    private BookVipChargeUtils() {
    }

    public static BookVipChargeUtils getInstance() {
        if (bookVipChargeUtils == null) {
            synchronized (BookVipChargeUtils.class) {
                if (bookVipChargeUtils == null) {
                    bookVipChargeUtils = new BookVipChargeUtils();
                }
            }
        }
        return bookVipChargeUtils;
    }

    public void startChargeAndListener(String title, String context, String button, int judgeVip, ClickListener clickListener) {
        // Stored even when no dialog is opened, so it always holds the latest caller's listener.
        this.clickListener = clickListener;
        boolean result = AppUtils.isAppForeground();//获取前后台判断，
        Activity topActivity = ActivityUtils.getTopActivity();
        // Skipping when the recharge activity is already on top keeps repeated calls from stacking
        // copies of it.
        if (result && (topActivity instanceof  BookVipReChargeDialog)==false) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("context", context);
            bundle.putInt("type", judgeVip);
            bundle.putString("btnText", button);
            ActivityUtils.startActivity(bundle, BookVipReChargeDialog.class);
        }
    }

    public interface ClickListener {
        void  btnClick();
        void  closeClick();
    }
}
