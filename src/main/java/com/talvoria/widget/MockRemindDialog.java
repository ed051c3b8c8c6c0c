/*
 * A reminder dialog with a close button and a confirm button. The constructor sets the window to
 * 280dp wide and wraps the height. ButterKnife then sends both clicks to onViewClick: close
 * dismisses the dialog, while confirm only calls the supplied listener.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;

public class MockRemindDialog extends Dialog {
    /**
     * Must be non-null, because confirming calls it without a check.
     */
    private final OnSureListener onSureListener ;
    public MockRemindDialog(Context context, OnSureListener onSureListener) {
        super(context, R.style.MyDialog1);
        this.onSureListener = onSureListener;
        View view = View.inflate(context, R.layout.item_mock_remind_dialog, null);
        setContentView(view);

        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Clearing the decor padding lets the 280dp width apply without the default window
            // insets.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.dip2px(context, 280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Binding runs after setContentView because the binding looks up its views in the window's
        // decor view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivClose, R.id.tv_sure})
    public void onViewClick(View view){
        switch (view.getId()){
            default:
                break;
            case R.id.ivClose:
                dismiss();
                break;
            // Confirming does not dismiss the dialog; the listener decides what happens next.
            case R.id.tv_sure:
                onSureListener.sure();
                break;
        }
    }

    public interface OnSureListener{
        void sure();
    }
}
