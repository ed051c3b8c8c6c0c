// Stand-in for skin-support's SkinCompatBackgroundHelper: sets a view's background again from its resource.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /** Keeps the android:background resource of the layout. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            backgroundResId = attrs.getAttributeResourceValue(ANDROID, "background", 0);
        }
    }

    /** Loads the background again, from the resources now in force. */
    public void applySkin() {
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId);
        }
    }
}
