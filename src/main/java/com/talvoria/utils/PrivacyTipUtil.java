/*
 * Shows a consent dialog before a login or send step and routes its two buttons to optional
 * callbacks. The constructor stores one or two confirm labels. showTipDialog picks a label by
 * isLogin, builds the dialog, keeps it in a field and shows it, so the click handlers dismiss the
 * most recently built dialog.
 */
package com.talvoria.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvoria.widget.TextRemindTitleDialog;

public class PrivacyTipUtil {

    /**
     * Holds one label, used for every dialog, or two labels: index 0 for login and index 1 for
     * other pages.
     */
    String[] confirmAction;
    Context context;
    TextRemindTitleDialog noAgreeDialog;

    /**
     * 只有一个点击动作
     *
     * @param context
     * @param action  确认按钮的文字
     */
    public PrivacyTipUtil(Context context, String action) {
        this.context = context;
        confirmAction = new String[]{action};
    }

    /**
     * 登录页与其它页点击动作不一样的需要区别出来
     *
     * @param context
     * @param actionLogin 登录中的点击动作
     * @param actionOther 其它页的点击动作
     */
    public PrivacyTipUtil(Context context, String actionLogin, String actionOther) {
        this.context = context;
        confirmAction = new String[]{actionLogin, actionOther};
    }

    /**
     * 弹出标注是否是登录的隐私协议提示弹窗
     *
     * @param isLogin 是否是登录中的弹窗
     */
    public void showTipDialog(final boolean isLogin, final ButtonClickListener confirmListener, final ButtonClickListener cancelListener) {
        String confirm;
        // With only one label, isLogin does not affect the button text.
        if (confirmAction != null && confirmAction.length == 2) {
            confirm = isLogin ? confirmAction[0] : confirmAction[1];
        } else {
            confirm = confirmAction[0];
        }
        noAgreeDialog = new TextRemindTitleDialog.Builder(context)
                .setTitleText(String.format("%s即表示同意《用户协议》和《隐私政策》", isLogin ? "注册" : "发送"))
                .setCancleText("不同意")
                .setConfiredText(confirm)
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a confirm callback is supplied, it receives the dialog and must
                        // dismiss it itself. Without a callback, the dialog just closes.
                        if (confirmListener != null) {
                            confirmListener.dialogButtonClick(isLogin, noAgreeDialog);
                        } else {
                            noAgreeDialog.dismiss();
                        }
                    }
                })
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.dialogButtonClick(isLogin, noAgreeDialog);
                        }
                        // Unlike confirm, cancel always dismisses the dialog, after the optional
                        // callback runs.
                        noAgreeDialog.dismiss();
                    }
                }).build();
        noAgreeDialog.show();
    }

    public interface ButtonClickListener {
        void dialogButtonClick(boolean isLogin, Dialog noAgreeDialog);
    }

}
