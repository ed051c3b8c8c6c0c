/*
 * Builds a fixed-width reminder dialog that cannot be cancelled from outside, from the values set
 * on a Builder. The caller sets texts, visibility flags, a text size and click listeners on the
 * Builder, and build() passes it to the private constructor. The constructor inflates the layout,
 * sizes the window and copies each Builder value onto the views once, so later changes to the
 * Builder do not reach a dialog that is already built. The back key closes a dialog that is
 * showing.
 */
package com.talvoria.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

public class PermissionRemindTitleDialog extends Dialog {
    private String mConfiredText;

    private String mCancleText;
    private String mTitleText;
    private View.OnClickListener cancleListener;
    private View.OnClickListener confiredListener;
    private View view;

    /**
     * Reached only through Builder.build(); every Builder field is read here once, so the views
     * reflect the Builder's state at that moment.
     */
    private PermissionRemindTitleDialog(Context context, final PermissionRemindTitleDialog.Builder builder) {
        super(context, R.style.MyDialogPermision);
        this.view = View.inflate(context, R.layout.dialog_remind_permisson_title_text, null);
        setContentView(this.view);


        Window window = getWindow();
        DisplayMetrics dm;
        // getWindow() may return null, in which case the animation and width settings are skipped
        // and the window keeps the style's default size.
        if (window != null) {
            dm = new DisplayMetrics();
            window.setWindowAnimations(R.style.NoAnimationDialog);
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            //这样设置以后，window的padding也设为0了，整个view和window一样大
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams params = window.getAttributes();

            // Width is 280dp converted to pixels for the current screen density; height follows
            // the content.
            params.width = ConvertUtils.dp2px(280);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Outside touches and the default cancel path are both off, leaving closing to onKeyDown
        // and whatever the caller's listeners do.
        setCancelable(false);


        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContext = (TextView) view.findViewById(R.id.tv_context);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);

        // Null texts are shown as empty strings.
        sure.setText(builder.confiredText == null ? "" : builder.confiredText);
        cancle.setText(builder.cancleText == null ? "" : builder.cancleText);
        tvContext.setText(builder.contextText == null ? "" : builder.contextText);

        // Content is hidden when its text is null or empty, even with showContext true;
        // showContext false also hides it when text is present.
        if (TextUtils.isEmpty(builder.contextText))
            tvContext.setVisibility(View.GONE);

        // With no listener set, the button gets no click handler and a tap does nothing.
        if (builder.cancleListener != null) {
            cancle.setOnClickListener(builder.cancleListener);
        }
        if (builder.confiredListener != null) {
            sure.setOnClickListener(builder.confiredListener);
        }
        if (!builder.showTitle)
            tvTitle.setVisibility(View.GONE);


        if (!builder.showContext)
            tvContext.setVisibility(View.GONE);
        // Zero, the Builder's default, keeps the layout's size; any other value goes to the
        // one-argument setTextSize, which reads it as scaled pixels.
        if (builder.textSize != 0)
            tvContext.setTextSize(builder.textSize);

        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(builder.titleContext)) {
            tvTitle.setText(builder.titleContext);

        }


    }


    /**
     * When the dialog is showing, the back key dismisses it and returns false; when it is not
     * showing, the key is reported as handled. Other keys get Dialog's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Mutable public fields with chainable setters; showTitle and showContext default to true, and
     * textSize defaults to 0.
     */
    public static class Builder {
        public Context context;
        public boolean showContext = true;
        public String titleContext;
        public View.OnClickListener closeListener;
        public View.OnClickListener cancleListener;
        public View.OnClickListener confiredListener;
        public String cancleText;
        public String contextText;
        public String confiredText;
        public boolean showTitle = true;
        public boolean showCloseImage;
        public int textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionRemindTitleDialog.Builder setShowCloseImage(boolean showCloseImage) {
            this.showCloseImage = showCloseImage;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setShowContext(boolean showContext) {
            this.showContext = showContext;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setTitleText(String contextTitle) {
            this.titleContext = contextTitle;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setContextText(String contextTitle) {
            this.contextText = contextTitle;
            return this;
        }


        /**
         * The size is used as scaled pixels; 0 leaves the layout's text size unchanged.
         */
        public PermissionRemindTitleDialog.Builder setContextTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setCancleText(String cancleText) {
            this.cancleText = cancleText;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setConfiredText(String confiredText) {
            this.confiredText = confiredText;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setCloseListener(View.OnClickListener cancleListener) {
            this.closeListener = cancleListener;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setCancleListener(View.OnClickListener cancleListener) {
            this.cancleListener = cancleListener;
            return this;
        }

        public PermissionRemindTitleDialog.Builder setConfiredListener(View.OnClickListener confiredListener) {
            this.confiredListener = confiredListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current field values.
         */
        public PermissionRemindTitleDialog build() {
            return new PermissionRemindTitleDialog(context, this);
        }

    }
}
