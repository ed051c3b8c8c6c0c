/*
 * Shows a fixed-width confirm dialog whose text, listeners, close icon and button-card colour come
 * from the nested Builder. The constructor reads every Builder field once, so changing the Builder
 * afterwards does not affect a dialog already built. The window is 280 wide (passed through
 * ScreenUtils.dip2px) and wraps its height. Touching outside does not close it, and the back key
 * closes it only through the onKeyDown override. Other closing is left to the supplied listeners.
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

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

/**
 * desc --确认弹框
 */

public class ConfireDialog extends Dialog {
    private static final String TAG = "ConfireDialog";


    /**
     * Inflates, sizes and fills the dialog immediately, so the dialog is complete when build()
     * returns, before show() is called.
     */
    public ConfireDialog(Context context, final Builder builder) {
        super(context, R.style.MyDialog1);

        View view = View.inflate(context, R.layout.dialog_remind_confire, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width comes from ScreenUtils.dip2px for 280 rather than from the screen metrics,
            // so the dialog keeps the same size and does not stretch across wide screens.
            int width = ScreenUtils.dip2px(context, 280);
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        ButterKnife.bind(this);
        // With both flags off, neither an outside touch nor the default back handling closes the
        // dialog; onKeyDown below provides the back-key path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContext = view.findViewById(R.id.tv_context);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        ImageView imageView = view.findViewById(R.id.ivClose);
        CardView cd = view.findViewById(R.id.cd);
        // Null Builder texts are turned into empty strings so the views always receive a non-null
        // value.
        String confiredText = builder.confiredText == null ? "" : builder.confiredText;
        String textContext = builder.contextText == null ? "" : builder.contextText;
        tvSure.setText(confiredText);
        tvContext.setText(textContext);
        // The confirm listener is attached as given, and may be null; nothing here dismisses the
        // dialog on confirm, so the listener must call dismiss() itself.
        tvSure.setOnClickListener(builder.confiredListener);
        // A null or empty title leaves whatever title the layout already holds.
        if (!TextUtils.isEmpty(builder.titleContext)) {
            tvTitle.setText(builder.titleContext);
        }
        // The content text is visible by default because showContext starts as true; it is only
        // hidden on an explicit false.
        if (!builder.showContext) {
            tvContext.setVisibility(View.GONE);
        }
        if (builder.showCloseImage) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Without a close listener the icon has no click handling, so tapping it does nothing even
        // when it is shown.
        if (builder.closeDialogListener != null) {
            imageView.setOnClickListener(builder.closeDialogListener);
        }
        // 按钮颜色
        if (builder.confiedBtnColor!=0) {
            try {
                cd.setCardBackgroundColor(builder.confiedBtnColor);
            } catch (Exception e) {
                return;
            }
        }
    }


    /**
     * A back press while showing dismisses the dialog even though it is not cancelable, and
     * returning false leaves the event unconsumed. Keys other than back go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects the options in public fields with chainable setters; each build() call creates a
     * new dialog from the current values and does not show it.
     */
    public static class Builder {
        public Context context;
        /**
         * All other options default to false, null or 0, meaning a hidden close icon, empty texts,
         * no listeners and no card colour.
         */
        public boolean showContext = true;
        public boolean showCloseImage;
        public String confiredText;
        public String contextText;
        public View.OnClickListener confiredListener;
        public View.OnClickListener closeDialogListener;
        public String titleContext;
        /**
         * Filled by setCloseBtnColor, but the constructor applies it to the background of the
         * CardView with id cd.
         */
        public int confiedBtnColor;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder setShowCloseImage(boolean show) {
            this.showCloseImage = show;
            return this;
        }

        public Builder setShowContext(boolean show) {
            this.showContext = show;
            return this;
        }

        public Builder setTitleText(String context) {
            this.titleContext = context;
            return this;
        }

        public Builder setContextText(String context) {
            this.contextText = context;
            return this;
        }

        public Builder setConfiredText(String confiredText) {
            this.confiredText = confiredText;
            return this;
        }

        public Builder setConfiredListener(View.OnClickListener listener) {
            this.confiredListener = listener;
            return this;
        }
        public Builder setCloseDialogListener(View.OnClickListener listener) {
            this.closeDialogListener = listener;
            return this;
        }

        public Builder setCloseBtnColor(int color) {
            this.confiedBtnColor = color;
            return this;
        }

        /**
         * Only constructs the dialog; the caller still has to call show().
         */
        public ConfireDialog build() {
            return new ConfireDialog(context, this);
        }
    }

}
