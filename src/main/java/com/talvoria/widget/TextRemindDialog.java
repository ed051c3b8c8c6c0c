/*
 * Builds a fixed-width, two-button confirmation dialog. Its message, button labels, bold state and
 * click handlers are collected on a Builder and applied once in the private constructor. Callers
 * chain the Builder setters, call build, then show the result; changing the Builder afterwards
 * does not touch a dialog already built. The dialog ignores outside touches and is not cancelable,
 * so it closes through the button listeners or the back-key handling in onKeyDown.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

public class TextRemindDialog extends Dialog {

    private String mTitleText;
    private String mCancleText;
    private String mConfiredText;

    private View.OnClickListener cancleListener;
    private View.OnClickListener confiredListener;

    /**
     * Private, so instances come only from Builder.build; each text and listener is read from the
     * builder here and not stored on the dialog.
     */
    private TextRemindDialog(Context context, Builder builder) {
        super(context, R.style.MyDialog1);

        View view = View.inflate(context, R.layout.dialog_remind_text, null);
        this.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 280 passed through ScreenUtils.dip2px; the height stays as the window
            // style gives it.
            lp.width = ScreenUtils.dip2px(context, 280);
            window.setAttributes(lp);
        }

        ButterKnife.bind(this);
        // Outside touches and cancel requests are turned off, yet the back key still closes the
        // dialog through onKeyDown.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        TextView tvContext = view.findViewById(R.id.tv_context);
        TextView tvConfired = view.findViewById(R.id.tv_confired);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);

        // Null texts become empty strings, so an unset label renders blank.
        tvConfired.setText(builder.confiredText == null ? "" : builder.confiredText);
        tvCancle.setText(builder.cancleText == null ? "" : builder.cancleText);
        tvContext.setText(builder.titleText != null ? builder.titleText : "");
        // Bold is applied only to the confirm label, not to the message.
        if (builder.isBold) {
            tvConfired.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Listeners are attached as given. A null listener leaves that button without a handler,
        // and neither button dismisses the dialog on its own.
        tvCancle.setOnClickListener(builder.cancleListener);

        tvConfired.setOnClickListener(builder.confiredListener);
    }

    /**
     * Back while showing dismisses and returns false; back while hidden returns true; other keys
     * go to Dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到按下了返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果对话框正在显示
            if (this.isShowing()) {
                //先关闭dialog并返回false
                this.dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds public fields; each setter stores one value and returns this for chaining. build can
     * be called more than once to make separate dialogs from the same values.
     */
    public static class Builder {

        public String titleText;

        public String cancleText;

        public String confiredText;

        public boolean isBold;//文字是否加粗

        /**
         * Context handed to the dialog constructor by build.
         */
        public Context context;

        public View.OnClickListener cancleListener;
        public View.OnClickListener confiredListener;

        /**
         * 构造函数
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 内容标题
         *
         * @param contextTitle
         */
        public Builder setContextTitle(String contextTitle) {
            this.titleText = contextTitle;
            return this;
        }
        /**
         * 是否加粗
         *
         * @param isBold
         */
        public Builder setContextBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        /**
         * 左边文字
         *
         * @param cancleText
         */
        public Builder setCancleText(String cancleText) {
            this.cancleText = cancleText;
            return this;
        }
        /**
         * 右边文字
         *
         * @param confiredText
         */
        public Builder setConfiredText(String confiredText) {
            this.confiredText = confiredText;
            return this;
        }

        /**
         * 左边点击事件
         *
         * @param cancleListener
         */
        public Builder setCancleListener(View.OnClickListener cancleListener) {
            this.cancleListener = cancleListener;
            return this;
        }
        /**
         * 右边点击事件
         *
         * @param confiredListener
         */
        public Builder setConfiredListener(View.OnClickListener confiredListener) {
            this.confiredListener = confiredListener;
            return this;
        }


        /**
         * @return dialog;
         */
        public TextRemindDialog build() {
            return new TextRemindDialog(context, this);
        }
    }
}
