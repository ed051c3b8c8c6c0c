/*
 * Keeps the on/off state in checked and shows it through showState, which picks one of two
 * platform star drawables for the centred ImageView. A tap flips the state, updates the icon,
 * calls onEvent and onEventAnimationStart, then scales the icon from 60% to full size over 300 ms
 * and calls onEventAnimationEnd when that ends. setChecked only changes the state and icon, with
 * no callback or animation.
 */
package com.talvoria.widget.sparkbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Like button: an icon that is on or off. A tap flips it with a small bounce and tells the
 * SparkEventListener the new state.
 */
public class SparkButton extends FrameLayout {

    private final ImageView imageView;
    private boolean checked;
    private SparkEventListener eventListener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Called here so the off icon shows before any state is set.
        showState();
        setOnClickListener(v -> {
            checked = !checked;
            showState();
            if (eventListener != null) {
                eventListener.onEvent(imageView, checked);
                eventListener.onEventAnimationStart(imageView, checked);
            }
            imageView.setScaleX(0.6f);
            imageView.setScaleY(0.6f);
            imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads checked when the animation ends, so a second tap during the bounce is
                    // reported here with the newer state.
                    if (eventListener != null) {
                        eventListener.onEventAnimationEnd(imageView, checked);
                    }
                }
            }).start();
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    public void setEventListener(SparkEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void showState() {
        imageView.setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
