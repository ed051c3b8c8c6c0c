/*
 * A LoadDataLayout whose background follows the active skin. A SkinCompatBackgroundHelper reads
 * the background attributes at construction, and applySkin reapplies them whenever the skin
 * changes.
 */
package com.talvoria.skin.loaddatalayout;

import android.content.Context;
import android.util.AttributeSet;

import com.talvoria.widget.loadview.LoadDataLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinLoadDataLayout extends LoadDataLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinCompatBackgroundHelper;

    public SkinLoadDataLayout(Context context) {
        this(context, null);
    }

    public SkinLoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor chain ends here, because the one- and two-argument forms pass null attrs and
     * a zero default style.
     */
    public SkinLoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinCompatBackgroundHelper = new SkinCompatBackgroundHelper(this);
        // This reads the background attributes once so later applySkin calls can reapply them.
        skinCompatBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (skinCompatBackgroundHelper != null) {
            skinCompatBackgroundHelper.applySkin();
        }
    }
}
