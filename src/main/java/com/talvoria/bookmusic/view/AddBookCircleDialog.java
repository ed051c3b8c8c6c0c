/*
 * Builds a fixed-width dialog showing the user's share-code image and text from userResponse.data.
 * Its title is either a payment-success line or an invitation line, chosen by isPayRemind. The
 * save button opens BookCircleShareDialog with the same response and closes this dialog. Touches
 * outside and the default cancel path are turned off; the close icon and the back key dismiss it.
 */
package com.talvoria.bookmusic.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;

//添加讨论组
public class AddBookCircleDialog extends Dialog {

    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvSaveCode)
    TextView tvSaveCode;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Kept so the share dialog can be created later from onViewClicked.
     */
    private Activity context;
    private final UserResponse userResponse;

    public AddBookCircleDialog(Activity context, boolean isPayRemind, UserResponse userResponse) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.userResponse = userResponse;
        setContentView(R.layout.dialog_add_bookcircle);
        ButterKnife.bind(this);
        // With both cancel options off, only the close icon, the save button or the back-key
        // handler in onKeyDown can dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 280 dp is converted to pixels for the window width; the height stays as the layout
            // sets it.
            lp.width = ScreenUtils.dip2px(context, 280f);
            dialogWindow.setAttributes(lp);
        }
        // When data is null, the image and description keep their layout defaults.
        if (userResponse.data != null) {
            GlideUtils.glideLoader(context, userResponse.data.book_share_code, R.mipmap.ic_zhanweitu,
                    R.mipmap.ic_zhanweitu, ivCode);
            tvDes.setText(Util.isEmptyString(userResponse.data.book_share_text));
        }
        if (isPayRemind == true) {
            tvTitle.setText("支付成功！");
        } else {
            tvTitle.setText("加入示例书友圈");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog itself, since setCancelable(false) turns off the default
        // handling. It returns false while showing and true otherwise, which consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ivClose, R.id.tvSaveCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvSaveCode:
                // The share dialog is shown before this one is dismissed; both are attached to the
                // same activity.
                new BookCircleShareDialog(context, userResponse).show();
                dismiss();
                break;
            default:
                break;
        }
    }
}
