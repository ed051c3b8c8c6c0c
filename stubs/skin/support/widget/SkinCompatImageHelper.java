// Stand-in for skin-support's SkinCompatImageHelper: sets an image view's picture again from its resource.
package skin.support.widget;

import android.util.AttributeSet;
import android.widget.ImageView;

public class SkinCompatImageHelper {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final ImageView view;
    private int srcResId;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    /** Keeps the android:src resource of the layout. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            srcResId = attrs.getAttributeResourceValue(ANDROID, "src", 0);
        }
    }

    /** Loads the picture again, from the resources now in force. */
    public void applySkin() {
        if (srcResId != 0) {
            view.setImageResource(srcResId);
        }
    }
}
