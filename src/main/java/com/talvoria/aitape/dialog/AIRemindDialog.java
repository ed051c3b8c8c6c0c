/*
 * Shows a fixed-width prompt with a title, body text and up to two text buttons, and forwards each
 * button tap to an OnRegenerateListener. The constructor only stores the texts. onCreate sets the
 * layout, sizes the window and then fills the views, so every value must be supplied before the
 * dialog is first shown.
 */
package com.talvoria.aitape.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

public class AIRemindDialog extends Dialog {

    private OnRegenerateListener listener;
    private final String title;
    private final String subTitle;
    /**
     * When true, the first button is hidden and only the second one can be tapped.
     */
    private final boolean btnOnlyOne;
    private final String tvOneText;
    private final String tvTwoText;

    public interface OnRegenerateListener {
        void onbtnOneClicked();
        void onBtnTwoClicked();
    }

    public AIRemindDialog(@NonNull Context context, String title, String subTitle, String tvOneTextString, String tvTwoText, boolean btnOnlyOne, OnRegenerateListener listener) {
        super(context, R.style.MyDialogPermision);
        this.listener = listener;
        this.title = title;
        this.subTitle = subTitle;
        this.tvOneText = tvOneTextString;
        this.tvTwoText = tvTwoText;
        this.btnOnlyOne = btnOnlyOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_bluth_permission);
        initWindow();
        initView();
    }


    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Fixes the width at 320dp converted for the screen density, e.g. 960px at density 3,
            // while the height follows the content.
            layoutParams.width = ConvertUtils.dp2px(320);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvOne = findViewById(R.id.tvOne);
        TextView tvTwo = findViewById(R.id.tvTwo);


        tvTitle.setText(title);
        tvContent.setText(subTitle);
        if (btnOnlyOne)
            tvOne.setVisibility(View.GONE);
        // An empty or null first-button text keeps the layout's own label, whereas the second
        // button's text is always overwritten.
        if (!StringUtils.isEmpty(tvOneText))
            tvOne.setText(tvOneText);
        tvTwo.setText(tvTwoText);

        // Neither click handler dismisses the dialog, so closing it is up to the listener.
        tvOne.setOnClickListener(v -> {
            listener.onbtnOneClicked();
        });

        tvTwo.setOnClickListener(v -> {
            listener.onBtnTwoClicked();
        });
    }

    /**
     * A listener set after showing still takes effect, because the click lambdas read the field at
     * tap time.
     */
    public void setOnRegenerateListener(OnRegenerateListener listener) {
        this.listener = listener;
    }

}
