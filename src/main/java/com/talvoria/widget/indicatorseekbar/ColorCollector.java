/*
 * Callback that receives the section track color array and returns a boolean.
 */
package com.talvoria.widget.indicatorseekbar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * @Description: 收集分段轨道的颜色
 */
public interface ColorCollector {

    boolean collectSectionTrackColor(@NonNull @ColorInt int[] colors);

}
