/*
 * Shows a title with two buttons and reports the pressed one through a single callback: false for
 * the cancel button, true for the confirm button. The constructor does all the work. It fixes the
 * window width at 280 dp, turns off back and outside-touch cancellation so that one of the buttons
 * must be used, and closes the dialog after either callback.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * description: 一个标题两个按钮
 */
public class TwoButtonDialog extends Dialog {

  public TwoButtonDialog(Context context, String title, String cancle, String sure, OprateListener oprateListener) {
    super(context, R.style.MyDialog1);
    View view = View.inflate(context, R.layout.dialog_remind_ad, null);
    setContentView(view);
    Window dialogWindow = getWindow();
    if (null != dialogWindow) {
      DisplayMetrics d = new DisplayMetrics();
      dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
      // Clearing the decor view's padding gives the full fixed width to the content rather than to
      // the window's inset.
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // lp.width is in pixels, so the 280 dp value is converted for the current screen first.
      lp.width = ScreenUtils.dip2px(context, 280);
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(lp);
    }

    setCanceledOnTouchOutside(false);

    // With both cancel paths off, the buttons are the only way out, so oprateListener must be
    // non-null.
    setCancelable(false);

    TextView tvTitle = view.findViewById(R.id.tvTitle);
    TextView tv_cancle = view.findViewById(R.id.tv_cancle);
    CardView cancel = view.findViewById(R.id.cdCancle);
    TextView tv_sure = view.findViewById(R.id.tv_sure);

    // dp2px sizes the 25 dp top and bottom padding in pixels for the current screen.
    tvTitle.setPadding(0, ConvertUtils.dp2px(25), 0, ConvertUtils.dp2px(25));
    TextPaint paint = tvTitle.getPaint();
    paint.setFakeBoldText(true);
    tvTitle.setText(Util.isEmptyString(title));

    tv_cancle.setText(Util.isEmptyString(cancle));
    tv_sure.setText(Util.isEmptyString(sure));

    tv_cancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        oprateListener.iKnow(false);
        dismiss();
      }
    });
    tv_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        oprateListener.iKnow(true);
        dismiss();
      }
    });
  }

  public interface OprateListener{
    void iKnow(boolean isTrue);
  }

}
