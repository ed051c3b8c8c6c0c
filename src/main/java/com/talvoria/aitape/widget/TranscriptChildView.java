/*
 * Abstract FrameLayout base for the transcript panels: each subclass implements setStatus, and
 * GenerateListener is a one-method callback that receives a View.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TranscriptChildView extends FrameLayout {
    public interface GenerateListener{
        void generate(View view);
    }
    public TranscriptChildView(Context context) {
        super(context);
    }

    public TranscriptChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setStatus(int transState);
}
