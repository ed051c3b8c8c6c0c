/*
 * Mutable, process-wide page styling for the reader: light type, color resource ids and three text
 * sizes.
 */
package com.talvoria.reader.constants;

import com.talvoria.R;

public class ConstantPageInfo {

    /**
     * Starts equal to ConstantSetting.LIGHTTYPE_1.
     */
    public static int lightType = 1;
    public static int textColor = R.color.black;
    public static int tipColor = R.color.read_font_tip_light;
    public static float tipTextSize = 13;
    public static float processTextSize = 13;
    public static float timeTextSize = 13;
}
