/*
 * Shows a full-width panel with a FontResizeView slider and a close icon, relaying each grade
 * change of the slider to a SliderBarChangeListener. All setup happens in the constructor: the
 * content is set first so the window attributes and view lookups have views to act on, the slider
 * is given the starting grade, and then the listeners are attached.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;

public class FontSliderBarDialog extends Dialog {
    @BindView(R.id.fontSliderBar)
    FontResizeView fontSliderBar;
    private final ImageView ivCancle;

    public FontSliderBarDialog(Activity context, final SliderBarChangeListener sliderBarChangeListener, int sliderGrade) {
        // Takes an Activity rather than a plain Context because its window manager supplies the y
        // offset below.
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_font_sliderbar);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            DisplayMetrics d = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; //新位置X坐标
            // Offsets y by the full display height read from the activity's window manager.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        fontSliderBar = (FontResizeView) findViewById(R.id.fontSliderBar);
        ivCancle = (ImageView) findViewById(R.id.ivCancle);
        fontSliderBar.setSliderGrade(sliderGrade);
        fontSliderBar.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(int gradle) {
                // Passes the slider's value straight through; sliderBarChangeListener must be
                // non-null since it is not checked.
                sliderBarChangeListener.sliderBarChange(gradle);
            }
        });

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses; no listener callback is made.
                dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, back dismisses and returns false, leaving the key marked unconsumed;
        // otherwise it returns true.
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

    public interface SliderBarChangeListener {
        /**
         * 调节字体时回调此方法
         */
        void sliderBarChange(int grade);
    }

}
