/*
 * Checkbox that stores two extra flags set together through setData.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ChoiceCheckBox extends AppCompatCheckBox {

    private final Context context;
    private boolean isRight;
    private boolean isAnalay;

    public ChoiceCheckBox(Context context) {
        this(context, null);
    }

    public ChoiceCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Only assigns both flags; it does not redraw or change the checked state.
     */
    public void setData(boolean isRight, boolean isAnalay) {
        this.isRight = isRight;
        this.isAnalay = isAnalay;
    }



}
