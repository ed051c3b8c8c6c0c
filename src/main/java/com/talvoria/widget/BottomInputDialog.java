/*
 * Builds the remark dialog's views in code: a multi-line EditText capped at MAX_LENGTH characters
 * and a confirm button, inside a padded vertical layout. The dialog is placed at the bottom of the
 * screen with the soft keyboard shown. The confirm click is the only path to the callback; closing
 * the dialog by touching outside it never calls the callback.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvoria.R;

/**
 * Bottom input of an order's remark: starts with the current remark, and "确定" hands the trimmed
 * text (empty for none) to the RemarkCallBack and closes the dialog.
 */
public class BottomInputDialog extends Dialog {

    private static final int MAX_LENGTH = 100;

    public interface RemarkCallBack {
        void callBack(String remark);
    }

    public BottomInputDialog(Context context, Activity activity, String remark, RemarkCallBack remarkCallBack) {
        super(context, R.style.applyWindowStyle);
        // 16 dp converted to pixels, for example 48 at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        EditText input = new EditText(context);
        input.setHint("请输入备注");
        input.setMinLines(3);
        input.setGravity(Gravity.TOP | Gravity.START);
        // The length filter also cuts a starting remark that is longer than MAX_LENGTH down to its
        // first 100 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // A null remark starts the input empty.
        input.setText(remark == null ? "" : remark);
        // The cursor goes after the existing text, so typing appends to it.
        input.setSelection(input.getText().length());
        content.addView(input);
        Button confirm = new Button(context);
        confirm.setText("确定");
        content.addView(confirm);
        setContentView(content);
        NewsDetailShareDialog.toBottom(getWindow());
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setCanceledOnTouchOutside(true);
        confirm.setOnClickListener(v -> {
            // Trimming means a remark of only spaces is returned as an empty string.
            remarkCallBack.callBack(input.getText().toString().trim());
            dismiss();
        });
    }
}
