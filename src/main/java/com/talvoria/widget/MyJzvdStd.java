package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvoria.R;

import cn.jzvd.JzvdStd;

/**
 * The app's base video player: the served JzvdStd with a playback-speed button (R.id.tv_speed)
 * hidden and shown with the other controls, a picture-in-picture button (R.id.tvPicture), and
 * the way back from the tiny window.
 */
public class MyJzvdStd extends JzvdStd {

    protected TextView tvSpeed;
    public View tvPicture;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        tvSpeed = findViewById(R.id.tv_speed);
        tvPicture = findViewById(R.id.tvPicture);
    }

    /**
     * Leaves the tiny window: puts the player back in the place it was taken from (where a clone
     * stood in for it) and shows it normal size.
     */
    public void backPress1() {
        if (CONTAINER_LIST.isEmpty()) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup container = CONTAINER_LIST.getLast();
        if (blockIndex < container.getChildCount()) {
            container.removeViewAt(blockIndex);
        }
        container.addView(this, blockIndex, blockLayoutParams);
        CONTAINER_LIST.removeLast();
        setScreenNormal();
    }

    /** JzvdStd's seven controls, then the speed button. */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout, int speedBtn) {
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        if (tvSpeed != null) {
            tvSpeed.setVisibility(speedBtn);
        }
    }
}
