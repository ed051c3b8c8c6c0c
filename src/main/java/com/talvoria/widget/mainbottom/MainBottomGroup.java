package com.talvoria.widget.mainbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The main screen's bottom bar: a row of tab radio buttons, one checked at a time.
 */
public class MainBottomGroup extends RadioGroup {

    public MainBottomGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MainBottomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
