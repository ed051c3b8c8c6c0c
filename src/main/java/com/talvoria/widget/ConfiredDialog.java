/*
 * Shows a fixed-width confirm dialog that takes its texts, listeners and close-icon visibility
 * from the nested Builder. It follows the same steps as ConfireDialog, but uses its own layout,
 * has no card colour option and does not override onKeyDown. Because setCancelable(false) is used
 * without a back-key override, neither the back key nor an outside touch closes it. Only the
 * supplied click listeners can dismiss it.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

/**
 * desc --确认弹框
 */

public class ConfiredDialog extends Dialog {

    /**
     * Reads the Builder once during construction; later Builder changes do not reach this dialog.
     */
    public ConfiredDialog(Context context, final Builder builder) {
        super(context, R.style.MyDialog1);

        View view = View.inflate(context, R.layout.dialog_remind_confired, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A fixed width from ScreenUtils.dip2px for 280 is used instead of the display width,
            // and the height wraps the content.
            int width = ScreenUtils.dip2px(context, 280);
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        ButterKnife.bind(this);
        // The dialog ignores outside touches and the back key, so it stays open until code calls
        // dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContext = view.findViewById(R.id.tv_context);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        ImageView imageView = view.findViewById(R.id.ivClose);
        // Null texts are replaced with empty strings before display.
        String confiredText = builder.confiredText == null ? "" : builder.confiredText;
        String textContext = builder.contextText == null ? "" : builder.contextText;
        tvSure.setText(confiredText);
        tvContext.setText(textContext);
        // The confirm view only runs the supplied listener; if that listener does not call
        // dismiss(), the dialog stays open.
        tvSure.setOnClickListener(builder.confiredListener);
        // The layout's default title stays unless a non-empty title was given.
        if (!TextUtils.isEmpty(builder.titleContext)) {
            tvTitle.setText(builder.titleContext);
        }
        if (!builder.showContext) {
            tvContext.setVisibility(View.GONE);
        }
        // The close icon is hidden unless setShowCloseImage(true) was called.
        if (builder.showCloseImage) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // When no close listener is given, the visible close icon does nothing on tap.
        if (builder.closeDialogListener != null) {
            imageView.setOnClickListener(builder.closeDialogListener);
        }
    }


    /**
     * Holds the options in public fields; each setter returns the Builder for chaining, and
     * build() makes a new unshown dialog from the current values.
     */
    public static class Builder {
        public Context context;
        public boolean showContext = true;
        public boolean showCloseImage;
        public String confiredText;
        public String contextText;
        public View.OnClickListener confiredListener;
        public View.OnClickListener closeDialogListener;
        public String titleContext;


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

        public ConfiredDialog build() {
            return new ConfiredDialog(context, this);
        }
    }

}
