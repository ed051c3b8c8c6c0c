// Stand-in for ShapeView's TextColorBuilder: sets a text view's text colour.
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {

    private final TextView textView;
    private int textColor;

    public TextColorBuilder(TextView textView) {
        this.textView = textView;
        textColor = textView.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public void intoTextColor() {
        textView.setTextColor(textColor);
    }
}
