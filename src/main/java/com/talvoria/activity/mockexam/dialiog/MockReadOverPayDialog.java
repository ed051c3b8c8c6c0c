/*
 * Bottom payment sheet that shows an amount, offers two radio buttons and, when the pay card is
 * tapped, reports the choice to PayListener as an int. The sheet spans the screen width, animates
 * with the ActionSheetDialogAnimation style and sits at a y offset equal to the display height.
 * ButterKnife binds the views right after setContentView.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.Util;

public class MockReadOverPayDialog extends Dialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rbAli)
    RadioButton rbAli;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rgPay)
    RadioGroup rgPay;
    @BindView(R.id.tvTotle)
    TextView tvTotle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.cdPay)
    CardView cdPay;

    public MockReadOverPayDialog(Activity context, MockListBean.DataBean.DataBean1 data, String money, PayListener payListener) {
        super(context, R.style.MyDialog1);
        setContentView(R.layout.dialog_mock_pay);
        ButterKnife.bind(this);
        //该部分控制宽高
        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager m = window.getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            d.getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.x = 0;
            // y is set to the activity's display height in pixels, moving the window that far from
            // where its gravity places it.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        // The amount passes through Util.isEmptyString before Util.setShowMoney writes it into
        // tvPrice with Util.TEXT.BIG.
        Util.setShowMoney(context, tvPrice,Util.isEmptyString(money), Util.TEXT.BIG);
        cdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener is called.
                dismiss();
                int typepay;
                // Pay type is 0 when rbAli is checked and 1 in every other case, including rbWx or
                // no selection, when getCheckedRadioButtonId returns -1.
                if (rgPay.getCheckedRadioButtonId() == R.id.rbAli) {
                    typepay = 0;
                } else {
                    typepay = 1;
                }
                payListener.pay(typepay);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while showing dismisses the sheet and returns false; back while not showing returns
        // true.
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
     * payType is 0 or 1, as set by the pay card's click handler.
     */
    public interface PayListener {
        void pay(int payType);
    }
}
