/*
 * Radio button that, when showAnimation is on and setChecked turns it from unchecked to checked,
 * shrinks to 85% and animates back to full size over 200 ms.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Bottom-tab radio button. With setShowAnimation(true) it bounces when it becomes checked.
 */
public class FixedAnimatedRadioButton extends AppCompatRadioButton {

    private boolean showAnimation;

    public FixedAnimatedRadioButton(Context context) {
        super(context);
    }

    public FixedAnimatedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAnimatedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked, which updates isChecked. Checking an already checked
        // button, or unchecking one, never animates.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checked && showAnimation) {
            setScaleX(0.85f);
            setScaleY(0.85f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
