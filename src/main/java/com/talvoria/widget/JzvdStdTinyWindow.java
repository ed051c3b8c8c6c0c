/*
 * A speed-enabled player that can move itself out of its layout into a small window.
 * gotoTinyScreen records its original slot (layout params, index and size), removes itself and
 * calls cloneAJzvd on the old parent. It then pushes that parent onto CONTAINER_LIST and passes
 * the Activity's decor view to a callback, which does the actual adding.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.talvoria.utils.Util;

public class JzvdStdTinyWindow extends JzvdStdSpeed {
    private static final String TAG = "JzvdStdTinyWindow";
    public JzvdStdTinyWindow(Context context) {
        super(context);
    }

    public JzvdStdTinyWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换到小窗，由 addViewListener 将本控件加入 Activity 的 DecorView
     */
    public void gotoTinyScreen(AddViewListener addViewListener) {
        // Does nothing in the normal, error or completed states, or when the view has no parent.
        if (state == STATE_NORMAL || state == STATE_ERROR || state == STATE_AUTO_COMPLETE)
            return;
        ViewGroup vp = (ViewGroup) (this.getParent());
        if (vp == null) return;

        jzvdContext = vp.getContext();
        blockLayoutParams = this.getLayoutParams();
        blockIndex = vp.indexOfChild(this);
        blockWidth = getWidth();
        blockHeight = getHeight();

        vp.removeView(this);
        cloneAJzvd(vp);

        CONTAINER_LIST.add(vp);
        // The callback gets the decor view and chooses where and how large the small window is.
        vp = (ViewGroup) (Util.scanForActivity(getContext()))
                .getWindow().getDecorView();

        addViewListener.add(vp, this);
    }

    public interface AddViewListener {
        void add(ViewGroup vp, JzvdStdTinyWindow jzvd);
    }

}
