/*
 * Shows a short custom-layout toast near the bottom of the screen through one shared instance. The
 * Toast and its view are built lazily on the first ToastShow and reused on later calls.
 * cancelToast hides the toast and drops it, so the next ToastShow rebuilds it with the context
 * passed to that call.
 */
package com.talvoria.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;

public class RefreshToast {
    /**
     * Shared instance, created on the first createToastConfig call; cancelToast does not reset it.
     */
    private static RefreshToast toastCommon;
    private Toast toast;
    private TextView tvContent;

    private RefreshToast() {
    }

    public static RefreshToast createToastConfig() {
        if (toastCommon == null) {
            toastCommon = new RefreshToast();
        }
        return toastCommon;
    }

    public void ToastShow(Context context, String tvString) {
        // The Toast and its view are built only when none exists, so the first caller's context
        // stays in use until cancelToast clears them.
        if (toast == null) {
            toast = new Toast(context);
            // Offsets the toast 120dp above the bottom edge, converted to pixels for setGravity.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ConvertUtils.dp2px(120));
            toast.setDuration(Toast.LENGTH_SHORT);
            //自定义布局
            View view = LayoutInflater.from(context).inflate(R.layout.refresh_toast, null);
            tvContent = view.findViewById(R.id.toast_content);
            toast.setView(view);
        }
        tvContent.setText(tvString);
        // Builds a two-colour message on tvContent: the first part in white, the second in tv5.
        SpanUtils.with(tvContent)
                .append("本集已播放完 ")
                .setForegroundColor(context.getResources().getColor(R.color.white))
                .append("点击刷新评论")
                .setForegroundColor(context.getResources().getColor(R.color.tv5))
                .create();
        toast.show();
    }

    //取消吐司
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing both references makes the next ToastShow inflate a fresh view.
            toast = null;
            tvContent = null;
        }
    }
}
