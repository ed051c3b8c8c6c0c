/*
 * Shows the photo-solving rules in a full-width dialog with a transparent window background and a
 * close icon. The constructor sets everything up: the layout, the window size, three rule texts
 * styled from HTML with bold headings and red key words, and the close listener.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;

public class TakePhotoSolveRulesDialog extends Dialog {
  public TakePhotoSolveRulesDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_take_photo_solve_rules);

    Window window = this.getWindow();
    if (window != null) {
      // Only the layout's own background shows.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // The width is set to match the parent so the dialog spans the screen. The height keeps the
      // window's default.
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
    }

    TextView tvRule1 = findViewById(R.id.tv_rule_1);
    TextView tvRule2 = findViewById(R.id.tv_rule_2);
    TextView tvRule3 = findViewById(R.id.tv_rule_3);
    // Html.fromHtml turns the b and font tags into bold and colored spans in the TextView.
    tvRule1.setText(Html.fromHtml("<b>1.传题规范:</b> 仅支持<font color='#FF4D4D'>单道题</font>上传识别，请勿多题混传。"));
    tvRule2.setText(Html.fromHtml("<b>2.题目要素:</b> 完整题目需包含<font color='#FF4D4D'>材料</font>、<font color='#FF4D4D'>问题</font>、<font color='#FF4D4D'>分值</font>三要素，缺失任一将导致识别失败。"));
    tvRule3.setText(Html.fromHtml("<b>3.拍照解题:</b> 拍照上传请水平拍摄，保证画面清晰完整，图片内请勿包含杂物、多余纸张等干扰内容。"));

    // Closing only dismisses the dialog. No result is reported to a caller.
    findViewById(R.id.iv_close).setOnClickListener(v -> {
      dismiss();
    });
  }
}
