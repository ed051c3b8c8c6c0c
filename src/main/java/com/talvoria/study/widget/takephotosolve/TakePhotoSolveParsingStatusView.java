/*
 * Shows one of two states from an inflated layout. The parsing state shows an animated APNG robot,
 * the default or supplied tip and a notify button. The failed state shows a static image, an error
 * title and no button. The parsing flag records which state is on screen, so startAnimation, which
 * hosts may call again later, runs the robot only while parsing. The constructor ends in the
 * parsing state.
 */
package com.talvoria.study.widget.takephotosolve;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.APNGResourceLoader;
import com.hjq.shape.view.ShapeTextView;

/**
 * Content area shown while answer parsing is running, or when it failed.
 */
public class TakePhotoSolveParsingStatusView extends FrameLayout {

    private final ImageView robot;
    private final TextView title;
    private final TextView description;
    private final ImageView failed;
    private final ShapeTextView notifyButton;
    private final APNGDrawable robotDrawable;
    /**
     * True while the parsing state is shown. startAnimation checks it so the robot never restarts
     * in the failed state.
     */
    private boolean parsing = true;

    public TakePhotoSolveParsingStatusView(Context context) {
        this(context, null);
    }

    public TakePhotoSolveParsingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoSolveParsingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_take_photo_solve_parsing_status, this, true);
        robot = findViewById(R.id.parsing_robot);
        failed = findViewById(R.id.parsing_failed);
        title = findViewById(R.id.parsing_title);
        description = findViewById(R.id.parsing_description);
        notifyButton = findViewById(R.id.parsing_notify);
        // The robot drawable is built once from a raw resource and reused by every showParsing and
        // restart.
        robotDrawable = new APNGDrawable(new APNGResourceLoader(context, R.raw.icon_my_answer_robot));
        robotDrawable.setLoopLimit(0);
        robot.setImageDrawable(robotDrawable);
        showParsing(null);
    }

    public void showParsing(String tips) {
        parsing = true;
        failed.setVisibility(GONE);
        robot.setVisibility(VISIBLE);
        title.setText(R.string.take_photo_solve_parsing);
        title.setTextColor(getResources().getColor(R.color.tv0));
        description.setVisibility(VISIBLE);
        // Null or empty tips fall back to the default string, so the description is never blank
        // while parsing.
        description.setText(TextUtils.isEmpty(tips)
                ? getResources().getString(R.string.take_photo_solve_parsing_default_tip) : tips);
        notifyButton.setVisibility(VISIBLE);
        startAnimation();
    }

    public void showFailed(String tips) {
        parsing = false;
        // Stopped before hiding so the robot does not keep animating out of sight.
        stopAnimation();
        robot.setVisibility(GONE);
        failed.setVisibility(VISIBLE);
        title.setText(R.string.take_photo_solve_parsing_failed);
        title.setTextColor(0xFFFF4D4D);
        // An empty tip clears any text left from an earlier call.
        description.setText(TextUtils.isEmpty(tips) ? "" : tips);
        // Without a tip, INVISIBLE rather than GONE keeps the description's space in the layout.
        description.setVisibility(TextUtils.isEmpty(tips) ? INVISIBLE : VISIBLE);
        notifyButton.setVisibility(GONE);
    }

    /**
     * Changes only the button's label and colors and does not switch state. The button stays
     * hidden while the failed state is shown.
     */
    public void setSubscribed(boolean subscribed) {
        notifyButton.setText(subscribed ? R.string.take_photo_solve_cancel_notify
                : R.string.take_photo_solve_notify);
        notifyButton.getShapeDrawableBuilder()
                .setSolidColor(subscribed ? 0xFFE6F0FF : 0xFF1CCB5C)
                .intoBackground();
        notifyButton.setTextColor(getResources().getColor(subscribed ? R.color.mainColor : R.color.white));
    }

    public void setOnNotifyClickListener(View.OnClickListener listener) {
        notifyButton.setOnClickListener(listener);
    }

    public void startAnimation() {
        // Guarded so repeated calls neither restart a running animation nor start it in the failed
        // state.
        if (!parsing || robotDrawable.isRunning()) return;
        robotDrawable.start();
    }

    public void stopAnimation() {
        // Safe to call repeatedly; it does nothing when the robot is already stopped.
        if (robotDrawable.isRunning()) robotDrawable.stop();
    }
}
