/*
 * Adds skin support to the segment tab layout: the helper reads the background attributes at
 * construction and re-applies the background whenever applySkin is called on a skin change.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * The served SegmentTabLayout whose background is re-applied by SkinCompatBackgroundHelper on a
 * skin change (day and night mode).
 */
public class SkinSegmentTabLayout extends SegmentTabLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinCompatBackgroundHelper;

    public SkinSegmentTabLayout(Context context) {
        this(context, null);
    }

    public SkinSegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinCompatBackgroundHelper = new SkinCompatBackgroundHelper(this);
        // Records the background given in XML so applySkin can resolve it again for the new skin.
        skinCompatBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // The field is set only after the superclass constructor returns, so a call made before
        // then finds it null and does nothing.
        if (skinCompatBackgroundHelper != null) {
            skinCompatBackgroundHelper.applySkin();
        }
    }
}
