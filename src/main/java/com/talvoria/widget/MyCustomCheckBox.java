/*
 * A check box with no behaviour of its own. All three constructors pass straight to
 * AppCompatCheckBox, so it draws, toggles and takes XML attributes exactly like that class.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's "select all" and row check box.
 */
public class MyCustomCheckBox extends AppCompatCheckBox {

    public MyCustomCheckBox(Context context) {
        super(context);
    }

    public MyCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
