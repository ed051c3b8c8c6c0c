/*
 * Extends the JzvdStd player with a speed button, a picture-in-picture button, a return from the
 * tiny window and saved playback progress per course section. init finds the two extra buttons;
 * the eight-argument visibility call shows or hides the speed button along with the standard
 * controls. The section setUp remembers the section id. Pausing and finishing write the position
 * for that section and the user id from Prefs into the course-progress database.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.utils.courseprogress.CourseProgressDBController;

import cn.jzvd.JzvdStd;
import es.dmoral.prefs.Prefs;

/**
 * The app's base video player: the served JzvdStd with a playback-speed button (R.id.tv_speed)
 * hidden and shown with the other controls, a picture-in-picture button (R.id.tvPicture), and
 * the way back from the tiny window.
 */
public class MyJzvdStd extends JzvdStd {

    protected TextView tvSpeed;
    public View tvPicture;
    // The course section that is playing, whose progress the download lists show.
    private String sectionId;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // findViewById returns null when a layout lacks these ids, which is why the speed button
        // is null-checked before use.
        tvSpeed = findViewById(R.id.tv_speed);
        tvPicture = findViewById(R.id.tvPicture);
    }

    /**
     * Leaves the tiny window: puts the player back in the place it was taken from (where a clone
     * stood in for it) and shows it normal size.
     */
    public void exitTinyWindow() {
        // With no container recorded there is nowhere to return to, so the call does nothing.
        if (CONTAINER_LIST.isEmpty()) {
            return;
        }
        // The player has to leave its current parent first; adding a view that still has a parent
        // throws.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup container = CONTAINER_LIST.getLast();
        // The view at blockIndex is removed only if that index exists in the container.
        if (blockIndex < container.getChildCount()) {
            container.removeViewAt(blockIndex);
        }
        // Re-added at the same index with the saved layout params, so it takes back its old
        // position and size.
        container.addView(this, blockIndex, blockLayoutParams);
        // The container is popped only after the player is back in it.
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

    /** Plays a course section; its progress is kept for the section when it pauses or ends. */
    public void setUp(String url, String title, String courseId, String sectionId, String type,
                      int screen, Class mediaInterfaceClass) {
        this.sectionId = sectionId;
        setUp(url, title, screen, mediaInterfaceClass);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // A pause saves the position reached so far.
        saveSectionProgress(getCurrentPositionWhenPlaying());
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // At the natural end the full duration is saved as the position, so the section reads as
        // watched to the end.
        saveSectionProgress(getDuration());
    }

    private void saveSectionProgress(long position) {
        String userId = Prefs.with(getContext()).read("userId");
        long duration = getDuration();
        // Nothing is saved without a section, a stored userId, or a known positive duration.
        if (sectionId == null || userId == null || userId.isEmpty() || duration <= 0) {
            return;
        }
        CourseProgressDBController controller = new CourseProgressDBController();
        String current = String.valueOf(position);
        String total = String.valueOf(duration);
        // Update first; when it reports 0 changed rows there is no record yet, so one is added
        // with the same values.
        if (controller.updateUserProgress(sectionId, userId, current, total) == 0) {
            controller.addProgress(sectionId, userId, current, total);
        }
    }
}
