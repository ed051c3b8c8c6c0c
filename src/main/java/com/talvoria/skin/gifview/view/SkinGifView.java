/*
 * A GifImageView that can be reskinned. When the view is built, a SkinCompatImageHelper reads the
 * image attributes from the XML. Later, applySkin asks the same helper to reapply those attributes
 * from the current skin.
 */
package com.talvoria.skin.gifview.view;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinGifView extends GifImageView implements SkinCompatSupportable {

    private SkinCompatImageHelper skinCompatImageHelper;

    public SkinGifView(Context context) {
        this(context, null);
    }

    public SkinGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all delegate here with null attrs and zero defaults, so the helper
     * is set up in one place only.
     */
    public SkinGifView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        skinCompatImageHelper = new SkinCompatImageHelper(this);
        // The helper has to exist before attributes load, because applySkin reuses whatever this
        // call reads.
        skinCompatImageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // Skips the skin update if the helper has not been assigned.
        if (skinCompatImageHelper != null) {
            skinCompatImageHelper.applySkin();
        }
    }
}
