/*
 * Builds a fixed-width reminder dialog with an optional title, an optional message, two buttons
 * and an optional close icon. All of these are set on a Builder and applied once in the private
 * constructor. Each Builder field either has a default that keeps the layout's own look or is
 * applied only when set, so callers set only what differs. The result is not cancelable and
 * ignores outside touches. Buttons run only the listeners given, and the back key closes the
 * dialog through onKeyDown.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

/**
 * 提醒框
 */

public class TextRemindTitleDialog extends Dialog {

    private String mTitleText;
    private String mCancleText;
    private String mConfiredText;

    private View.OnClickListener cancleListener;
    private View.OnClickListener confiredListener;
    private View view;

    /**
     * Private, so dialogs come from Builder.build; values are read from the builder here and not
     * kept.
     */
    private TextRemindTitleDialog(Context context, Builder builder) {
        super(context, R.style.MyDialog1);

        view = View.inflate(context, R.layout.dialog_remind_title_text, null);
        this.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            // Window animations are replaced by the NoAnimationDialog style.
            window.setWindowAnimations(R.style.NoAnimationDialog);
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 280 passed through ScreenUtils.dip2px; height wraps the content.
            lp.width = ScreenUtils.dip2px(context, 280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContext = view.findViewById(R.id.tv_context);
        TextView tvConfired = view.findViewById(R.id.tv_sure);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        // Null labels become empty strings.
        tvConfired.setText(builder.confiredText == null ? "" : builder.confiredText);
        tvCancle.setText(builder.cancleText == null ? "" : builder.cancleText);
        tvContext.setText(builder.contextText != null ? builder.contextText : "");
        // The message is hidden when empty, and also when showContext is false; either rule alone
        // hides it.
        if(TextUtils.isEmpty(builder.contextText)){
            tvContext.setVisibility(View.GONE);
        }
        // Click handlers are attached only when supplied, and none of them dismisses the dialog
        // here.
        if(builder.cancleListener!=null){
            tvCancle.setOnClickListener(builder.cancleListener);
        }
        if(builder.confiredListener!=null){
            tvConfired.setOnClickListener(builder.confiredListener);
        }
        if(!builder.showTitle){
            tvTitle.setVisibility(View.GONE);
        }
        if(!builder.showContext){
            tvContext.setVisibility(View.GONE);
        }
        // 0 is the unset default and keeps the layout's text size; any other value goes to
        // setTextSize, which reads it in sp.
        if(builder.textSize!=0){
            tvContext.setTextSize(builder.textSize);
        }
        // Title text is replaced only when non-empty, so an empty title keeps the layout's own
        // text while the title stays shown.
        if(!TextUtils.isEmpty(builder.titleContext)){
            tvTitle.setText(builder.titleContext);
        }
        // The close icon is visible only when requested, and gets a handler only if closeListener
        // was set.
        if(builder.showCloseImage){
            ivClose.setVisibility(View.VISIBLE);
            if(builder.closeListener!=null){
                ivClose.setOnClickListener(builder.closeListener);
            }
        }else {
            ivClose.setVisibility(View.GONE);
        }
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
     * Defaults: title and message shown, text size 0, close icon hidden, and all texts and
     * listeners null.
     */
    public static class Builder {

        public String titleContext;
        public String contextText;

        public String cancleText;
        public boolean showCloseImage;

        public String confiredText;

        public Context context;

        public View.OnClickListener cancleListener;
        public View.OnClickListener closeListener;
        public View.OnClickListener confiredListener;

        public boolean showTitle=true,showContext=true;
        public int textSize=0;
        /**
         * 构造函数
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 显示关闭的按钮
         */
        public Builder setShowCloseImage(boolean showCloseImage) {
            this.showCloseImage = showCloseImage;
            return this;
        }
        /**
         * 是否展示标题
         */
        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }
        /**
         * 是否展示内容
         */
        public Builder setShowContext(boolean showContext) {
            this.showContext = showContext;
            return this;
        }
        /**
         * 内容标题
         *
         * @param contextTitle
         */
        public Builder setTitleText(String contextTitle) {
            this.titleContext = contextTitle;
            return this;
        }
        /**
         * 内容内容
         *
         * @param contextTitle
         */
        public Builder setContextText(String contextTitle) {
            this.contextText = contextTitle;
            return this;
        }
        /**
         * 内容大小
         *
         * @param textSize
         */
        public Builder setContextTextSize(int textSize) {
            this.textSize = textSize;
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
         * The parameter named cancleListener is stored as closeListener, the handler for the close
         * icon.
         */
        public Builder setCloseListener( View.OnClickListener cancleListener) {
            this.closeListener = cancleListener;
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
        public TextRemindTitleDialog build() {
            // Each call creates a new dialog from the current builder values.
            return new TextRemindTitleDialog(context, this);
        }
    }
}
