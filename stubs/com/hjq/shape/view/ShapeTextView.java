// Stand-in for ShapeView's ShapeTextView: a TextView whose background shape is set from code.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends AppCompatTextView {

    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);
    private TextColorBuilder textColorBuilder;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        // Shape and text colour attributes in attrs are ignored here; ShapeView's ShapeTextView
        // reads and applies them.
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public TextColorBuilder getTextColorBuilder() {
        if (textColorBuilder == null) {
            textColorBuilder = new TextColorBuilder(this);
        }
        return textColorBuilder;
    }
}
