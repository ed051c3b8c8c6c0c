/*
 * Reminder dialog, fixed at 290 dp wide, that shows a title and body text from the constructor.
 * The caller picks the body's alignment, which is always combined with horizontal centering. The
 * corner close icon and the close card both dismiss it, as does the back key while it is showing.
 * ButterKnife binds the views right after setContentView.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;

public class MockRemindDialog extends Dialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContext)
    TextView tvContext;
    @BindView(R.id.cdClose)
    CardView cdClose;

    public MockRemindDialog(Context context, String title, String text, int gravity) {
        super(context, R.style.MyDialog1);
        setContentView(R.layout.dialog_mock_remind);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager m = window.getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            d.getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // Width is 290 dp converted to pixels, and height follows the content.
            lp.width = ScreenUtils.dip2px(context, 290);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
        }

        // The caller's gravity is OR-ed with CENTER_HORIZONTAL; for example, Gravity.TOP gives
        // text at the top, centered across.
        tvContext.setGravity(gravity|Gravity.CENTER_HORIZONTAL);

        // Title and body pass through Util.isEmptyString before they are displayed.
        tvTitle.setText(Util.isEmptyString(title));
        tvContext.setText(Util.isEmptyString(text));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while showing dismisses the dialog and returns false; back while not showing
        // returns true, and other keys get the default handling.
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
}
