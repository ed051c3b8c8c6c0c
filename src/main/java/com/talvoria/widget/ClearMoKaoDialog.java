/*
 * Fixed-width confirmation dialog about an exam in progress, with two buttons whose actions come
 * from a Builder. Outside-tap and back-key cancelling are turned off at the Dialog level. A decor
 * touch listener and an onKeyDown override then dismiss it themselves on outside touches and on
 * back. The title defaults to a fixed text unless the Builder supplies a non-empty one.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

public class ClearMoKaoDialog extends Dialog {

    /**
     * Reads titleContext and both listeners from the builder; the other builder fields are not
     * used here.
     */
    public ClearMoKaoDialog(Context context, Builder build) {
        super(context, R.style.MyDialog1);
        View view = View.inflate(context, R.layout.dialog_mokao_clear, null);
        setContentView(view);
        Window window = this.getWindow();

        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is fixed at 280 dp converted to pixels, regardless of the display metrics read
            // above.
            attributes.width = ScreenUtils.dip2px(context, 280);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // Stops Dialog's own cancelling; the touch listener and onKeyDown below still dismiss the
        // dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvConfired = (TextView) view.findViewById(R.id.tv_sure);


        // Default texts; the title is set again below and replaced when the builder supplies a
        // non-empty one.
        tvTitle.setText("你有考试正在进行中");
        tvCancle.setText("放弃考试");
        tvConfired.setText("继续考试");

        //自定义文案
        tvTitle.setText(!TextUtils.isEmpty(build.titleContext) ? build.titleContext : "你有考试正在进行中");
        //自定义按钮事件
        tvCancle.setOnClickListener(build.cancleListener);
        // The dialog does not dismiss itself on either button, so the listeners must close it.
        tvConfired.setOnClickListener(build.confiredListener);


        //点击窗口外部时关闭对话框，所有触摸事件均被消费
        this.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Delivered for touches outside the dialog window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ClearMoKaoDialog.this.dismiss();
                }
                // Returning true consumes every touch that reaches the decor view itself; only
                // ACTION_OUTSIDE dismisses.
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键：对话框显示时关闭它
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back dismisses a showing dialog even though setCancelable(false) was set above.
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
     * Public fields filled by chained setters; build() hands this builder to the constructor,
     * which reads it once.
     */
    public static class Builder {

        public Context context;
        public String titleContext;
        public String confiredText;
        public View.OnClickListener confiredListener;
        public View.OnClickListener cancleListener;

      

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String contextTitle) {
            this.titleContext = contextTitle;
            return this;
        }


        public Builder setConfiredText(String confiredText) {
            this.confiredText = confiredText;
            return this;
        }

        public Builder setConfiredListener(View.OnClickListener confiredListener) {
            this.confiredListener = confiredListener;
            return this;
        }

        /**
         * Despite its parameter name, the value is stored as the cancel button's listener.
         */
        public Builder setCancleListener(View.OnClickListener confiredListener) {
            this.cancleListener = confiredListener;
            return this;
        }

        /**
         * Creates a new dialog on each call; it is not shown here.
         */
        public ClearMoKaoDialog build() {
            return new ClearMoKaoDialog(context, this);
        }

    }

}
